/*
 * Drives AppPreferencesActivity under Robolectric through its preference views and checks what
 * lands in AppPrefs and in the application's colour subjects. Each test builds the activity,
 * clicks a view and idles the main looper so that posted work and dialogs run. It then reads
 * prefs, a separate AppPrefs over the same application, to see what was stored.
 */
package com.peltanex.iremember.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;

import com.peltanex.iremember.IRememberApp;
import com.peltanex.iremember.R;
import com.peltanex.iremember.dialogs.MessageDialog;
import com.peltanex.iremember.helpers.AppPrefs;
import com.peltanex.iremember.views.widgets.colorpicker.ColorPicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppPreferencesActivityTest {

    private final IRememberApp app = (IRememberApp) RuntimeEnvironment.getApplication();
    /**
     * A second AppPrefs on the application reads the values the activity writes.
     */
    private final AppPrefs prefs = new AppPrefs(app);

    @Test
    public void dynamicColourSwitchStoresTheChoiceAndResetsTheColours() {
        // Saved before the change so that the reset can be checked against the starting accent.
        int dark = app.getAccentColor().getValue();
        // Pushes blue as the accent; the switch is expected to start checked.
        app.getAccentColor().onNext(Color.BLUE);
        AppPreferencesActivity activity = Robolectric.buildActivity(AppPreferencesActivity.class).setup().get();
        assertTrue(activity.dynamicColorPrefView.isChecked());

        activity.findViewById(R.id.dynamicColorPref).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(prefs.isDynamicColorEnabled());
        assertFalse(activity.dynamicColorPrefView.isChecked());
        // Switching off restores the accent held before blue was pushed.
        assertEquals(dark, (int) app.getAccentColor().getValue());
    }

    @Test
    public void resetClearsTheStoredValues() {
        // Every value is moved away from its default before the activity reads them.
        prefs.putBoolean(AppPrefs.KEY_SKIP_INTRO, true);
        prefs.putBoolean(AppPrefs.KEY_DYNAMIC_COLOR, false);
        prefs.putInt(AppPrefs.KEY_WEEK_START_DAY, 1);
        prefs.setDefaultCategoryIndex(2);
        prefs.putInt(AppPrefs.KEY_SORT_TYPE, 5);
        AppPreferencesActivity activity = Robolectric.buildActivity(AppPreferencesActivity.class).setup().get();
        assertTrue(activity.skipSplashAnimationPrefView.isChecked());

        activity.findViewById(R.id.resetPref).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Reset asks for confirmation in a MessageDialog tagged "confirm", and its positive button
        // carries out the reset.
        MessageDialog dialog = (MessageDialog) activity.getFragmentManager().findFragmentByTag("confirm");
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(prefs.shouldSkipIntro());
        assertTrue(prefs.isDynamicColorEnabled());
        // After the reset the numeric settings read 0, dynamic colour is on and intro skipping is
        // off.
        assertEquals(0, prefs.getWeekStartDay());
        assertEquals(0, prefs.getDefaultCategoryIndex());
        assertEquals(0, prefs.getSortType());
        assertFalse(activity.skipSplashAnimationPrefView.isChecked());
        // The activity's colour list is rebuilt with one entry per pickable colour.
        assertEquals(activity.getResources().getIntArray(R.array.pickable_colors).length, activity.colorValues.length);
    }

    @Test
    public void aPickedColourBecomesTheDefaultCategory() {
        AppPreferencesActivity activity = Robolectric.buildActivity(AppPreferencesActivity.class).setup().get();
        activity.findViewById(R.id.defaultCategoryPref).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ColorPicker picker = (ColorPicker) activity.getFragmentManager().findFragmentByTag("color_picker");
        // The picker's swatch grid is found by searching the dialog's view tree.
        GridLayout swatches = find(picker.getDialog().getWindow().getDecorView());

        swatches.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The third swatch, index 2, becomes default category index 2, and the tap closes the
        // picker.
        assertEquals(2, prefs.getDefaultCategoryIndex());
        assertFalse(picker.isAdded());
    }

    private static GridLayout find(View view) {
        // Depth-first search that returns the first GridLayout found, the given view included, or
        // null when the tree has none.
        if (view instanceof GridLayout) return (GridLayout) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            GridLayout found = find(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }
}
