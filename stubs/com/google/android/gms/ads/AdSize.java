package com.google.android.gms.ads;

/**
 * Stand-in for a banner size. SMART_BANNER is the one size MainActivity asks for.
 */
public class AdSize {
	/**
	 * Carries no width or height, unlike the library's sizes.
	 */
	public static final AdSize SMART_BANNER = new AdSize();
}
