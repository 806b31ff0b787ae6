package com.peltanex.iremember.views.widgets.pinlock;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.peltanex.iremember.R;

/**
 * A row of dots, one per PIN digit; the first ones are filled as digits are entered.
 */
public class IndicatorDots extends LinearLayout {

    private static final int DEFAULT_PIN_LENGTH = 4;

    /** Drawable resources of an empty and a filled dot. */
    protected int dotEmptyBackground = R.drawable.pinlock_dot_empty;
    protected int dotFilledBackground = R.drawable.pinlock_dot_filled;

    private int pinLength = DEFAULT_PIN_LENGTH;

    public IndicatorDots(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndicatorDots(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        initView(context);
    }

    /**
     * Adds one empty dot per digit of {@link #getPinLength()}.
     */
    protected void initView(Context context) {
        int size = getResources().getDimensionPixelSize(R.dimen.pinlock_dot_size);
        int spacing = getResources().getDimensionPixelSize(R.dimen.pinlock_dot_spacing);
        // The dot count is the PIN length at the time of the call. A length of zero or less adds
        // no dots.
        for (int i = 0; i < getPinLength(); i++) {
            View dot = new View(context);
            dot.setBackgroundResource(dotEmptyBackground);
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(spacing, 0, spacing, 0);
            addView(dot, params);
        }
    }

    /**
     * Fills the first currentLength dots and empties the rest.
     */
    protected void updateFilledDots(int currentLength) {
        // This works off the dots present, so a length above their count fills them all and zero
        // or less empties them all.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setBackgroundResource(i < currentLength ? dotFilledBackground : dotEmptyBackground);
        }
    }

    public int getPinLength() {
        return pinLength;
    }

    public void setPinLength(int pinLength) {
        this.pinLength = pinLength;
        // The old dots go first, or the new ones would be appended to them. The rebuilt row starts
        // all empty.
        removeAllViews();
        initView(getContext());
    }
}
