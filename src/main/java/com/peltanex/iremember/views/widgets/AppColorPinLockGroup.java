/*
 * A layout that inflates a PIN lock view and its indicator dots, binds both and links them
 * together, with a getter for each.
 */
package com.peltanex.iremember.views.widgets;

import android.content.Context;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peltanex.iremember.R;

public class AppColorPinLockGroup extends LinearLayout {

    @BindView(R.id.indicatorDots) AppColorIndicatorDots indicatorDots;
    @BindView(R.id.pinLock) AppColorPinLockView pinLockView;

    public AppColorPinLockGroup(Context context) {
        super(context);
        bindViews(context);
    }

    private void bindViews(Context context) {
        // Inflate, bind and attach must stay in this order: binding looks up the children that
        // inflate adds, and attaching needs both fields set.
        inflate(context, R.layout.view_appcolor_pinlock_group, this);
        ButterKnife.bind(this);
        pinLockView.attachIndicatorDots(indicatorDots);
    }

    public AppColorIndicatorDots getIndicatorDots() {
        return indicatorDots;
    }

    public AppColorPinLockView getPinLockView() {
        return pinLockView;
    }
}
