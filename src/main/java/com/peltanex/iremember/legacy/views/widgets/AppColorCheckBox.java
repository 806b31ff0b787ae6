/*
 * A checkbox whose button tint follows the app's primary color stream. Constructing it fills gray
 * through ButterKnife. Attaching subscribes to ColorStoreHolder's primary colors on the main
 * thread, and each emitted color is paired with gray into a two-state tint list. Detaching
 * disposes the subscription, so a detached view stops receiving colors.
 */
package com.peltanex.iremember.legacy.views.widgets;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.BindColor;
import butterknife.ButterKnife;

import g.b.a.d.ColorIds;
import g.b.a.d.ColorStoreHolder;
import g.b.a.d.w.Logger;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

public class AppColorCheckBox extends AppCompatCheckBox {
    @BindColor(ColorIds.gray)
    public int gray;

    /**
     * Row order matches the color array built in applyTint: row 0 (unchecked) takes gray and row 1
     * (checked) takes the emitted color.
     */
    public int[][] stateList = new int[][]{new int[]{-android.R.attr.state_checked}, new int[]{android.R.attr.state_checked}};
    public Disposable subscription;

    public AppColorCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        bindViews(context);
    }

    public final void bindViews(Context context) {
        ButterKnife.bind(this);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A new subscription is made on every attach; stream errors go to Logger.logError rather
        // than to the view.
        subscription = ColorStoreHolder.get(getContext())
                .getPrimaryColors()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::applyTint, Logger::logError);

    }

    @Override
    public void onDetachedFromWindow() {
        if (subscription != null) {
            subscription.dispose();
        }
        super.onDetachedFromWindow();
    }

    private void applyTint(Integer accentColor) throws Exception {
        int colorState[] = new int[2];
        colorState[0] = gray;
        colorState[1] = accentColor;
        this.setSupportButtonTintList(new ColorStateList(stateList, colorState));
    }
}
