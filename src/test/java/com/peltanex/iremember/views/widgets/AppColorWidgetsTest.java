/*
 * Checks that the colour-following widgets repaint when the application's accent colour subject
 * emits, and that each round button keeps its own background colour. Widgets are attached to an
 * activity's content before a colour is pushed, and the main looper is idled so the update reaches
 * them.
 */
package com.peltanex.iremember.views.widgets;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peltanex.iremember.IRememberApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Runs under the app's own IRememberApp, whose accent subject the widgets follow. */
@RunWith(RobolectricTestRunner.class)
public class AppColorWidgetsTest {

    @Test
    public void widgetsTakeTheAccentColourWhileAttached() {
        // The widgets are added to the activity's content before the colour is pushed, so that
        // they are attached when it arrives.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout root = new LinearLayout(activity);
        AppColorPinLockGroup pinGroup = new AppColorPinLockGroup(activity);
        AppColorCheckBox checkBox = new AppColorCheckBox(activity);
        root.addView(pinGroup);
        root.addView(checkBox);
        activity.setContentView(root);

        int accent = 0xFF3366CC;
        // onNext emits the new accent, and the following idle lets the attached widgets repaint.
        IRememberApp.getInstance(activity).getAccentColor().onNext(accent);
        shadowOf(Looper.getMainLooper()).idle();

        // Adapter position 0 is the first keypad key, whose item view is a TextView.
        TextView key = (TextView) pinGroup.getPinLockView().findViewHolderForAdapterPosition(0).itemView;
        assertEquals(accent, key.getCurrentTextColor());
        // The tint is read for the checked state, which is where the accent shows on a check box.
        assertEquals(accent, checkBox.getSupportButtonTintList().getColorForState(new int[]{android.R.attr.state_checked}, 0));
        // The PIN group shows four indicator dots.
        assertEquals(4, pinGroup.getIndicatorDots().getChildCount());
    }

    @Test
    public void roundButtonsKeepTheirOwnBackgroundColours() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CircularIconButton red = new CircularIconButton(activity);
        // A second button gets a different colour, so if the two buttons shared a background
        // drawable, red would turn blue.
        red.setBackgroundColor(Color.RED);
        CircularIconButton blue = new CircularIconButton(activity);
        blue.setBackgroundColor(Color.BLUE);
        // The background is a RippleDrawable whose first layer is the GradientDrawable circle that
        // holds the colour.
        GradientDrawable circle = (GradientDrawable) ((RippleDrawable) red.getBackground()).getDrawable(0);
        assertEquals(Color.RED, circle.getColor().getDefaultColor());
    }
}
