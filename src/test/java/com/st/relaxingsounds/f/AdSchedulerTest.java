/*
 * Checks how AdScheduler gates interstitial and rewarded ads by writing last-shown times into
 * MyPrefs, so elapsed intervals are set without waiting. A fresh scheduler keeps both slots closed
 * for one interval after first start. Taking a slot closes it again, and the pro key in the
 * preferences turns off all ads.
 */
package com.st.relaxingsounds.f;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdSchedulerTest {
    Context context;
    SharedPreferences prefs;
    AdScheduler scheduler;

    @Before
    public void firstStart() {
        context = RuntimeEnvironment.getApplication();
        prefs = context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        scheduler = new AdScheduler(context, null);
    }

    /**
     * Stores a last-shown time that is ago milliseconds in the past. Passing exactly one interval
     * puts a slot on its boundary, and the asserts treat that as open.
     */
    private void lastShown(String key, long ago) {
        prefs.edit().putLong(key, System.currentTimeMillis() - ago).commit();
    }

    @Test
    public void slotsOpenOneIntervalAfterTheFirstStartAndTakingOneClosesIt() {
        assertFalse(scheduler.claimInterstitialSlot());
        assertFalse(scheduler.canShowInterstitial());
        assertFalse(scheduler.canShowRewardedAd());

        lastShown(AdScheduler.LAST_INTERSTITIAL, AdScheduler.INTERSTITIAL_INTERVAL);
        assertTrue(scheduler.canShowInterstitial());
        // canShowInterstitial is true, yet this scheduler's claim fails. After the time is written
        // again, a new scheduler claims the slot, and the first scheduler then sees it closed, so
        // a claim is seen across schedulers.
        assertFalse(scheduler.claimInterstitialSlot());
        lastShown(AdScheduler.LAST_INTERSTITIAL, AdScheduler.INTERSTITIAL_INTERVAL);
        assertTrue(new AdScheduler(context, null).claimInterstitialSlot());
        assertFalse(scheduler.canShowInterstitial());
    }

    @Test
    public void rewardedPromptWaitsForTheLongerInterval() {
        lastShown(AdScheduler.LAST_REWARDED, AdScheduler.INTERSTITIAL_INTERVAL);
        // An interstitial interval is not enough for the rewarded prompt, which needs
        // REWARDED_INTERVAL. Once it answers true, asking again gives false, so canShowRewardedAd
        // itself takes the slot.
        assertFalse(scheduler.canShowRewardedAd());
        lastShown(AdScheduler.LAST_REWARDED, AdScheduler.REWARDED_INTERVAL);
        assertTrue(scheduler.canShowRewardedAd());
        assertFalse(scheduler.canShowRewardedAd());
    }

    @Test
    public void premiumUsersGetNoAds() {
        assertFalse(scheduler.isPremium());
        // Last-shown times of 0 would leave both slots open for a normal user, so the false
        // results come from the pro flag alone.
        prefs.edit().putBoolean(AppConstants.getProVersionKey(), true).putLong(AdScheduler.LAST_INTERSTITIAL, 0)
                .putLong(AdScheduler.LAST_REWARDED, 0).commit();
        assertTrue(scheduler.isPremium());
        assertFalse(scheduler.canShowInterstitial());
        assertFalse(scheduler.claimInterstitialSlot());
        assertFalse(scheduler.canShowRewardedAd());
    }
}
