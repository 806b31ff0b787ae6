/*
 * Runs the application under Robolectric and checks its start-up work and helpers. These cover the
 * seeded store and colours, Glide's memory cache size, version comparison, the analytics count
 * buckets and quote picking. Private members are reached by reflection.
 */
package com.peltanex.iremember;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;

import com.peltanex.iremember.model.Quote;
import com.peltanex.iremember.model.task.Tag;
import com.peltanex.iremember.model.task.ThemeImage;

import java.lang.reflect.Method;

import io.realm.Realm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class IRememberAppTest {

    private final IRememberApp app = (IRememberApp) RuntimeEnvironment.getApplication();

    @Test
    public void startSeedsTheStoreAndColours() {
        Resources res = app.getResources();
        Realm realm = Realm.getDefaultInstance();
        // Start-up seeds one ThemeImage per default image and one Tag per pickable colour.
        assertEquals(res.getStringArray(R.array.default_images).length, realm.where(ThemeImage.class).count());
        assertEquals(res.getIntArray(R.array.pickable_colors).length, realm.where(Tag.class).count());
        realm.close();
        // The colour subjects start with the dark accent and white text.
        assertEquals(res.getColor(R.color.black_light, null), (int) app.getAccentColor().getValue());
        assertEquals(res.getColor(R.color.white, null), (int) app.getTextColor().getValue());
    }

    @Test
    public void imagesAreCachedInAnEighthOfTheHeap() throws Exception {
        java.lang.reflect.Field field = com.bumptech.glide.Glide.class.getDeclaredField("memoryCache");
        field.setAccessible(true);
        com.bumptech.glide.util.LruCache<?, ?> cache = (com.bumptech.glide.util.LruCache<?, ?>) field.get(com.bumptech.glide.Glide.get(app));
        // The cache must be an eighth of the maximum heap, within 1 KB.
        assertEquals(Runtime.getRuntime().maxMemory() / 8, cache.getMaxSize(), 1024);
    }

    @Test
    public void isNewerThanComparesThreeParts() {
        // The results put the split between 1.7.12, reported false, and 1.7.13, reported true.
        assertTrue(app.isNewerThan("1.7.13"));
        assertTrue(app.isNewerThan("2.0.0"));
        assertFalse(app.isNewerThan("1.7.12"));
        assertFalse(app.isNewerThan("1.6.99"));
    }

    @Test
    public void analyticsSendsCountBuckets() throws Exception {
        app.buildAnalyticsSettings();
        // With nothing stored, the allIts property is logged in the lowest bucket.
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").stream()
                .anyMatch(log -> log.msg.equals("property allIts=0-5")));

        Method bucket = IRememberApp.class.getDeclaredMethod("formatCountRange", long.class);
        bucket.setAccessible(true);
        // Each count sits on a bucket edge, so the pairs show that upper bounds are inclusive: 10
        // falls in 6-10, 11 starts 11-20, 25000 falls in 10,001-25,000, and anything above 50,000
        // is open-ended.
        long[] counts = {5, 6, 10, 11, 1000, 1001, 10001, 25000, 25001, 50000, 50001};
        String[] labels = {"0-5", "6-10", "6-10", "11-20", "501-1,000", "1,001-2,500", "10,001-25,000",
                "10,001-25,000", "25,001-50,000", "25,001-50,000", "50,001+"};
        for (int i = 0; i < counts.length; i++) {
            assertEquals(labels[i], bucket.invoke(app, counts[i]));
        }
    }

    @Test
    public void randomQuoteKeepsQuoteAndPersonTogether() {
        String[] quotes = app.getResources().getStringArray(R.array.quotes);
        String[] persons = app.getResources().getStringArray(R.array.quote_persons);
        // Repeated because the pick is random; each title's index in quotes must give its person
        // in quote_persons.
        for (int n = 0; n < 10; n++) {
            Quote quote = app.pickRandomQuote();
            int index = java.util.Arrays.asList(quotes).indexOf(quote.getTitle());
            assertEquals(persons[index], quote.getPerson());
        }
    }
}
