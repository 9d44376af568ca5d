package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.e0.b_2;
import com.google.android.gms.ads.e0.c_2;

/**
 * Stand-in for the ad service's entry point (no ad service is run here). Initialising has nothing
 * to set up and tells the listener at once.
 */
public class MobileAds {
	public static void a(Context context, c_2 listener) {
		listener.a(new b_2());
	}
}
