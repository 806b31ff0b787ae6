/*
 * Sells ad removal as either a one-time product or a monthly subscription through BillingManager,
 * and shows the current purchase state on screen. onCreate builds the manager and, when billing is
 * available, bolds a highlight phrase in the info text. Once the manager reports it is
 * initialized, prices and owned purchases are fetched and delivered on the main thread. updateUi
 * disables both buttons, then either re-enables them or shows the already-purchased message based
 * on the stored purchase state. It runs again on resume, on purchase broadcasts received between
 * onResume and onPause, on restored history and after a completed purchase.
 */
package com.peltanex.iremember.legacy.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.peltanex.iremember.legacy.billing.SkuDetails;
import com.peltanex.iremember.legacy.billing.TransactionDetails;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import app.common.base.core.LayoutIds;
import app.common.base.core.StringIds;
import app.common.base.core.ViewIds;
import app.common.base.core.billing.BillingBase;
import app.common.base.core.billing.PurchaseState;
import app.common.base.core.dialogs.ConfirmDialog;
import app.common.base.core.store.BillingManager;
import app.common.base.core.utils.DateHelper;
import app.common.base.core.utils.Logger;

import io.reactivex.android.schedulers.AndroidSchedulers;

import org.threeten.bp.LocalDateTime;
import org.threeten.bp.temporal.ChronoUnit;

/**
 * Displays to pay for removing ad.
 */
public class RemoveAdActivity extends BaseActivity implements BillingBase.BillingListener {

    /**
     * Product id of the one-time purchase; updateUi and onPurchaseCompleted check this same id.
     */
    public static final String REMOVE_AD = "remove_ad";
    /**
     * Subscription id; buying it goes through subscribe rather than purchase.
     */
    public static final String REMOVE_AD_MONTHLY = "remove_ad_per_month";
    @BindView
    public View removeAdView;
    @BindView
    public TextView removeAdPriceView;
    @BindView
    public CircularProgressBar removeAdProgressView;
    @BindView
    public View removeAdMonthlyView;
    @BindView
    public TextView removeAdMonthlyPriceView;
    @BindView
    public CircularProgressBar removeAdMonthlyProgressView;
    @BindView
    public TextView alreadyPurchaseMessageView;
    @BindView
    public TextView infoView;

    public DateHelper dateHelper;
    public BillingManager billingManager;

    /**
     * Refreshes the screen on the purchases-updated broadcast. The refresh is skipped until the
     * manager is initialized, so this path never queries an unready manager.
     */
    public BroadcastReceiver purchasesReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (billingManager.isInitialized())
                updateUi(billingManager);
        }
    };

    @Override
    public int getLayoutId() {
        return LayoutIds.removeAdId;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both purchase rows start unclickable and stay that way until updateUi finds nothing that
        // blocks buying.
        setButtonsClickable(false);

        dateHelper = new DateHelper(this);
        billingManager = new BillingManager(this, this);
        // When billing is unavailable, a dialog finishes the activity on close, and the early
        // return leaves the info text unstyled. The manager was already created above, so
        // onDestroy still releases it.
        if (!BillingBase.isAvailable(this)) {
            ConfirmDialog dialog = ConfirmDialog.newInstance(getString(StringIds.removeAdUnavailableMessageId));
            dialog.setOnCloseListener(this::finish);
            dialog.show(getSupportFragmentManager(), "not_available");
            return;
        }

        String info = getString(StringIds.removeAdInfoTextId);
        String highlight = getString(StringIds.removeAdHighlightId);
        SpannableString span = new SpannableString(info);
        // Bolds the first occurrence of the highlight inside the info text. For example, a
        // highlight at index 10 with length 5 gives end 15, which bolds characters 10 to 14
        // because the end index is exclusive.
        int start = info.indexOf(highlight);
        int end = start + highlight.length();
        span.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        infoView.setText(span);
    }

    /**
     * Swaps the spinner for the price view even when details are null; in that case the price text
     * is left unchanged.
     */
    private void showRemoveAdPrice(SkuDetails SkuDetails) throws Exception {
        removeAdProgressView.setVisibility(View.GONE);
        removeAdPriceView.setVisibility(View.VISIBLE);

        if (SkuDetails != null)
            removeAdPriceView.setText(SkuDetails.price);
    }

    private void showRemoveAdMonthlyPrice(SkuDetails SkuDetails) throws Exception {
        removeAdMonthlyProgressView.setVisibility(View.GONE);
        removeAdMonthlyPriceView.setVisibility(View.VISIBLE);

        if (SkuDetails != null)
            removeAdMonthlyPriceView.setText(SkuDetails.price);
    }

    /**
     * The Boolean result is ignored; the owned-purchases fetch serves only as the trigger for a
     * full updateUi.
     */
    private void onOwnedPurchasesLoaded(Boolean result) throws Exception {
        updateUi(billingManager);
    }

    @OnClick
    public void onRemoveAdButtonClicked() {
        // Starts a one-time purchase of REMOVE_AD with this activity as host; the click reaches
        // here only while setButtonsClickable has enabled the row.
        billingManager.purchase(this, REMOVE_AD);
    }

    @OnClick
    public void onRemoveAdMonthlyButtonClicked() {
        billingManager.subscribe(this, REMOVE_AD_MONTHLY);
    }

    /**
     * The billing manager gets the first claim on activity results; only results it does not
     * handle reach the superclass.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!billingManager.handleActivityResult(requestCode, resultCode, data))
            super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onPurchaseHistoryRestored() {
        Logger.debug(this, "onPurchaseHistoryRestored");
        updateUi(billingManager);
    }

    /**
     * Disables the buttons again, then starts three independent fetches whose results arrive on
     * the main thread. Only the owned-purchases result changes button state, through updateUi.
     */
    @Override
    public void onBillingInitialized() {
        Logger.debug(this, "onBillingInitialized");
        setButtonsClickable(false);

        billingManager.fetchSkuDetails(REMOVE_AD)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((SkuDetails) -> showRemoveAdPrice(SkuDetails));
        billingManager.fetchSubscriptionDetails(REMOVE_AD_MONTHLY)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((SkuDetails) -> showRemoveAdMonthlyPrice(SkuDetails));

        Logger.debug(this, "loadOwnedPurchasesFromGoogle");
        billingManager.fetchOwnedPurchases()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((ownedItems) -> onOwnedPurchasesLoaded(ownedItems));
    }

    /**
     * Gates both purchase rows together; nothing here enables just one of them.
     */
    public final void setButtonsClickable(boolean clickable) {
        removeAdView.setClickable(clickable);
        removeAdMonthlyView.setClickable(clickable);
    }

    /**
     * Applies the subscription's stored state. Expired, canceled or refunded hides the message and
     * re-enables buying. Purchased aligns the message to the top of the monthly row and shows it.
     * Any other state leaves the buttons disabled, as updateUi set them.
     */
    private void applyRemoveAdMonthlyState(RelativeLayout.LayoutParams alreadyPurchaseMessageLayoutParams,
                                           PurchaseState state) throws Exception {
        Logger.debug(this, "state: " + state);
        switch (state) {
            case SubscriptionExpired:
            case Canceled:
            case Refunded:
                alreadyPurchaseMessageView.setVisibility(View.GONE);
                setButtonsClickable(true);
                break;
            case PurchasedSuccessfully:
                alreadyPurchaseMessageLayoutParams.addRule(RelativeLayout.ALIGN_TOP, ViewIds.removeAdMonthlyViewId);
                alreadyPurchaseMessageView.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Makes the same decision for the one-time product, but aligns the message to the top of the
     * one-time row instead.
     */
    private void applyRemoveAdState(RelativeLayout.LayoutParams alreadyPurchaseMessageLayoutParams,
                                    PurchaseState state) throws Exception {
        Logger.debug(this, "state: " + state);
        switch (state) {
            case SubscriptionExpired:
            case Canceled:
            case Refunded:
                alreadyPurchaseMessageView.setVisibility(View.GONE);
                setButtonsClickable(true);
                break;
            case PurchasedSuccessfully:
                alreadyPurchaseMessageLayoutParams.addRule(RelativeLayout.ALIGN_TOP, ViewIds.removeAdViewId);
                alreadyPurchaseMessageView.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Checks the one-time product first, so owning it means the subscription is never examined;
     * with neither owned, both buttons become clickable at once. For an owned product, its
     * purchase state is fetched and applied on the main thread, and the alignment rule is written
     * into the layout params read here.
     */
    public final void updateUi(BillingManager billing) {
        Logger.debug(this, "updateUi");
        setButtonsClickable(false);

        RelativeLayout.LayoutParams alreadyPurchaseMessageLayoutParams =
                (RelativeLayout.LayoutParams) alreadyPurchaseMessageView.getLayoutParams();

        if (billing.hasPurchased(REMOVE_AD)) {
            Logger.debug(this, "remove ad purchased");
            billing.fetchSkuDetailsForState(REMOVE_AD)
                    .map((skuDetails) -> skuDetails.purchaseInfo.purchaseData.purchaseState)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe((state) -> applyRemoveAdState(alreadyPurchaseMessageLayoutParams, state));
        } else if (billing.isSubscribed(REMOVE_AD_MONTHLY)) {
            Logger.debug(this, "remove ad monthly subscribed");
            billing.fetchSubscriptionDetailsForState(REMOVE_AD_MONTHLY)
                    .map((skuDetails) -> skuDetails.purchaseInfo.purchaseData.purchaseState)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe((state) -> applyRemoveAdMonthlyState(alreadyPurchaseMessageLayoutParams, state));
        } else {
            setButtonsClickable(true);
        }
    }

    @Override
    public void onPurchaseCompleted(String productId, TransactionDetails details) {
        // Only the one-time product finishes the activity when the dialog closes, so after
        // subscribing the user stays on this screen while updateUi refreshes the state.
        ConfirmDialog dialog = ConfirmDialog.newInstance(getString(StringIds.purchaseCompleteMessageId));
        if (productId.equals(REMOVE_AD)) {
            dialog.setOnCloseListener(this::finish);
        }
        dialog.show(getSupportFragmentManager(), "complete");
        updateUi(billingManager);
    }

    @Override
    public void onPurchaseError(int errorCode, Throwable th) {
        // Maps error codes to two messages. Codes not listed leave the message empty, so no dialog
        // appears and the activity stays open. Any dialog that is shown finishes the activity when
        // it closes.
        Logger.error(this, errorCode + ": " + th);

        String message = "";
        switch (errorCode) {
            case 100:
            case 101:
            case 112:
            case 113:
                message = getString(StringIds.billingErrorMessageId);
                break;
            case 102:
            case 104:
                message = getString(StringIds.purchaseErrorMessageId);
                break;
        }

        if (!TextUtils.isEmpty(message)) {
            ConfirmDialog dialog = ConfirmDialog.newInstance(message);
            dialog.setOnCloseListener(this::finish);
            dialog.show(getSupportFragmentManager(), "error");
        }
    }

    /**
     * Refreshes the state if the manager is ready, then registers the receiver. This registration
     * pairs with the unregister in onPause, which Android rejects for a receiver that was never
     * registered.
     */
    @Override
    public void onResume() {
        super.onResume();
        LocalDateTime now = dateHelper.getNow();
        ChronoUnit.DAYS.between(now, LocalDateTime.now());

        if (billingManager.isInitialized())
            updateUi(billingManager);

        IntentFilter filter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
        registerReceiver(purchasesReceiver, filter);
    }

    @Override
    public void onPause() {
        unregisterReceiver(purchasesReceiver);
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Releases the manager only if onCreate got far enough to create it.
        if (billingManager != null)
            billingManager.release();
        super.onDestroy();
    }
}
