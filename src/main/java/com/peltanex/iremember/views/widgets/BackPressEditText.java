package com.peltanex.iremember.views.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import rx.functions.Action0;

/**
 * EditText view that can detect when the back key has been pressed.
 */
public class BackPressEditText extends LightFontEditText {

    private Action0 backPressAction;

    public BackPressEditText(Context context) {
        super(context);
    }

    public BackPressEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BackPressEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * This runs before the input method sees the key, so back is caught even while the keyboard is
     * open. Only the key code is checked, so the down and the up event of one press both run the
     * action.
     */
    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event) {
        boolean retValue;
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && backPressAction != null) {
            backPressAction.call();
            retValue = true;
        } else {
            retValue = super.dispatchKeyEvent(event);
        }
        return retValue;
    }

    public void setBackPressAction(Action0 backPressAction) {
        this.backPressAction = backPressAction;
    }
}
