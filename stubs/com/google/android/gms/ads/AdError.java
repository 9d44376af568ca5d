package com.google.android.gms.ads;

/**
 * Stand-in for the error handed to a full-screen callback when an ad fails to show.
 */
public class AdError {
}
