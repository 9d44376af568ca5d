/*
 * A blank view whose setters and loadAd do nothing, unlike the library's AdView, which requests
 * and shows a banner.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the banner view: a plain view that loads and shows no ad.
 */
public class AdView extends View {

	public AdView(Context context) {
		super(context);
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdSize(AdSize size) {
	}

	/** The stand-in has nothing to load. */
	public void loadAd(AdRequest request) {
	}

	/** The stand-in holds nothing to free. */
	public void destroy() {
	}
}
