package com.google.android.gms.ads.f0;

import com.google.android.gms.ads.m;

/**
 * Stand-in for the interstitial load callback: a when the load fails, b with the loaded ad.
 */
public interface b_2 {
	void a(m error);

	void b(a_2 ad);
}
