package com.peltanex.iremember.dialogs;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Swallows the back key in a MessageDialog, which closes only through its buttons. It holds no
 * state, so one shared instance serves every dialog.
 */
final class BackKeyListener implements DialogInterface.OnKeyListener {

    private static final BackKeyListener instance = new BackKeyListener();

    private BackKeyListener() {}

    public static DialogInterface.OnKeyListener instance() {
        return instance;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Returning true tells the framework the key event was consumed, so the dialog's default
        // handling is skipped.
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
}
