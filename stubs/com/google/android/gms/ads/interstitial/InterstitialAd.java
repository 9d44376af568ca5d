/*
 * Loading succeeds at once, every time, and show reports the ad as shown and dismissed at once.
 * The library loads over the network, can fail, and waits for the user to close the ad.
 */
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Stand-in for an interstitial ad (no ad service is run here). A load always hands a new ad to
 * the callback; showing it reports it shown and then dismissed, with nothing on screen.
 */
public class InterstitialAd {
	private FullScreenContentCallback callback;

	public static void load(Context context, String adUnitId, AdRequest request,
			InterstitialAdLoadCallback loadCallback) {
		loadCallback.onAdLoaded(new InterstitialAd());
	}

	public void setFullScreenContentCallback(FullScreenContentCallback callback) {
		this.callback = callback;
	}

	public void show(Activity activity) {
		if (callback != null) {
			callback.onAdShowedFullScreenContent();
			callback.onAdDismissedFullScreenContent();
		}
	}
}
