package com.peltanex.iremember.views.widgets;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.peltanex.iremember.R;
import com.peltanex.iremember.helpers.LockScreenPrefs;
import com.peltanex.iremember.views.widgets.pinlock.PinLockView;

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

    private final List<String> events = new ArrayList<>();
    private Activity activity;

    private LockScreenSecureView host(int type) {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        LockScreenPrefs prefs = new LockScreenPrefs(activity);
        prefs.setType(type);
        prefs.setPin("2580");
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

    private void typePin(LockScreenSecureView view, String pin) {
        PinLockView keypad = ((PinLockGroup) view.secureViewContainer.getChildAt(0)).getPinLockView();
        for (char c : pin.toCharArray()) {
            int position = c == '0' ? 10 : c - '1';
            keypad.findViewHolderForAdapterPosition(position).itemView.performClick();
        }
    }

    @Test
    public void pinRightAuthenticatesAndWrongShowsErrorAndResets() {
        LockScreenSecureView view = host(2);
        assertEquals(activity.getString(R.string.message_input_pin), view.messageView.getText().toString());

        typePin(view, "1111");
        assertEquals(activity.getString(R.string.message_input_pin_wrong), view.messageView.getText().toString());
        assertEquals(new ArrayList<String>(), events);

        // the keypad was reset, so a full right PIN goes through
        typePin(view, "2580");
        assertEquals(Arrays.asList("authenticated"), events);
    }

    private void drawPattern(PatternView patternView, int[][] cells) {
        float squareWidth = (patternView.getWidth() - patternView.getPaddingLeft() - patternView.getPaddingRight()) / 3f;
        float squareHeight = (patternView.getHeight() - patternView.getPaddingTop() - patternView.getPaddingBottom()) / 3f;
        long time = SystemClock.uptimeMillis();
        for (int i = 0; i <= cells.length; i++) {
            int[] cell = cells[Math.min(i, cells.length - 1)];
            float x = patternView.getPaddingLeft() + squareWidth * (cell[1] + 0.5f);
            float y = patternView.getPaddingTop() + squareHeight * (cell[0] + 0.5f);
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == cells.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            patternView.dispatchTouchEvent(MotionEvent.obtain(time, time + i * 10, action, x, y, 0));
        }
    }

    @Test
    public void patternRightAuthenticatesAndWrongShowsErrorThenClears() {
        LockScreenSecureView view = host(3);
        PatternView patternView = (PatternView) view.secureViewContainer.getChildAt(0);

        drawPattern(patternView, new int[][]{{0, 0}, {0, 1}, {0, 2}, {1, 2}});
        assertEquals(activity.getString(R.string.message_input_pattern_wrong), view.messageView.getText().toString());
        assertEquals(PatternView.DisplayMode.Wrong, patternView.getDisplayMode());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(PatternView.DisplayMode.Correct, patternView.getDisplayMode());
        assertEquals(new ArrayList<String>(), events);

        drawPattern(patternView, new int[][]{{0, 0}, {1, 0}, {2, 0}, {2, 1}});
        assertEquals(Arrays.asList("authenticated"), events);
    }

    @Test
    public void fingerprintModeFollowsTheFingerPrintActivityBroadcasts() {
        LockScreenSecureView view = host(4);
        assertEquals(View.VISIBLE, view.cancelButton.getVisibility());

        activity.sendBroadcast(new Intent("FingerPrintActivity.FAILURE_AUTHENTICATION").setPackage(activity.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.message_input_finger_print_wrong), view.messageView.getText().toString());

        activity.sendBroadcast(new Intent("FingerPrintActivity.SUCCESS_AUTHENTICATION").setPackage(activity.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("failed", "authenticated"), events);
    }
}
