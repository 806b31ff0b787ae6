/*
 * Click listener that calls MainActivity.onQuoteContainerClick with the activity, container and
 * quote view captured at creation plus the view that was clicked.
 */
package com.peltanex.iremember.activities;

import android.view.View;
import android.view.ViewGroup;

import com.peltanex.iremember.views.widgets.QuoteView;

final class MainActivityQuoteContainerClickListener implements View.OnClickListener {
    private final MainActivity activity;
    /**
     * Container and quote view are fixed at creation, so the handler always receives the same pair
     * regardless of which view the listener is attached to.
     */
    private final ViewGroup container;
    private final QuoteView quoteView;

    private MainActivityQuoteContainerClickListener(MainActivity activity, ViewGroup container, QuoteView quoteView) {
        this.activity = activity;
        this.container = container;
        this.quoteView = quoteView;
    }

    public static View.OnClickListener create(MainActivity activity, ViewGroup container, QuoteView quoteView) {
        return new MainActivityQuoteContainerClickListener(activity, container, quoteView);
    }

    @Override public void onClick(View view) {
        MainActivity.onQuoteContainerClick(activity, container, quoteView, view);
    }
}
