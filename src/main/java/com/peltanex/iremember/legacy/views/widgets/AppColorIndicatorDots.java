/*
 * PIN indicator dots that draw the first selectedCount children with the active dot, tinted by the
 * latest primary color, and the rest with the inactive dot. A new color is stored in tintColor and
 * the current count is redrawn, so color and fill state stay in step. setPinLength rebuilds the
 * children through initDots. The color subscription runs from attach to detach on the main thread.
 */
package com.peltanex.iremember.legacy.views.widgets;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.peltanex.iremember.legacy.views.widgets.pinlock.IndicatorDots;

import g.b.a.d.ColorStoreHolder;
import g.b.a.d.w.Logger;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

public class AppColorIndicatorDots extends IndicatorDots {
    public int pinLength;
    /**
     * -1 marks that no color has arrived yet; until then applyActiveDot uses the plain activeDot
     * resource.
     */
    public int tintColor = -1;
    public Disposable subscription;
    public int selectedCount = 0;

    public AppColorIndicatorDots(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AppColorIndicatorDots(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Every child is reset to inactive first, then children 0 to selectedCount-1 are made active,
     * and the null check covers a count larger than the child count. Example: with 6 children and
     * selectedCount 4, dots 0 to 3 are active and dots 4 and 5 are inactive. A count of 0 or less
     * leaves all of them inactive.
     */
    @Override
    public void setSelectedCount(int selectedCount) {
        this.selectedCount = selectedCount;
        if (selectedCount > 0) {
            for (int i = 0; i < getChildCount(); i++) {
                applyInactiveDot(getChildAt(i));
            }
            for (int i = 0; i < selectedCount; i++) {
                View child = getChildAt(i);
                if (child != null) {
                    applyActiveDot(child);
                }
            }
        } else {
            for (int i = 0; i < getChildCount(); i++) {
                applyInactiveDot(getChildAt(i));
            }
        }
    }

    @Override
    public int getPinLength() {
        return pinLength;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        subscription = ColorStoreHolder.get(getContext())
                .getPrimaryColors()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onTintChanged, Logger::logError);
    }

    @Override
    public void onDetachedFromWindow() {
        if (subscription != null) {
            subscription.dispose();
        }
        super.onDetachedFromWindow();
    }

    private void applyActiveDot(View dot) {
        if (tintColor != -1) {
            // The tinted path loads activeDot as a drawable, applies tintColor with SRC_ATOP and
            // sets the result as this dot's background.
            Drawable res = ContextCompat.getDrawable(getContext(), activeDot);
            res.setColorFilter(tintColor, PorterDuff.Mode.SRC_ATOP);
            dot.setBackground(res);
        } else {
            dot.setBackgroundResource(activeDot);
        }
    }

    private void applyInactiveDot(View dot) {
        dot.setBackgroundResource(inactiveDot);
    }

    /**
     * Replaying the stored selectedCount repaints the already active dots in the new color.
     */
    private void onTintChanged(Integer accentColor) throws Exception {
        tintColor = accentColor;
        setSelectedCount(selectedCount);
    }

    @Override
    public void setPinLength(int pinLength) {
        this.pinLength = pinLength;
        // Old dots are cleared first, so the new length does not stack on top of the previous
        // children.
        removeAllViews();
        initDots(getContext());
    }
}
