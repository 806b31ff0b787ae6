/*
 * Checks that the lock screen's main page shows the app's quote and lock-screen tasks, and that
 * its ad loads unless a remove-ads purchase is known. RxJava's new-thread scheduler is replaced
 * with an immediate one so that store lookups finish inside the test, and PlayStore purchases are
 * cleared afterwards because they are static.
 */
package com.peltanex.iremember.views.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.android.vending.billing.PlayStore;
import com.peltanex.iremember.IRememberApp;
import com.peltanex.iremember.activities.RemoveAdActivity;
import com.peltanex.iremember.data.TaskRepository;
import com.peltanex.iremember.helpers.AppPrefs;
import com.peltanex.iremember.model.task.Reminder;
import com.peltanex.iremember.views.adapters.LockScreenTaskAdapter;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

/** The lock screen's main page, under the app's own IRememberApp. */
@RunWith(RobolectricTestRunner.class)
public class LockScreenMainViewTest {

    @Before
    public void runStoreLookupsInline() {
        // Work scheduled on a new thread runs inline, so the purchase check has finished before
        // show returns.
        RxJavaHooks.setOnNewThreadScheduler(scheduler -> Schedulers.immediate());
    }

    @After
    public void reset() {
        // The hook and the PlayStore purchases are both global, so they are reset for tests that
        // run later.
        RxJavaHooks.reset();
        PlayStore.clear();
    }

    private static LockScreenMainView show() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LockScreenMainView view = new LockScreenMainView(activity);
        activity.setContentView(view);
        // Idling lets the attach-time loading of the quote, the tasks and the ad run before the
        // view is inspected.
        shadowOf(Looper.getMainLooper()).idle();
        return view;
    }

    @Test
    public void showsTodaysQuoteAndTheLockScreenTasks() {
        Realm realm = Realm.getDefaultInstance();
        // The task is stored before the view is built, so the first load lists it.
        new TaskRepository(RuntimeEnvironment.getApplication(), realm).addTask("Call mom", DateTime.now(), true).subscribe();
        LockScreenMainView view = show();

        assertEquals(IRememberApp.getInstance(view.getContext()).getQuote().getTitle(), view.quoteView.getQuote().getTitle());
        List<String> titles = new ArrayList<>();
        for (Reminder task : ((LockScreenTaskAdapter) view.tasksView.lockScreenItsView.getAdapter()).getItems()) {
            titles.add(task.getTitle());
        }
        assertTrue(titles.contains("Call mom"));
        realm.close();
    }

    @Test
    public void loadsTheAdWithoutAPurchase() {
        // A non-null ad listener means the view went on to load its ad.
        assertNotNull(show().admobView.getAdListener());
    }

    @Test
    public void loadsNoAdOnceTheRemoveAdPurchaseIsKnown() {
        PlayStore.setPurchase("com.peltanex.iremember", PlayStore.TYPE_INAPP, "remove_ad");
        // the store's purchases are read by the remove-ads screen's license check
        Robolectric.buildActivity(RemoveAdActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(show().admobView.getAdListener());
    }

    /**
     * The first show asks the store and records the purchase; after the refund a second show still
     * hides the ad because no 24 hours have passed, and moving the stored last check back 24 hours
     * makes the next show ask again and find nothing.
     */
    @Test
    public void theStoreIsAskedOnTheFirstConnectThenOnlyAfter24Hours() {
        PlayStore.setPurchase("com.peltanex.iremember", PlayStore.TYPE_INAPP, "remove_ad");
        show();
        PlayStore.clear(); // refunded
        assertNull(show().admobView.getAdListener());

        new AppPrefs(RuntimeEnvironment.getApplication()).setEncryptedLatestDateTime(DateTime.now().minusHours(24));
        assertNotNull(show().admobView.getAdListener());
    }
}
