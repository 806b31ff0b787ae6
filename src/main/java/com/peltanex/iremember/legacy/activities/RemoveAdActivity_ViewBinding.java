/*
 * Binds RemoveAdActivity's views by id and connects its two purchase rows to the activity's click
 * handlers. The info, price, spinner and already-purchased views use the optional typed lookup.
 * Each purchase row is a required untyped lookup, stored both on the activity and on this binding,
 * then given a listener that calls onRemoveAdButtonClicked or onRemoveAdMonthlyButtonClicked.
 */
package com.peltanex.iremember.legacy.activities;

import android.view.View;
import android.widget.TextView;

import bindings.internal.ButterKnifeFinder;
import bindings.internal.ViewClickListener;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import app.common.base.core.ViewIds;

/**
 * Keeps the two views that received listeners.
 */
public class RemoveAdActivity_ViewBinding extends BaseActivity_ViewBinding {
    public View removeAdClickView;
    public View removeAdMonthlyClickView;

    public RemoveAdActivity_ViewBinding(final RemoveAdActivity activity, View view) {
        super(activity, view);
        activity.infoView = ButterKnifeFinder.findOptionalViewAs(view, ViewIds.infoViewId, "field 'infoView'", TextView.class);
        // The purchase rows need no cast because the activity fields are plain Views, so the raw
        // lookup result is assigned directly.
        View removeAdViewId = ButterKnifeFinder.findRequiredView(view, ViewIds.removeAdViewId, "field 'removeAdView' and method 'onRemoveAdButtonClicked'");
        activity.removeAdView = removeAdViewId;
        this.removeAdClickView = removeAdViewId;
        // The listener ignores the clicked view. Whether a click ever reaches it also depends on
        // setButtonsClickable, which the activity toggles on these same views.
        removeAdViewId.setOnClickListener(new ViewClickListener() {
            @Override
            public void doClick(View view) {
                activity.onRemoveAdButtonClicked();
            }
        });
        activity.removeAdPriceView = ButterKnifeFinder.findOptionalViewAs(view, ViewIds.removeAdPriceViewId, "field 'removeAdPriceView'", TextView.class);
        activity.removeAdProgressView = ButterKnifeFinder.findOptionalViewAs(view, ViewIds.removeAdProgressViewId, "field 'removeAdProgressView'", CircularProgressBar.class);
        View removeAdMonthlyViewId = ButterKnifeFinder.findRequiredView(view, ViewIds.removeAdMonthlyViewId, "field 'removeAdMonthlyView' and method 'onRemoveAdMonthlyButtonClicked'");
        activity.removeAdMonthlyView = removeAdMonthlyViewId;
        this.removeAdMonthlyClickView = removeAdMonthlyViewId;
        removeAdMonthlyViewId.setOnClickListener(new ViewClickListener() {
            @Override
            public void doClick(View view) {
                activity.onRemoveAdMonthlyButtonClicked();
            }
        });
        activity.removeAdMonthlyPriceView = ButterKnifeFinder.findOptionalViewAs(view, ViewIds.removeAdMonthlyPriceViewId, "field 'removeAdMonthlyPriceView'", TextView.class);
        activity.removeAdMonthlyProgressView = ButterKnifeFinder.findOptionalViewAs(view, ViewIds.removeAdMonthlyProgressViewId, "field 'removeAdMonthlyProgressView'", CircularProgressBar.class);
        // This message view is the one whose layout params the activity edits when it finds an
        // owned purchase.
        activity.alreadyPurchaseMessageView = ButterKnifeFinder.findOptionalViewAs(view, ViewIds.alreadyPurchaseMessageViewId, "field 'alreadyPurchaseMessageView'", TextView.class);
    }
}
