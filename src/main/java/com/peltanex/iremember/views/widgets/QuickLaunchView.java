/*
 * A strip of app icons that slides sideways. setApplications builds one icon per resolvable entry
 * and moves the strip right by the summed icon width; open and close animate translationX between
 * 0 and that width. Touches on the strip, and touches on an icon that its own tap detector does
 * not consume, go through onTouchEvent. There DragListener moves the strip and ACTION_UP snaps it
 * open or closed. A tap on an icon closes the strip, unlocks the screen and starts that entry's
 * app.
 */
package com.peltanex.iremember.views.widgets;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.ResolveInfo;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.view.GestureDetectorCompat;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindDimen;
import butterknife.ButterKnife;

import com.peltanex.iremember.R;
import com.peltanex.iremember.helpers.LockScreenIntents;
import com.peltanex.iremember.managers.LockScreenManager;
import com.peltanex.iremember.model.ActivityEntry;

import java.util.List;

public class QuickLaunchView extends LinearLayout {

    @BindDimen(R.dimen.quick_launch_icon_size) int quickLaunchIconSize;
    @BindDimen(R.dimen.quick_launch_icon_spacing) int quickLaunchIconSpacing;
    @BindDimen(R.dimen.spacing_smaller) int verticalPadding;
    @BindDimen(R.dimen.spacing_huge) int leftPadding;
    @BindDimen(R.dimen.spacing_smaller) int rightPadding;

    private GestureDetectorCompat gestureDetector;
    /**
     * translationX at ACTION_DOWN, read on ACTION_UP to decide the snap. DragListener keeps its
     * own field of the same name.
     */
    private float downTranslationX;
    /**
     * Sum of icon size plus left margin over the added icons, and the translationX of the closed
     * position.
     */
    private int totalIconsWidth;

    public QuickLaunchView(Context context) {
        super(context);
        initView(context);
    }

    public QuickLaunchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public QuickLaunchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public QuickLaunchView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        // Must run before setPadding, because it fills the padding dimension fields; before it
        // they are all 0.
        ButterKnife.bind(this);
        gestureDetector = new GestureDetectorCompat(context,
                new DragListener());
        setBackgroundResource(R.drawable.bg_quick_launch_apps);
        setPadding(leftPadding, verticalPadding, rightPadding, verticalPadding);
    }

    public void setApplications(List<ActivityEntry> activityEntries) {
        // Clears the old icons and width, so repeated calls replace the strip rather than append
        // to it.
        removeAllViews();
        totalIconsWidth = 0;
        for (ActivityEntry entry : activityEntries) {
            ResolveInfo resolveInfo = entry.resolve(getContext());
            // Entries that do not resolve on this device get no icon and add no width.
            if (resolveInfo != null) {
                ImageView launchIcon = new ImageView(getContext());
                LayoutParams params = new LayoutParams(quickLaunchIconSize, quickLaunchIconSize);
                params.leftMargin = quickLaunchIconSpacing;
                launchIcon.setLayoutParams(params);
                launchIcon.setImageDrawable(resolveInfo.loadIcon(getContext().getPackageManager()));
                // Each icon keeps its own tap detector in its tag, and the touch listener reads it
                // back from there.
                launchIcon.setTag(new GestureDetectorCompat(getContext(),
                        new SingleTapListener(getContext(), entry)));
                // The icon's own detector handles taps; everything else falls through to the drag handling
                launchIcon.setOnTouchListener((view, event) ->
                        ((GestureDetectorCompat) view.getTag()).onTouchEvent(event) || onTouchEvent(event));
                // Gives each icon the theme's selectable background for touch feedback.
                int[] attrs = new int[] { android.R.attr.selectableItemBackground };
                TypedArray typedArray = getContext().obtainStyledAttributes(attrs);
                Drawable drawable = typedArray.getDrawable(0);
                typedArray.recycle();
                launchIcon.setBackground(drawable);
                // Example: three icons of 48px with 8px spacing give 168px.
                totalIconsWidth += quickLaunchIconSize + quickLaunchIconSpacing;
                addView(launchIcon);
            }
        }
        // Starts the strip in the closed position, shifted right by the full icon width.
        setTranslationX(totalIconsWidth); // make it show from the right
        if (getChildCount() == 0) {
            setVisibility(GONE);
        }
    }

    public void open() {
        animate().translationX(0)
                .setDuration(100)
                .start();
    }

    public void close() {
        animate().translationX(totalIconsWidth)
                .setDuration(100)
                .start();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Keeps the parent from intercepting the horizontal drag until the finger lifts.
                getParent().requestDisallowInterceptTouchEvent(true);
                downTranslationX = getTranslationX();
                break;
            case MotionEvent.ACTION_UP:
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        boolean interrupt = gestureDetector.onTouchEvent(event);
        // Runs only when the detector did not consume UP, for example after a plain drag. The
        // threshold is spacing times icon count: with 8px and 3 icons, a move over 24px flips the
        // strip, and a smaller move returns it to where it started.
        if (!interrupt && event.getAction() == MotionEvent.ACTION_UP) {
            float diff = Math.abs(getTranslationX() - downTranslationX);
            if (downTranslationX == 0) {
                if (diff > quickLaunchIconSpacing * getChildCount()) close();
                else open();
            } else {
                if (diff > quickLaunchIconSpacing * getChildCount()) open();
                else close();
            }
        }
        return interrupt;
    }

    /* Gesture Listeners */

    class DragListener extends GestureDetector.SimpleOnGestureListener {
        private float downTranslationX;
        private float downRawX;

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Movement is measured in screen (raw) X from the down point, and the result is
            // clamped to [0, totalIconsWidth]. Returning false leaves the snap to onTouchEvent.
            float rawXDiff = e2.getRawX() - downRawX;
            if (downTranslationX + rawXDiff < 0) {
                setTranslationX(0);
            } else if (downTranslationX + rawXDiff > totalIconsWidth) {
                setTranslationX(totalIconsWidth);
            } else {
                setTranslationX(downTranslationX + rawXDiff);
            }
            return false;
        }

        /**
         * Listens on ACTION_UP only
         */
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            float diff = Math.abs(getTranslationX() - downTranslationX);
            // A fling that travels past the snap threshold flips the strip at once. Returning true
            // stops onTouchEvent from snapping again.
            if (diff > quickLaunchIconSpacing * getChildCount()) {
                if (downTranslationX == 0) close();
                else open();
                return true;
            }
            return false;
        }

        @Override
        public boolean onDown(MotionEvent e) {
            downRawX = e.getRawX();
            downTranslationX = getTranslationX();
            return true;
        }

        /**
         * Listens on ACTION_UP only
         */
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // A tap on the strip toggles it: open (translation 0) closes, anything else opens.
            if (downTranslationX == 0) close();
            else open();
            return true;
        }
    }

    class SingleTapListener extends GestureDetector.SimpleOnGestureListener {
        private ActivityEntry activityEntry;
        private Context context;

        SingleTapListener(Context context, ActivityEntry activityEntry) {
            // Keeps the application context, so the listener stored in an icon's tag holds no
            // activity context.
            this.context = context.getApplicationContext();
            this.activityEntry = activityEntry;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // The strip is closed before the screen is unlocked and the app started.
            close();
            LockScreenManager.unlockScreen(context);
            LockScreenIntents.startLaunchableApp(context, activityEntry);
            return true;
        }
    }
}
