package com.st.relaxingsounds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.st.relaxingsounds.d.FavoritesDatabase;
import com.st.relaxingsounds.dialogs.ConfirmDialog;
import com.st.relaxingsounds.dialogs.FavoritesDialog;
import com.st.relaxingsounds.dialogs.InfoDialog;
import com.st.relaxingsounds.dialogs.ProgressDialog;
import com.st.relaxingsounds.dialogs.RateDialog;
import com.st.relaxingsounds.e.SoundSetting;
import com.st.relaxingsounds.f.AppConstants;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

public class MenuTest extends ScreenBase {

    private SharedPreferences prefs() {
        return activity.getSharedPreferences("MyPrefs", 0);
    }

    private void menu(int position) {
        ((ListView) activity.findViewById(R.id.menulistview)).performItemClick(null, position, position);
        AppHost.idle();
    }

    private static String message(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private Intent chosen(String action) {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent intent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(action, intent.getAction());
        return intent;
    }

    @Test
    public void premiumFlowBuysNothingAndADeliveredPurchaseUnlocksPremium() {
        menu(1);
        click(ShadowDialog.getLatestDialog(), R.id.confirmbutton);
        assertEquals(AppConstants.getPremiumProductId(), BillingClient.lastLaunchedSku);
        assertFalse(prefs().getBoolean(AppConstants.getProVersionKey(), false));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.adView).getVisibility());

        activity.onPurchasesUpdated(0, Collections.singletonList(new Purchase(AppConstants.getPremiumProductId(), "token")));
        assertTrue(prefs().getBoolean(AppConstants.getProVersionKey(), false));
        assertEquals(View.GONE, activity.findViewById(R.id.adView).getVisibility());
        prefs().edit().putLong("lastRewardedTime", 0).commit();
        tap(0, 0);
        activity.findViewById(R.id.btnfavorite).performClick();
        AppHost.idle();
        assertFalse(ShadowDialog.getLatestDialog() instanceof ConfirmDialog);
    }

    @Test
    public void donationsListFourProductsAndAConsumedPurchaseIsThanked() {
        menu(4);
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.donationListView);
        assertEquals(4, list.getAdapter().getCount());
        assertEquals(activity.getString(R.string.donationMeal),
                ((TextView) list.getAdapter().getView(2, null, list).findViewById(R.id.slidemenuitemname)).getText().toString());
        list.performItemClick(null, 2, 2);
        AppHost.idle();
        assertEquals(AppConstants.getMealProductId(), BillingClient.lastLaunchedSku);

        activity.onPurchasesUpdated(1, Collections.singletonList(new Purchase(AppConstants.getCoffeeProductId(), "token")));
        AppHost.idle();
        assertFalse(ShadowDialog.getLatestDialog() instanceof InfoDialog);

        activity.onPurchasesUpdated(0, Collections.singletonList(new Purchase(AppConstants.getCoffeeProductId(), "token")));
        AppHost.idle();
        Dialog thanks = ShadowDialog.getLatestDialog();
        assertTrue(thanks instanceof InfoDialog);
        assertEquals(activity.getString(R.string.donatePurchased), message(thanks, R.id.informationTextView));
        assertFalse(prefs().getBoolean(AppConstants.getProVersionKey(), false));
    }

    @Test
    public void shareRateContactAndOtherAppsOpenTheirIntents() {
        String packageName = activity.getPackageName();
        menu(2);
        Intent share = chosen(Intent.ACTION_SEND);
        assertEquals("text/plain", share.getType());
        assertEquals(activity.getString(R.string.applink) + packageName, share.getStringExtra(Intent.EXTRA_TEXT));

        menu(5);
        Uri mail = chosen(Intent.ACTION_SENDTO).getData();
        assertEquals("mailto", mail.getScheme());
        assertEquals(activity.getString(R.string.developermail), mail.getSchemeSpecificPart());

        menu(6);
        assertTrue(shadowOf(activity).getNextStartedActivity().getData().toString().startsWith("market://search"));

        // With no store app installed, rating falls back to the web link.
        shadowOf(activity.getApplication()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.applink) + packageName));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(web, browser);
        menu(3);
        assertTrue(prefs().getBoolean("isRated", false));
        assertEquals(web.getData(), shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void ratingPromptComesAfterThreeLaunchesInsteadOfAnInterstitial() {
        prefs().edit().putInt("numberofEntries", 3).putLong("lastInterstitialTime", 0).commit();
        controller.pause().resume();
        AppHost.idle();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt instanceof RateDialog);
        assertEquals(0, prefs().getLong("lastInterstitialTime", -1));

        click(prompt, R.id.laterbutton);
        assertEquals(0, prefs().getInt("numberofEntries", -1));

        prefs().edit().putInt("numberofEntries", 3).commit();
        controller.pause().resume();
        AppHost.idle();
        click(ShadowDialog.getLatestDialog(), R.id.cancelbutton);
        assertTrue(prefs().getBoolean("isRated", false));
        ShadowDialog.reset();
        controller.pause().resume();
        AppHost.idle();
        assertNull(ShadowDialog.getLatestDialog());

        prefs().edit().putBoolean("isRated", false).commit();
        controller.pause().resume();
        AppHost.idle();
        click(ShadowDialog.getLatestDialog(), R.id.confirmbutton);
        assertTrue(prefs().getBoolean("isRated", false));
        assertTrue(shadowOf(activity).getNextStartedActivity().getData().toString().startsWith(activity.getString(R.string.appmarketlink)));
    }

    @Test
    public void backClosesTheDrawerThenAsksBeforeLeaving() {
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        drawer.openDrawer(Gravity.START, false);
        activity.onBackPressed();
        assertNull(ShadowDialog.getLatestDialog());

        drawer.closeDrawer(Gravity.START, false);
        activity.onBackPressed();
        AppHost.idle();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.exitconfirmmessage), message(exit, R.id.messagetext));
        click(exit, R.id.confirmbutton);
        assertTrue(shadowOf(activity).isTaskMovedToBack());
    }

    @Test
    public void backTakesAnOpenInterstitialSlotInsteadOfTheExitDialog() {
        prefs().edit().putLong("lastInterstitialTime", 0).commit();
        activity.onBackPressed();
        AppHost.idle();
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(prefs().getLong("lastInterstitialTime", 0) > 0);
    }

    @Test
    public void aDueRewardedPromptComesFirstAndItsFailedVideoIsReported() {
        new FavoritesDatabase(activity).insertFavorite("Saved",
                Collections.singletonList(new SoundSetting(0, 0, AppConstants.groups.get(0).getSoundIds()[0], 50)));
        prefs().edit().putLong("lastRewardedTime", 0).commit();
        menu(0);
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.rewardeddialogmessage), message(prompt, R.id.messagetext));

        prompt.findViewById(R.id.confirmbutton).performClick();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof ProgressDialog);
        assertTrue(loading.isShowing());
        AppHost.idle();
        assertFalse(loading.isShowing());
        assertEquals(activity.getString(R.string.loadingVideoFailed), message(ShadowDialog.getLatestDialog(), R.id.informationTextView));

        menu(0);
        assertTrue(ShadowDialog.getLatestDialog() instanceof FavoritesDialog);
    }
}
