package com.google.android.gms.ads;

/**
 * Stand-in for an ad load error: a is its code, b its domain and c its message. The stand-in
 * interstitial never fails to load, so nothing here makes one.
 */
public interface m {
	int a();

	String b();

	String c();
}
