/*
 * Android activity that hosts the game and runs its ads: onCreate starts the ad SDK, loads an
 * interstitial and a rewarded video, and records a start time. Screens never touch the ad objects
 * directly. They call the static helpers, which do their work on the UI thread, and then poll the
 * public static flags that the helpers and the ad listeners set. The helpers use the static
 * instance and ad fields, so onCreate must run before they are called. A flag read right after a
 * helper call may still hold its previous value, because the UI-thread work runs later.
 */
package de.cysaro.games.johnnyrebreloaded;

import android.os.Bundle;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import framework.Screen;
import framework.impl.AndroidGame;

public class MainActivity extends AndroidGame implements RewardedVideoAdListener {

	/**
	 * Assigned in onCreate so that game code can reach runOnUiThread through the static helpers.
	 */
	public static MainActivity mainActivity;
	public static final boolean allowShowAds  = true;
	// Set this to false for debug version and to true for live version!
	private static boolean thisIsLive = true;
	public static InterstitialAd interstitialAd;
	public static RewardedVideoAd rewardedVideoAd;
	/**
	 * The menu raises adStarted when it asks for an interstitial. adFinished is raised when the ad
	 * closes or when no ad was loaded, and the menu clears both flags before it switches screens.
	 */
	public  static boolean adStarted = false;
	public  static boolean adFinished = false;
	// Wait max 30000 milliseconds (=30 seconds), if the the ad is not ready, provide "adReady" anyway
	public static final int maxWaitTime = 30000;
	/**
	 * Set at the end of onCreate; checkOnUiThread measures the maxWaitTime window from this value.
	 */
	public static Long initialStartTime = (long) 0;
	public static boolean adReady = false;
	public static boolean videoLoaded = false;
	public static boolean videoClosed = false;
	public static boolean videoFinished = false;
	public static boolean videoStarted = false;
	public static boolean videoRewarded = false;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);	
		mainActivity = this;
		
		if (thisIsLive)
		{
			MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000"); //ad host id
		}
		else
		{
			MobileAds.initialize(this, "ca-app-pub-3940256099942544~3347511713"); // Test ad host id
		}

		// Init page
		interstitialAd = new InterstitialAd(this);
		if (thisIsLive)
		{
			interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000"); //ad unit id
		}
		else
		{
			interstitialAd.setAdUnitId("ca-app-pub-3940256099942544/1033173712"); // Test ad unit id
		}
    	AdRequest adRequest = new AdRequest.Builder().build();
    	interstitialAd.loadAd(adRequest);
    	// Closing the interstitial queues a fresh load so the next show has an ad, then signals
    	// the waiting menu through adFinished.
    	interstitialAd.setAdListener(new AdListener() 
		{
			@Override
			public void onAdClosed() 
			{
		    	AdRequest adRequest = new AdRequest.Builder().build();
		    	getInterstitialAd().loadAd(adRequest);
		    	adFinished = true;
			}
		});
    	
		rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
		rewardedVideoAd.setRewardedVideoAdListener(this);
    	
		if (thisIsLive)
		{
			rewardedVideoAd.loadAd("ca-app-pub-0000000000000000/1111111111",
					new AdRequest.Builder().build()); // live ad unit id
		}
		else
		{
			rewardedVideoAd.loadAd("ca-app-pub-3940256099942544/5224354917",
					new AdRequest.Builder().build()); // test ad unit id
		}
		
		// Example: if onCreate finishes at 1,000,000 ms, any check after 1,030,000 ms sets adReady
		// to true, whether or not an ad has loaded.
		initialStartTime = System.currentTimeMillis();
	}
	
	public static void showAndRunOnUiThread()
	{
		MainActivity.mainActivity.runOnUiThread(new Runnable() 
		{
			public void run() 
			{
				// With no ad loaded, setting adFinished at once lets the menu start the game
				// instead of waiting for a close that never comes.
				if (interstitialAd.isLoaded())
				{
					interstitialAd.show();
				}
				else
				{
					adFinished = true;
				}
			}
		});
	}
	
	public static void checkOnUiThread()
	{
		MainActivity.mainActivity.runOnUiThread(new Runnable() 
		{
			public void run() 
			{
				if (interstitialAd.isLoaded()
						|| initialStartTime + maxWaitTime < System.currentTimeMillis())
				{
					adReady = true;
				}
				else
				{
					adReady = false;
				}
			}
		});
	}
	
	public static void showVideoOnUiThread()
	{
		MainActivity.mainActivity.runOnUiThread(new Runnable() 
		{
			public void run() 
			{
				// If the video is not loaded, the request is dropped and no video flag changes.
				if (rewardedVideoAd.isLoaded())
				{
					rewardedVideoAd.show();
				}
			}
		});
	}
	
    @Override
	public Screen getStartScreen() 
	{
		return new LoadingScreen(this);
	}
	
    /**
     * Get the interstitial ad.
     *
     * @return The interstitialAd.
     */
    public static InterstitialAd getInterstitialAd() {
        return MainActivity.interstitialAd;
    }


    // Video Ads ////////////////////////////////////////////////////////////
	@Override
	public void onRewardedVideoAdLeftApplication() 
	{
		// Leaving the app is treated like a close (finished and no longer loaded), but no reload
		// is queued.
		videoClosed = true;
		videoFinished = true;
		videoLoaded = false;
	}
	@Override
	public void onRewardedVideoAdClosed() 
	{
		videoClosed = true;
		videoFinished = true;
		videoLoaded = false;
    	// Reloading on close keeps a video ready for the next showVideoOnUiThread call.
    	if (thisIsLive)
    	{
    		rewardedVideoAd.loadAd("ca-app-pub-0000000000000000/1111111111",
    				new AdRequest.Builder().build()); // live ad unit id
    	}
    	else
    	{
    		rewardedVideoAd.loadAd("ca-app-pub-3940256099942544/5224354917",
    				new AdRequest.Builder().build()); // test ad unit id
    	}
	}
	@Override
	public void onRewarded(RewardItem item) 
	{
		// A reward marks the video finished and rewarded and clears videoClosed;
		// onRewardedVideoAdClosed sets videoClosed again.
		videoClosed = false;
		videoFinished = true;
		videoRewarded = true;
		videoLoaded = false;
	}
	@Override
	public void onRewardedVideoAdLoaded() 
	{
		videoLoaded = true;
	}
	@Override
	public void onRewardedVideoAdFailedToLoad(int errorCode) 
	{
		videoLoaded = false;
	}
	@Override

	// The following methods are mandatory to implement, but we do not need them
	public void onRewardedVideoAdOpened() {}
	@Override
	public void onRewardedVideoStarted() {}
	@Override
	public void onRewardedVideoCompleted() {}
}
