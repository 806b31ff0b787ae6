/*
 * Groups a PIN entry view with its indicator dots. After inflating and binding, it links the dots
 * to the PIN view so the PIN view can use them, and the two getters expose both to callers.
 */
package com.peltanex.iremember.views.widgets;

import android.content.Context;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peltanex.iremember.R;
import com.peltanex.iremember.views.widgets.pinlock.IndicatorDots;
import com.peltanex.iremember.views.widgets.pinlock.PinLockView;

public class PinLockGroup extends LinearLayout {
    @BindView(R.id.pinLock)
    PinLockView pinLockView;
    @BindView(R.id.indicatorDots)
    IndicatorDots indicatorDots;

    public PinLockGroup(Context context) {
        super(context);
        initView(context);
    }

    public IndicatorDots getIndicatorDots() {
        return indicatorDots;
    }

    public PinLockView getPinLockView() {
        return pinLockView;
    }

    private void initView(Context context) {
        // The order matters: bind needs the inflated ids, and attachIndicatorDots needs the fields
        // bind sets.
        inflate(context, R.layout.view_pinlock_group, this);
        ButterKnife.bind(this);
        pinLockView.attachIndicatorDots(indicatorDots);
    }
}
