/*
 * Robolectric test of QuickLaunchView. It gives the strip one installed app and opens the strip.
 * It then taps that app's icon with raw touch events and checks that the tap started the app's
 * launcher activity and slid the strip shut.
 */
package com.peltanex.iremember.views.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.peltanex.iremember.model.ActivityEntry;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The quick launcher needs no accent colours, so it runs on a plain Application. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class QuickLaunchViewTest {

    @Test
    public void tappingAnAppClosesTheStripAndStartsTheApp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ComponentName mail = new ComponentName("com.example.mail", "com.example.mail.Main");
        // Installs the activity in Robolectric's package manager, so the app the entry names
        // exists on the test device.
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(mail);
        ActivityEntry entry = new ActivityEntry();
        entry.packageName = mail.getPackageName();
        entry.activityName = mail.getClassName();

        QuickLaunchView view = new QuickLaunchView(activity);
        // Putting the view in the activity attaches it to a window, as it would be on screen.
        activity.setContentView(view);
        view.setApplications(Collections.singletonList(entry));
        view.setTranslationX(0); // opened
        View icon = view.getChildAt(0);

        long now = SystemClock.uptimeMillis();
        // A down and an up 50 ms apart at one point make a tap. The events go straight to the
        // icon, so (5, 5) is in the icon's own coordinates.
        icon.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        icon.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        // View performs the click from a runnable it posts on ACTION_UP, so the main looper must
        // be idled before anything is checked.
        shadowOf(Looper.getMainLooper()).idle();

        // Robolectric records started intents instead of launching them; this takes the first one.
        Intent started = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(mail, started.getComponent());
        assertTrue(started.hasCategory(Intent.CATEGORY_LAUNCHER));
        // the strip closed: pushed right by one icon and its spacing
        assertEquals(view.quickLaunchIconSize + view.quickLaunchIconSpacing, view.getTranslationX(), 0.5f);
    }
}
