package com.peltanex.iremember.legacy.views.widgets;

import android.content.Context;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peltanex.iremember.legacy.views.widgets.pinlock.IndicatorDots;
import com.peltanex.iremember.legacy.views.widgets.pinlock.PinLockView;

import app.memo.lock.core.LayoutIds;

public class PinLockGroup extends LinearLayout {

    @BindView
    public IndicatorDots indicatorDots;
    @BindView
    public PinLockView pinLockView;

    public PinLockGroup(Context context) {
        super(context);
        init(context);
    }

    public final void init(Context context) {
        inflate(context, LayoutIds.view_pin_lock_group, this);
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
