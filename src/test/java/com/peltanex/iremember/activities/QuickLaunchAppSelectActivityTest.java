package com.peltanex.iremember.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.peltanex.iremember.R;
import com.peltanex.iremember.helpers.LockScreenPrefs;
import com.peltanex.iremember.model.ActivityEntry;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

@RunWith(RobolectricTestRunner.class)
public class QuickLaunchAppSelectActivityTest {

    private static final String[] LABELS = {"Alarm", "Books", "Camera", "Diary", "Email", "한글 메모"};

    @Before
    public void installApps() {
        // the app lists load off the main thread; here they load at once
        RxJavaHooks.setOnNewThreadScheduler(scheduler -> Schedulers.immediate());
        RxJavaHooks.setOnIOScheduler(scheduler -> Schedulers.immediate());
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        for (int i = 0; i < LABELS.length; i++) {
            ComponentName component = new ComponentName("com.example.app" + i, "com.example.app" + i + ".Main");
            packages.addActivityIfNotPresent(component).nonLocalizedLabel = LABELS[i];
            packages.addIntentFilterForActivity(component,
                    new IntentFilter(Intent.ACTION_MAIN) {{ addCategory(Intent.CATEGORY_LAUNCHER); }});
        }
    }

    @After
    public void resetHooks() {
        RxJavaHooks.reset();
    }

    private QuickLaunchAppSelectActivity start() {
        QuickLaunchAppSelectActivity activity = Robolectric.buildActivity(QuickLaunchAppSelectActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void tap(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(row, position);
        row.itemView.performClick();
    }

    @Test
    public void aSixthAppIsRefusedAndTheChosenAppsAreStoredAndReadBack() {
        QuickLaunchAppSelectActivity activity = start();
        assertEquals(LABELS.length, activity.appInfoAdapter.getItemCount());
        // fast-scroll sections: Latin labels by their first letter, Hangul by the initial consonant
        assertEquals("A", activity.appInfoAdapter.getSectionName(0));
        assertEquals("ㅎ", activity.appInfoAdapter.getSectionName(5));

        for (int i = 0; i < LABELS.length; i++) tap(activity.appsView, i);

        assertEquals(activity.getString(R.string.message_overflow_app, 5), ShadowToast.getTextOfLatestToast());
        List<ActivityEntry> stored = new LockScreenPrefs(activity).getQuickLauncherApps();
        assertEquals(5, stored.size());
        // the newest choice comes first
        assertEquals("com.example.app4", stored.get(0).packageName);

        QuickLaunchAppSelectActivity reopened = start();
        assertEquals(5, reopened.appInfoAdapter.getSelectedApps().size());
        assertEquals(5, reopened.selectedAppsView.getAdapter().getItemCount());
        assertTrue(reopened.appInfoAdapter.getSelectedApps().contains(stored.get(4)));
    }
}
