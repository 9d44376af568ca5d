/*
 * An interface here; the library's is an abstract class with empty methods.
 */
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.LoadAdError;

/**
 * Stand-in for the interstitial load callback.
 */
public interface InterstitialAdLoadCallback {
	void onAdFailedToLoad(LoadAdError error);

	void onAdLoaded(InterstitialAd ad);
}
