/*
 * An interface here; in the library LoadAdError is a class extending AdError.
 */
package com.google.android.gms.ads;

/**
 * Stand-in for an ad load error. The stand-in interstitial never fails to load, so nothing here
 * makes one.
 */
public interface LoadAdError {
	String getMessage();
}
