package com.google.android.gms.ads;

/**
 * Holds a resource id for the Ads SDK.
 */
public final class r {
	public static final int a = 2131230790;
}
