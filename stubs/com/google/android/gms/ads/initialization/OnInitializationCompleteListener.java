package com.google.android.gms.ads.initialization;

/**
 * Stand-in for the listener told when the ad service has initialised.
 */
public interface OnInitializationCompleteListener {
	void onInitializationComplete(InitializationStatus initializationStatus);
}
