package com.google.android.gms.ads;

/**
 * Stand-in for an ad request; the stand-in ads need nothing from it. Made with new f.a_2().c().
 */
public class f {

	/** The request builder: c builds the request. */
	public static class a_2 {
		public f c() {
			return new f();
		}
	}
}
