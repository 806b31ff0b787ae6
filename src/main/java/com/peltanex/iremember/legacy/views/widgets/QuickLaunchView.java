/*
 * A horizontal strip of app icons that slides sideways by changing its translationX between 0 and
 * contentWidth. setApplications builds one icon for each AppItem that resolves and adds up
 * contentWidth. Touches on the strip go through onTouchEvent, where SwipeListener drags the strip
 * with the finger and flings or taps snap it to an end. A release the detector does not handle
 * settles the strip at whichever end the drag distance picks. Each icon carries its own
 * GestureDetectorCompat in its tag, which launches the app on a tap and otherwise hands the event
 * to the strip.
 */
package com.peltanex.iremember.legacy.views.widgets;

import android.content.Context;
import android.content.pm.ResolveInfo;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindDimen;
import butterknife.ButterKnife;

import com.peltanex.iremember.legacy.managers.LockScreenManager;

import androidx.core.view.GestureDetectorCompat;

import app.base.common.core.DimenRes;
import app.base.common.core.DrawableIds;
import app.base.common.core.models.AppItem;
import app.base.common.core.utils.AppLauncher;

import java.util.List;

public class QuickLaunchView extends LinearLayout
{
    /**
     * Pixel sizes filled in by ButterKnife.bind in init; they stay zero until that call.
     */
    @BindDimen(DimenRes.quick_launch_icon_size)
    public int quickLaunchIconSize;
    @BindDimen(DimenRes.quick_launch_icon_spacing)
    public int quickLaunchIconSpacing;
    @BindDimen(DimenRes.quick_launch_padding)
    public int verticalPadding;
    @BindDimen(DimenRes.quick_launch_left_padding)
    public int leftPadding;
    /**
     * Reads the same dimension as verticalPadding, so right and vertical padding are always equal.
     */
    @BindDimen(DimenRes.quick_launch_padding)
    public int rightPadding;

    /**
     * Total width of all icons, each counting its size plus its left margin. It is also the
     * translationX that reveal animates to and the upper clamp in onScroll. Example: 3 icons of
     * 48px with 8px spacing give 168.
     */
    public int contentWidth;

    public GestureDetectorCompat gestureDetector;
    /**
     * translationX captured on ACTION_DOWN, used on release to pick the direction to settle.
     */
    public float startTranslationX;


    public QuickLaunchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Animates over 100 ms to translationX = contentWidth; hide is the counterpart that animates
     * to 0.
     */
    public void reveal() {
        animate().translationX(contentWidth).setDuration(100).start();
    }

    public final void init(Context context) {

        ButterKnife.bind(this);

        gestureDetector = new GestureDetectorCompat(context, new SwipeListener());

        setBackgroundResource(DrawableIds.quick_launch_background);

        // Reads the bound dimensions, which is why it comes after ButterKnife.bind.
        setPadding(leftPadding, verticalPadding, rightPadding, verticalPadding);

    }

    public void hide() {
        animate().translationX(0).setDuration(100).start();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Stops the parent from intercepting the rest of this gesture so it cannot take
                // over a horizontal drag; the block is lifted again on ACTION_UP.
                getParent().requestDisallowInterceptTouchEvent(true);
                startTranslationX = getTranslationX();
                break;
            case MotionEvent.ACTION_UP:
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }

        boolean handled = gestureDetector.onTouchEvent(event);

        // Settles the strip when the detector did not consume the release, for example a drag let
        // go too slowly to fling. The threshold is spacing times icon count: with 8px spacing and
        // 5 icons, a move over 40px counts as a swipe.
        if (!handled && event.getAction() == MotionEvent.ACTION_UP) {

            float translationDiff = Math.abs(getTranslationX() - startTranslationX);

            // Starting from 0, a long enough move goes to contentWidth and a short one springs
            // back to 0; starting anywhere else, the rule is reversed.
            if (startTranslationX == 0) {

                if (translationDiff > (quickLaunchIconSpacing * getChildCount())) {
                    reveal();
                } else {
                    hide();
                }

            } else {
                if (translationDiff > (quickLaunchIconSpacing * getChildCount()))
                    hide();
                else
                    reveal();
            }

        }
        return  handled;
    }

    public void setApplications(List<AppItem> appInfoList) {

        // Rebuilds from scratch, discarding old icons and width, so repeated calls don't pile up.
        removeAllViews();

        contentWidth = 0;

        for (AppItem appItem : appInfoList) {

            ResolveInfo resolveInfo = appItem.resolve(getContext());

            // Apps that no longer resolve are skipped and add nothing to contentWidth.
            if (resolveInfo == null)
                continue;

            ImageView imageView = new ImageView(getContext());
            LayoutParams params = new LayoutParams(quickLaunchIconSize, quickLaunchIconSize);
            // Spacing is a left margin on every icon, so the first icon is also pushed in from the
            // left padding.
            params.leftMargin = quickLaunchIconSpacing;
            imageView.setLayoutParams(params);

            Drawable drawable = resolveInfo.loadIcon(getContext().getPackageManager());

            imageView.setImageDrawable(drawable);

            // The icon's own tap detector is kept in the view tag and read back by
            // handleIconTouch, so the tag must hold nothing else.
            imageView.setTag(new GestureDetectorCompat(getContext(), new AppLaunchListener(getContext(), appItem)));

            imageView.setOnTouchListener((v, event) -> handleIconTouch(v, event));

            int [] attrs = new int [] {
                    android.R.attr.selectableItemBackground
            };

            // Resolves the theme's selectableItemBackground afresh for each icon to give touch
            // feedback; the TypedArray is recycled right after reading.
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs);
            drawable = typedArray.getDrawable(0);
            typedArray.recycle();

            imageView.setBackground(drawable);

            contentWidth += quickLaunchIconSize + quickLaunchIconSpacing;

            addView(imageView);
        }

        // Places the new strip at the contentWidth end without animation.
        setTranslationX(contentWidth);

        // With no resolvable apps the strip is taken out of layout entirely.
        if (getChildCount() == 0)
            setVisibility(GONE);
    }

    private boolean handleIconTouch(View v, MotionEvent event) {
        GestureDetectorCompat gd = (GestureDetectorCompat) v.getTag();
        // The icon's detector sees the event first; if it does not consume it, the strip's
        // onTouchEvent runs, so a drag that starts on an icon still moves the strip.
        // AppLaunchListener keeps the default onDown, which returns false, so a down on an icon
        // also reaches the strip and records the start position.
        return gd.onTouchEvent(event) || onTouchEvent(event);
    }

    public class AppLaunchListener extends GestureDetector.SimpleOnGestureListener  {

        public Context context;
        public AppItem appInfo;

        public AppLaunchListener(Context context, AppItem appInfo) {
            // Keeps the application context for the unlock and launch calls instead of the view's
            // context.
            this.context = context.getApplicationContext();
            this.appInfo = appInfo;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {

            // Moves the strip to contentWidth, unlocks through LockScreenManager, then launches;
            // returning true stops the tap from also reaching the strip.
            reveal();

            LockScreenManager.unlock(context);

            AppLauncher.launch(context, appInfo);

            return true;
        }
    }


    public class SwipeListener extends GestureDetector.SimpleOnGestureListener {

        /**
         * Translation and screen X at the start of the current gesture, both set in onDown.
         */
        public float  downTranslationX;
        public float downRawX;

        @Override
        public boolean onDown(MotionEvent e) {
            downRawX = e.getRawX();
            downTranslationX = getTranslationX();
            // Returning true reports ACTION_DOWN as handled, which keeps the detector tracking the
            // gesture.
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

            // A fling only snaps past the same spacing-times-count distance; returning false
            // leaves the release to the settling logic in onTouchEvent.
            float translationDiff = Math.abs(getTranslationX() - downTranslationX);

            if (translationDiff > (quickLaunchIconSpacing * getChildCount())) {

                if (downTranslationX == 0) {
                    reveal();
                } else {
                    hide();
                }

                return true;
            } else {
                return false;
            }
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {

            // A tap toggles the strip between its two ends, based on the position recorded at the
            // down.
            if (downTranslationX == 0)
                reveal();
            else
                hide();

            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

            // Uses raw screen X because view-relative X shifts as the translation changes during
            // the drag.
            float curRawX = e2.getRawX();

            float rawDiff = curRawX - downRawX;

            // Clamps the dragged position to 0..contentWidth. Example: starting at 0, a finger
            // 30px to the right gives 30, while 10px to the left clamps to 0.
            if ((downTranslationX + rawDiff) < 0) {
                setTranslationX(0);
            } else if ((downTranslationX + rawDiff) > contentWidth) {
                setTranslationX(contentWidth);
            } else
                setTranslationX(downTranslationX + rawDiff);

            // Each move repositions the strip directly; the return value only marks the move event
            // as unhandled.
            return false;
        }
    }

}
