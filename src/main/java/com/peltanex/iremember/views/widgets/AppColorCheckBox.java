/*
 * A check box whose checked tint follows the app's accent color while it is attached. The
 * constructors bind the gray color, attach subscribes to the accent stream on the main thread, and
 * detach ends that subscription.
 */
package com.peltanex.iremember.views.widgets;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v7.widget.AppCompatCheckBox;
import android.util.AttributeSet;

import butterknife.BindColor;
import butterknife.ButterKnife;

import com.peltanex.iremember.IRememberApp;
import com.peltanex.iremember.R;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class AppColorCheckBox extends AppCompatCheckBox {

    private Subscription colorSubscription;
    /**
     * Rows of the tint list: a negative attribute means the state is absent, so the first row
     * matches unchecked and the second matches checked.
     */
    int[][] checkStates = {
            {-android.R.attr.state_checked},
            {android.R.attr.state_checked}
    };

    @BindColor(R.color.gray_7)
    int gray;

    public AppColorCheckBox(Context context) {
        super(context);
        bindViews(context);
    }

    public AppColorCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        bindViews(context);
    }

    public AppColorCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        bindViews(context);
    }

    private void bindViews(Context context) {
        // Fills gray through the ButterKnife binding; this has to run before any color reaches
        // setCheckBoxColor.
        ButterKnife.bind(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        colorSubscription = IRememberApp.getInstance(getContext())
                .getAccentColor()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(CheckBoxColorAction.create(this), ErrorLogAction.getInstance());
    }

    // Unchecked state stays gray, checked state takes the accent color.
    void setCheckBoxColor(Integer integer) {
        // The color array lines up index by index with checkStates, so reordering one without the
        // other swaps the two tints.
        setSupportButtonTintList(new ColorStateList(checkStates, new int[]{gray, integer}));
    }

    @Override
    protected void onDetachedFromWindow() {
        if (colorSubscription != null)
            colorSubscription.unsubscribe();
        super.onDetachedFromWindow();
    }
}
