/*
 * Stand-in for the mobile ads SDK, which no registry here serves. It shows no ads: it only plays
 * the SDK's callbacks so that the game's ad paths run.
 */
package com.google.android.gms.ads.reward;

import com.google.android.gms.ads.AdRequest;

/**
 * Loads at once; showing a loaded video plays it as watched to the end.
 */
public class RewardedVideoAd {
	private RewardedVideoAdListener listener;
	private boolean loaded;

	public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
		this.listener = listener;
	}

	public void loadAd(String adUnitId, AdRequest adRequest) {
		loaded = true;
		listener.onRewardedVideoAdLoaded();
	}

	public boolean isLoaded() {
		return loaded;
	}

	/**
	 * All callbacks run at once; the SDK calls them as the video plays.
	 */
	public void show() {
		if (!loaded) {
			return;
		}
		loaded = false;
		listener.onRewardedVideoAdOpened();
		listener.onRewardedVideoStarted();
		listener.onRewardedVideoCompleted();
		listener.onRewarded(new RewardItem() {
		});
		listener.onRewardedVideoAdClosed();
	}
}
