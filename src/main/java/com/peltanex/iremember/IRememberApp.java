/*
 * Application object that sets up the app's libraries at startup and then holds state shared
 * across screens. In the main process, onCreate configures the Realm database, the date library, a
 * random quote, the theme colors, crash reporting, the default font and the Reprint library.
 * Accent and text colors live in two BehaviorSubjects, so subscribers get the current value at
 * once and then every change. The colors start as the dark and light resource colors, are replaced
 * from a ThemeImage matched by the stored thumbnail path, and can be reset. It also builds
 * tooltips and selector drawables from the current colors and fills analytics user properties from
 * preferences and reminder counts.
 */
package com.peltanex.iremember;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.multidex.MultiDexApplication;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.ColorUtils;
import android.view.View;

import com.peltanex.iremember.data.AppRealmMigration;
import com.peltanex.iremember.data.DefaultImagesSeeder;
import com.peltanex.iremember.model.task.Reminder;
import com.peltanex.iremember.model.task.ThemeImage;
import com.peltanex.iremember.helpers.AppPrefs;
import com.peltanex.iremember.helpers.LockScreenPrefs;
import com.peltanex.iremember.model.Quote;
import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.core.CrashlyticsCore;
import com.github.ajalt.reprint.core.Reprint;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.squareup.leakcanary.LeakCanary;
import com.tooltip.Tooltip;

import io.fabric.sdk.android.Fabric;
import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.util.Random;

import net.danlew.android.joda.JodaTimeAndroid;
import rx.subjects.BehaviorSubject;
import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

public class IRememberApp extends MultiDexApplication {

    /**
     * Casts the application context, so it only works while this class is the app's Application;
     * otherwise the cast throws ClassCastException.
     */
    public static IRememberApp getInstance(Context context) {
        return (IRememberApp) context.getApplicationContext();
    }

    private int lightColor;
    private int darkColor;
    private int quoteTextId;
    private int quotePersonId;

    /**
     * Both subjects stay null until initColors runs in onCreate, so reading them in the
     * heap-analysis process, where setup is skipped, throws NullPointerException.
     */
    private BehaviorSubject<Integer> accentColor;
    private BehaviorSubject<Integer> textColor;

    /**
     * Selects the ThemeImage row whose colors updateColorsFromThumbnail applies; it is only
     * changed through setThumbnailPath.
     */
    private String thumbnailPath;

    /**
     * A color value of 0 counts as unset and leaves the style's own color. The accent is forced
     * fully opaque, so a translucent 0x80112233 becomes 0xFF112233.
     */
    public static Tooltip.Builder createTooltip(View relativeTo) {
        Context applicationContext = relativeTo.getContext().getApplicationContext();
        Tooltip.Builder builder = new Tooltip.Builder(relativeTo, R.style.AppTheme_Widget_Tooltip);

        int textColor = getInstance(applicationContext).getTextColor().getValue();
        if (textColor != 0)
            builder.setTextColor(textColor);

        int accentColor = getInstance(applicationContext).getAccentColor().getValue();
        if (accentColor != 0)
            builder.setBackgroundColor(ColorUtils.setAlphaComponent(accentColor, 255));

        return builder
                .setCancelable(true)
                .setDismissOnClick(true);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Setup runs only outside LeakCanary's heap-analysis process; in that process none of the
        // fields below are initialized.
        if (!LeakCanary.isInAnalyzerProcess(this)) {
            LeakCanary.install(this);

            // Realm goes first because later Realm reads use the default configuration set there.
            // loadQuote must run before any getQuote call, since the stored resource ids start at
            // 0 and getString(0) throws Resources.NotFoundException.
            initRealm();
            initSecondaryLibrary();
            loadQuote();
            initColors();
            initCrashlytics();
            initFonts();
            initReprint();
        }

    }

    protected void initSecondaryLibrary() {
        JodaTimeAndroid.init(this);
    }

    protected void initRealm() {
        Realm.init(this);

        // Opening a database with an older schema runs AppRealmMigration up to version 8; the
        // seeder supplies the initial data only when the database file is first created.
        RealmConfiguration config = new RealmConfiguration.Builder()
                .initialData(new DefaultImagesSeeder(this))
                .schemaVersion(8)
                .migration(new AppRealmMigration(this))
                .build();
        Realm.setDefaultConfiguration(config);
    }

    private void loadQuote() {
        pickRandomQuote();
    }

    /**
     * One index is used for both arrays, so quotes and quote_persons must be parallel arrays of
     * the same length, and an empty quotes array makes nextInt throw. A missing entry yields id
     * -1, which getString cannot resolve. The ids are stored so getQuote keeps returning this
     * quote, and both TypedArrays are recycled before the Quote is built.
     */
    public Quote pickRandomQuote() {
        TypedArray allQuotes = getResources().obtainTypedArray(R.array.quotes);
        TypedArray allQuotePersons = getResources().obtainTypedArray(R.array.quote_persons);

        Random random = new Random();
        int rand = random.nextInt(allQuotes.length());
        quoteTextId = allQuotes.getResourceId(rand, -1);
        quotePersonId = allQuotePersons.getResourceId(rand, -1);

        allQuotes.recycle();
        allQuotePersons.recycle();

        return getQuote();
    }

    /**
     * Builds a new Quote on each call from the ids last chosen by pickRandomQuote.
     */
    public Quote getQuote() {
        return new Quote(getString(quoteTextId), getString(quotePersonId));
    }

    private void initColors() {
        darkColor = ContextCompat.getColor(this, R.color.black_light);
        lightColor = ContextCompat.getColor(this, R.color.white);

        // A subject created with a default replays that value to new subscribers, so tooltips and
        // drawables have a color before any theme image is applied.
        accentColor = BehaviorSubject.create(darkColor);
        textColor = BehaviorSubject.create(lightColor);
    }

    protected void initFonts() {
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath(getString(R.string.path_font))
                .setFontAttrId(R.attr.fontPath)
                .build());
    }

    protected void initReprint() {
        Reprint.initialize(this);
    }

    protected void initCrashlytics() {
        final CrashlyticsCore core = new CrashlyticsCore.Builder()
                .disabled(false)
                .build();

        Crashlytics crashlytics = new Crashlytics.Builder()
                .core(core)
                .build();

        // Registers the Crashlytics kit built above with reporting enabled, together with a second
        // default Crashlytics instance.
        Fabric.with(this, crashlytics, new Crashlytics());
    }

    /**
     * The unselected state is fully transparent. The selected state is the current accent at alpha
     * 100 of 255, about 39%. The accent is read once here, so a drawable already built does not
     * follow later accent changes.
     */
    public StateListDrawable createSelectorDrawable() {
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{-android.R.attr.state_selected}, new ColorDrawable(0));
        drawable.addState(new int[]{android.R.attr.state_selected}, new ColorDrawable(ColorUtils.setAlphaComponent(accentColor.getValue(), 100)));
        return drawable;
    }

    /**
     * Synchronized on the application, so concurrent callers set properties one at a time. Boolean
     * flags, the lock type and the lock level are sent as strings, so true becomes "true", while
     * the two counts are sent as bucket labels. The two Realm queries run on the calling thread.
     */
    public synchronized FirebaseAnalytics buildAnalyticsSettings() {
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(this);
        AppPrefs appPrefs = new AppPrefs(this);
        LockScreenPrefs lockPrefs = new LockScreenPrefs(this);
        analytics.setUserProperty("useLockScreen", lockPrefs.isEnabled() + "");
        analytics.setUserProperty("useDynamicColor", appPrefs.isDynamicColorEnabled() + "");
        analytics.setUserProperty("useUnlockButton", lockPrefs.isUnlockButtonUsed() + "");
        analytics.setUserProperty("useQuickLauncher", lockPrefs.isQuickLauncherEnabled() + "");
        analytics.setUserProperty("useStatusBarHiding", lockPrefs.isStatusBarEnabled() + "");
        analytics.setUserProperty("useBatteryView", lockPrefs.isBatteryViewEnabled() + "");
        analytics.setUserProperty("useNotification", lockPrefs.isNotificationPreviewEnabled() + "");
        analytics.setUserProperty("useNotificationSecure", lockPrefs.isNotificationPreviewSecure() + "");
        analytics.setUserProperty("useAutoAdd", lockPrefs.isAutoAddStarted() + "");
        analytics.setUserProperty("useSwipeMode", lockPrefs.isLockScreenModifyEnabled() + "");
        analytics.setUserProperty("lockScreenType", lockPrefs.getType() + "");
        analytics.setUserProperty("incompleteIts", getIncompleteItemsRange());
        analytics.setUserProperty("allIts", getAllItemsRange());
        analytics.setUserProperty("lockLevel", lockPrefs.getLockLevel() + "");
        return analytics;
    }

    /**
     * Counts reminders that are not removed and whose completedAt equals Long.MAX_VALUE, the value
     * this query treats as not completed. It opens and closes its own Realm instance.
     */
    private String getIncompleteItemsRange() {
        Realm r = Realm.getDefaultInstance();
        String rangeText = formatCountRange(
                r.where(Reminder.class).equalTo("removed", false).equalTo("completedAt", Long.MAX_VALUE).count()
        );
        r.close();
        return rangeText;
    }

    /**
     * Counts every Reminder row, including removed and completed ones.
     */
    private String getAllItemsRange() {
        Realm r = Realm.getDefaultInstance();
        String rangeText = formatCountRange(
                r.where(Reminder.class).count()
        );
        r.close();
        return rangeText;
    }

    /**
     * Buckets a count into a range label, e.g. 7 gives "6-10" and 60,000 gives "50,001+".
     */
    private String formatCountRange(long count) {
        // The bounds are inclusive and are checked from the smallest upward, so 0 lands in "0-5"
        // and 5 does too. The initial value is kept only when every check fails.
        String range = "50,001+";
        if (count <= 5) {
            range = "0-5";
        } else if (count <= 10) {
            range = "6-10";
        } else if (count <= 20) {
            range = "11-20";
        } else if (count <= 50) {
            range = "21-50";
        } else if (count <= 100) {
            range = "51-100";
        } else if (count <= 500) {
            range = "101-500";
        } else if (count <= 1000) {
            range = "501-1,000";
        } else if (count <= 2500) {
            range = "1,001-2,500";
        } else if (count <= 5000) {
            range = "2,501-5,000";
        } else if (count <= 10000) {
            range = "5,001-10,000";
        } else if (count <= 25000) {
            range = "10,001-25,000";
        } else if (count <= 50000) {
            range = "25,001-50,000";
        }
        return range;
    }

    /**
     * Pushes the startup colors again, so subscribers switch back to the dark accent and light
     * text.
     */
    public void resetColors() {
        accentColor.onNext(darkColor);
        textColor.onNext(lightColor);
    }

    /**
     * If no ThemeImage has the stored path, findFirst yields null, the resulting exception is
     * caught and the colors stay as they were. The Realm instance is closed after the try in both
     * cases.
     */
    public void updateColorsFromThumbnail() {
        Realm r = Realm.getDefaultInstance();
        try {
            ThemeImage image = r.where(ThemeImage.class).equalTo("thumbnailPath", thumbnailPath).findFirst();
            setColors(image.getBackgroundColor(), image.getTextColor());
        } catch (Exception e) {
        }
        r.close();
    }

    public void setColors(int backgroundColor, int textColor) {
        // When dynamic color is disabled in AppPrefs, the call does nothing and subscribers keep
        // their current values.
        if (new AppPrefs(this).isDynamicColorEnabled()) {
            accentColor.onNext(backgroundColor);
            this.textColor.onNext(textColor);
        }
    }

    // Compares the first three dot-separated parts of the given version with the current one
    public boolean isNewerThan(String newVersion) {
        // Parts are compared as integers from left to right, and the first differing part decides;
        // equal versions give false. For example "1.8.0" is newer at the second part, while
        // "1.7.9" is not, because 9 < 12 at the third. A version with fewer than three parts
        // throws ArrayIndexOutOfBoundsException, non-numeric parts throw NumberFormatException,
        // and parts after the third are ignored.
        String currentVersion = "1.7.12";
        boolean newer = false;
        String[] versionDigits = currentVersion.split("\\.");
        String[] newVersionDigits = newVersion.split("\\.");

        for (int i = 0; i < 3; i++) {
            if (Integer.parseInt(newVersionDigits[i]) > Integer.parseInt(versionDigits[i])) {
                newer = true;
                break;
            } else if (Integer.parseInt(newVersionDigits[i]) < Integer.parseInt(versionDigits[i])) {
                break;
            }
        }

        return newer;
    }

    public BehaviorSubject<Integer> getAccentColor() {
        return accentColor;
    }

    public BehaviorSubject<Integer> getTextColor() {
        return textColor;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public void setThumbnailPath(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
    }
}
