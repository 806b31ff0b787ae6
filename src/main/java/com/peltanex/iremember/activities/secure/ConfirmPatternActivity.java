/*
 * Checks a drawn pattern against the stored one. The pattern view built in createSecureView
 * reports its events back to this class as its listener. onPatternDetected asks
 * lockHelper.checkPattern and then either finishes with RESULT_OK or shows the wrong-input state.
 * After a wrong attempt the drawing stays marked wrong for 2000 ms, and then clearPatternRunnable
 * wipes it. Starting or clearing a new drawing cancels that pending wipe, so it cannot erase input
 * in progress. Stealth mode hides the drawn path unless the lock preferences mark the pattern as
 * visible.
 */
package com.peltanex.iremember.activities.secure;

import android.view.View;

import com.peltanex.iremember.R;
import com.peltanex.iremember.views.widgets.AppColorPatternView;

import java.util.List;

import me.zhanghai.android.patternlock.PatternUtils;
import me.zhanghai.android.patternlock.PatternView;

public class ConfirmPatternActivity extends BaseConfirmActivity implements PatternView.OnPatternListener {
    public AppColorPatternView patternView;
    public List<PatternView.Cell> pattern;
    /**
     * Kept as one final instance so that removeCallbacks in cancelClearPattern can find and cancel
     * the exact runnable that scheduleClearPattern posted.
     */
    public final Runnable clearPatternRunnable = new Runnable() {
        @Override
        public void run() {
            patternView.clearPattern();
        }
    };

    @Override
    public String getHeaderText() {
        return getString(R.string.message_secure_confirm_pattern);
    }

    @Override
    public String getSecureValue() {
        // Saves an empty string when no pattern has been restored yet.
        return pattern != null ? PatternUtils.patternToString(pattern) : "";
    }

    @Override
    public View createSecureView() {
        patternView = new AppColorPatternView(this);
        patternView.setOnPatternListener(this);
        patternView.setInStealthMode(!lockHelper.isPatternVisible());

        return patternView;
    }

    @Override
    public void restoreSecureValue(String secureValue) {
        if (secureValue != null) {
            pattern = PatternUtils.stringToPattern(secureValue);
        }
    }

    @Override
    public void onPatternStart() {
        cancelClearPattern();
        patternView.setDisplayMode(PatternView.DisplayMode.Correct);
    }

    @Override
    public void onPatternCleared() {
        cancelClearPattern();
    }

    @Override
    public void onPatternCellAdded(List<PatternView.Cell> cells) {
    }

    @Override
    public void onPatternDetected(List<PatternView.Cell> pattern) {
        if (checkPattern(pattern))
            finishWithSuccess();
        else
            showWrongInput();
    }

    @Override
    public void showWrongInput() {
        super.showWrongInput();
        messageView.setText(R.string.message_secure_pattern_wrong);
        patternView.setDisplayMode(PatternView.DisplayMode.Wrong);
        scheduleClearPattern();
    }

    @Override
    public void onResetInput() {
        // Resetting clears the stored pattern in the lock preferences by passing null.
        lockHelper.setPattern(null);
    }

    public boolean checkPattern(List<PatternView.Cell> pattern) {
        return lockHelper.checkPattern(pattern);
    }

    /**
     * Cancelling first leaves at most one pending clear, so repeated wrong attempts restart the
     * 2000 ms delay.
     */
    public void scheduleClearPattern() {
        cancelClearPattern();
        patternView.postDelayed(this.clearPatternRunnable, 2000L);
    }

    public void cancelClearPattern() {
        patternView.removeCallbacks(this.clearPatternRunnable);
    }
}
