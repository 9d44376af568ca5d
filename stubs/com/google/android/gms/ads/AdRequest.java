package com.google.android.gms.ads;

/**
 * Stand-in for an ad request; the stand-in ads need nothing from it.
 */
public class AdRequest {

	public static class Builder {
		public AdRequest build() {
			// Always empty, unlike the library's builder, which can add targeting to the request.
			return new AdRequest();
		}
	}
}
