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
     * open. Both events of one press are taken, and the action runs once, on the up event.
     */
    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event) {
        boolean retValue;
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && backPressAction != null) {
            if (event.getAction() == KeyEvent.ACTION_UP) backPressAction.call();
            retValue = true;
        } else {
            retValue = super.dispatchKeyEventPreIme(event);
        }
        return retValue;
    }

    public void setBackPressAction(Action0 backPressAction) {
        this.backPressAction = backPressAction;
    }
}
