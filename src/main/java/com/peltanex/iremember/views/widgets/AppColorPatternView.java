/*
 * A pattern lock view, padded by two dimension resources, whose regular color follows the app's
 * accent. The color is set by reflection on the library's field and followed by a redraw. The
 * accent subscription runs on the main thread from attach to detach.
 */
package com.peltanex.iremember.views.widgets;

import android.content.Context;

import butterknife.BindDimen;
import butterknife.ButterKnife;

import com.peltanex.iremember.IRememberApp;
import com.peltanex.iremember.R;

import java.lang.reflect.Field;

import me.zhanghai.android.patternlock.PatternView;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class AppColorPatternView extends PatternView {

    private Subscription colorSubscription;
    @BindDimen(R.dimen.sv_vertical_spacing) int VERTICAL_SPACING;
    @BindDimen(R.dimen.sv_horizontal_spacing) int HORIZONTAL_SPACING;

    /**
     * Only a Context constructor exists, so this view is built in code rather than inflated from
     * layout XML.
     */
    public AppColorPatternView(Context context) {
        super(context);
        bindViews(context);
    }

    private void bindViews(Context context) {
        ButterKnife.bind(this);
        // Padding is set after bind because the two spacing fields stay zero until the binding
        // fills them.
        setPadding(HORIZONTAL_SPACING, VERTICAL_SPACING, HORIZONTAL_SPACING, VERTICAL_SPACING);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        colorSubscription = IRememberApp.getInstance(getContext())
                .getAccentColor()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(PatternViewColorAction.create(this), ErrorLogAction.getInstance());
    }

    // The pattern library keeps its color in a private field, so it is set by reflection.
    // patternlock 2.1.2 has no setter: its regular color is the field mRegularColor, read on draw.
    void setAccentColor(Integer integer) {
        try {
            Field declaredField = PatternView.class.getDeclaredField("mRegularColor");
            declaredField.setAccessible(true);
            // setInt unboxes the Integer, then invalidate redraws the view so the new color shows;
            // any failure leaves the old color in place.
            declaredField.setInt(this, integer);
            invalidate();
        } catch (Exception ignored) {
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (colorSubscription != null)
            colorSubscription.unsubscribe();
        super.onDetachedFromWindow();
    }
}
