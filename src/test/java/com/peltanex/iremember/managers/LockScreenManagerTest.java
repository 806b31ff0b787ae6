/*
 * Checks how the lock-screen service reacts to system broadcasts and what it puts on screen, using
 * Robolectric's shadow window manager to see the overlay views and the shadow application to see
 * registered receivers and started components. Each test sets the lock type or level through
 * LockScreenPrefs, creates the service so its receivers register, and then sends a broadcast and
 * idles the main looper so every receiver has run before the assertions. The locked state and the
 * lock view are static on LockScreenManager, so the teardown removes any overlay a test leaves
 * behind.
 */
package com.peltanex.iremember.managers;

import static com.peltanex.iremember.TestInput.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.peltanex.iremember.R;
import com.peltanex.iremember.activities.LockScreenActivity;
import com.peltanex.iremember.helpers.LockScreenPrefs;
import com.peltanex.iremember.model.task.ThemeImage;

import io.realm.Realm;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import me.zhanghai.android.patternlock.PatternView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** The lock-screen service and its receivers, under the app's own IRememberApp. */
@RunWith(RobolectricTestRunner.class)
public class LockScreenManagerTest {

    /**
     * Set fresh before each test; prefs writes the settings that the service reads when it builds
     * the lock screen.
     */
    private Application app;
    private LockScreenPrefs prefs;

    /**
     * Every test starts at lock type 1 with overlay drawing allowed, and tests that need another
     * type call setType again before the service is created.
     */
    @Before
    public void swipeLockWithOverlayPermission() {
        app = RuntimeEnvironment.getApplication();
        prefs = new LockScreenPrefs(app);
        prefs.setType(1);
        ShadowSettings.setCanDrawOverlays(true);
    }

    @After
    public void removeOverlay() {
        // Because isLocked and lockScreenView are static, an attached view would carry into the
        // next test; the view is only removed when a lock is actually up.
        if (LockScreenManager.isLocked()) LockScreenManager.removeLockScreenView(app);
    }

    private List<View> overlays() {
        // The shadow window manager keeps each view added through WindowManager, so this list is
        // what the service has laid over the screen.
        ShadowWindowManagerImpl windowManager = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        return windowManager.getViews();
    }

    private void broadcast(Intent intent) {
        app.sendBroadcast(intent);
        // sendBroadcast only queues delivery, and idling the main looper runs the receivers before
        // the caller asserts anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void screenOffWithServiceRunning() {
        // Creating the service registers its receivers; without this step the screen-off broadcast
        // would reach nothing.
        Robolectric.buildService(LockScreenManager.class).create();
        broadcast(new Intent(Intent.ACTION_SCREEN_OFF));
    }

    @Test
    public void screenOffShowsTheOverlay() {
        screenOffWithServiceRunning();
        assertTrue(LockScreenManager.isLocked());
        assertTrue(overlays().contains(LockScreenManager.lockScreenView));
    }

    @Test
    public void thePatternOnTheLockScreenHasVisibleDotColours() throws Exception {
        // Type 3 puts a PatternView as the first child of secureViewContainer, which the lookup
        // below relies on.
        prefs.setType(3);
        screenOffWithServiceRunning();
        View pattern = ((ViewGroup) LockScreenManager.lockScreenView.findViewById(R.id.secureViewContainer)).getChildAt(0);
        for (String colour : new String[]{"mRegularColor", "mErrorColor", "mSuccessColor"}) {
            Field field = PatternView.class.getDeclaredField(colour);
            field.setAccessible(true);
            // The three colour fields are private, so they are read by reflection; an alpha of 0,
            // as in 0x00FF0000, would draw invisible dots even though the colour is non-zero.
            assertNotEquals(colour, 0, Color.alpha(field.getInt(pattern)));
        }
    }

    @Test
    public void theLockScreensOwnBroadcastsReachNoReceiverOpenToOtherApps() {
        // Type 4 makes the service register the receivers that carry these actions, so they exist
        // to be counted.
        prefs.setType(4);
        screenOffWithServiceRunning();
        List<String> ownActions = Arrays.asList("FingerPrintActivity.SUCCESS_AUTHENTICATION",
                "LockScreenManager.notify_clicked", "LockScreenManager.notify_canceled",
                "LockScreenManager.notify", "LockScreenManager.action_day_changed");
        int checked = 0;
        for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
            for (String action : ownActions) {
                if (!wrapper.getIntentFilter().hasAction(action)) continue;
                // The mask keeps only the RECEIVER_NOT_EXPORTED bit, so other registration flags
                // do not affect the check.
                assertEquals(action, Context.RECEIVER_NOT_EXPORTED, wrapper.flags & Context.RECEIVER_NOT_EXPORTED);
                checked++;
            }
        }
        // The count is of receiver–action pairs and not of distinct actions, so one action
        // registered by two receivers counts twice, and seven pairs must be found.
        assertEquals(7, checked);
    }

    @Test
    public void screenOffAtLevelZeroStartsTheLockScreenActivity() {
        // At level 0 the service starts LockScreenActivity instead of adding an overlay, so
        // isLocked stays false.
        prefs.setLockLevel(0);
        screenOffWithServiceRunning();
        assertFalse(LockScreenManager.isLocked());
        assertEquals(LockScreenActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void bootStartsTheServiceAndLocks() {
        // No service is created first here, so the boot receiver itself must start
        // LockScreenManager and bring up the lock.
        broadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertEquals(LockScreenManager.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertTrue(LockScreenManager.isLocked());
    }

    @Test
    public void swipeToTheSecurePageWithoutSecureTypeUnlocks() {
        screenOffWithServiceRunning();
        View lockScreen = LockScreenManager.lockScreenView;
        ((ViewPager) lockScreen.findViewById(R.id.pager)).setCurrentItem(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(LockScreenManager.isLocked());
        assertFalse(overlays().contains(lockScreen));
    }

    @Test
    public void ringingCallUnlocksAndIdleLocksAgain() {
        screenOffWithServiceRunning();
        // The ringing state lifts the lock, and the later idle state locks again, so the two
        // broadcasts have to arrive in this order.
        broadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING));
        assertFalse(LockScreenManager.isLocked());
        broadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_IDLE));
        assertTrue(LockScreenManager.isLocked());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theChosenImageShowsDimmedAndItsBlurredLayerLoads() throws Exception {
        // A 40×60 solid red PNG is written to app storage so that the lock screen has a real image
        // file to decode.
        File file = new File(app.getFilesDir(), "red.png");
        Bitmap red = Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Realm realm = Realm.getDefaultInstance();
        // All other images are deselected first so that the new ThemeImage, with the same file as
        // both of its paths, is the only selected one.
        realm.executeTransaction(r -> {
            r.where(ThemeImage.class).findAll().forEach(image -> image.setSelected(false));
            r.copyToRealm(new ThemeImage(1, file.getPath(), file.getPath())).setSelected(true);
        });
        realm.close();

        screenOffWithServiceRunning();
        View lockScreen = LockScreenManager.lockScreenView;
        ImageView background = lockScreen.findViewById(R.id.background);
        ImageView blurred = lockScreen.findViewById(R.id.blurredBackground);
        // Loading is asynchronous, so the wait ends only when the placeholder ColorDrawable is
        // replaced and the blurred layer also has a drawable.
        waitFor(() -> !(background.getDrawable() instanceof ColorDrawable) && blurred.getDrawable() != null);
        Bitmap screen = Bitmap.createBitmap(lockScreen.getWidth(), lockScreen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(screen);
        lockScreen.draw(canvas); // starts Glide's cross-fade
        // Idling one second lets the cross-fade finish, so the second draw shows the final pixels.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        lockScreen.draw(canvas);
        // The pixel near the bottom-left corner lies inside the image and away from the page
        // content.
        int pixel = screen.getPixel(2, lockScreen.getHeight() - 2);
        // The mask 0xff00ffff keeps alpha, green and blue and drops red, so an opaque pixel with
        // no green or blue equals Color.BLACK.
        assertEquals(Color.BLACK, pixel & 0xff00ffff);
        // Red dimmed by a 30% dark layer gives 255 × 0.7 = 178.5, and values from 175.5 to 181.5
        // pass.
        assertEquals(255 * 0.7, Color.red(pixel), 3);
    }
}
