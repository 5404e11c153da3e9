/*
 * Plain stand-in for the ads SDK's InterstitialAd (an ad service, not rebuilt here): there is no
 * ad server, so no ad ever loads and nothing is shown.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
	String adUnitId;
	AdListener listener;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public boolean isLoaded() {
		return false;
	}

	public void loadAd(AdRequest request) {
		System.out.println("InterstitialAd: no ad server, no ad loaded for " + adUnitId);
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void show() {
	}
}
