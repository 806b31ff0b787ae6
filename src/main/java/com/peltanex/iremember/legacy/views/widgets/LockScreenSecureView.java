/*
 * Shows the unlock challenge on the lock screen. On construction it reads the lock type from
 * DisplaySettings and puts either a PIN pad group or a pattern grid into one container; for any
 * other type it hides the message and cancel button instead. Entered PINs and drawn patterns are
 * checked against that same settings object. A match is reported to the AuthenticationListener,
 * and a mismatch shows an error and clears the input. The listener stays null unless it is set
 * after construction.
 */
package com.peltanex.iremember.legacy.views.widgets;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.memo.lock.core.DimenRes;
import app.memo.lock.core.LayoutIds;
import app.memo.lock.core.StringIds;
import app.memo.lock.core.ViewIds;
import app.memo.lock.core.helpers.DisplaySettings;
import app.memo.lock.core.ui.widget.pinlock.PinLockListener;

import java.util.List;

import me.zhanghai.android.patternlock.PatternView;

/**
 * Implements PauseResumable so the pager host can clear input when this page loses selection, and
 * PinLockListener so it receives the PIN pad's callbacks.
 */
public class LockScreenSecureView extends LinearLayout implements LockScreenView.PauseResumable, PinLockListener {
    /**
     * The lock type is read from this object both in init and again in resetSecureView, where it
     * decides how the container's child is cast.
     */
    public DisplaySettings settings;
    public AuthenticationListener authenticationListener;

    @BindView(ViewIds.secure_view_container)
    public FrameLayout secureViewContainer;
    @BindView(ViewIds.message_view)
    public TextView messageView;
    @BindView(ViewIds.cancel_button)
    public Button cancelButton;
    @BindDimen(DimenRes.padding_large)
    public int HORIZONTAL_SPACING;
    @BindDimen(DimenRes.padding_extra_large)
    public int VERTICAL_SPACING;

    /**
     * A value of -1 means no prompt has been chosen, and showMessageText then leaves the message
     * view alone; showPinLock and showPatternLock set it.
     */
    public int messageResId = -1;

    public LockScreenSecureView(Context context) {
        super(context);
        init(context);
    }

    public static DisplaySettings getSettings(LockScreenSecureView view) {
        return view.settings;
    }

    public static AuthenticationListener getAuthenticationListener(LockScreenSecureView view) {
        return view.authenticationListener;
    }

    public final void init(Context context) {
        inflate(context, LayoutIds.view_lock_screen_secure, this);
        // Binding must follow inflation and come before the switch, because both branches and the
        // default case use the bound container, message view and button.
        ButterKnife.bind(this);

        settings = new DisplaySettings(context);
        // Type 2 selects the PIN pad and 3 the pattern grid; any other value, such as 0, leaves
        // the container empty.
        switch (settings.getLockType()) {
            case 2: // PIN
                showPinLock(context);
                break;
            case 3: // pattern
                showPatternLock(context);
                break;
            default:
                // no lock: hide message and cancel button
                messageView.setVisibility(GONE);
                cancelButton.setVisibility(GONE);
                break;
        }
    }

    public final void showPinLock(Context context) {
        messageResId = StringIds.pin_lock_message;

        PinLockGroup group = new PinLockGroup(context);
        // Registering this view makes the pad call onPinComplete once a full PIN has been entered.
        group.getPinLockView().setPinLockListener(this);

        setSecureView(group);
        showMessageText();
    }

    @Override
    public void onPause() {
        // Clearing on pause means a half-entered PIN or pattern is dropped when another page is
        // selected or the screen is hidden.
        resetSecureView();
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPinComplete(String pin) {
        // After a wrong PIN the error text stays until showMessageText runs again from
        // resetSecureView, but the pad is cleared at once so the next attempt starts empty.
        if (settings.checkPin(pin)) {
            notifyAuthenticated();
        } else {
            messageView.setText(StringIds.wrong_pin);
            // The container's only child is the group that showPinLock added, so this cast holds
            // while the lock type is PIN.
            PinLockGroup group = (PinLockGroup) secureViewContainer.getChildAt(0);
            group.getPinLockView().resetPin();
        }
    }

    @Override
    public void onPinKey(int key, String pin) {

    }

    @Override
    public void onPinCleared() {

    }

    public final void showMessageText() {
        if (messageResId != -1) {
            messageView.setText(messageResId);
        }
    }

    public final void showPatternLock(final Context context) {
        messageResId = StringIds.pattern_lock_message;
        final PatternView patternView = new PatternView(context);
        // The padding uses the pixel sizes bound from the two dimension resources, so this must
        // run after ButterKnife.bind in init.
        patternView.setPadding(HORIZONTAL_SPACING, VERTICAL_SPACING, HORIZONTAL_SPACING, VERTICAL_SPACING);
        patternView.setOnPatternListener(new PatternView.OnPatternListener() {
            // One shared Runnable instance lets removeCallbacks find and cancel the exact clear
            // that postDelayed queued.
            public final Runnable resetRunnable = patternView::clearPattern;

            public void scheduleReset() {
                // Cancelling first keeps at most one pending clear, so a second wrong pattern
                // restarts the 2000 ms timer instead of stacking clears.
                cancelReset();
                patternView.postDelayed(resetRunnable, 2000);
            }

            public void cancelReset() {
                patternView.removeCallbacks(resetRunnable);
            }

            @Override
            public void onPatternCleared() {
                // Hands touch handling back to the parent once the pattern is gone.
                getParent().requestDisallowInterceptTouchEvent(false);
                cancelReset();
            }

            @Override
            public void onPatternStart() {
                cancelReset();
                // Switches the display back from Wrong to Correct mode, so a new attempt does not
                // keep the previous error look.
                patternView.setDisplayMode(PatternView.DisplayMode.Correct);
                // Stops the parent, such as the pager, from taking over the drag as a swipe while
                // a pattern is being drawn.
                getParent().requestDisallowInterceptTouchEvent(true);
            }

            @Override
            public void onPatternCellAdded(List<PatternView.Cell> pattern) {
            }

            @Override
            public void onPatternDetected(List<PatternView.Cell> pattern) {
                getParent().requestDisallowInterceptTouchEvent(false);
                // check password
                if (getSettings(LockScreenSecureView.this).checkPattern(pattern)) {
                    // A success goes to the listener directly instead of through
                    // notifyAuthenticated, with the same null check.
                    if (getAuthenticationListener(LockScreenSecureView.this) != null)
                        getAuthenticationListener(LockScreenSecureView.this).onAuthenticated();
                } else {
                    messageView.setText(StringIds.wrong_pattern);
                    // Wrong mode keeps the failed pattern on screen for 2000 ms until
                    // scheduleReset clears it; onPatternStart and onPatternCleared cancel that
                    // clear if the user acts sooner.
                    patternView.setDisplayMode(PatternView.DisplayMode.Wrong);
                    scheduleReset();
                }
            }
        });
        boolean visible = settings.isPatternVisible();
        // Stealth mode is turned on exactly when the setting says the pattern should not be
        // visible.
        patternView.setInStealthMode(!visible);
        setSecureView(patternView);
        showMessageText();
    }

    public final void notifyAuthenticated() {
        // Copying the field to a local makes the null check and the call use the same reference.
        final AuthenticationListener listener = authenticationListener;
        if (listener != null) listener.onAuthenticated();
    }

    public final void resetSecureView() {
        // Returns early on an empty container, which is the case for lock types other than 2 and
        // 3.
        View view = secureViewContainer.getChildAt(0);
        if (view == null) return;
        // The lock type picks the cast to match the view init placed; other types do nothing.
        switch (settings.getLockType()) {
            case 2: // PIN
                PinLockGroup group = (PinLockGroup) view;
                group.getPinLockView().resetPin();
                showMessageText();
                break;
            case 3: // pattern
                PatternView patternView = (PatternView) view;
                patternView.clearPattern();
                showMessageText();
                break;
        }
    }

    /**
     * Removing the old views first keeps the container at no more than one child, which the index
     * 0 lookups elsewhere rely on.
     */
    private void setSecureView(View view) {
        secureViewContainer.removeAllViews();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        secureViewContainer.addView(view, params);
    }

    /**
     * Bound to the cancel button; in LockScreenView the host's onCancelled moves the pager back to
     * the main page.
     */
    @OnClick
    public void onCanceled() {
        final AuthenticationListener listener = authenticationListener;
        if (listener != null) listener.onCancelled();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        getContext();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public void setAuthenticationListener(AuthenticationListener authenticationListener) {
        this.authenticationListener = authenticationListener;
    }


    /**
     * Host callbacks: onCancelled for the cancel button, onAuthenticated after a correct PIN or
     * pattern.
     */
    public interface AuthenticationListener {
        void onCancelled();

        void onAuthenticated();
    }
}
