package com.st.relaxingsounds.f;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * Decides when free users see ads, keeping its times in "MyPrefs". An interstitial slot opens once
 * INTERSTITIAL_INTERVAL has passed since the last one, the rewarded-video prompt once
 * REWARDED_INTERVAL has; offering the prompt takes the slot, whatever the answer. The first slots
 * open one interval after the first start. Premium users get no ads.
 */
public class AdScheduler {
    static final long INTERSTITIAL_INTERVAL = 5 * 60 * 1000L;
    static final long REWARDED_INTERVAL = 30 * 60 * 1000L;
    static final String LAST_INTERSTITIAL = "lastInterstitialTime";
    static final String LAST_REWARDED = "lastRewardedTime";

    SharedPreferences prefs;

    public AdScheduler(Context context, Activity activity) {
        prefs = context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        long now = System.currentTimeMillis();
        if (!prefs.contains(LAST_INTERSTITIAL)) {
            prefs.edit().putLong(LAST_INTERSTITIAL, now).putLong(LAST_REWARDED, now).commit();
        }
    }

    public boolean isPremium() {
        return prefs.getBoolean(AppConstants.getProVersionKey(), false);
    }

    public boolean canShowInterstitial() {
        return claimInterstitialSlot();
    }

    public boolean claimInterstitialSlot() {
        return claimSlot(LAST_INTERSTITIAL, INTERSTITIAL_INTERVAL);
    }

    public boolean canShowRewardedAd() {
        return claimSlot(LAST_REWARDED, REWARDED_INTERVAL);
    }

    private boolean claimSlot(String key, long interval) {
        long now = System.currentTimeMillis();
        if (isPremium() || now - prefs.getLong(key, now) < interval) {
            return false;
        }
        prefs.edit().putLong(key, now).commit();
        return true;
    }
}
