package com.google.android.gms.ads.e0;

/**
 * Stand-in for the ad service's initialisation status.
 */
public class b_2 {
}
