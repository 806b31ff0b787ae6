/*
 * Click listener that calls MainActivity.onQuoteClick with the activity and quote view captured at
 * creation plus the view that received the click.
 */
package com.peltanex.iremember.activities;

import android.view.View;

import com.peltanex.iremember.views.widgets.QuoteView;

final class MainActivityQuoteViewClickListener implements View.OnClickListener {
    private final MainActivity activity;
    /**
     * Fixed at creation; the clicked view passed to onClick may be a different object from this
     * one.
     */
    private final QuoteView quoteView;

    private MainActivityQuoteViewClickListener(MainActivity activity, QuoteView quoteView) {
        this.activity = activity;
        this.quoteView = quoteView;
    }

    public static View.OnClickListener create(MainActivity activity, QuoteView quoteView) {
        return new MainActivityQuoteViewClickListener(activity, quoteView);
    }

    @Override public void onClick(View view) {
        MainActivity.onQuoteClick(activity, quoteView, view);
    }
}
