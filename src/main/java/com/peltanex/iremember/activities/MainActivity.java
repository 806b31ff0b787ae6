/*
 * Runs the main screen: a collapsing app bar holding a month calendar, a task list fragment below
 * it, an input row for new tasks, and a navigation drawer of filters, settings and links. onCreate
 * builds the helpers and wires the drawer, keyboard watcher, background, app bar and calendar.
 * onStart opens a Realm and a TaskRepository, which showDate and loadMonth then query, and onStop
 * clears the month query before closing that Realm. selectDate holds the date new tasks go to and
 * passes it to the TasksFragment, while the calendar's event markers come from the per-month query
 * in loadMonth. First-run tooltips, a keyguard alert, a permission screen and a phone-state
 * permission request are raised from onCreate, onResume and addTask.
 */
package com.peltanex.iremember.activities;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnEditorAction;

import com.peltanex.iremember.IRememberApp;
import com.peltanex.iremember.R;
import com.peltanex.iremember.dialogs.KeyguardDialog;
import com.peltanex.iremember.fragments.TasksFragment;
import com.peltanex.iremember.managers.LockScreenManager;
import com.peltanex.iremember.data.ImageRepository;
import com.peltanex.iremember.data.TaskRepository;
import com.peltanex.iremember.model.task.Reminder;
import com.peltanex.iremember.model.task.ThemeImage;
import com.peltanex.iremember.helpers.AnalyticsTracker;
import com.peltanex.iremember.helpers.AppPrefs;
import com.peltanex.iremember.helpers.DoubleBackExit;
import com.peltanex.iremember.helpers.ErrorLogger;
import com.peltanex.iremember.helpers.KeyboardPadding;
import com.peltanex.iremember.helpers.LockScreenIntents;
import com.peltanex.iremember.helpers.LockScreenPrefs;
import com.peltanex.iremember.helpers.ScreenUtils;
import com.peltanex.iremember.helpers.TooltipSettings;
import com.peltanex.iremember.views.widgets.AppBarListener;
import com.peltanex.iremember.views.widgets.BackPressEditText;
import com.peltanex.iremember.views.widgets.CalendarBehavior;
import com.peltanex.iremember.views.widgets.QuoteView;
import com.peltanex.iremember.views.widgets.calendar.CompactCalendarView;
import com.peltanex.iremember.views.widgets.calendar.model.CalendarEvent;
import com.bumptech.glide.Glide;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;

import io.realm.Realm;

import jp.wasabeef.glide.transformations.BlurTransformation;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Implements PermissionListener so the phone-state request started in onCreate reports back to
 * onPermissionGranted and onPermissionDenied.
 */
public class MainActivity extends BaseActivity implements PermissionListener {
    @BindView(R.id.collapsingToolbar)
    CollapsingToolbarLayout collapsingToolbar;

    @BindView(R.id.appbar)
    AppBarLayout appBarLayout;

    @BindView(R.id.drawer)
    DrawerLayout drawerLayout;

    @BindView(R.id.navigation)
    NavigationView navigationView;

    @BindView(R.id.container)
    ViewGroup container;

    @BindView(R.id.writeContainer)
    ViewGroup writeContainer;

    @BindView(R.id.calendarContainer)
    ViewGroup calendarContainer;

    @BindView(R.id.background)
    ImageView backgroundView;

    @BindView(R.id.calendar)
    CompactCalendarView calendarView;

    @BindView(R.id.title)
    ImageView titleView;

    @BindView(R.id.input)
    BackPressEditText inputView;

    @BindView(R.id.date)
    TextView dateView;

    @BindView(R.id.selectedDate)
    TextView selectedDateView;

    @BindView(R.id.foreground)
    View foregroundView;

    @BindView(R.id.itShadow)
    View itShadow;

    /**
     * Read from the app bar's CoordinatorLayout params in setupAppBar and stays null until then.
     */
    private CalendarBehavior calendarBehavior;

    /**
     * The date new tasks are written to; selectDate replaces it, and it starts as the moment the
     * activity object is built.
     */
    private DateTime selectedDate = DateTime.now();

    /**
     * Built in onCreate from a string-resource pattern; its output is parsed as HTML in showDate,
     * so the pattern can carry markup.
     */
    private DateTimeFormatter titleFormatter;

    private DateTimeFormatter selectedDateFormatter;

    /**
     * Created once in onCreate and added to R.id.fragment; the filter toggles and selectDate call
     * into it directly.
     */
    private TasksFragment tasksFragment;

    /**
     * Receives back presses while the drawer is closed; it is given finishActivity as its exit
     * action and the guide message.
     */
    private DoubleBackExit backPressHandler;

    /**
     * The live month query; loadMonth replaces it, and it is also held in subscriptions so onStop
     * can clear it.
     */
    private Subscription monthSubscription;

    /**
     * Accent-colour stream opened in onCreate and released only in onDestroy, so it spans the
     * whole activity lifetime rather than start to stop.
     */
    private Subscription dataSubscription;

    /**
     * Supplies latest_version, which is compared against the running app for the drawer's
     * new-version marker and for the version item tap.
     */
    private FirebaseRemoteConfig remoteConfig;

    private LockScreenPrefs unlockSettings;

    /**
     * Latch so onKeyboardShown fires once per keyboard appearance; the layout listeners reset it
     * when the keyboard goes away.
     */
    boolean keyboardVisible = false;

    /**
     * Last state reported by the app bar listener registered in setupAppBar.
     */
    private AppBarListener.AppBarState appBarState = AppBarListener.AppBarState.EXPANDED;

    TooltipSettings tooltipSettings;

    AnalyticsTracker analytics;

    private AppPrefs preferences;

    /**
     * Opened in onStart and closed in onStop; taskRepository is rebuilt on the new instance at
     * each start.
     */
    private Realm realm;

    private TaskRepository taskRepository;

    /**
     * Holds the month query; clear in onStop unsubscribes its contents but keeps the composite
     * usable for the queries added after the next onStart.
     */
    private CompositeSubscription subscriptions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleFormatter = DateTimeFormat.forPattern(getString(R.string.format_calendar_title));
        selectedDateFormatter = DateTimeFormat.forPattern(getString(R.string.format_selected_date));

        preferences = new AppPrefs(this);
        unlockSettings = new LockScreenPrefs(this);
        tooltipSettings = new TooltipSettings(this);
        analytics = new AnalyticsTracker(this);
        subscriptions = new CompositeSubscription();

        backPressHandler = new DoubleBackExit(this, this::finishActivity, getString(R.string.message_guide_back_press_main));

        tasksFragment = TasksFragment.newInstance();

        remoteConfig = FirebaseRemoteConfig.getInstance();

        // A separate default Realm instance backs the ImageRepository from which setupDrawer and
        // loadBackground read the theme image.
        final Realm imageRealm = Realm.getDefaultInstance();
        final ImageRepository imageRepository = new ImageRepository(this, imageRealm);

        setupDrawer(imageRepository, navigationView);
        setupKeyboardListener(container);
        loadBackground(imageRepository, backgroundView);

        setupAppBar(appBarLayout, collapsingToolbar);
        setupCalendar(calendarView);
        setupInput(inputView);

        // Each accent colour emitted is applied on the main thread, both to the toolbar's
        // status-bar scrim and as an animated window status-bar colour; errors are only printed.
        dataSubscription = IRememberApp.getInstance(this).getAccentColor()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(color -> {
                    collapsingToolbar.setStatusBarScrimColor(color);
                    animateStatusBarColor(color);
                }, Throwable::printStackTrace);

        // Places the task list created above into the R.id.fragment container.
        getFragmentManager().beginTransaction()
                .add(R.id.fragment, tasksFragment)
                .commit();

        // The phone-state permission is requested only while unlock-on-call is enabled. The
        // outcome arrives in onPermissionGranted or onPermissionDenied below.
        if (unlockSettings.isUnlockWhenCallEnabled()) {
            new TedPermission(this)
                    .setRationaleMessage(R.string.message_permission_required_unlock_on_call)
                    .setPermissions(Manifest.permission.READ_PHONE_STATE)
                    .setPermissionListener(this)
                    .check();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Re-read on every resume so a week-start change made while away shows up on return; a
        // stored value of 1 means Monday comes first.
        calendarView.setShouldShowMondayAsFirstDay(preferences.getWeekStartDay() == 1);

        // At most one prompt runs per resume, in priority order: the keyguard alert (when not
        // suppressed, enabled for the main screen and the keyguard is protected), then the
        // permission screen, then the first-run add tooltip.
        if (!preferences.isPreventSystemKeyguardDisableAlert() && preferences.isSystemKeyguardDisableAlertInMain() && preferences.isKeyguardProtected()) {
            // The tag lookup stops a second dialog from being stacked when the activity resumes
            // while one is still showing.
            if (getFragmentManager().findFragmentByTag("unlock_keyguard") == null) {
                KeyguardDialog.newInstance(true).show(getFragmentManager(), "unlock_keyguard");
            }
        } else if (unlockSettings.shouldRequestOverlayPermission()) {
            LockScreenManager.launchPermissionActivity(this, false, true);
        } else if (!tooltipSettings.isMainTooltipShown()) {
            // The tooltip is marked as seen only on dismissal, so it comes back on later resumes
            // until the user dismisses it.
            IRememberApp.createTooltip(writeContainer)
                    .setText(R.string.message_tooltip_add_main)
                    .setOnDismissListener(() -> tooltipSettings.setMainTooltipShown(true))
                    .setGravity(Gravity.TOP)
                    .show();
        }
    }

    /**
     * Fills the drawer header with the blurred theme thumbnail and a quote, sets check icons for
     * the two list filters from preferences, shows the version label and a new-version marker, and
     * routes item taps to onDrawerItemSelected.
     */
    protected void setupDrawer(ImageRepository imageRepository, NavigationView drawerView) {
        final View headerView = drawerView.getHeaderView(0);
        // When the header is absent, the image and quote are skipped but the menu items are still
        // set up.
        if (headerView != null) {
            final ImageView backgroundImage = ButterKnife.findById(headerView, R.id.background);
            final ThemeImage themeImage = imageRepository.getImageByPath(IRememberApp.getInstance(this).getThumbnailPath());
            if (themeImage != null) {
                // The same thumbnail as the main background, blurred with radius 10 through
                // Glide's shared bitmap pool; nothing is loaded when the repository has no image
                // for that path.
                themeImage.buildRequest(this).bitmapTransform(new BlurTransformation(this, Glide.get(this).getBitmapPool(), 10)).into(backgroundImage);
            }
            final ViewGroup quoteContainer = ButterKnife.findById(headerView, R.id.quoteContainer);
            final QuoteView quoteView = ButterKnife.findById(quoteContainer, R.id.quotes);
            bindQuote(quoteContainer, quoteView);
            final View button = ButterKnife.findById(headerView, R.id.quoteRefresh);
            // The refresh button calls bindQuote again, which shows a new random quote and
            // re-installs the click handler.
            button.setOnClickListener(v -> bindQuote(quoteContainer, quoteView));
        }

        // Each filter shows its state as a check icon when on and a transparent icon when off.
        MenuItem onlySelectedDate = drawerView.getMenu().findItem(R.id.onlySelectedDateIt);
        if (preferences.isLoadOnlySelectedDate()) {
            onlySelectedDate.setIcon(R.drawable.ic_drawer_check);
        } else {
            onlySelectedDate.setIcon(R.drawable.ic_transparent);
        }
        MenuItem withCompleted = drawerView.getMenu().findItem(R.id.withCompletedIt);
        if (preferences.isLoadWithCompleted()) {
            withCompleted.setIcon(R.drawable.ic_drawer_check);
        } else {
            withCompleted.setIcon(R.drawable.ic_transparent);
        }

        MenuItem versionItem = drawerView.getMenu().findItem(R.id.versionInfo);
        View versionView = versionItem.getActionView();
        TextView versionTextView = ButterKnife.findById(versionView, R.id.version);
        versionTextView.setText("1.7.12");
        ImageView newView = ButterKnife.findById(versionView, R.id.isNew);

        // The marker shows when isNewerThan(latest_version) is true; the same test decides in
        // onDrawerItemSelected whether the version item opens anything.
        if (IRememberApp.getInstance(this).isNewerThan(remoteConfig.getString("latest_version"))) {
            newView.setVisibility(View.VISIBLE);
        } else {
            newView.setVisibility(View.GONE);
        }

        drawerView.setNavigationItemSelectedListener(this::onDrawerItemSelected);
    }

    /**
     * count works as a flag: items that open another screen, and unknown items, set it to 1 so the
     * drawer closes, while the two filter toggles and a version item with no update leave it 0 and
     * keep the drawer open. Every path returns true, marking the item as handled.
     */
    public boolean onDrawerItemSelected(final MenuItem item) {
        int count = 0;
        switch (item.getItemId()) {
            case R.id.onlySelectedDateIt:
                toggleSelectedDateOnly(item);
                break;
            case R.id.withCompletedIt:
                toggleCompletedOnly(item);
                break;
            // Each link item logs a prefixed analytics event before opening its target screen.
            case R.id.appPreferences:
                count = 1;
                analytics.logPrefixedEvent("앱_설정");
                LockScreenIntents.openAppPreferences(this);
                break;
            case R.id.lockScreenPreferences:
                count = 1;
                analytics.logPrefixedEvent("잠금화면_설정");
                LockScreenIntents.openLockScreenPreferences(this);
                break;
            case R.id.wallpaper:
                count = 1;
                analytics.logPrefixedEvent("배경화면_선택");
                LockScreenIntents.openWallpaper(this);
                break;
            case R.id.facebook:
                count = 1;
                analytics.logPrefixedEvent("페이스북");
                LockScreenIntents.openFacebook(this);
                break;
            case R.id.instagram:
                count = 1;
                analytics.logPrefixedEvent("인스타그램");
                LockScreenIntents.openInstagram(this);
                break;
            case R.id.share:
                count = 1;
                analytics.logPrefixedEvent("친구에게_추천하기");
                shareApp();
                break;
            case R.id.adInfo:
                count = 1;
                analytics.logPrefixedEvent("광고에_대하여");
                LockScreenIntents.openAdInfo(this);
                break;
            case R.id.faq:
                count = 1;
                analytics.logPrefixedEvent("자주_묻는_질문");
                LockScreenIntents.openFaq(this);
                break;
            case R.id.suggest:
                count = 1;
                analytics.logPrefixedEvent("제안하기");
                LockScreenIntents.openSuggest(this);
                break;
            // Tapping the version item does nothing unless remote config reports a newer version.
            case R.id.versionInfo:
                if (IRememberApp.getInstance(this).isNewerThan(remoteConfig.getString("latest_version"))) {
                    count = 1;
                    analytics.logPrefixedEvent("버전_정보");
                    LockScreenIntents.openVersionInfo(this);
                }
                break;
            default:
                count = 1;
                break;
        }
        if (count != 0) {
            drawerLayout.closeDrawer(Gravity.START);
        }
        return true;
    }

    /**
     * Shows a random quote and makes the whole quote area a shortcut that closes the drawer and
     * adds the app's current quote, formatted by Reminder.formatMemo, as a task on the selected
     * date.
     */
    private void bindQuote(final ViewGroup container, final QuoteView quoteView) {
        container.setOnClickListener(v -> {
            drawerLayout.closeDrawer(Gravity.START);
            addTask(Reminder.formatMemo(IRememberApp.getInstance(this).getQuote()));
            analytics.logEvent(Reminder.class, "명언_작성");
        });
        quoteView.setQuote(IRememberApp.getInstance(this).pickRandomQuote());
    }

    /**
     * Flips the stored flag, false to true and true to false, then updates the icon, logs an event
     * whose value is the string "true" or "false", and asks the list to refresh.
     */
    private void toggleSelectedDateOnly(MenuItem item) {
        boolean toggled = false;
        if (!preferences.isLoadOnlySelectedDate()) {
            toggled = true;
        }
        preferences.setLoadOnlySelectedDate(toggled);
        if (toggled) {
            item.setIcon(R.drawable.ic_drawer_check);
        } else {
            item.setIcon(R.drawable.ic_transparent);
        }

        final Bundle params = new Bundle();
        params.putString("value", "" + toggled);
        analytics.logPrefixedEventWithParams("선택한_날짜만_보기", params);

        tasksFragment.refresh();
    }

    /**
     * Same flip, icon, log and refresh sequence as toggleSelectedDateOnly, applied to the
     * show-completed preference.
     */
    private void toggleCompletedOnly(MenuItem item) {
        boolean toggled = false;
        if (!preferences.isLoadWithCompleted()) {
            toggled = true;
        }
        preferences.setLoadWithCompleted(toggled);
        if (toggled) {
            item.setIcon(R.drawable.ic_drawer_check);
        } else {
            item.setIcon(R.drawable.ic_transparent);
        }

        final Bundle params = new Bundle();
        params.putString("value", "" + toggled);
        analytics.logPrefixedEventWithParams("완료한_할일_보기", params);

        tasksFragment.refresh();
    }

    /**
     * Wraps a plain-text ACTION_SEND in a chooser so the user picks the target app; subject and
     * body come from string resources.
     */
    public void shareApp() {
        final Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.label_share_friend_subject));
        sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.message_share_friend_text));
        startActivity(Intent.createChooser(sendIntent, getString(R.string.label_share_friend)));
    }

    /**
     * Both branches infer the soft keyboard from layout changes and call onKeyboardShown once per
     * appearance, resetting keyboardVisible when the measure falls to 100px or less. On Lollipop
     * and later KeyboardPadding is enabled on the container, so bottom padding is the measure;
     * earlier versions compare heights.
     */
    protected void setupKeyboardListener(ViewGroup container) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            final KeyboardPadding padding = new KeyboardPadding(this, container);
            padding.enable();
            // The keyboard counts as shown once the bottom padding grows past 100px
            container.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
                if (container.getPaddingBottom() > 100) {
                    if (!keyboardVisible) {
                        onKeyboardShown();
                    }
                } else {
                    keyboardVisible = false;
                }
            });
        } else {
            // The keyboard counts as shown once the container is more than 100px shorter than the root view
            container.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
                // For example, a 1920px root with an 1100px container gives 820, above 100, so the
                // keyboard counts as shown.
                if (container.getRootView().getHeight() - container.getHeight() > 100) {
                    if (!keyboardVisible) {
                        onKeyboardShown();
                    }
                } else {
                    keyboardVisible = false;
                }
            });
        }
    }

    /**
     * Collapses the app bar with animation when the keyboard appears, and sets the latch that
     * stops repeat calls until the keyboard hides.
     */
    final void onKeyboardShown() {
        ErrorLogger.logObject(this, "onShownKeyboard");
        keyboardVisible = true;
        appBarLayout.setExpanded(false, true);
    }

    /**
     * Loads the thumbnail centre-cropped into the background; when no image matches, the view
     * keeps what the layout gave it.
     */
    protected void loadBackground(ImageRepository imageRepository, ImageView imageView) {
        final ThemeImage themeImage = imageRepository.getImageByPath(IRememberApp.getInstance(this).getThumbnailPath());
        if (themeImage != null) {
            themeImage.buildRequest(this).centerCrop().into(imageView);
        }
    }

    /**
     * The cast needs the app bar's layout behavior to be a CalendarBehavior; a behavior of another
     * type throws ClassCastException.
     */
    protected void setupAppBar(final AppBarLayout appBarLayout, CollapsingToolbarLayout collapsingToolbarLayout) {
        final CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
        calendarBehavior = (CalendarBehavior) layoutParams.getBehavior();
        // Two listeners are added: this one records the state into appBarState, the next fades the
        // calendar container.
        appBarLayout.addOnOffsetChangedListener(new AppBarListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, final AppBarState state) {
                appBarState = state;
            }
        });
        appBarLayout.addOnOffsetChangedListener(new FadeOnCollapseListener(calendarContainer));

        final TypedValue tv = new TypedValue();
        // The collapsed minimum height is the action bar height plus the status bar height, e.g.
        // 56dp at density 3 gives 168px, plus a 72px status bar makes 240px, so the collapsed
        // toolbar clears the status bar.
        if (getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
            int actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());
            collapsingToolbarLayout.setMinimumHeight(actionBarHeight + ScreenUtils.getStatusBarHeight(this));
        }
    }

    /**
     * The fraction runs from 0 to 1 over 1000 ms. At each frame, the colour blended between the
     * derived start colour and colorTo is set on the status bar.
     */
    final void animateStatusBarColor(final int colorTo) {
        final int colorFrom = android.support.v4.graphics.ColorUtils.setAlphaComponent(colorTo, 80);
        final ValueAnimator colorAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        colorAnimator.addUpdateListener(animation -> getWindow().setStatusBarColor(blendColor(colorFrom, colorTo, animation.getAnimatedFraction())));
        colorAnimator.setDuration(1000).start();
    }

    /**
     * Linear per-channel mix weighted by ratio, where 0 gives from and 1 gives to; alpha is
     * dropped and the result is opaque. For example, a from red of 200 and a to red of 100 at
     * ratio 0.25 give 100*0.25 + 200*0.75 = 175, and each channel is truncated toward zero by the
     * int cast.
     */
    final int blendColor(int from, int to, float ratio) {
        final float inverseRatio = 1.0f - ratio;
        final float r = Color.red(to) * ratio + Color.red(from) * inverseRatio;
        final float g = Color.green(to) * ratio + Color.green(from) * inverseRatio;
        final float b = Color.blue(to) * ratio + Color.blue(from) * inverseRatio;
        return Color.rgb((int) r, (int) g, (int) b);
    }

    /**
     * Locales other than Korean switch the calendar to three-letter day abbreviations. API 24 and
     * later read the first entry of the configuration's locale list; older versions read the
     * single locale field.
     */
    protected void setupCalendar(CompactCalendarView calendarView) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (!Locale.KOREAN.getLanguage().equals(getResources().getConfiguration().getLocales().get(0).getLanguage())) {
                calendarView.setUseThreeLetterAbbreviation(true);
            }
        } else {
            if (!Locale.KOREAN.getLanguage().equals(getResources().getConfiguration().locale.getLanguage())) {
                calendarView.setUseThreeLetterAbbreviation(true);
            }
        }

        // A day tap changes the selected date, while a month swipe only updates the title and that
        // month's events and leaves the selection as is.
        calendarView.setListener(new CompactCalendarView.CalendarListener() {

            @Override
            public void onDayClick(Date date) {
                selectDate(new DateTime(date));
            }

            @Override
            public void onMonthScroll(Date date) {
                showDate(new DateTime(date));
            }
        });
    }

    protected void setupInput(final BackPressEditText input) {

    }

    /**
     * Opens the Realm and repository before any query: showDate triggers loadMonth, which needs
     * taskRepository, so this order must stay. Each start resets the calendar and the selection to
     * today.
     */
    @Override
    protected void onStart() {
        super.onStart();
        realm = Realm.getDefaultInstance();
        taskRepository = new TaskRepository(this, realm);
        taskRepository.setChangeListener(analytics);
        final DateTime today = DateTime.now();
        showDate(today);
        calendarView.setCurrentDate(today.toDate());
        selectDate(today);
    }

    @Override
    protected void onStop() {
        // The month query is stopped first: the Realm is closed before super.onStop so nothing in
        // this activity reads it after the stop.
        subscriptions.clear();
        realm.close();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Releases the accent-colour stream opened in onCreate.
        if (dataSubscription != null) {
            dataSubscription.unsubscribe();
        }

        super.onDestroy();
    }

    /**
     * Shows the month title for date and reloads that month's calendar events; the title is parsed
     * as HTML, with the legacy mode flag on API 24 and later.
     */
    public void showDate(DateTime date) {
        String text = titleFormatter.print(date);
        Spanned styledText;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            styledText = Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY);
        } else {
            styledText = Html.fromHtml(text);
        }
        dateView.setText(styledText);
        loadMonth(date.getYear(), date.getMonthOfYear());
    }

    /**
     * Stores the date that addTask writes to, shows it in the label and passes it to the task
     * list.
     */
    public void selectDate(DateTime date) {
        selectedDate = date;
        selectedDateView.setText(selectedDateFormatter.print(selectedDate));
        tasksFragment.setSelectedDate(date);
    }

    /**
     * Keeps at most one month query alive: the previous one is unsubscribed and removed before the
     * new one is added, so scrolling through months does not stack listeners. Each emitted event
     * list replaces the calendar's events on the main thread.
     */
    public void loadMonth(int year, int monthOfYear) {
        if (subscriptions != null) {
            if (monthSubscription != null) {
                monthSubscription.unsubscribe();
                subscriptions.remove(monthSubscription);
            }
            monthSubscription = taskRepository.findTasksByMonth(year, monthOfYear)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::updateCalendarEvents, Throwable::printStackTrace);

            subscriptions.add(monthSubscription);
        }
    }

    /**
     * Clears before adding so events from an earlier query or month do not stay on the calendar.
     */
    final void updateCalendarEvents(List<CalendarEvent> events) {
        calendarView.removeAllEvents();
        calendarView.addEvents(events);
    }

    /**
     * The home button shows the drawer icon in place of a title; its taps arrive as
     * android.R.id.home in onOptionsItemSelected, which opens the drawer.
     */
    @Override
    protected void setupActionBar(final ActionBar actionBar) {
        super.setupActionBar(actionBar);
        actionBar.setHomeAsUpIndicator(R.drawable.ic_action_drawer);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;

        switch (item.getItemId()) {
            case android.R.id.home:
                drawerLayout.openDrawer(Gravity.START);
                handled = true;
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }

        return handled;
    }

    /**
     * The hardware menu key opens the drawer if it is closed and is consumed even when the drawer
     * is already open; other keys get the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled;

        switch (keyCode) {
            case KeyEvent.KEYCODE_MENU:
                if (!drawerLayout.isDrawerOpen(Gravity.START)) {
                    drawerLayout.openDrawer(Gravity.START);
                }
                handled = true;
                break;
            default:
                handled = super.onKeyDown(keyCode, event);
                break;
        }

        return handled;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_main;
    }

    /**
     * Only the Done action submits the input; returning false for other actions lets the editor
     * apply its default behaviour.
     */
    @OnEditorAction(R.id.input)
    boolean onEditorAction(int actionId) {
        boolean handled = false;
        switch (actionId) {
            case EditorInfo.IME_ACTION_DONE:
                write();
                handled = true;
                break;
        }
        return handled;
    }

    /**
     * Tapping the selected-date label moves both the calendar and the selection back to the
     * current day.
     */
    @OnClick(R.id.selectedDate)
    public void setToday() {
        final DateTime today = DateTime.now();
        calendarView.setCurrentDate(today.toDate());
        selectDate(today);
    }

    @OnClick(R.id.title)
    public void openCalendar() {

    }

    /**
     * Trims the text and ignores empty or whitespace-only input; the field is cleared right away,
     * before the repository has finished adding the task.
     */
    @OnClick(R.id.write)
    public void write() {
        final String text = inputView.getText().toString().trim();
        if (!TextUtils.isEmpty(text)) {
            addTask(text);
            inputView.setText("");
        }
    }

    /**
     * Collapses the app bar, then adds the text as a task on selectedDate. After each successful
     * add, at most one tooltip is shown, the first one not yet seen out of swipe, click and
     * drawer, each marked seen only on dismissal; errors are printed.
     */
    public void addTask(String text) {
        appBarLayout.setExpanded(false, true);
        taskRepository.addTask(text, selectedDate)
                .subscribe(task -> {
                    // Show the next tooltip the user has not seen yet
                    if (!tooltipSettings.isSwipeTooltipShown()) {
                        IRememberApp.createTooltip(writeContainer)
                                .setText(R.string.message_tooltip_swipe_main)
                                .setOnDismissListener(() -> tooltipSettings.setSwipeTooltipShown(true))
                                .setGravity(Gravity.TOP)
                                .show();
                    } else if (!tooltipSettings.isClickTooltipShown()) {
                        IRememberApp.createTooltip(writeContainer)
                                .setText(R.string.message_tooltip_click)
                                .setOnDismissListener(() -> tooltipSettings.setClickTooltipShown(true))
                                .setGravity(Gravity.TOP)
                                .show();
                    } else if (!tooltipSettings.isDrawerTooltipShown()) {
                        // The drawer tooltip is skipped when the navigation button cannot be
                        // found.
                        ImageButton button = findNavigationButton(toolbar);
                        if (button != null) {
                            IRememberApp.createTooltip(button)
                                    .setText(R.string.message_tooltip_drawer)
                                    .setOnDismissListener(() -> tooltipSettings.setDrawerTooltipShown(true))
                                    .show();
                        }
                    }
                }, Throwable::printStackTrace);
    }

    // Toolbar does not expose its navigation button, so it is read reflectively
    private ImageButton findNavigationButton(Toolbar toolbar) {
        ImageButton imageButton = null;

        // Any failure, such as the field not existing, is printed and null is returned, which
        // addTask treats as having no button.
        try {
            Field f = Toolbar.class.getDeclaredField("mNavButtonView");
            f.setAccessible(true);
            imageButton = (ImageButton) f.get(toolbar);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return imageButton;
    }

    /**
     * Starts from alpha 0 and makes the view visible as the 300 ms fade begins, so a view left
     * GONE by fadeOut can fade back in.
     */
    private void fadeIn(final View view) {
        view.setAlpha(0f);
        view.animate()
                .alpha(1f)
                .setDuration(300)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        view.setVisibility(View.VISIBLE);
                    }
                });
    }

    /**
     * Fades to alpha 0 over 300 ms and sets GONE only at the end, so the view stays laid out while
     * it fades.
     */
    private void fadeOut(final View view) {
        view.setAlpha(1f);
        view.animate()
                .alpha(0f)
                .setDuration(300)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        view.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * An open drawer is closed first; only when it is closed does the press reach the double-back
     * exit handler.
     */
    @Override
    public void onBackPressed() {
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawers();
        } else {
            backPressHandler.onBackPressed();
        }
    }

    protected void finishActivity() {
        finish();
    }

    /**
     * Fades its target out when the app bar reports COLLAPSED and in when it reports EXPANDED;
     * other states leave it unchanged.
     */
    class FadeOnCollapseListener extends AppBarListener {

        private final View fadeTarget;

        public FadeOnCollapseListener(final View fadeTarget) {
            super();
            this.fadeTarget = fadeTarget;
        }

        @Override
        public void onStateChanged(final AppBarLayout appBarLayout, final AppBarState state) {
            if (state == AppBarState.COLLAPSED) {
                fadeOut(fadeTarget);
            } else if (state == AppBarState.EXPANDED) {
                fadeIn(fadeTarget);
            }
        }
    }

    /**
     * The grant needs no further action here and is only logged.
     */
    @Override
    public void onPermissionGranted() {
        ErrorLogger.logObject(this, "granted");
    }

    /**
     * When the system still allows a rationale, the feature is switched off at once; otherwise a
     * second request is made with a denied message, and its result goes to the same handlers.
     * TargetApi covers shouldShowRequestPermissionRationale, which exists from API 23.
     */
    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onPermissionDenied(ArrayList<String> deniedPermissions) {
        ErrorLogger.logObject(this, "denied");
        if (shouldShowRequestPermissionRationale(Manifest.permission.READ_PHONE_STATE)) {
            onPermissionDenied();
        } else {

            new TedPermission(this)
                    .setPermissionListener(new PermissionListener() {
                        @Override
                        public void onPermissionGranted() {
                            MainActivity.this.onPermissionGranted();
                        }

                        @Override
                        public void onPermissionDenied(ArrayList<String> deniedPermissions) {
                            MainActivity.this.onPermissionDenied();
                        }
                    })
                    .setPermissions(Manifest.permission.READ_PHONE_STATE)
                    .setDeniedMessage(R.string.message_permission_denied_unlock_on_call)
                    .check();
        }
    }

    /**
     * Final denial path: turns unlock-on-call off and tells the user with a short toast, so
     * onCreate no longer requests the permission on later launches.
     */
    public void onPermissionDenied() {
        ErrorLogger.logObject(this, "denied2");
        unlockSettings.setUnlockWhenCallEnabled(false);
        Toast.makeText(this, R.string.message_permission_denied_unlock_on_call, Toast.LENGTH_SHORT).show();
    }


}
