/*
 * Walks LockScreenPreferencesActivity through two flows. In the first, a switch row writes its
 * value to LockScreenPrefs. In the second, choosing a PIN lock runs SetPinActivity, stores the
 * type, raises a keyguard dialog and leaves a PIN that the lock screen's secure view accepts. Each
 * step idles the main looper so posted work and dialogs settle before the next check.
 */
package com.peltanex.iremember.activities;

import static com.peltanex.iremember.TestInput.typePin;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.peltanex.iremember.R;

import com.peltanex.iremember.activities.secure.SetPinActivity;
import com.peltanex.iremember.helpers.AppPrefs;
import com.peltanex.iremember.helpers.LockScreenPrefs;
import com.peltanex.iremember.views.widgets.LockScreenSecureView;
import com.peltanex.iremember.views.widgets.PinLockGroup;
import com.peltanex.iremember.views.widgets.pinlock.PinLockView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LockScreenPreferencesActivityTest {

    /**
     * Builds the activity through resume and idles so its rows are bound before a test touches
     * them.
     */
    private LockScreenPreferencesActivity start() {
        LockScreenPreferencesActivity activity = Robolectric.buildActivity(LockScreenPreferencesActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void aSwitchRowStoresItsValue() {
        LockScreenPreferencesActivity activity = start();
        // The clock starts on, so one click must turn it off both in prefs and on the row.
        assertTrue(new LockScreenPrefs(activity).isClockUsed());

        activity.clockPrefView.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(new LockScreenPrefs(activity).isClockUsed());
        assertFalse(activity.clockPrefView.isChecked());
    }

    @Test
    public void choosingPinLeadsThroughSetAndConfirmAndTheStoredPinUnlocks() {
        LockScreenPreferencesActivity activity = start();
        // Opens the lock-type chooser; the third item is the one later stored as type 2.
        activity.lockTypePrefView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(2);

        // The chooser starts SetPinActivity for a result, and the test runs that activity itself
        // from the same intent.
        ShadowActivity.IntentForResult setup = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(SetPinActivity.class.getName(), setup.intent.getComponent().getClassName());
        SetPinActivity setPin = Robolectric.buildActivity(SetPinActivity.class, setup.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The PIN is typed twice, once to set and once to confirm, each followed by the right
        // button; matching entries finish the activity with RESULT_OK.
        typePin(setPin.pinLockView, "2468");
        setPin.rightButton.performClick();
        typePin(setPin.pinLockView, "2468");
        setPin.rightButton.performClick();
        assertTrue(setPin.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(setPin).getResultCode());

        // The keyguard flag is set before the result arrives, so the result handling sees it on.
        new AppPrefs(activity).setSecureSystemKeyguardEnabled(true);
        // Delivering the result with the original intent routes it to the pending request, and the
        // type is stored at once.
        shadowOf(activity).receiveResult(setup.intent, Activity.RESULT_OK, new Intent());
        assertEquals(2, new LockScreenPrefs(activity).getType());

        // with the system keyguard still on, the user is asked to turn it off, and Back skips nothing
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog keyguard = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.message_unlock_keyguard), shadowOf(keyguard).getMessage().toString());
        // Back must leave the dialog showing; it is then dismissed by hand so it does not linger.
        keyguard.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(keyguard.isShowing());
        keyguard.dismiss();

        // the lock screen's secure page now takes that PIN, and no other
        final List<String> events = new ArrayList<>();
        // A fresh secure view reads the PIN stored above, and its listener records each callback
        // by name.
        LockScreenSecureView secureView = new LockScreenSecureView(activity);
        secureView.setAuthenticationListener(new LockScreenSecureView.AuthenticationListener() {
            @Override public void onAuthenticated() { events.add("authenticated"); }
            @Override public void onAuthenticationFailed() { events.add("failed"); }
            @Override public void onCanceled() { events.add("canceled"); }
        });
        // Attaching the view and idling lets it put its keypad inside secureViewContainer.
        activity.setContentView(secureView);
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup container = secureView.findViewById(R.id.secureViewContainer);
        PinLockView keypad = ((PinLockGroup) container.getChildAt(0)).getPinLockView();
        // A wrong PIN raises no callback at all, so the list stays empty.
        typePin(keypad, "1357");
        assertEquals(new ArrayList<String>(), events);
        // The right PIN raises exactly one callback, onAuthenticated.
        typePin(keypad, "2468");
        assertEquals(1, events.size());
        assertEquals("authenticated", events.get(0));
    }
}
