/*
 * Shows a quote's text and person in two inflated TextViews and turns a double tap on either one
 * into a DoubleTapListener call. Both TextViews feed their touches into one shared
 * GestureDetector. Long-click listeners set on the container are passed on to the two TextViews
 * instead, and setQuote stores the quote and copies its text and person into the views.
 */
package com.peltanex.iremember.legacy.views.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;

import app.base.common.core.DimenRes;
import app.base.common.core.LayoutIds;
import app.base.common.core.ViewIds;
import app.base.common.core.models.Quote;
import app.base.common.core.utils.Logger;

public class QuoteView extends LinearLayout {

    public Quote quote;

    /**
     * Optional; while it is null, double taps are logged but go no further.
     */
    public DoubleTapListener doubleTapListener;

    @BindView (ViewIds.quote)
    public TextView quoteView;
    @BindView(ViewIds.person)
    public TextView personView;
    @BindDimen (DimenRes.quote_text_size)
    public int quoteTextSize;
    @BindDimen(DimenRes.person_text_size)
    public int personTextSize;
    @BindDimen(DimenRes.line_spacing_extra)
    public int lineSpacingExtra;

    public GestureDetector gestureDetector;

    public QuoteView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }

    public final void init(Context context) {

        // Inflates before binding, because the bound TextViews live in the inflated layout.
        inflate(context, LayoutIds.view_quote, this);

        ButterKnife.bind(this);

        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                Logger.d(this, "on double tap");
                if (doubleTapListener != null)
                    doubleTapListener.onDoubleTap2();
                // Consumes the double tap whether or not a listener is set.
                return true;
            }
        });

        quoteView.setOnTouchListener((v, event) -> onQuoteTouch(v, event));

        personView.setOnTouchListener((v, event) -> onPersonTouch(v, event));
    }

    private boolean onQuoteTouch(View v, MotionEvent event) {
        // When the detector does not consume an event, this returns false and the TextView's own
        // touch handling, which drives its long click, still runs.
        return gestureDetector.onTouchEvent(event);
    }

    private boolean onPersonTouch(View v, MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    public Quote getQuote() {
        return quote;
    }

    public void setOnDoubleTapListener(DoubleTapListener doubleTapListener) {
        this.doubleTapListener = doubleTapListener;
    }

    /**
     * Routes long clicks to the two TextViews, which receive the touches; the container itself
     * gets no listener.
     */
    @Override
    public void setOnLongClickListener(OnLongClickListener l) {
        quoteView.setOnLongClickListener(l);
        personView.setOnLongClickListener(l);
    }

    /**
     * quote must not be null, since its text and person are read at once.
     */
    public void setQuote(Quote quote) {
        this.quote = quote;
        quoteView.setText(quote.getText());
        personView.setText(quote.getPerson());
    }

    public interface DoubleTapListener {
        void onDoubleTap2();
    }


}
