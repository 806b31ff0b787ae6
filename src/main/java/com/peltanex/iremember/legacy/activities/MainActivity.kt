/*
 * Runs the app's main screen: a collapsing app bar holds a month calendar above a task list
 * fragment, a text field adds tasks to the chosen date, and a side drawer holds display toggles,
 * links and a quote header. onCreate builds the preference, analytics and formatter objects and
 * wires every view. onStart opens a Realm, builds the TaskService on it and renders today; onStop
 * closes that Realm, so TaskService calls rely on the Realm opened in the latest onStart. Calendar
 * callbacks go through onMonthChanged, which reloads that month's event markers, and
 * onDateSelected, which stores selectedDate and hands it to the fragment; saveTask files new
 * titles under that date. onResume picks, in order, a keyguard dialog, the lock screen or the
 * welcome tooltip.
 */
package com.peltanex.iremember.legacy.activities

import android.Manifest
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.annotation.TargetApi
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.ActionBar
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.graphics.ColorUtils
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenStarted

import butterknife.BindView
import butterknife.OnEditorAction

import com.peltanex.iremember.data.app.info.model.VersionInfo
import com.peltanex.iremember.data.app.info.service.AppService
import com.peltanex.iremember.legacy.AppGraph
import com.peltanex.iremember.legacy.DrawableIds
import com.peltanex.iremember.legacy.LayoutIds
import com.peltanex.iremember.legacy.StringIds
import com.peltanex.iremember.legacy.Tooltips
import com.peltanex.iremember.legacy.ViewIds
import com.peltanex.iremember.legacy.dialogs.KeyguardDialog
import com.peltanex.iremember.legacy.fragments.TasksFragment
import com.peltanex.iremember.legacy.managers.LockScreenManager
import com.peltanex.iremember.legacy.services.ImageService
import com.peltanex.iremember.legacy.services.TaskService
import com.peltanex.iremember.legacy.services.models.TaskItem
import com.peltanex.iremember.legacy.ui.components.AppBarStateChangeListener
import com.peltanex.iremember.legacy.ui.components.calendar.domain.CalendarEvent
import com.peltanex.iremember.legacy.utils.Analytics
import com.peltanex.iremember.legacy.utils.BackPressHandler
import com.peltanex.iremember.legacy.utils.DateUtils
import com.peltanex.iremember.legacy.utils.KeyboardInsetsHelper
import com.peltanex.iremember.legacy.utils.LockScreenPreferences
import com.peltanex.iremember.legacy.utils.Logger
import com.peltanex.iremember.legacy.utils.Navigator
import com.peltanex.iremember.legacy.utils.Preferences
import com.peltanex.iremember.legacy.utils.ScreenUtils
import com.peltanex.iremember.legacy.utils.TutorialPreferences
import com.peltanex.iremember.legacy.views.widgets.BackPressEditText
import com.peltanex.iremember.legacy.views.widgets.CalendarBehavior
import com.peltanex.iremember.legacy.views.widgets.QuoteView
import com.peltanex.iremember.legacy.views.widgets.calendar.CompactCalendarView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.navigation.NavigationView
import com.gun0912.tedpermission.PermissionListener
import com.gun0912.tedpermission.TedPermission

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.realm.Realm

import java.util.Date
import java.util.Locale

import jp.wasabeef.glide.transformations.BlurTransformation

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.koin.android.ext.android.inject
import org.threeten.bp.Instant
import org.threeten.bp.LocalDate
import org.threeten.bp.format.DateTimeFormatter

/**
 * Implements PermissionListener so the phone-state permission check started in onCreate reports
 * its grant or denial back to this activity.
 */
class MainActivity : BaseActivity(), PermissionListener {
    // region UI bindings
    @BindView(ViewIds.appBarLayout)
    @JvmField
    var appBarLayout: AppBarLayout? = null
    @BindView(ViewIds.backgroundView)
    @JvmField
    var backgroundView: ImageView? = null
    @BindView(ViewIds.calendarContainer)
    @JvmField
    var calendarContainer: ViewGroup? = null
    @BindView(ViewIds.calendarView)
    @JvmField
    var calendarView: CompactCalendarView? = null
    @BindView(ViewIds.collapsingToolbar)
    @JvmField
    var collapsingToolbar: CollapsingToolbarLayout? = null
    @BindView(ViewIds.container)
    @JvmField
    var container: ViewGroup? = null
    @BindView(ViewIds.dateView)
    @JvmField
    var dateView: TextView? = null
    @BindView(ViewIds.drawerLayout)
    @JvmField
    var drawerLayout: DrawerLayout? = null
    @BindView(ViewIds.foregroundView)
    @JvmField
    var foregroundView: View? = null
    @BindView(ViewIds.inputView)
    @JvmField
    var inputView: BackPressEditText? = null
    @BindView(ViewIds.itShadow)
    @JvmField
    var itShadow: View? = null
    @BindView(ViewIds.navigationView)
    @JvmField
    var navigationView: NavigationView? = null
    @BindView(ViewIds.selectedDateView)
    @JvmField
    var selectedDateView: TextView? = null
    @BindView(ViewIds.titleView)
    @JvmField
    var titleView: ImageView? = null
    @BindView(ViewIds.writeContainer)
    @JvmField
    var writeContainer: ViewGroup? = null
    // endregion

    // region UI services and state
    val appService: AppService by inject()
    /**
     * Holds the last version info fetched for the drawer badge. Until the fetch in
     * setupNavigationView completes, the version menu item sees this empty value.
     */
    private var newBadgeState: VersionInfo = VersionInfo.empty()
    private var preferences: Preferences? = null
    private var lockScreenSettings: LockScreenPreferences? = null
    private var tutorialState: TutorialPreferences? = null
    private var analytics: Analytics? = null
    private var realm: Realm? = null
    private var taskService: TaskService? = null
    private var disposables: CompositeDisposable? = null
    private var monthFormatter: DateTimeFormatter? = null
    private var dayFormatter: DateTimeFormatter? = null
    /**
     * The date new tasks are saved under. It starts as today and changes only through
     * onDateSelected.
     */
    private var selectedDate: LocalDate = LocalDate.now()
    /**
     * Assigned in onCreate before any setup call reads it; onDateSelected and both drawer toggles
     * call into it.
     */
    private lateinit var fragment: TasksFragment
    private var backPressHandler: BackPressHandler? = null
    /**
     * The single live month-events query. onEventsLoaded disposes and replaces it on every month
     * change.
     */
    private var monthSubscription: Disposable? = null
    /**
     * Set when the keyboard is first detected and cleared when it hides, so notifyKeyboardAppeared
     * runs once per keyboard appearance rather than on every layout pass.
     */
    private var keyboardVisible = false
    /**
     * Kept current by the offset listener added in setupAppBarBehavior.
     */
    private var appBarState: AppBarStateChangeListener.State = AppBarStateChangeListener.State.EXPANDED
    /**
     * Kept apart from the disposables set because onDestroy disposes it on its own.
     */
    private var scrimSubscription: Disposable? = null
    // endregion

    // region UI setup
    fun setupNavigationView(imageService: ImageService, navigationView: NavigationView?) {
        // Only the first header view is used; the header may be null, so the image and quote setup
        // below is skipped in that case while the menu setup still runs.
        val header = navigationView!!.getHeaderView(0)

        if (header != null) {
            val icon = header.findViewById<ImageView>(ViewIds.headerImage)
            val photo = imageService.findPhoto(AppGraph.from(applicationContext).backgroundImageId())

            // Loads the same photo as the main background, blurred, as the header image; nothing
            // is loaded when no photo is found for the stored id.
            photo?.load(this)?.transform(BlurTransformation(10))?.into(icon)

            val quoteContainer = header.findViewById<ViewGroup>(ViewIds.quoteContainer)
            val quoteView = quoteContainer.findViewById<QuoteView>(ViewIds.quotes)

            // The refresh button below calls the same setup again, which re-registers the click
            // listener and reloads the quote list.
            setupQuoteView(quoteContainer, quoteView)

            header.findViewById<ImageView>(ViewIds.quoteRefreshButton).setOnClickListener {
                setupQuoteView(quoteContainer, quoteView)
            }
        }

        val menu = navigationView.menu

        val first = menu.findItem(ViewIds.menuSelectedDateOnly)

        // Menu icons are set from the stored preferences so the drawer opens showing the current
        // state; the toggles below flip both the preference and the icon together.
        if (preferences!!.isSelectedDateOnly()) {
            first.setIcon(DrawableIds.checked_box)
        } else {
            first.setIcon(DrawableIds.unchecked_box)
        }

        val second = menu.findItem(ViewIds.menuShowCompleted)

        if (preferences!!.isShowCompleted()) {
            second.setIcon(DrawableIds.checked_box)
        } else {
            second.setIcon(DrawableIds.unchecked_box)
        }

        val last = menu.findItem(ViewIds.menuVersionInfo)
        val version = last.actionView.findViewById<TextView>(ViewIds.versionText)

        version.text = "1.7.20"

        val badge = last.actionView.findViewById<ImageView>(ViewIds.newBadge)

        // whenStarted suspends the block until the activity reaches STARTED. The version lookup
        // runs on the IO dispatcher, and the badge is updated back on the main thread. The result
        // is also stored in newBadgeState, which decides whether tapping the version item does
        // anything.
        lifecycleScope.launch {
            whenStarted {
                newBadgeState = withContext(Dispatchers.IO) {
                    appService.getVersionInfo()
                }

                if (newBadgeState.hasNewVersion()) {
                    badge.visibility = View.VISIBLE
                } else {
                    badge.visibility = View.GONE
                }
            }
        }

        navigationView.setNavigationItemSelectedListener { item -> onNavigationItemSelected(item) }
    }

    private fun setupQuoteView(quoteContainer: ViewGroup, quoteView: QuoteView) {
        // Tapping the quote closes the drawer and saves the current quote as a task under
        // selectedDate, through the same saveTask path as typed input.
        quoteContainer.setOnClickListener {
            drawerLayout!!.closeDrawer(GravityCompat.START)

            val quote = AppGraph.from(applicationContext).currentQuote()

            saveTask(TaskItem.titleFromQuote(quote))

            analytics!!.logEventFrom(TaskItem::class.java, "명언_작성")
        }

        val quotes = AppGraph.from(applicationContext).quotes()

        quoteView.setQuote(quotes)
    }

    fun setupKeyboardListener(container: ViewGroup?) {
        // detect keyboard visibility changes
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and up the keyboard is detected from the container's bottom padding. Below
            // that it is detected from the gap between the root view's height and the container's
            // height.
            KeyboardInsetsHelper(this, container).install()

            container!!.viewTreeObserver.addOnGlobalLayoutListener {
                // A bottom padding above 100 px counts as a shown keyboard. For example, a padding
                // of 640 when keyboardVisible is false collapses the app bar once. Later layouts
                // with the same padding do nothing until the padding drops to 100 or less and
                // clears the flag.
                if (container.paddingBottom > 100) {
                    // keyboard is visible
                    if (!keyboardVisible) {
                        notifyKeyboardAppeared()
                    }
                } else {
                    // keyboard is hidden
                    keyboardVisible = false
                }
            }
        } else {
            // API < 21
            container!!.viewTreeObserver.addOnGlobalLayoutListener {
                // For example, with a root height of 1920 and a container height of 1100, the
                // difference of 820 is above 100 and counts as a shown keyboard.
                val heightDiff = container.rootView.height - container.height

                if (heightDiff > 100) {
                    if (!keyboardVisible) {
                        notifyKeyboardAppeared()
                    }
                } else {
                    keyboardVisible = false
                }
            }
        }
    }

    private fun notifyKeyboardAppeared() {
        Logger.d(this, "onShownKeyboard")
        keyboardVisible = true
        // Collapses the app bar with animation so the calendar gives up its space to the input
        // area while typing.
        appBarLayout!!.setExpanded(false, true)
    }

    fun setupClickListeners() {
        // These look up views by id instead of using bound fields and are called last in onCreate,
        // after the rest of the setup.
        findViewById<View>(ViewIds.todayButton).setOnClickListener { goToToday() }
        findViewById<View>(ViewIds.backgroundButton).setOnClickListener { onBackgroundClicked() }
        findViewById<View>(ViewIds.writeButton).setOnClickListener { submitInput() }
    }

    fun loadBackgroundImage(imageService: ImageService, backgroundView: ImageView?) {
        val photo = imageService.findPhoto(AppGraph.from(applicationContext).backgroundImageId())

        photo?.load(this)?.i()?.into(backgroundView!!)
    }

    fun setupAppBarBehavior(appBarLayout: AppBarLayout?, collapsingToolbar: CollapsingToolbarLayout?) {
        val params = appBarLayout!!.layoutParams as CoordinatorLayout.LayoutParams
        val behavior = params.behavior as CalendarBehavior?

        // state listener
        appBarLayout.addOnOffsetChangedListener(object : AppBarStateChangeListener() {
            // Only records the state. The separate AppBarStateListener added next does the
            // calendar fade.
            override fun onStateChanged(appBarLayout: AppBarLayout, state: State) {
                appBarState = state
            }
        })
        appBarLayout.addOnOffsetChangedListener(AppBarStateListener(calendarContainer))

        // min height
        val tv = TypedValue()

        // The collapsed toolbar stays at status bar height plus action bar height. For example, a
        // 72 px status bar and a 168 px action bar give a minimum of 240 px. If the theme does not
        // resolve actionBarSize, the minimum height is left unchanged.
        if (this.theme.resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
            val actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, resources.displayMetrics)

            collapsingToolbar!!.minimumHeight = ScreenUtils.getStatusBarHeight(this) + actionBarHeight
        }
    }

    private fun toggleSelectedDateTasks(item: MenuItem) {
        // Flips the stored flag, then mirrors it in the icon. The analytics value is the string
        // "true" or "false", and refreshing the fragment makes the list follow the new setting.
        val newValue = preferences!!.isSelectedDateOnly().not()

        preferences!!.setSelectedDateOnly(newValue)
        item.setIcon(if (newValue) DrawableIds.checked_box else DrawableIds.unchecked_box)

        val eventParams = Bundle()

        eventParams.putString("value", "" + newValue.toString())
        analytics!!.logEvent("선택한_날짜만_보기", eventParams)

        fragment.refresh()
    }

    private fun toggleCompletedTasks(item: MenuItem) {
        // Same flow as toggleSelectedDateTasks, applied to the show-completed preference.
        val newValue = preferences!!.isShowCompleted().not()

        preferences!!.setShowCompleted(newValue)
        item.setIcon(if (newValue) DrawableIds.checked_box else DrawableIds.unchecked_box)

        val eventParams = Bundle()

        eventParams.putString("value", "" + newValue.toString())
        analytics!!.logEvent("완료한_할일_보기", eventParams)

        fragment.refresh()
    }

    fun setupCalendar(calendarView: CompactCalendarView?) {
        // locale adjustments
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Non-Korean locales get three-letter weekday abbreviations. From API 24 the first
            // entry of the locale list is checked, and below that the single configuration locale.
            if (this.resources.configuration.locales.get(0).language != Locale.KOREAN.language) {
                calendarView!!.setUseThreeLetterAbbreviation(true)
            }
        } else {
            if (this.resources.configuration.locale.language != Locale.KOREAN.language) {
                calendarView!!.setUseThreeLetterAbbreviation(true)
            }
        }

        // Both callbacks turn the java.util.Date into a LocalDate through its epoch milliseconds
        // and DateUtils. A null date would throw here because of the non-null assertions.
        calendarView!!.setListener(object : CompactCalendarView.Listener {
            override fun onMonthScroll(firstDayOfNewMonth: Date?) {
                onMonthChanged(DateUtils.toLocalDate(Instant.ofEpochMilli(firstDayOfNewMonth!!.time)))
            }

            override fun onDayClick(dateClicked: Date?) {
                onDateSelected(DateUtils.toLocalDate(Instant.ofEpochMilli(dateClicked!!.time)))
            }
        })
    }

    // Intentionally empty.
    fun setupInputView(inputView: BackPressEditText?) {
    }

    fun closeActivity() {
        finish()
    }

    // Intentionally empty.
    fun onBackgroundClicked() {
    }
    // endregion

    // region Navigation actions
    fun onNavigationItemSelected(item: MenuItem): Boolean {
        // Every path returns true. The two display toggles return before the drawer closes, so it
        // stays open while toggling, and the version item also returns early when no new version
        // is known. All other items log an action, navigate and then close the drawer.
        when (item.itemId) {
            ViewIds.menuSelectedDateOnly -> {
                toggleSelectedDateTasks(item)

                return true
            }
            ViewIds.menuShowCompleted -> {
                toggleCompletedTasks(item)

                return true
            }
            ViewIds.menuSettings -> {
                analytics!!.logAction("앱_설정")

                Navigator.openSettings(this)
            }
            ViewIds.menuLockScreen -> {
                analytics!!.logAction("잠금화면_설정")

                Navigator.openLockScreenSettings(this)
            }
            ViewIds.menuWallpaper -> {
                analytics!!.logAction("배경화면_선택")

                Navigator.openWallpaperPicker(this)
            }
            ViewIds.menuFacebook -> {
                analytics!!.logAction("페이스북")

                Navigator.openFacebook(this)
            }
            ViewIds.menuInstagram -> {
                analytics!!.logAction("인스타그램")

                Navigator.openInstagram(this)
            }
            ViewIds.menuRecommend -> {
                analytics!!.logAction("친구에게_추천하기")

                shareApp()
            }
            ViewIds.menuAboutAds -> {
                analytics!!.logAction("광고에_대하여")

                Navigator.openAdInfo(this)
            }
            ViewIds.menuFaq -> {
                analytics!!.logAction("자주_묻는_질문")

                Navigator.openFaq(this)
            }
            ViewIds.menuSuggest -> {
                analytics!!.logAction("제안하기")

                Navigator.openSuggestion(this)
            }
            ViewIds.menuVersionInfo -> {
                // the drawer stays open when there is no new version
                if (!newBadgeState.hasNewVersion()) {
                    return true
                }

                analytics!!.logAction("버전_정보")

                Navigator.openVersionInfo(this)
            }
        }

        drawerLayout!!.closeDrawer(GravityCompat.START)
        return true
    }

    private fun shareApp() {
        // setup
        val sharingIntent = Intent(Intent.ACTION_SEND)
        // A plain-text ACTION_SEND wrapped in a chooser, so the user picks the app to share with;
        // subject, text and chooser title come from string resources.
        sharingIntent.type = "text/plain"
        // add the subject
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getString(StringIds.share_subject))
        sharingIntent.putExtra(Intent.EXTRA_TEXT, getString(StringIds.share_text))
        startActivity(Intent.createChooser(sharingIntent, getString(StringIds.share_title)))
    }
    // endregion

    // region Task rendering and updates
    private fun renderCalendarEvents(events: List<CalendarEvent>) {
        // Clears all markers before adding the new list, so markers from the previously shown
        // month do not remain.
        calendarView!!.removeAllEvents()
        calendarView!!.addEvents(events)
    }

    fun onMonthChanged(date: LocalDate) {
        // update title
        val textDate = monthFormatter!!.format(date)
        // The month format output is parsed as HTML before display, so markup in the format string
        // is rendered rather than shown as text. Html.fromHtml with a mode flag exists only from
        // API 24.
        val html = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            Html.fromHtml(textDate, Html.FROM_HTML_MODE_LEGACY)
        else
            Html.fromHtml(textDate)

        dateView!!.text = html

        // Reloads the event markers for the month containing the given date. Only its year and
        // month are used.
        onEventsLoaded(date.year, date.monthValue)
    }

    fun onDateSelected(date: LocalDate) {
        selectedDate = date
        // The day label and the fragment are updated together, so the label and the listed tasks
        // show the same date.
        selectedDateView!!.text = dayFormatter!!.format(selectedDate)
        fragment.setDate(date)
    }

    fun goToToday() {
        val today = LocalDate.now()

        // Moves the calendar view and then updates the selection, since setCurrentDate alone does
        // not trigger onDayClick through this code.
        calendarView!!.setCurrentDate(today)
        onDateSelected(today)
    }

    private fun onEventsLoaded(year: Int, month: Int) {
        // disposables is created in onCreate; a call before that returns without querying.
        if (disposables == null) {
            return
        }

        // unsubscribe previous
        if (monthSubscription != null) {
            monthSubscription!!.dispose()
            disposables!!.remove(monthSubscription!!)
        }

        // Results are delivered on the main thread because renderCalendarEvents touches the
        // calendar view. Errors are only logged, leaving the old markers cleared or unchanged.
        monthSubscription = taskService!!.getEventsOfMonth(year, month)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<List<CalendarEvent>> { events ->
                    renderCalendarEvents(events)
                }, Consumer { throwable ->
                    Logger.e(throwable)
                })

        disposables!!.add(monthSubscription!!)
    }

    fun submitInput() {
        // Trimming with it <= ' ' strips spaces and control characters such as newlines from both
        // ends. For example, "  milk\n" is saved as "milk", while input of only spaces saves
        // nothing and leaves the field as it is.
        var input = inputView!!.text.toString()

        // trim spaces:
        val result = input.trim { it <= ' ' }

        // return if empty
        if (TextUtils.isEmpty(result)) {
            return
        }

        saveTask(result)
        // The field is cleared right after the save is requested, without waiting for the result.
        inputView!!.setText("")
    }

    fun saveTask(title: String?) {
        // Collapses the app bar before saving so the task list has room to show the new entry.
        appBarLayout!!.setExpanded(false, true)
        taskService!!.addTask(title, selectedDate)
                .subscribe(Consumer<TaskItem> {
                    // At most one tutorial tooltip is shown per saved task, in a fixed order: task
                    // saved, then scroll down, then navigate. Each flag is set only when its
                    // tooltip is dismissed, so the next save shows the next step only after the
                    // current one is dismissed.
                    if (!tutorialState!!.isTaskSavedShown()) {
                        val tutorialPopup = Tooltips.create(writeContainer!!)

                        tutorialPopup.setText(StringIds.tutorial_task_saved)
                        tutorialPopup.setOnDismissListener(com.tooltip.OnDismissListener {
                            tutorialState!!.setTaskSavedShown(true)
                        })
                        tutorialPopup.setGravity(Gravity.TOP)
                        tutorialPopup.show()

                        return@Consumer
                    }

                    if (!tutorialState!!.isScrollDownShown()) {
                        val tutorialPopup = Tooltips.create(writeContainer!!)

                        tutorialPopup.setText(StringIds.tutorial_scroll_down)
                        tutorialPopup.setOnDismissListener(com.tooltip.OnDismissListener {
                            tutorialState!!.setScrollDownShown(true)
                        })
                        tutorialPopup.setGravity(Gravity.TOP)
                        tutorialPopup.show()

                        return@Consumer
                    }

                    if (!tutorialState!!.isNavigateShown()) {
                        // If the navigation button cannot be found, the navigate tooltip is
                        // skipped for this save and its flag stays unset, so a later save tries
                        // again.
                        val navButton = findNavButton(toolbar!!) ?: return@Consumer

                        val tutorialPopup = Tooltips.create(navButton)

                        tutorialPopup.setText(StringIds.tutorial_navigate)
                        tutorialPopup.setOnDismissListener(com.tooltip.OnDismissListener {
                            tutorialState!!.setNavigateShown(true)
                        })

                        tutorialPopup.show()
                    }
                }, Consumer { throwable ->
                    Logger.e(throwable)
                })
    }

    @OnEditorAction(ViewIds.inputView)
    fun onEditorAction(actionId: Int): Boolean {
        // Only the Done action submits and is consumed. Other editor actions return false and get
        // the default handling.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            submitInput()

            return true
        }

        return false
    }

    @TargetApi(Build.VERSION_CODES.M)
    override fun onPermissionDenied(deniedPermissions: List<String>) {
        Logger.d(this, "denied")

        // When the rationale flag is true, the user has declined before, so the phone-state option
        // is switched off. Otherwise the permission is requested again with a denied message, and
        // a second denial ends in the same switch-off.
        val needRationale = shouldShowRequestPermissionRationale(Manifest.permission.READ_PHONE_STATE)

        if (needRationale) {
            // user has previously declined the permission
            onPhonePermissionDenied()
        } else {
            // ask for permission
            TedPermission.with(this)
                    .setPermissionListener(object : PermissionListener {
                        override fun onPermissionGranted() {
                            this@MainActivity.onPermissionGranted()
                        }

                        override fun onPermissionDenied(deniedPermissions: List<String>) {
                            onPhonePermissionDenied()
                        }
                    })
                    .setPermissions(Manifest.permission.READ_PHONE_STATE)
                    .setDeniedMessage(StringIds.phone_permission_denied)
                    .check()
        }
    }

    fun onPhonePermissionDenied() {
        Logger.d(this, "denied2")
        // Turns off the lock screen's phone-state feature so it is no longer enabled without the
        // permission, then tells the user with a short toast.
        lockScreenSettings!!.setPhoneStateEnabled(false)
        Toast.makeText(this@MainActivity, StringIds.phone_permission_denied, Toast.LENGTH_SHORT).show()
    }

    override fun onPermissionGranted() {
        Logger.d(this, "granted")
    }

    private fun findNavButton(toolbar: Toolbar): ImageButton? {
        try {
            // the toolbar's navigation button field
            val navButtonField = Toolbar::class.java.getDeclaredField("mNavButtonView")

            navButtonField.isAccessible = true

            return navButtonField.get(toolbar) as ImageButton
        } catch (ignore: Exception) {
            ignore.printStackTrace()
        }

        return null
    }
    // endregion

    // region Activity lifecycle
    override fun onBackPressed() {
        // An open drawer takes the back press first. Otherwise BackPressHandler decides, and it is
        // given closeActivity as its action.
        if (drawerLayout!!.isDrawerOpen(GravityCompat.START)) {
            drawerLayout!!.closeDrawers()
        } else {
            backPressHandler!!.onBackPressed()
        }
    }

    override fun getLayoutId(): Int {
        return LayoutIds.activity_main
    }

    override fun setupActionBar(actionBar: ActionBar) {
        super.setupActionBar(actionBar)
        actionBar.t(DrawableIds.action_bar_icon)
        actionBar.r(true)
        actionBar.s(false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // formatters
        monthFormatter = DateTimeFormatter.ofPattern(getString(StringIds.month_format))
        dayFormatter = DateTimeFormatter.ofPattern(getString(StringIds.day_format))
        // state
        preferences = Preferences(this)
        lockScreenSettings = LockScreenPreferences(this)
        tutorialState = TutorialPreferences(this)
        analytics = Analytics(this)
        disposables = CompositeDisposable()
        // BackPressHandler receives closeActivity as its action along with a message string from
        // resources.
        backPressHandler = BackPressHandler(this, Action { closeActivity() }, getString(StringIds.back_press_message))
        // fragments
        fragment = TasksFragment.newInstance()
        // setup
        val imageService = ImageService(this, Realm.getDefaultInstance())

        // The setup calls dereference the bound view fields with !!, so they must run after those
        // fields are populated.
        setupNavigationView(imageService, navigationView)
        setupKeyboardListener(container)
        loadBackgroundImage(imageService, backgroundView)
        setupAppBarBehavior(appBarLayout, collapsingToolbar)
        setupCalendar(calendarView)
        setupInputView(inputView)
        // scrim color listener
        scrimSubscription = AppGraph.from(applicationContext)
                .themeColor()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<Int> { scrimColor ->
                    collapsingToolbar!!.setStatusBarScrimColor(scrimColor)
                    animateScrimColor(scrimColor)
                }, Consumer { throwable -> Logger.e(throwable) })
        // show fragment
        supportFragmentManager
                .beginTransaction()
                .replace(ViewIds.fragmentContainer, fragment)
                .commit()

        // The phone-state permission is checked only when the lock screen's phone-state option is
        // on; the result arrives in onPermissionGranted or onPermissionDenied above.
        if (lockScreenSettings!!.isPhoneStateEnabled()) {
            TedPermission.with(this)
                    .setRationaleMessage(StringIds.phone_permission_rationale)
                    .setPermissions(Manifest.permission.READ_PHONE_STATE)
                    .setPermissionListener(this)
                    .check()
        }

        setupClickListeners()
    }

    override fun onStart() {
        super.onStart()

        // A new Realm is opened on every start and closed in onStop, and TaskService is rebuilt on
        // it. Because of this, TaskService must exist before onMonthChanged below queries month
        // events.
        val realm = Realm.getDefaultInstance()

        this.realm = realm
        taskService = TaskService(this, realm)
        taskService!!.setAnalytics(analytics)
        // render current month / date
        val today = LocalDate.now()

        // Each start resets the title, markers and selection to today, so a date picked before the
        // activity stopped is not kept.
        onMonthChanged(today)
        // move to today
        calendarView!!.setCurrentDate(today)
        onDateSelected(today)
    }

    override fun onResume() {
        super.onResume()

        // adjust calendar start date
        calendarView!!.setShouldShowMondayAsFirstDay(preferences!!.getFirstDayOfWeek() == 1)
        // adjust UI state
        if (!preferences!!.isKeyguardUnlockSkipped() && preferences!!.isLockScreenEnabled() && preferences!!.isKeyguardEnabled()) {
            val fragmentManager = supportFragmentManager
            val alertDialogFragment = fragmentManager.findFragmentByTag("unlock_keyguard")

            if (alertDialogFragment == null) {
                KeyguardDialog.newInstance(true)
                        .show(supportFragmentManager, "unlock_keyguard")
            }

            return
        }

        if (lockScreenSettings!!.shouldStartLockScreen()) {
            LockScreenManager.start(this, false, true)
            return
        }

        // The welcome flag is set only when the tooltip is dismissed, so it appears again on every
        // resume until then.
        if (!tutorialState!!.isWelcomeShown()) {
            val tutorialPopup = Tooltips.create(writeContainer!!)

            tutorialPopup.setText(StringIds.tutorial_welcome)
            tutorialPopup.setOnDismissListener(com.tooltip.OnDismissListener {
                tutorialState!!.setWelcomeShown(true)
            })
            tutorialPopup.setGravity(Gravity.TOP)
            tutorialPopup.show()
        }
    }

    override fun onStop() {
        // Closes the Realm opened in onStart. The TaskService built on it is not used again until
        // onStart creates a new one.
        realm!!.close()
        super.onStop()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_MENU -> {
                // The hardware menu key opens the drawer if it is closed and is always consumed,
                // even when the drawer is already open.
                if (!drawerLayout!!.isDrawerOpen(GravityCompat.START)) {
                    drawerLayout!!.openDrawer(GravityCompat.START)
                }

                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The home button shown in the action bar opens the drawer.
            android.R.id.home -> {
                drawerLayout!!.openDrawer(GravityCompat.START)
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onDestroy() {
        // Only the scrim subscription is disposed here.
        if (scrimSubscription != null) {
            scrimSubscription!!.dispose()
        }

        super.onDestroy()
    }

    private fun animateScrimColor(c: Int) {
        val d = ColorUtils.setAlphaComponent(c, 80)
        val valueAnimator = ValueAnimator.ofFloat(0f, 1f)

        valueAnimator.addUpdateListener { animation -> blendColor(d, c, animation.animatedFraction) }
        valueAnimator.setDuration(1000).start()
    }

    /**
     * Mixes each RGB channel linearly and drops alpha, since Color.rgb returns an opaque color.
     * For example, a red channel going from 0 to 200 at a ratio of 0.25 gives 200 * 0.25 + 0 *
     * 0.75 = 50.
     */
    private fun blendColor(from: Int, to: Int, ratio: Float): Int {
        val inverseRatio = 1f - ratio

        val r = Color.red(to) * ratio + Color.red(from) * inverseRatio
        val g = Color.green(to) * ratio + Color.green(from) * inverseRatio
        val b = Color.blue(to) * ratio + Color.blue(from) * inverseRatio

        return Color.rgb(r.toInt(), g.toInt(), b.toInt())
    }

    private fun fadeIn(view: View?) {
        // Alpha is reset to 0 before animating, and the view becomes visible when the animation
        // starts, so it never flashes fully opaque.
        view!!.alpha = 0f
        view.animate()
                .alpha(1f)
                .setDuration(300)
                .setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationStart(animation: Animator) {
                        super.onAnimationStart(animation)
                        view.visibility = View.VISIBLE
                    }
                })
    }

    private fun fadeOut(view: View?) {
        // The view becomes GONE only when the fade ends, so it stays visible while fading and then
        // stops taking up layout space.
        view!!.alpha = 1f
        view.animate()
                .alpha(0f)
                .setDuration(300)
                .setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        view.visibility = View.GONE
                    }
                })
    }

    inner class AppBarStateListener(val targetView: View?) : AppBarStateChangeListener() {

        override fun onStateChanged(appBarLayout: AppBarLayout, state: State) {
            // Intermediate states between collapsed and expanded leave the view as it is.
            if (state == State.COLLAPSED) { // hide custom views from collapsing toolbar
                fadeOut(targetView)
            } else if (state == State.EXPANDED) {
                fadeIn(targetView)
            }
        }
    }
    // endregion
}
