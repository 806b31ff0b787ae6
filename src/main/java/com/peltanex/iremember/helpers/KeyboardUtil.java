/*
 * Closes the soft keyboard for the window that holds the given view.
 */
package com.peltanex.iremember.helpers;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public final class KeyboardUtil {

    private KeyboardUtil() {
    }

    public static void hideKeyboard(Context context, View view) {
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flags 0 sets no hide conditions, and the window is found through the view's token.
        manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
