package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * Stand-in for the ad service's entry point (no ad service is run here). Initialising has nothing
 * to set up and tells the listener at once.
 */
public class MobileAds {
	public static void initialize(Context context, OnInitializationCompleteListener listener) {
		// Calls the listener at once, on the caller's thread, whereas the library's initialize
		// reports later.
		listener.onInitializationComplete(new InitializationStatus());
	}
}
