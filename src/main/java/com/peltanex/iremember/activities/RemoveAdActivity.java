/*
 * Offers two ways to remove ads, a one-time purchase and a monthly subscription, and shows their
 * prices and what is already owned. onCreate disables both buttons and creates the billing
 * manager. When billing loads, prices are fetched and owned purchases are checked, and then
 * updateUi decides whether the buttons become clickable and whether the already-purchased message
 * shows. A broadcast receiver active between onResume and onPause, purchase callbacks and restores
 * all lead to updateUi. Billing errors with listed codes show a dialog that closes the screen.
 */
package com.peltanex.iremember.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.peltanex.iremember.R;
import com.peltanex.iremember.billing.BillingClient;
import com.peltanex.iremember.billing.TransactionDetails;
import com.peltanex.iremember.dialogs.MessageDialog;
import com.peltanex.iremember.helpers.ErrorLogger;
import com.peltanex.iremember.managers.AppBillingManager;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import rx.android.schedulers.AndroidSchedulers;

public class RemoveAdActivity extends BaseActivity implements BillingClient.BillingListener {
  /**
   * Created in onCreate and released in onDestroy; the receiver and onResume check isInitialized
   * before refreshing from it.
   */
  AppBillingManager billingManager;

  @Override protected int getLayoutResource() {
    return R.layout.activity_remove_ad;
  }

  @BindView(R.id.info) TextView infoView;
  @BindView(R.id.removeAd) View removeAdView;
  @BindView(R.id.removeAdPrice) TextView removeAdPriceView;
  @BindView(R.id.removeAdProgress) CircularProgressBar removeAdProgressView;
  @BindView(R.id.removeAdMonthly) View removeAdMonthlyView;
  @BindView(R.id.removeAdMonthlyPrice) TextView removeAdMonthlyPriceView;
  @BindView(R.id.removeAdMonthlyProgress) CircularProgressBar removeAdMonthlyProgressView;
  @BindView(R.id.alreadyPurchaseMessage) TextView alreadyPurchaseMessageView;

  /**
   * Refreshes the screen when a purchase update broadcast arrives, but only once the billing
   * manager is initialized.
   */
  private BroadcastReceiver purchaseUpdateReceiver = new BroadcastReceiver() {
    @Override public void onReceive(Context context, Intent intent) {
      if (billingManager.isInitialized()) {
        updateUi(billingManager);
      }
    }
  };

  /**
   * The product id strings here must match the ones checked in updateUi and onPurchaseUpdated.
   */
  @OnClick(R.id.removeAd) public void onRemoveAdButtonClicked() {
    billingManager.purchase(this, "remove_ad");
  }

  @OnClick(R.id.removeAdMonthly) public void onRemoveAdMonthlyButtonClicked() {
    billingManager.subscribe(this, "remove_ad_per_month");
  }

  /**
   * Only the one-time purchase closes the screen when the success dialog is confirmed; after a
   * subscription the screen stays open.
   */
  @Override public void onPurchaseUpdated(String productId, TransactionDetails details) {
    MessageDialog dialog = MessageDialog.newInstance(getString(R.string.message_success_purchase_remove_ad));
    if (productId.equals("remove_ad")) {
      dialog.setConfirmListener(this::finish);
    }
    dialog.show(getFragmentManager(), "complete");

    updateUi(billingManager);
  }

  @Override public void onBillingRestored() {
    ErrorLogger.logObjectEvent(this, "onBillingRestored");
    updateUi(billingManager);
  }

  @Override public void onPurchaseError(int errorCode, Throwable error) {
    ErrorLogger.logObject(this, errorCode + ": " + error);

    // Stays empty for error codes not listed below, so those are only logged and no dialog
    // appears.
    String message = "";
    switch (errorCode) {
      case 100:
      case 101:
      case 112:
      case 113:
        message = getString(R.string.message_failure_loading_iab);
        break;
      case 102:
      case 104:
        message = getString(R.string.message_invalid_info);
        break;
    }

    if (!TextUtils.isEmpty(message)) {
      MessageDialog.newInstance(message)
          .setConfirmListener(this::finish)
          .show(getFragmentManager(), "error");
    }
  }

  @Override public void onBillingLoaded() {
    ErrorLogger.logObjectEvent(this, "onBillingLoaded");

    // Buttons stay disabled while prices and ownership load; only updateUi re-enables them.
    setButtonsClickable(false);

    billingManager.getProductDetails("remove_ad")
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(details -> {
          // The spinner is hidden and the price view shown even when details is null, in which
          // case the view keeps its layout text.
          removeAdProgressView.setVisibility(View.GONE);
          removeAdPriceView.setVisibility(View.VISIBLE);
          if (details != null) {
            removeAdPriceView.setText(details.priceText);
          }
        });
    billingManager.getSubscriptionDetails("remove_ad_per_month")
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(details -> {
          removeAdMonthlyProgressView.setVisibility(View.GONE);
          removeAdMonthlyPriceView.setVisibility(View.VISIBLE);
          if (details != null) {
            removeAdMonthlyPriceView.setText(details.priceText);
          }
        });

    ErrorLogger.logObjectEvent(this, "loadOwnedPurchasesFromGoogle");

    // The emitted value is ignored; updateUi reads ownership from the manager itself.
    billingManager.checkAsync().observeOn(AndroidSchedulers.mainThread()).subscribe(purchased -> {
      updateUi(billingManager);
    });
  }

  final void setButtonsClickable(boolean clickable) {
    removeAdView.setClickable(clickable);
    removeAdMonthlyView.setClickable(clickable);
  }

  /**
   * Rebuilds button state from scratch: buttons start disabled and are re-enabled only when
   * nothing is owned or the owned item's state is Refunded, Canceled or SubscriptionExpired.
   * PurchasedSuccessfully leaves them disabled and aligns the message with the top of the owned
   * button, and any other state changes nothing. The one-time purchase is checked first, so when
   * both are owned the subscription is not examined.
   */
  private void updateUi(AppBillingManager manager) {
    ErrorLogger.logObjectEvent(this, "updateUi");
    setButtonsClickable(false);

    // Taken once here and changed inside the asynchronous callbacks below.
    RelativeLayout.LayoutParams layoutParams =
        (RelativeLayout.LayoutParams) alreadyPurchaseMessageView.getLayoutParams();
    if (manager.hasPurchase("remove_ad")) {
      ErrorLogger.logObjectEvent(this, "remove ad purchased");
      manager.getPurchaseDetails("remove_ad")
          .map(details -> details.purchaseInfo.purchaseData.purchaseState)
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(state -> {
            ErrorLogger.logObjectEvent(this, "state: " + state);
            switch (state) {
              case PurchasedSuccessfully:
                layoutParams.addRule(RelativeLayout.ALIGN_TOP, R.id.removeAd);
                alreadyPurchaseMessageView.setVisibility(View.VISIBLE);
                break;
              case Refunded:
              case Canceled:
              case SubscriptionExpired:
                alreadyPurchaseMessageView.setVisibility(View.GONE);
                setButtonsClickable(true);
                break;
              default:
                break;
            }
          });
    } else if (manager.hasSubscription("remove_ad_per_month")) {
      ErrorLogger.logObjectEvent(this, "remove ad monthly subscribed");
      // Unlike the one-time branch, the subscription state comes from getPurchaseHistory.
      manager.getPurchaseHistory("remove_ad_per_month")
          .map(details -> details.purchaseInfo.purchaseData.purchaseState)
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(state -> {
            ErrorLogger.logObjectEvent(this, "state: " + state);
            switch (state) {
              case PurchasedSuccessfully:
                layoutParams.addRule(RelativeLayout.ALIGN_TOP, R.id.removeAdMonthly);
                alreadyPurchaseMessageView.setVisibility(View.VISIBLE);
                break;
              case Refunded:
              case Canceled:
              case SubscriptionExpired:
                alreadyPurchaseMessageView.setVisibility(View.GONE);
                setButtonsClickable(true);
                break;
              default:
                break;
            }
          });
    } else {
      setButtonsClickable(true);
    }
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Buttons start disabled so nothing can be bought before billing has loaded.
    setButtonsClickable(false);

    billingManager = new AppBillingManager(this, this);

    // Without the billing service the screen shows a message and finishes on confirm, and the info
    // text is left unset.
    if (!BillingClient.isIabServiceAvailable(this)) {
      MessageDialog.newInstance(getString(R.string.message_not_available_iab))
          .setConfirmListener(this::finish)
          .show(getFragmentManager(), "not_available");
    } else {
      String adInfo = getString(R.string.message_ad_info);
      String freeLabel = getString(R.string.label_free);
      SpannableString spannable = new SpannableString(adInfo);
      // label_free must occur in message_ad_info; if it does not, start is -1 and setSpan throws.
      // Example: a 4-character label found at index 10 gives start 10 and end 14, so characters 10
      // to 13 become bold.
      final int start = adInfo.indexOf(freeLabel);
      final int end = start + freeLabel.length();
      spannable.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

      infoView.setText(spannable);
    }
  }

  @Override protected void onResume() {
    super.onResume();

    if (billingManager.isInitialized()) {
      updateUi(billingManager);
    }

    // Broadcast action listened for only while the screen is in the foreground.
    IntentFilter filter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");

    // The store is another app, so the receiver is exported (a flag required from Android 13 on).
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
      registerReceiver(purchaseUpdateReceiver, filter, RECEIVER_EXPORTED);
    } else {
      registerReceiver(purchaseUpdateReceiver, filter);
    }
  }

  @Override protected void onPause() {
    // Pairs with the registration in onResume; unregistering a receiver that is not registered
    // throws, so the two calls must stay matched.
    unregisterReceiver(purchaseUpdateReceiver);

    super.onPause();
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // The billing manager gets the result first; only results it does not handle reach the
    // superclass.
    if (!billingManager.handleActivityResult(requestCode, resultCode, data)) {
      super.onActivityResult(requestCode, resultCode, data);
    }
  }

  @Override public void onDestroy() {
    // The null check covers an onDestroy that runs without onCreate having reached the assignment.
    if (billingManager != null) {
      billingManager.release();
    }

    super.onDestroy();
  }
}
