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

/**
 * Pattern lock view whose color follows the accent color while attached.
 */
public class AppColorPatternView extends PatternView {

    private Subscription colorSubscription;
    @BindDimen(R.dimen.sv_vertical_spacing) int VERTICAL_SPACING;
    @BindDimen(R.dimen.sv_horizontal_spacing) int HORIZONTAL_SPACING;

    public AppColorPatternView(Context context) {
        super(context);
        bindViews(context);
    }

    private void bindViews(Context context) {
        // Spacing must be bound before it is used as padding.
        ButterKnife.bind(this);
        setPadding(HORIZONTAL_SPACING, VERTICAL_SPACING, HORIZONTAL_SPACING, VERTICAL_SPACING);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        colorSubscription = IRememberApp.getInstance(getContext())
                .getAccentColor()
                .c(AndroidSchedulers.mainThread())
                .subscribe(PatternViewColorAction.create(this), PatternViewColorErrorAction.getInstance());
    }

    // The pattern library keeps its color in a private field, so it is set by reflection.
    static void access$4900(AppColorPatternView view, Integer integer) {
        try {
            Field declaredField = PatternView.class.getDeclaredField("cOl");
            declaredField.setAccessible(true);
            // Any reflection failure is swallowed and the previous color stays.
            declaredField.setInt(view, integer);
        } catch (Exception ignored) {
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Released on detach; null if the view was never attached.
        if (colorSubscription != null)
            colorSubscription.unsubscribe();
        super.onDetachedFromWindow();
    }
}
