package com.peltanex.iremember.legacy.activities.secure;

import android.os.Bundle;
import android.view.View;

import com.peltanex.iremember.legacy.views.widgets.AppColorPatternView;

import app.common.base.core.App;
import app.common.base.core.LayoutIds;
import app.common.base.core.StringIds;
import app.common.base.core.activities.secure.BaseSetActivity;
import app.common.base.core.helpers.LockHelper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import me.zhanghai.android.patternlock.PatternView;

public class SetPatternActivity extends BaseSetActivity implements PatternView.OnPatternListener {
    public PatternView patternView;
    public List<PatternView.Cell> pattern;
    public LockHelper lockHelper;
    public k.b.x.b subscription;
    public int minPatternLength;

    public final Runnable clearPatternRunnable = this::clearPattern;

    @Override
    public int getLayoutId() {
        return LayoutIds.activitySecure;
    }

    @Override
    public String getSecureValue() {
        return pattern != null ? p.a.a.a.a.e(pattern) : "";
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
            pattern = p.a.a.a.a.j(secureValue);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lockHelper = new LockHelper(this);

        // Messages use this fixed minimum of 4 even after the observed size changes the dot count.
        minPatternLength = getMinPatternSize();
        //noinspection Convert2MethodRef
        subscription = App.get(getApplicationContext()).observeMinimumPatternSize()
                .h(k.b.w.b.a.a())
                .l(size -> this.forcePatternDotCount(size));
    }

    // Writes the observed size into PatternView's private field via reflection
    private void forcePatternDotCount(Integer size) throws Exception {
        try {
            // Depends on the field name "G" in PatternView; if it is absent the exception is
            // swallowed and the grid keeps its size.
            Field field = PatternView.class.getDeclaredField("G");
            field.setAccessible(true);
            field.setInt(patternView, size);
        } catch (Exception ignore) {
        }
    }

    @Override
    public void onDestroy() {
        // Disposed before teardown so no size update reaches a destroyed view.
        if (subscription != null) subscription.j();
        super.onDestroy();
    }

    @Override
    public void q() {
        cancelClearPattern();
        messageView.setText(StringIds.patternAcceptedMessage);
        patternView.setDisplayMode(PatternView.DisplayMode.Correct);
        // Both buttons are disabled while a stroke is drawn so a stage change cannot happen
        // mid-gesture.
        leftButton.setEnabled(false);
        rightButton.setEnabled(false);
    }

    @Override
    public void e() {
        cancelClearPattern();
    }

    @Override
    public void o(List<PatternView.Cell> cells) {
    }

    @Override
    public String getStageMessage(Stage stage) {
        String message;
        switch (stage) {
            case Input:
                message = getString(StringIds.enterPatternMessage);
                break;
            case InputTooShort:
                message = getString(StringIds.patternTooShortMessage, minPatternLength);
                break;
            case InputValid:
                message = getString(StringIds.patternValidMessage);
                break;
            case Confirm:
                message = getString(StringIds.confirmPatternMessage);
                break;
            case ConfirmWrong:
                message = getString(StringIds.wrongPatternMessage);
                break;
            case ConfirmCorrect:
                message = getString(StringIds.patternConfirmedMessage);
                break;
            default:
                message = "";
                break;
        }
        return message;
    }

    @Override
    public void onResetInput() {
        patternView.v();
    }

    @Override
    public boolean saveInput(String secureValue) {
        return lockHelper.savePattern(pattern);
    }

    @Override
    public void onStageChanged(Stage stage) {
        // Switches on currentStage, not the argument.
        switch (currentStage) {
            case Input:
                patternView.setInputEnabled(true);
                patternView.v();
                break;
            case InputTooShort:
                patternView.setInputEnabled(true);
                // Too short and wrong confirmations are shown in the error colour and wiped after
                // 2000 ms, with input left on so the user can redraw.
                patternView.setDisplayMode(PatternView.DisplayMode.Wrong);
                scheduleClearPattern();
                break;
            case InputValid:
                // Input is frozen once a pattern is accepted or confirmed, until the stage moves
                // on.
                patternView.setInputEnabled(false);
                break;
            case Confirm:
                patternView.setInputEnabled(true);
                patternView.v();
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
    public void w(List<PatternView.Cell> pattern) {
        switch (currentStage) {
            case Input:
            case InputTooShort:
                // With the minimum of 4, a three-dot stroke goes to InputTooShort and a four-dot
                // one is kept.
                if (pattern.size() < minPatternLength) {
                    setStage(Stage.InputTooShort);
                } else {
                    // Copied because the listener's list may be reused by the view for the next
                    // stroke.
                    this.pattern = new ArrayList<>(pattern);
                    setStage(Stage.InputValid);
                }
                break;
            case Confirm:
            case ConfirmWrong:
                // Comparison is by cell order, so the same dots drawn in another order count as
                // wrong.
                if (pattern.equals(this.pattern)) {
                    setStage(Stage.ConfirmCorrect);
                } else {
                    setStage(Stage.ConfirmWrong);
                }
                break;
            default:
                // Strokes in InputValid or ConfirmCorrect should not arrive because input is
                // disabled there.
                throw new IllegalStateException("Unexpected stage " + currentStage + " when " +
                        "entering the pattern.");
        }
    }

    public void scheduleClearPattern() {
        cancelClearPattern();
        patternView.postDelayed(clearPatternRunnable, 2000L);
    }

    private void clearPattern() {
        patternView.v();
    }

    public void cancelClearPattern() {
        patternView.removeCallbacks(clearPatternRunnable);
    }

    public int getMinPatternSize() {
        return 4;
    }
}
