/*
 * A pattern-lock view padded by two dimension resources and fed the primary color stream. The
 * constructor binds the spacings through ButterKnife before setPadding reads them. Attaching
 * subscribes on the main thread and hands each emitted color to applyDotSize. Detaching disposes
 * the subscription.
 */
package com.peltanex.iremember.legacy.views.widgets;

import android.content.Context;

import butterknife.BindDimen;
import butterknife.ButterKnife;

import g.b.a.d.ColorStoreHolder;
import g.b.a.d.DimenRes;
import g.b.a.d.w.Logger;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.lang.reflect.Field;

import me.zhanghai.android.patternlock.PatternView;

public class AppColorPatternView extends PatternView {
    @BindDimen(DimenRes.verticalSpacing)
    public int VERTICAL_SPACING;
    @BindDimen(DimenRes.horizontalSpacing)
    public int HORIZONTAL_SPACING;
    public Disposable subscription;

    public AppColorPatternView(Context context) {
        super(context);
        initViews(context);
    }

    public final void initViews(Context context) {
        // Binding must come first: VERTICAL_SPACING and HORIZONTAL_SPACING stay 0 until
        // AppColorPatternView_ViewBinding fills them, so setPadding would otherwise receive zeros.
        ButterKnife.bind(this);
        setPadding(HORIZONTAL_SPACING, VERTICAL_SPACING, HORIZONTAL_SPACING, VERTICAL_SPACING);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        subscription = ColorStoreHolder.get(getContext())
                .getPrimaryColors()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::applyDotSize, Logger::logError);

    }

    @Override
    public void onDetachedFromWindow() {
        if (subscription != null) {
            subscription.dispose();
        }
        super.onDetachedFromWindow();
    }

    // Writes the primary color into a private PatternView field through reflection
    private void applyDotSize(Integer dotSize) throws Exception {
        // Lookup, access and write failures are all caught and dropped, so nothing from here
        // reaches Logger.logError.
        try {
            Field field = PatternView.class.getDeclaredField("G");
            field.setAccessible(true);
            field.setInt(this, (int) dotSize);
        } catch (Exception e) {
        }
    }
}
