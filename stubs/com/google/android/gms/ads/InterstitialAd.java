/*
 * Stand-in for the mobile ads SDK, which no registry here serves. It shows no ads: it only plays
 * the SDK's callbacks so that the game's ad paths run.
 */
package com.google.android.gms.ads;

import android.content.Context;

/**
 * Loads at once; showing it counts as shown and closed.
 */
public class InterstitialAd {
	private String adUnitId;
	private boolean loaded;
	private AdListener adListener;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	public void loadAd(AdRequest adRequest) {
		loaded = true;
	}

	public boolean isLoaded() {
		return loaded;
	}

	/**
	 * Closes at once; the SDK closes only after the user dismisses the ad.
	 */
	public void show() {
		loaded = false;
		if (adListener != null) {
			adListener.onAdClosed();
		}
	}
}
