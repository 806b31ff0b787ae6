package com.peltanex.iremember.views.widgets;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import com.peltanex.iremember.activities.BaseActivity;

/**
 * Custom {@link EditText EditText}
 *
 */

public class AppEditText extends EditText {

    /**
     * The constructor context is kept as given; the checks below read getContext() instead.
     */
    private final Context context;

    public AppEditText(Context context) {
        super(context);
        this.context = context;
        // The action mode setup runs after the super constructor, so the view's context is already
        // available.
        setupActionMode();
    }
    public AppEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setupActionMode();
    }

    public AppEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        setupActionMode();
    }

    /**
     * @return true when running on Lollipop or newer, or when the context is a
     * {@link BaseActivity BaseActivity}.
     * False otherwise.
     */
    private boolean usesNativeActionMode() {
        // Suggestions, long clicks and text selection menus all rest on this one check: SDK level
        // Lollipop or higher, or a context that is a BaseActivity.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ||
                (getContext() != null && getContext() instanceof BaseActivity);
    }

    @Override
    public boolean isSuggestionsEnabled() {
        // Suggestions are enabled only where the native action mode is used
        return usesNativeActionMode();
    }

    /**
     * Disable the selection action mode and long clicks where the native action mode is not used
     */
    private void setupActionMode() {
        if (!usesNativeActionMode()) {
            // The callback refuses every action mode, so no selection menu can start.
            setCustomSelectionActionModeCallback(new NoOpActionModeCallback());
            // Long clicks are turned off too, which stops selection from being started that way.
            setLongClickable(false);
        }
    }

    /**
     * Action mode callback that never shows a selection menu
     */

    private class NoOpActionModeCallback implements ActionMode.Callback {

        private final String TAG = AppEditText.class.getSimpleName();

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            // Returning false cancels creation of the action mode.
            return false;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            return false;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {

        }
    }

}
