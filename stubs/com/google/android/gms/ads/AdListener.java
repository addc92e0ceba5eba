/*
 * Stand-in for the mobile ads SDK, which no registry here serves. It shows no ads: it only plays
 * the SDK's callbacks so that the game's ad paths run.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdClosed() {
	}
}
