/*
 * A two-line quote layout holding the quote text and the person. setQuote fills both lines, and
 * one gesture detector shared by the two text views turns a double tap into a QuoteRefreshListener
 * callback. Long-click listeners are passed on to the two text views, not set on the layout
 * itself.
 */
package com.peltanex.iremember.views.widgets;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.peltanex.iremember.R;
import com.peltanex.iremember.helpers.ErrorLogger;
import com.peltanex.iremember.model.Quote;

public class QuoteView extends LinearLayout {

    @BindView(R.id.quote) TextView quoteView;
    @BindView(R.id.person) TextView personView;
    @BindDimen(R.dimen.font_small) int quoteTextSize;
    @BindDimen(R.dimen.font_micro) int personTextSize;
    @BindDimen(R.dimen.spacing_micro) int lineSpacingExtra;

    private Quote quote;
    private QuoteRefreshListener doubleTapListener;
    /**
     * A single detector fed by both text views, so a double tap is recognised on either line.
     */
    GestureDetector gestureDetector;

    public QuoteView(Context context) {
        super(context);
        initView(context);
    }

    public QuoteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public QuoteView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public QuoteView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.view_quote, this);
        ButterKnife.bind(this);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                ErrorLogger.logObject(this, "on double tap");
                if (doubleTapListener != null) {
                    doubleTapListener.onQuoteRefresh();
                }
                // Consumes the touch that completes the double tap.
                return true;
            }
        });
        // The detector's result is returned, so any touch it does not consume still reaches the
        // text view, and the text view's long-click listener can still fire.
        quoteView.setOnTouchListener((view, event) -> gestureDetector.onTouchEvent(event));
        personView.setOnTouchListener((view, event) -> gestureDetector.onTouchEvent(event));
    }

    public void setQuote(Quote quote) {
        this.quote = quote;
        // A null quote throws NullPointerException here.
        quoteView.setText(quote.getTitleSpannable());
        personView.setText(quote.getPersonSpannable());
    }

    public Quote getQuote() {
        return quote;
    }

    @Override
    public void setOnLongClickListener(View.OnLongClickListener listener) {
        // Only the two text views get the listener, so a long press on padding outside them does
        // nothing.
        quoteView.setOnLongClickListener(listener);
        personView.setOnLongClickListener(listener);
    }

    public void setOnDoubleTapListener(QuoteRefreshListener listener) {
        // null is allowed; a double tap is then only logged.
        this.doubleTapListener = listener;
    }

    public interface QuoteRefreshListener {
        void onQuoteRefresh();
    }
}
