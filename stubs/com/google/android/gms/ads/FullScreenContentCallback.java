/*
 * An interface here, so all three methods must be written. The library's is a class with empty
 * defaults.
 */
package com.google.android.gms.ads;

/**
 * Stand-in for the full-screen ad callback.
 */
public interface FullScreenContentCallback {
	void onAdDismissedFullScreenContent();

	void onAdFailedToShowFullScreenContent(AdError adError);

	void onAdShowedFullScreenContent();
}
