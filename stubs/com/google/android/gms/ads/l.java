package com.google.android.gms.ads;

/**
 * Stand-in for the full-screen ad callback: b when the ad is dismissed, c when it fails to show,
 * e when it is shown.
 */
public interface l {
	void b();

	void c(a_2 adError);

	void e();
}
