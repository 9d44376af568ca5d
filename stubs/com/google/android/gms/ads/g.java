package com.google.android.gms.ads;

/**
 * Stand-in for a banner size. g.g is the one size MainActivity asks for.
 */
public class g {
	public static final g g = new g();
}
