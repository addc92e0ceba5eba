/*
 * Stand-in for the mobile ads SDK, which no registry here serves. It shows no ads: it only plays
 * the SDK's callbacks so that the game's ad paths run.
 */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAd;

public class MobileAds {
	/**
	 * Does nothing, unlike the SDK.
	 */
	public static void initialize(Context context, String applicationId) {
	}

	public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
		return new RewardedVideoAd();
	}
}
