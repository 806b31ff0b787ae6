/*
 * Lets the user choose a new pattern in two rounds, drawing and then confirming, by stepping
 * through the Stage values of BaseSetActivity. In Input or InputTooShort, onPatternDetected turns
 * a pattern shorter than minPatternLength into InputTooShort; otherwise it keeps a copy and moves
 * to InputValid. In Confirm or ConfirmWrong it compares the new drawing with that copy.
 * onStageChanged then unlocks or locks the view, and for the two failing stages it marks the
 * drawing wrong and schedules a clear after 2000 ms. saveInput writes the kept pattern to the lock
 * preferences.
 */
package com.peltanex.iremember.activities.secure;

import android.os.Bundle;
import android.view.View;

import com.peltanex.iremember.R;
import com.peltanex.iremember.helpers.LockScreenPrefs;
import com.peltanex.iremember.views.widgets.AppColorPatternView;

import java.util.ArrayList;
import java.util.List;

import me.zhanghai.android.patternlock.PatternUtils;
import me.zhanghai.android.patternlock.PatternView;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class SetPatternActivity extends BaseSetActivity implements PatternView.OnPatternListener {
    public PatternView patternView;
    public List<PatternView.Cell> pattern;
    public LockScreenPrefs lockHelper;
    public Subscription subscription;
    public int minPatternLength;

    /**
     * The same instance is posted by scheduleClearPattern and removed by cancelClearPattern, which
     * is why it is held in a final field.
     */
    public final Runnable clearPatternRunnable = PatternStepTask.create(this);

    @Override
    public int getLayoutResource() {
        return R.layout.activity_secure;
    }

    @Override
    public String getSecureValue() {
        return pattern != null ? PatternUtils.patternToString(pattern) : "";
    }

    @Override
    public View createSecureView() {
        patternView = new AppColorPatternView(this);
        patternView.setOnPatternListener(this);
        return patternView;
    }

    @Override
    public void restoreSecureValue(String secureValue) {
        if (secureValue != null) {
            pattern = PatternUtils.stringToPattern(secureValue);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lockHelper = new LockScreenPrefs(this);

        // Read once here; with getMinPatternSize returning 4, both the length check and the
        // too-short message use 4. The subscription is kept so that onDestroy can cancel a
        // delivery that has not happened yet.
        minPatternLength = getMinPatternSize();
        // The grid keeps the size of the lock screen's pattern view, so the pattern set here can
        // be drawn there.
        subscription = Observable.just(PatternView.PATTERN_SIZE_DEFAULT)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(PatternIndexAction.create(this));
    }

    // Sets the observed size as the number of dots per row and column
    void forcePatternDotCount(Integer size) {
        patternView.setPatternSize(size, size);
    }

    @Override
    public void onDestroy() {
        // Unsubscribing stops any pending main-thread delivery from resizing patternView after the
        // activity is destroyed.
        if (subscription != null) subscription.unsubscribe();
        super.onDestroy();
    }

    @Override
    public void onPatternStart() {
        // A new drawing cancels a pending clear so it cannot wipe the cells being drawn. Both
        // buttons are disabled while drawing.
        cancelClearPattern();
        messageView.setText(R.string.message_secure_pattern_accepted);
        patternView.setDisplayMode(PatternView.DisplayMode.Correct);
        leftButton.setEnabled(false);
        rightButton.setEnabled(false);
    }

    @Override
    public void onPatternCleared() {
        cancelClearPattern();
    }

    @Override
    public void onPatternCellAdded(List<PatternView.Cell> cells) {
    }

    @Override
    public String getStageMessage(Stage stage) {
        String message;
        switch (stage) {
            case Input:
                message = getString(R.string.message_secure_enter_pattern);
                break;
            case InputTooShort:
                // minPatternLength fills the string's format argument, so with the default it
                // receives 4.
                message = getString(R.string.message_secure_pattern_too_short, minPatternLength);
                break;
            case InputValid:
                message = getString(R.string.message_secure_pattern_valid);
                break;
            case Confirm:
                message = getString(R.string.message_secure_confirm_new_pattern);
                break;
            case ConfirmWrong:
                message = getString(R.string.message_secure_pattern_wrong);
                break;
            case ConfirmCorrect:
                message = getString(R.string.message_secure_pattern_confirmed);
                break;
            default:
                message = "";
                break;
        }
        return message;
    }

    @Override
    public void onResetInput() {
        patternView.clearPattern();
    }

    @Override
    public boolean saveInput(String secureValue) {
        // Stores the kept pattern field rather than the secureValue argument, and always reports
        // success.
        lockHelper.setPattern(pattern);
        return true;
    }

    @Override
    public void onStageChanged(Stage stage) {
        // Reacts to currentStage. Input and Confirm start from an empty, enabled grid.
        // InputTooShort and ConfirmWrong mark the drawing wrong and clear it after 2000 ms.
        // InputValid and ConfirmCorrect lock input until the stage moves on.
        switch (currentStage) {
            case Input:
                patternView.setInputEnabled(true);
                patternView.clearPattern();
                break;
            case InputTooShort:
                patternView.setInputEnabled(true);
                patternView.setDisplayMode(PatternView.DisplayMode.Wrong);
                scheduleClearPattern();
                break;
            case InputValid:
                patternView.setInputEnabled(false);
                break;
            case Confirm:
                patternView.setInputEnabled(true);
                patternView.clearPattern();
                break;
            case ConfirmWrong:
                patternView.setInputEnabled(true);
                patternView.setDisplayMode(PatternView.DisplayMode.Wrong);
                scheduleClearPattern();
                break;
            case ConfirmCorrect:
                patternView.setInputEnabled(false);
                break;
        }
    }

    @Override
    public void onPatternDetected(List<PatternView.Cell> pattern) {
        switch (currentStage) {
            case Input:
            case InputTooShort:
                // Example: with minPatternLength 4, a three-dot drawing gives InputTooShort and
                // the user can draw again, while four or more dots are kept.
                if (pattern.size() < minPatternLength) {
                    setStage(Stage.InputTooShort);
                } else {
                    // Copied, so the kept pattern does not depend on the list object the view
                    // passed in.
                    this.pattern = new ArrayList<>(pattern);
                    setStage(Stage.InputValid);
                }
                break;
            case Confirm:
            case ConfirmWrong:
                // List equality compares the cells in order, so the same dots drawn in a different
                // order count as wrong.
                if (pattern.equals(this.pattern)) {
                    setStage(Stage.ConfirmCorrect);
                } else {
                    setStage(Stage.ConfirmWrong);
                }
                break;
            default:
                // InputValid and ConfirmCorrect disable input in onStageChanged, so a detection in
                // those stages is not expected.
                throw new IllegalStateException("Unexpected stage " + currentStage + " when " +
                        "entering the pattern.");
        }
    }

    public void scheduleClearPattern() {
        cancelClearPattern();
        patternView.postDelayed(clearPatternRunnable, 2000L);
    }

    void clearPattern() {
        patternView.clearPattern();
    }

    public void cancelClearPattern() {
        patternView.removeCallbacks(clearPatternRunnable);
    }

    public int getMinPatternSize() {
        return 4;
    }
}
