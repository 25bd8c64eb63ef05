/*
 * Rewarded video ad listener; unlike the library's interface, this stub declares no onRewarded
 * callback.
 */
package com.google.android.gms.ads.reward;

/** Stand-in for the rewarded video's listener. */
public interface RewardedVideoAdListener {
    void onRewardedVideoAdLoaded();

    void onRewardedVideoAdOpened();

    void onRewardedVideoStarted();

    void onRewardedVideoAdClosed();

    void onRewardedVideoAdLeftApplication();

    void onRewardedVideoAdFailedToLoad(int errorCode);
}
