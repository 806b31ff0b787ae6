/*
 * An edit text whose underline background and text cursor follow the primary color stream. Each
 * emitted color is applied on the main thread to the background through a color filter, and to the
 * cursor through reflection into TextView internals. The subscription lives from attach to detach.
 */
package com.peltanex.iremember.legacy.views.widgets;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import g.b.a.d.ColorStoreHolder;
import g.b.a.d.w.Logger;
import g.b.a.d.x.d.PlainEditText;

import java.lang.reflect.Field;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

public class AppColorEditText extends PlainEditText {
    public Disposable subscription;

    public AppColorEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void applyColor(Integer color) throws Exception {
        setBackgroundColor(color);
        setCursorDrawableColor(color);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        subscription = ColorStoreHolder.get(getContext()).getPrimaryColors()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::applyColor, Logger::logError);
    }

    @Override
    public void onDetachedFromWindow() {
        if (subscription != null) {
            subscription.dispose();
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void setBackgroundColor(int color) {
        // The override tints the existing background instead of replacing it. mutate() gives this
        // view its own drawable state, so the filter does not spread to other views sharing that
        // drawable, and SRC_ATOP keeps the drawable's shape and alpha while swapping its color.
        getBackground().mutate().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
    }

    public void setCursorDrawableColor(int color) {
        // Reads the cursor resource id from TextView, builds two tinted copies of that drawable
        // and stores them as the editor's cursor drawables. Any failure, such as a field absent on
        // the running platform, is swallowed and leaves the cursor as it was.
        try {
            Field f = TextView.class.getDeclaredField("mCursorDrawableRes");
            f.setAccessible(true);
            int mCursorDrawableRes = f.getInt(this);
            f = TextView.class.getDeclaredField("mEditor");
            f.setAccessible(true);
            Object editor = f.get(this);
            f = editor.getClass().getDeclaredField("mCursorDrawable");
            f.setAccessible(true);
            Drawable[] drawables = {ContextCompat.getDrawable(getContext(), mCursorDrawableRes), ContextCompat.getDrawable(getContext(), mCursorDrawableRes)};
            drawables[0].setColorFilter(color, PorterDuff.Mode.SRC_IN);
            drawables[1].setColorFilter(color, PorterDuff.Mode.SRC_IN);
            f.set(editor, drawables);
        } catch (Throwable ignored) {
        }
    }
}
