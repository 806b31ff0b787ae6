/*
 * Checks the secure page for the PIN, pattern and fingerprint types, recording the listener
 * callbacks in the events list so that each test can assert which ones fired and in what order.
 * Each test hosts the view in an activity with a known PIN and pattern stored, enters input
 * through TestInput or broadcasts, and idles the main looper.
 */
package com.peltanex.iremember.views.widgets;

import static com.peltanex.iremember.TestInput.drawPattern;
import static com.peltanex.iremember.TestInput.typePin;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.peltanex.iremember.R;
import com.peltanex.iremember.helpers.LockScreenPrefs;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.zhanghai.android.patternlock.PatternView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The secure page needs no accent colours, so it runs on a plain Application. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LockScreenSecureViewTest {

    /**
     * The callback names are appended in the order they fire, so an empty list means nothing has
     * fired yet.
     */
    private final List<String> events = new ArrayList<>();
    private Activity activity;

    /**
     * As used below, type 2 shows a PIN keypad, 3 a pattern and 4 fingerprint, and the same PIN
     * and pattern are stored for each of them.
     */
    private LockScreenSecureView host(int type) {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        LockScreenPrefs prefs = new LockScreenPrefs(activity);
        prefs.setType(type);
        prefs.setPin("2580");
        // The stored pattern runs down the first column and then one step to the right, which is
        // the sequence the right drawing below repeats.
        prefs.setPattern(Arrays.asList(PatternView.Cell.of(0, 0), PatternView.Cell.of(1, 0), PatternView.Cell.of(2, 0), PatternView.Cell.of(2, 1)));
        LockScreenSecureView view = new LockScreenSecureView(activity);
        view.setAuthenticationListener(new LockScreenSecureView.AuthenticationListener() {
            @Override public void onAuthenticated() { events.add("authenticated"); }
            @Override public void onAuthenticationFailed() { events.add("failed"); }
            @Override public void onCanceled() { events.add("canceled"); }
        });
        activity.setContentView(view);
        shadowOf(Looper.getMainLooper()).idle();
        return view;
    }

    @Test
    public void pinRightAuthenticatesAndWrongShowsErrorAndResets() {
        LockScreenSecureView view = host(2);
        assertEquals(activity.getString(R.string.message_input_pin), view.messageView.getText().toString());

        typePin(((PinLockGroup) view.secureViewContainer.getChildAt(0)).getPinLockView(), "1111");
        // A wrong PIN only changes the message; the empty events list shows that no failure
        // callback fires.
        assertEquals(activity.getString(R.string.message_input_pin_wrong), view.messageView.getText().toString());
        assertEquals(new ArrayList<String>(), events);

        // the keypad was reset, so a full right PIN goes through
        typePin(((PinLockGroup) view.secureViewContainer.getChildAt(0)).getPinLockView(), "2580");
        assertEquals(Arrays.asList("authenticated"), events);
    }

    @Test
    public void patternRightAuthenticatesAndWrongShowsErrorThenClears() {
        LockScreenSecureView view = host(3);
        PatternView patternView = (PatternView) view.secureViewContainer.getChildAt(0);

        drawPattern(patternView, new int[][]{{0, 0}, {0, 1}, {0, 2}, {1, 2}});
        assertEquals(activity.getString(R.string.message_input_pattern_wrong), view.messageView.getText().toString());
        assertEquals(PatternView.DisplayMode.Wrong, patternView.getDisplayMode());
        // The wrong pattern shows in Wrong mode, and after two seconds it is cleared back to
        // Correct, with still no callback.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(PatternView.DisplayMode.Correct, patternView.getDisplayMode());
        assertEquals(new ArrayList<String>(), events);

        drawPattern(patternView, new int[][]{{0, 0}, {1, 0}, {2, 0}, {2, 1}});
        assertEquals(Arrays.asList("authenticated"), events);
    }

    @Test
    public void fingerprintModeFollowsTheFingerPrintActivityBroadcasts() {
        LockScreenSecureView view = host(4);
        // The fingerprint type shows a cancel button.
        assertEquals(View.VISIBLE, view.cancelButton.getVisibility());

        // The broadcasts are limited to the app's own package, which matches receivers that are
        // not exported.
        activity.sendBroadcast(new Intent("FingerPrintActivity.FAILURE_AUTHENTICATION").setPackage(activity.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.message_input_finger_print_wrong), view.messageView.getText().toString());

        activity.sendBroadcast(new Intent("FingerPrintActivity.SUCCESS_AUTHENTICATION").setPackage(activity.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        // In fingerprint mode a failure does fire onAuthenticationFailed, unlike the PIN and
        // pattern cases above.
        assertEquals(Arrays.asList("failed", "authenticated"), events);
    }
}
