package com.peltanex.iremember;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.peltanex.iremember.views.widgets.pinlock.PinLockView;

import java.util.function.BooleanSupplier;

import me.zhanghai.android.patternlock.PatternView;

/** Input the tests give the app as a user would, and waiting for work off the main thread. */
public final class TestInput {

    private TestInput() {
    }

    /** Taps the keypad's digit keys ('0' is the key after 9). */
    public static void typePin(PinLockView keypad, String pin) {
        for (char c : pin.toCharArray()) {
            // Digit d taps position d-1. The keys must already be laid out, or the holder is null.
            keypad.findViewHolderForAdapterPosition(c == '0' ? 10 : c - '1').itemView.performClick();
        }
    }

    /** Draws a stroke through the given {row, column} cells of a 3x3 pattern view. */
    public static void drawPattern(PatternView patternView, int[][] cells) {
        float w = (patternView.getWidth() - patternView.getPaddingLeft() - patternView.getPaddingRight()) / 3f;
        float h = (patternView.getHeight() - patternView.getPaddingTop() - patternView.getPaddingBottom()) / 3f;
        long time = SystemClock.uptimeMillis();
        // There is one event more than there are cells: a down on the first, moves, and an up on
        // the last. At least one cell is needed.
        for (int i = 0; i <= cells.length; i++) {
            int[] cell = cells[Math.min(i, cells.length - 1)];
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == cells.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // The events are 10 ms apart at cell centres: with a width of 300 px and no padding,
            // column 2 is at x = 250.
            patternView.dispatchTouchEvent(MotionEvent.obtain(time, time + i * 10, action,
                    patternView.getPaddingLeft() + w * (cell[1] + 0.5f), patternView.getPaddingTop() + h * (cell[0] + 0.5f), 0));
        }
    }

    /** Runs the main looper until the condition holds, failing after 10 s. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out");
            // Idles the main looper and then sleeps, so work on other threads can post back.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
