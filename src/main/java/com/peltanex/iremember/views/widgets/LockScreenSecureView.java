/*
 * Shows the unlock challenge chosen in LockScreenPrefs, a PIN pad for type 2, a pattern grid for
 * type 3 or a fingerprint prompt for type 4, and reports results to an optional
 * AuthenticationListener. init inflates the layout, binds views, and for types 2 to 4 adds one
 * challenge view as the only child of secureViewContainer; reset and onPinEntered later read it
 * back at index 0. PIN entries arrive through onPinEntered, patterns through an inline listener,
 * and fingerprint results as broadcasts received only while the view is attached. onPause clears
 * partial input and restores the prompt.
 */
package com.peltanex.iremember.views.widgets;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.peltanex.iremember.R;
import com.peltanex.iremember.helpers.AppReceivers;
import com.peltanex.iremember.helpers.LockScreenPrefs;
import com.peltanex.iremember.views.widgets.pinlock.PinLockListener;

import java.util.List;

import me.zhanghai.android.patternlock.PatternView;

public class LockScreenSecureView extends LinearLayout implements LockScreenView.LockScreenListener, PinLockListener {
    /**
     * The type is read from these prefs again in onAttachedToWindow and reset, and the casts in
     * reset expect it to match the type init used to build the child view.
     */
    private LockScreenPrefs settings;
    private BroadcastReceiver fingerprintReceiver;
    private AuthenticationListener authenticationListener;
    /**
     * Holds the prompt string id; -1 means no prompt, and updateMessage then leaves the current
     * text unchanged.
     */
    private int messageResId = -1;

    /**
     * Last retry count sent with a RETRY broadcast, or 0 if the extra is absent; reset reads it to
     * choose the fingerprint prompt.
     */
    private int retryCount = 0;

    /**
     * Filled by ButterKnife.bind in init before the type switch runs, so setupPatternMode can use
     * these spacings as padding.
     */
    @BindDimen(R.dimen.sv_horizontal_spacing)
    int HORIZONTAL_SPACING;

    @BindDimen(R.dimen.sv_vertical_spacing)
    int VERTICAL_SPACING;

    @BindView(R.id.message)
    TextView messageView;

    @BindView(R.id.secureViewContainer)
    FrameLayout secureViewContainer;

    @BindView(R.id.cancel)
    Button cancelButton;

    public LockScreenSecureView(Context context) {
        super(context);
        init(context);
    }

    /**
     * The listener may stay null; every path that reports a result checks for null first.
     */
    public void setAuthenticationListener(AuthenticationListener authenticationListener) {
        this.authenticationListener = authenticationListener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        final Context context = getContext();
        // type 4: fingerprint
        if (settings.getType() == 4 && fingerprintReceiver == null) {
            // Created only for type 4 and only when no receiver is registered, so a repeated
            // attach does not register a second one.
            fingerprintReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    switch (intent.getAction()) {
                        case "FingerPrintActivity.SUCCESS_AUTHENTICATION": {
                            onSuccess();
                            break;
                        }
                        // Fingerprint failure is the one path in this class that calls
                        // onAuthenticationFailed; wrong PINs and patterns only change the message.
                        case "FingerPrintActivity.FAILURE_AUTHENTICATION":
                            messageView.setText(R.string.message_input_finger_print_wrong);
                            notifyAuthenticationFailed();
                            break;
                        // Lockout only changes the message and reports nothing to the listener.
                        case "FingerPrintActivity.LOCKOUT_AUTHENTICATION":
                            messageView.setText(R.string.message_input_finger_print_lockout);
                            break;
                        case "FingerPrintActivity.RETRY_AUTHENTICATION":
                            // The error text comes from the broadcast itself rather than from
                            // messageResId, so a later updateMessage replaces it with the stored
                            // prompt.
                            CharSequence message = intent.getCharSequenceExtra("errorMessage");
                            retryCount = intent.getIntExtra("retryCount", 0);
                            messageView.setText(message);
                            break;
                    }
                }
            };
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("FingerPrintActivity.SUCCESS_AUTHENTICATION");
            intentFilter.addAction("FingerPrintActivity.FAILURE_AUTHENTICATION");
            intentFilter.addAction("FingerPrintActivity.LOCKOUT_AUTHENTICATION");
            intentFilter.addAction("FingerPrintActivity.RETRY_AUTHENTICATION");
            // Registered on the application context, so onDetachedFromWindow must unregister on
            // that same context.
            AppReceivers.registerNotExported(context.getApplicationContext(), fingerprintReceiver, intentFilter);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (fingerprintReceiver != null) {
            // Setting the field to null lets the next attach register a fresh receiver.
            getContext().getApplicationContext().unregisterReceiver(fingerprintReceiver);
            fingerprintReceiver = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
        // Leaving the lock screen clears half-entered input so the next visit starts empty.
        reset();
    }

    private void reset() {
        // setSecureView keeps exactly one child, so index 0 is the challenge view, or null in the
        // default mode where none was added.
        final View secureView = secureViewContainer.getChildAt(0);
        if (secureView != null) {
            switch (settings.getType()) {
                case 2: {
                    ((PinLockGroup) secureView).getPinLockView().resetPinLockView();
                    updateMessage();
                    break;
                }
                case 3: {
                    ((PatternView) secureView).clearPattern();
                    updateMessage();
                    break;
                }
                case 4: {
                    // After a RETRY broadcast with retryCount 2, reset switches the stored prompt
                    // to the wrong-fingerprint text, and it stays that way for later resets
                    // because retryCount is not cleared here.
                    if (retryCount >= 2) {
                        messageResId = R.string.message_input_finger_print_wrong;
                    }
                    ((PinLockGroup) secureView).getPinLockView().resetPinLockView();
                    updateMessage();
                    break;
                }
            }
        }
    }

    private void init(Context context) {
        // Inflate must come before bind so the annotated views exist, and bind before the switch
        // so the setup methods see bound fields.
        inflate(context, R.layout.view_lockscreen_secure, this);
        ButterKnife.bind(this);
        settings = new LockScreenPrefs(context);
        // 2: PIN, 3: pattern, 4: fingerprint
        switch (settings.getType()) {
            case 3:
                setupPatternMode(context);
                break;
            case 2:
                setupPinMode(context);
                break;
            case 4:
                setupFingerPrintMode(context);
                break;
            // Any other type adds no challenge view and hides the message and cancel button.
            default:
                messageView.setVisibility(GONE);
                cancelButton.setVisibility(GONE);
                break;
        }
    }

    private void setupPinMode(Context context) {
        messageResId = R.string.message_input_pin;
        PinLockGroup secureView = new PinLockGroup(context);
        secureView.getPinLockView().setPinLockListener(this);
        setSecureView(secureView);
        updateMessage();
    }

    private void setupFingerPrintMode(Context context) {
        messageResId = R.string.message_input_finger_print;
        // Fingerprint mode also shows a PIN pad with this view as its listener, so a correct PIN
        // entered in onPinEntered authenticates here too.
        PinLockGroup secureView = new PinLockGroup(context);
        secureView.getPinLockView().setPinLockListener(this);
        setSecureView(secureView);
        updateMessage();
    }

    private void setupPatternMode(Context context) {
        messageResId = R.string.message_input_pattern;
        final PatternView patternView = new PatternView(context);
        patternView.setPadding(HORIZONTAL_SPACING, VERTICAL_SPACING, HORIZONTAL_SPACING, VERTICAL_SPACING);
        patternView.setOnPatternListener(new PatternView.OnPatternListener() {
            // One Runnable instance is kept so removeCallbacks can cancel exactly the clear that
            // was posted.
            private final Runnable clearRunnable = patternView::clearPattern;

            void removeClearRunnable() {
                patternView.removeCallbacks(clearRunnable);
            }

            // Removing before posting restarts the timer: two wrong patterns one second apart
            // clear the grid two seconds after the second, not after the first.
            void postClearRunnable() {
                removeClearRunnable();
                patternView.postDelayed(clearRunnable, 2000L);
            }

            @Override
            public void onPatternStart() {
                // A new attempt cancels any pending clear and resets the wrong colouring, so the
                // delayed clear cannot wipe a pattern being drawn.
                removeClearRunnable();
                patternView.setDisplayMode(PatternView.DisplayMode.Correct);
                // Stops the parent from taking over the drag as a scroll or swipe while a pattern
                // is drawn; it is released when the pattern is cleared or finished.
                getParent().requestDisallowInterceptTouchEvent(true);
            }

            @Override
            public void onPatternCleared() {
                getParent().requestDisallowInterceptTouchEvent(false);
                removeClearRunnable();
            }

            @Override
            public void onPatternCellAdded(List<PatternView.Cell> list) {
            }

            @Override
            public void onPatternDetected(List<PatternView.Cell> list) {
                getParent().requestDisallowInterceptTouchEvent(false);
                if (settings.checkPattern(list)) {
                    if (authenticationListener != null) {
                        authenticationListener.onAuthenticated();
                    }
                } else {
                    // The wrong text is set directly, not through messageResId, so reset restores
                    // the normal prompt.
                    messageView.setText(R.string.message_input_pattern_wrong);
                    patternView.setDisplayMode(PatternView.DisplayMode.Wrong);
                    postClearRunnable();
                }
            }
        });
        // Stealth mode hides the drawn path when the prefs say the pattern should not be visible.
        patternView.setInStealthMode(!settings.isPatternVisible());
        setSecureView(patternView);
        updateMessage();
    }

    private void updateMessage() {
        if (messageResId != -1) {
            messageView.setText(messageResId);
        }
    }

    private void setSecureView(View view) {
        // Removing existing children keeps the new view at index 0, which reset and onPinEntered
        // depend on.
        secureViewContainer.removeAllViews();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        secureViewContainer.addView(view, params);
    }

    private void notifyAuthenticated() {
        if (authenticationListener != null) {
            authenticationListener.onAuthenticated();
        }
    }

    private void notifyAuthenticationFailed() {
        if (authenticationListener != null) {
            authenticationListener.onAuthenticationFailed();
        }
    }

    @OnClick(R.id.cancel)
    protected void onCanceled() {
        if (authenticationListener != null) {
            authenticationListener.onCanceled();
        }
    }

    @Override
    public void onPinEntered(String pin) {
        if (settings.checkPin(pin)) {
            notifyAuthenticated();
        } else {
            // A wrong PIN shows the error and empties the pad; the listener is not told of the
            // failure.
            messageView.setText(R.string.message_input_pin_wrong);
            PinLockGroup group = (PinLockGroup) secureViewContainer.getChildAt(0);
            group.pinLockView.resetPinLockView();
        }
    }

    @Override
    public void onInputReset() {
    }

    @Override
    public void onPinLockError(int event, String message) {
    }

    /**
     * Receives the outcome of a challenge: success, a failed fingerprint, or the cancel button.
     */
    public interface AuthenticationListener {
        void onAuthenticated();

        void onAuthenticationFailed();

        void onCanceled();
    }

    /**
     * Public entry used by the fingerprint receiver on a success broadcast.
     */
    public void onSuccess() {
        notifyAuthenticated();
    }
}
