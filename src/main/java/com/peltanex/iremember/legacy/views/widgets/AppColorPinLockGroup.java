/*
 * A layout that inflates the PIN lock group into itself and binds its indicator dots and PIN pad
 * by id. It links the two so the pad can update the dots, and its getters expose both children.
 */
package com.peltanex.iremember.legacy.views.widgets;

import android.content.Context;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import g.b.a.d.LayoutIds;
import g.b.a.d.ViewIds;

public class AppColorPinLockGroup extends LinearLayout {
    @BindView(ViewIds.indicatorDots)
    public AppColorIndicatorDots indicatorDots;
    @BindView(ViewIds.pinLockView)
    public AppColorPinLockView pinLockView;

    public AppColorPinLockGroup(Context context) {
        super(context);
        initLayout(context);
    }

    public final void initLayout(Context context) {
        // Inflate comes before bind, because ButterKnife looks both views up among the inflated
        // children.
        inflate(context, LayoutIds.pinLockGroup, this);
        ButterKnife.bind(this);
        pinLockView.setIndicatorDots(indicatorDots);
    }

    public AppColorIndicatorDots getIndicatorDots() {
        return indicatorDots;
    }

    public AppColorPinLockView getPinLockView() {
        return pinLockView;
    }
}
