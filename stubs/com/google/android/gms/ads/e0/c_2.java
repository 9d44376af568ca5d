package com.google.android.gms.ads.e0;

/**
 * Stand-in for the listener told when the ad service has initialised.
 */
public interface c_2 {
	void a(b_2 initializationStatus);
}
