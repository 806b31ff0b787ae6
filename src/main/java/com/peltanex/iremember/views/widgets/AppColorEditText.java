/*
 * An edit text whose underline and cursor can take the app's accent color. setAccentColor tints
 * the background drawable, then installs tinted cursor drawables by reflection on TextView
 * internals. The accent subscription is made on attach, delivers on the main thread, and is ended
 * on detach.
 */
package com.peltanex.iremember.views.widgets;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.TextView;

import com.peltanex.iremember.IRememberApp;

import java.lang.reflect.Field;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class AppColorEditText extends LightFontEditText {

    private Subscription colorSubscription;

    public AppColorEditText(Context context) {
        super(context);
    }

    public AppColorEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AppColorEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        colorSubscription = IRememberApp.getInstance(getContext())
                .getAccentColor()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(EditTextColorAction.create(this), ErrorLogAction.getInstance());
    }

    void setAccentColor(Integer integer) {
        setBackgroundColor(integer);
        setCursorDrawableColor(integer);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (colorSubscription != null)
            colorSubscription.unsubscribe();
        super.onDetachedFromWindow();
    }

    @Override
    public void setBackgroundColor(int color) {
        // Unlike the normal setter, this keeps the existing background and tints it. mutate gives
        // this view its own drawable state, so other views sharing the drawable are not tinted,
        // and SRC_ATOP paints the color only over the drawable's visible pixels.
        getBackground().mutate().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
    }

    public void setCursorDrawableColor(int color) {
        // Reads the cursor resource id and the Editor from private fields, builds two drawables
        // from that id tinted with SRC_IN, and stores them as the Editor's cursor array. Any
        // failure, such as a missing field, a null editor or a null drawable, ends in the empty
        // catch and leaves the cursor as it was.
        try {
            Field f_cursor_drawable_res = TextView.class.getDeclaredField("mCursorDrawableRes");
            f_cursor_drawable_res.setAccessible(true);
            int mCursorDrawableRes = f_cursor_drawable_res.getInt(this);

            Field f_editor = TextView.class.getDeclaredField("mEditor");
            f_editor.setAccessible(true);
            Object editor = f_editor.get(this);
            Field f_cursor_drawable = editor.getClass().getDeclaredField("mCursorDrawable");
            f_cursor_drawable.setAccessible(true);
            Drawable[] drawables = new Drawable[2];
            drawables[0] = ContextCompat.getDrawable(getContext(), mCursorDrawableRes);
            drawables[1] = ContextCompat.getDrawable(getContext(), mCursorDrawableRes);
            drawables[0].setColorFilter(color, PorterDuff.Mode.SRC_IN);
            drawables[1].setColorFilter(color, PorterDuff.Mode.SRC_IN);
            f_cursor_drawable.set(editor, drawables);

        } catch (Throwable ignored) {
        }
    }
}
