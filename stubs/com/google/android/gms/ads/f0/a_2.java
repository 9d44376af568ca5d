package com.google.android.gms.ads.f0;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.f;
import com.google.android.gms.ads.l;

/**
 * Stand-in for an interstitial ad (no ad service is run here). A load always hands a new ad to
 * the callback; showing it reports it shown and then dismissed, with nothing on screen.
 */
public class a_2 {
	private l callback;

	public static void b(Context context, String adUnitId, f request, b_2 loadCallback) {
		loadCallback.b(new a_2());
	}

	public void c(l callback) {
		this.callback = callback;
	}

	public void e(Activity activity) {
		if (callback != null) {
			callback.e();
			callback.b();
		}
	}
}
