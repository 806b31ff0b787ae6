/*
 * Opens RemoveAdOfferwallActivity under a plain Application with a balance of 0 points. It checks
 * that confirming the monthly ad removal is refused with the not-enough-points message, and that
 * the stored ad-free date does not move into the future.
 */
package com.peltanex.iremember.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import com.peltanex.iremember.R;
import com.peltanex.iremember.helpers.AppPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RemoveAdOfferwallActivityTest {

    @Test
    public void offerwallEarnsNoPointsSoAdsStay() {
        RemoveAdOfferwallActivity activity = Robolectric.buildActivity(RemoveAdOfferwallActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("0 P", ((TextView) activity.findViewById(R.id.point)).getText().toString());

        // The click raises a confirm dialog, and its positive button makes the attempt; the idles
        // let each dialog appear.
        activity.findViewById(R.id.removeAdMonthly).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        AlertDialog result = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.message_not_enough_point), shadowOf(result).getMessage().toString());
        // The stored date stays at or before now, so ads remain.
        assertFalse(new AppPrefs(activity).getEncryptedDateTime().isAfterNow());
    }
}
