/*
 * Exercises RemoveAdActivity under a plain Application, with PlayStore holding purchases and
 * running the purchase screen, and with new-thread work run inline. The tests check the unowned
 * state, a store flow that ends cancelled, a purchase already owned, a purchase whose signature
 * fails, and the 24-hour rule for checking the licence again. assertNotOwned bundles the unowned
 * checks: both buttons clickable, the owned message gone, and BillingClient not reporting ad-free.
 */
package com.peltanex.iremember.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.util.Base64;
import android.view.View;

import com.android.vending.billing.PlayStore;
import com.peltanex.iremember.R;
import com.peltanex.iremember.billing.BillingClient;
import com.peltanex.iremember.helpers.AppPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.joda.time.DateTime;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RemoveAdActivityTest {

    @Before
    public void runLookupsInline() {
        // Lookups scheduled on a new thread run on the calling thread, so their results are in
        // place once start() has idled.
        RxJavaHooks.setOnNewThreadScheduler(scheduler -> Schedulers.immediate());
    }

    @After
    public void reset() {
        RxJavaHooks.reset();
        // PlayStore.clear drops purchases a test set, so none carries into the next test.
        PlayStore.clear();
    }

    private RemoveAdActivity start() {
        RemoveAdActivity activity = Robolectric.buildActivity(RemoveAdActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * The click starts the store flow for a result, and its intent is returned so the test can run
     * the store with it.
     */
    private Intent clickRemoveAd(RemoveAdActivity activity) {
        activity.findViewById(R.id.removeAd).performClick();
        return shadowOf(activity).getNextStartedActivityForResult().intent;
    }

    private void assertNotOwned(RemoveAdActivity activity) {
        assertTrue(activity.findViewById(R.id.removeAd).isClickable());
        assertTrue(activity.findViewById(R.id.removeAdMonthly).isClickable());
        assertEquals(View.GONE, activity.findViewById(R.id.alreadyPurchaseMessage).getVisibility());
        assertFalse(BillingClient.isAdFree(activity));
    }

    @Test
    public void showsBothProductsNotOwned() {
        assertNotOwned(start());
    }

    @Test
    public void purchaseThroughTheStoreEndsUnpaid() {
        RemoveAdActivity activity = start();
        Intent buyIntent = clickRemoveAd(activity);
        // With no purchase prepared, the store screen ends at once with RESULT_CANCELED.
        Activity store = Robolectric.buildActivity(PlayStore.PurchaseActivity.class, buyIntent).setup().get();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(store).getResultCode());

        // The store's own result code and intent are passed back unchanged.
        shadowOf(activity).receiveResult(buyIntent, shadowOf(store).getResultCode(), shadowOf(store).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();

        assertNotOwned(activity);
    }

    @Test
    public void purchaseOwnedInTheStoreShowsAsOwned() {
        // The purchase is set before start so the lookup at startup finds it.
        PlayStore.setPurchase("com.peltanex.iremember", PlayStore.TYPE_INAPP, "remove_ad");
        RemoveAdActivity activity = start();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.alreadyPurchaseMessage).getVisibility());
        assertFalse(activity.findViewById(R.id.removeAd).isClickable());
        assertTrue(BillingClient.isAdFree(activity));
    }

    @Test
    public void purchaseWhoseSignatureDoesNotVerifyIsRefused() {
        RemoveAdActivity activity = start();
        Intent buyIntent = clickRemoveAd(activity);
        // The payload is copied from the buy intent, so everything except the signature matches
        // what the activity sent.
        String purchase = "{\"productId\":\"remove_ad\",\"purchaseState\":0,\"purchaseToken\":\"token\",\"developerPayload\":\""
                + buyIntent.getStringExtra(PlayStore.EXTRA_DEVELOPER_PAYLOAD) + "\"}";
        // The result reports OK with the purchase data and a Base64 signature that does not verify
        // against it.
        Intent result = new Intent()
                .putExtra(PlayStore.RESPONSE_CODE, PlayStore.BILLING_RESPONSE_RESULT_OK)
                .putExtra(PlayStore.INAPP_PURCHASE_DATA, purchase)
                .putExtra(PlayStore.INAPP_DATA_SIGNATURE, Base64.encodeToString(new byte[256], Base64.NO_WRAP));

        shadowOf(activity).receiveResult(buyIntent, Activity.RESULT_OK, result);
        shadowOf(Looper.getMainLooper()).idle();

        // The refusal shows the invalid-info dialog and leaves the state unowned.
        assertEquals(activity.getString(R.string.message_invalid_info),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertNotOwned(activity);
    }

    @Test
    public void licenseIsCheckedAgainOnlyAfter24Hours() {
        RemoveAdActivity activity = start();
        AppPrefs prefs = new AppPrefs(activity);
        // A time 23 hours old is inside the window, so checkIfStale leaves it untouched.
        DateTime recent = DateTime.now().minusHours(23);
        prefs.setEncryptedLatestDateTime(recent);
        activity.billingManager.checkIfStale();
        assertEquals(recent, prefs.getEncryptedLatestDateTime());

        // A time 25 hours old is past the window; the check runs inline and writes a time within
        // the last minute.
        prefs.setEncryptedLatestDateTime(DateTime.now().minusHours(25));
        activity.billingManager.checkIfStale();
        assertTrue(prefs.getEncryptedLatestDateTime().isAfter(DateTime.now().minusMinutes(1)));
    }
}
