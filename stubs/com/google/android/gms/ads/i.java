package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the banner view: a plain view that loads and shows no ad.
 */
public class i extends View {

	public i(Context context) {
		super(context);
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdSize(g size) {
	}

	/** Loads the banner: the stand-in has nothing to load. */
	public void b(f request) {
	}

	/** Destroys the banner: the stand-in holds nothing to free. */
	public void a() {
	}
}
