/*
 * Runs SplashActivity with Firebase started through its init provider and the remote
 * latest_version set per test, then checks where it leads. With a lock type stored, it starts
 * LockScreenManager and opens MainActivity. With a newer version, it offers an update whose
 * neutral button still leads to MainActivity. After each test the defaults are loaded again from
 * the app's XML so later tests see the usual value.
 */
package com.peltanex.iremember.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.google.firebase.provider.FirebaseInitProvider;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.peltanex.iremember.R;
import com.peltanex.iremember.helpers.LockScreenPrefs;
import com.peltanex.iremember.managers.LockScreenManager;

import java.time.Duration;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** The launcher screen, under the app's own IRememberApp. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Before
    public void startFirebaseAsAtProcessStart() {
        // Setting up the provider runs its startup as at process start, so
        // FirebaseRemoteConfig.getInstance has an app to use.
        Robolectric.setupContentProvider(FirebaseInitProvider.class);
    }

    @After
    public void currentVersionAgain() {
        FirebaseRemoteConfig.getInstance().setDefaults(R.xml.remote_config_defaults);
    }

    /** Created, then started with the given latest_version on the remote config, past the intro. */
    private static SplashActivity start(String latestVersion) {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).create();
        // The version is set after create and before start.
        FirebaseRemoteConfig.getInstance().setDefaults(Collections.singletonMap("latest_version", latestVersion));
        controller.start().resume().visible();
        // Advances the main looper's clock by three seconds so delayed steps the splash posted
        // have run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return controller.get();
    }

    private static void assertOpensMain(SplashActivity splash) {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void startsTheLockScreenServiceAndOpensTheMainScreen() {
        // A nonzero lock type is stored before start, and the splash then starts LockScreenManager
        // as a service.
        new LockScreenPrefs(RuntimeEnvironment.getApplication()).setType(1);
        // 1.7.12 is not treated as newer, so no update dialog stands between the splash and the
        // main screen.
        SplashActivity splash = start("1.7.12");

        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(LockScreenManager.class.getName(), service.getComponent().getClassName());
        assertOpensMain(splash);
    }

    @Test
    public void newerVersionOffersTheUpdateAndLaterGoesOn() {
        SplashActivity splash = start("1.8.0");
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(splash.getString(R.string.message_update), shadowOf(dialog).getTitle().toString());

        // The neutral button, the "later" choice, lets the splash go on to the main screen.
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertOpensMain(splash);
    }
}
