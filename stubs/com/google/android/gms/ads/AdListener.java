/*
 * Plain stand-in for the ads SDK's AdListener (an ad service, not rebuilt here): with no ad
 * server, no ad ever loads, so onAdLoaded is never called.
 */
package com.google.android.gms.ads;

public class AdListener {
	public void onAdLoaded() {
	}
}
