/*
 * Groups a PIN pad with its indicator dots. After inflating its layout and binding both views, it
 * attaches the dots to the pad so the pad can drive them. LockScreenSecureView reaches the pad
 * through getPinLockView to listen for entries and to reset them.
 */
package com.peltanex.iremember.legacy.views.widgets;

import android.content.Context;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peltanex.iremember.legacy.views.widgets.pinlock.IndicatorDots;
import com.peltanex.iremember.legacy.views.widgets.pinlock.PinLockView;

import app.memo.lock.core.LayoutIds;
import app.memo.lock.core.ViewIds;

public class PinLockGroup extends LinearLayout {

    @BindView(ViewIds.indicator_dots)
    public IndicatorDots indicatorDots;
    @BindView(ViewIds.pin_lock_view)
    public PinLockView pinLockView;

    public PinLockGroup(Context context) {
        super(context);
        init(context);
    }

    public final void init(Context context) {
        inflate(context, LayoutIds.view_pin_lock_group, this);
        // Binding comes after inflation and before the attach call below, which needs both bound
        // fields.
        ButterKnife.bind(this);
        // setup indicators
        pinLockView.attachIndicatorDots(indicatorDots);
    }

    public IndicatorDots getIndicatorDots() {
        return indicatorDots;
    }

    public PinLockView getPinLockView() {
        return pinLockView;
    }
}
