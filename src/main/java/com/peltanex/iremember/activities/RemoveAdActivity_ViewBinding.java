/*
 * Binds RemoveAdActivity's views by id from the root view after the superclass binding runs. It
 * stores each view into the activity's fields and wires the two purchase buttons to their click
 * handlers. Every lookup is required, so a layout that lacks any of these ids fails at
 * construction.
 */
package com.peltanex.iremember.activities;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peltanex.iremember.R;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

public class RemoveAdActivity_ViewBinding extends BaseActivity_ViewBinding {
  private RemoveAdActivity target;

  /**
   * The two click sources are kept in fields so the binding holds references to the views carrying
   * its listeners.
   */
  private View removeAdClickView;
  private View removeAdMonthlyClickView;

  public RemoveAdActivity_ViewBinding(RemoveAdActivity target, View source) {
    super(target, source);
    this.target = target;

    target.infoView = Utils.findRequiredViewAsType(source, R.id.info, "field 'infoView'", TextView.class);
    View removeAdClick = Utils.findRequiredView(source, R.id.removeAd, "field 'removeAdView' and method 'onRemoveAdButtonClicked'");
    // removeAdView is a plain View field, so the found view is assigned without a cast or type
    // check.
    target.removeAdView = removeAdClick;
    removeAdClickView = removeAdClick;
    // Debounced so that a repeated tap in the same frame does not call the purchase handler twice.
    removeAdClickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onRemoveAdButtonClicked();
      }
    });
    // Price and spinner views are type-checked; a view of another class in the layout throws here.
    target.removeAdPriceView = Utils.findRequiredViewAsType(source, R.id.removeAdPrice, "field 'removeAdPriceView'", TextView.class);
    target.removeAdProgressView = Utils.findRequiredViewAsType(source, R.id.removeAdProgress, "field 'removeAdProgressView'", CircularProgressBar.class);
    View removeAdMonthlyClick = Utils.findRequiredView(source, R.id.removeAdMonthly, "field 'removeAdMonthlyView' and method 'onRemoveAdMonthlyButtonClicked'");
    target.removeAdMonthlyView = removeAdMonthlyClick;
    removeAdMonthlyClickView = removeAdMonthlyClick;
    removeAdMonthlyClickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onRemoveAdMonthlyButtonClicked();
      }
    });
    target.removeAdMonthlyPriceView = Utils.findRequiredViewAsType(source, R.id.removeAdMonthlyPrice, "field 'removeAdMonthlyPriceView'", TextView.class);
    target.removeAdMonthlyProgressView = Utils.findRequiredViewAsType(source, R.id.removeAdMonthlyProgress, "field 'removeAdMonthlyProgressView'", CircularProgressBar.class);
    target.alreadyPurchaseMessageView = Utils.findRequiredViewAsType(source, R.id.alreadyPurchaseMessage, "field 'alreadyPurchaseMessageView'", TextView.class);
  }
}
