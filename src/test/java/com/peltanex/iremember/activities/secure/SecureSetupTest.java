/*
 * Drives the PIN, pattern and fingerprint screens under Robolectric and checks what each one
 * stores, shows and returns. Each test builds its activity and feeds input through the shared
 * TestInput helpers. It then advances the main looper so posted and delayed work runs before
 * asserting. The pattern test chains two screens: the pattern saved through the set-up screen must
 * then be the only one the confirm screen accepts, and both screens read the same LockScreenPrefs
 * storage.
 */
package com.peltanex.iremember.activities.secure;

import static com.peltanex.iremember.TestInput.drawPattern;
import static com.peltanex.iremember.TestInput.typePin;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.peltanex.iremember.R;
import com.peltanex.iremember.helpers.LockScreenPrefs;
import com.github.ajalt.reprint.core.AuthenticationFailureReason;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import me.zhanghai.android.patternlock.PatternView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SecureSetupTest {

    /**
     * Both patterns have four cells, which meets the minimum the set-up screen reports. They
     * differ from their second cell on, so each can serve as a wrong confirmation of the other.
     */
    private static final int[][] L_SHAPE = {{0, 0}, {1, 0}, {2, 0}, {2, 1}};
    private static final int[][] TOP_ROW = {{0, 0}, {0, 1}, {0, 2}, {1, 2}};

    /**
     * Turns coordinate pairs into PatternView cells in drawing order, passing each pair to Cell.of
     * as given. A pattern drawn through TestInput can then be compared with what LockScreenPrefs
     * stored.
     */
    private static List<PatternView.Cell> cells(int[][] cells) {
        PatternView.Cell[] list = new PatternView.Cell[cells.length];
        for (int i = 0; i < cells.length; i++) list[i] = PatternView.Cell.of(cells[i][0], cells[i][1]);
        return Arrays.asList(list);
    }

    /**
     * setup() takes the activity through create, start and resume; idling the main looper
     * afterwards runs anything the screen posted while starting.
     */
    private static <T extends Activity> T start(Class<T> type) {
        T activity = Robolectric.buildActivity(type).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void aFingerprintRestartStillWaitingWhenTheScreenClosesNeverRuns() {
        ActivityController<FingerPrintActivity> controller = Robolectric.buildActivity(FingerPrintActivity.class).setup();
        controller.get().onFailure(AuthenticationFailureReason.AUTHENTICATION_FAILED, false, "again", 1, 0);
        controller.pause().stop().destroy();
        // Logs are cleared only after destroy, so the scan below sees only what runs in the two
        // simulated seconds after the screen has closed. The test expects no message naming
        // startAuthentication there, even though the non-fatal failure came just before.
        ShadowLog.reset();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            assertFalse(item.msg, item.msg.contains("startAuthentication"));
        }
    }

    @Test
    public void aMismatchedPinConfirmationIsRefused() {
        SetPinActivity activity = start(SetPinActivity.class);
        typePin(activity.pinLockView, "1234");
        // The first click takes the entered PIN as the one to confirm; the second compares the new
        // entry with it.
        activity.rightButton.performClick();
        typePin(activity.pinLockView, "5678");
        activity.rightButton.performClick();

        assertFalse(activity.isFinishing());
        assertEquals(activity.getString(R.string.message_secure_pin_wrong), activity.messageView.getText().toString());
        assertFalse(new LockScreenPrefs(activity).checkPin("1234"));
        assertFalse(new LockScreenPrefs(activity).checkPin("5678"));
    }

    @Test
    public void aPatternIsSetAfterConfirmationAndThenConfirmsTheLock() {
        SetPatternActivity activity = start(SetPatternActivity.class);
        drawPattern(activity.patternView, new int[][]{{0, 0}, {1, 1}});
        assertEquals(activity.getString(R.string.message_secure_pattern_too_short, 4), activity.messageView.getText().toString());
        // Advances two simulated seconds so timed work queued after the rejection runs before the
        // next pattern is drawn.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));

        drawPattern(activity.patternView, L_SHAPE);
        activity.rightButton.performClick();
        drawPattern(activity.patternView, TOP_ROW);
        assertFalse(activity.rightButton.isEnabled());
        assertEquals(activity.getString(R.string.message_secure_pattern_wrong), activity.messageView.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));

        drawPattern(activity.patternView, L_SHAPE);
        activity.rightButton.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        LockScreenPrefs prefs = new LockScreenPrefs(activity);
        assertTrue(prefs.checkPattern(cells(L_SHAPE)));
        assertFalse(prefs.checkPattern(cells(TOP_ROW)));

        // the pattern confirm screen then accepts only that pattern
        ConfirmPatternActivity confirm = start(ConfirmPatternActivity.class);
        drawPattern(confirm.patternView, TOP_ROW);
        assertFalse(confirm.isFinishing());
        assertEquals(activity.getString(R.string.message_secure_pattern_wrong), confirm.messageView.getText().toString());
        drawPattern(confirm.patternView, L_SHAPE);
        assertEquals(Activity.RESULT_OK, shadowOf(confirm).getResultCode());
    }
}
