package com.peltanex.iremember.legacy.views.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import g.b.a.d.x.d.PlainEditText;

import io.reactivex.functions.Action;

/**
 * Edit text that lets a handler take the back key before the input method sees it.
 */
public class BackPressEditText extends PlainEditText {
    public Action backPressAction;

    public BackPressEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event) {
        // Only back is intercepted; other keys keep the pre-input-method dispatch.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (backPressAction != null) {
                // Both events of one press are taken; the action runs once, on the up event.
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    try {
                        // Errors from the action are dropped, and the key still counts as consumed.
                        backPressAction.run();
                    } catch (Exception ignored) {
                    }
                }
                return true;
            }
        }
        return super.dispatchKeyEventPreIme(event);
    }

    public void setBackPressAction(Action backPressAction) {
        this.backPressAction = backPressAction;
    }
}
