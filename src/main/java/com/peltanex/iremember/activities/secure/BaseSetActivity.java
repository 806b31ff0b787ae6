package com.peltanex.iremember.activities.secure;

import android.os.Bundle;

import com.peltanex.iremember.R;

/**
 * Sets a new secret in two steps: enter it, continue, enter it again, and confirm; the secret is
 * stored only when both entries match. The left button cancels, or retries once an entry is valid.
 */
public abstract class BaseSetActivity extends BaseSecureActivity {

    /**
     * Only InputValid and ConfirmCorrect enable the right button. The three Confirm stages label
     * it confirm instead of continue.
     */
    public enum Stage {Input, InputTooShort, InputValid, Confirm, ConfirmWrong, ConfirmCorrect}

    public Stage currentStage;
    public Stage previousStage;

    public abstract String getStageMessage(Stage stage);

    public abstract void onStageChanged(Stage stage);

    /** Stores the secret; true when it was stored. */
    public abstract boolean saveInput(String secureValue);

    /** Clears what has been entered in the secure view. */
    public abstract void onResetInput();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStage(Stage.Input);
    }

    @Override
    public String getHeaderText() {
        return getStageMessage(currentStage);
    }

    public void setStage(Stage stage) {
        // previousStage lets onStageChanged tell how a stage was entered. It is null after the
        // first setStage call.
        previousStage = currentStage;
        currentStage = stage;
        messageView.setText(getStageMessage(stage));
        boolean confirming = stage == Stage.Confirm || stage == Stage.ConfirmWrong || stage == Stage.ConfirmCorrect;
        leftButton.setText(stage == Stage.InputValid ? R.string.label_retry : R.string.label_cancel);
        leftButton.setEnabled(true);
        rightButton.setText(confirming ? R.string.label_confirm : R.string.label_continue);
        rightButton.setEnabled(stage == Stage.InputValid || stage == Stage.ConfirmCorrect);
        // Called last, so subclasses can override the button states set above.
        onStageChanged(stage);
    }

    @Override
    public void onRightAction() {
        // The right button does nothing in any stage other than these two.
        switch (currentStage) {
            case InputValid:
                setStage(Stage.Confirm);
                break;
            case ConfirmCorrect:
                // A false result from saveInput ends the screen with RESULT_CANCELED rather than
                // leaving it open.
                if (saveInput(getSecureValue())) {
                    finishWithSuccess();
                } else {
                    cancelWithResult();
                }
                break;
        }
    }

    @Override
    public void onLeftAction() {
        if (currentStage == Stage.InputValid) {
            onResetInput();
            setStage(Stage.Input);
        } else {
            cancelWithResult();
        }
    }
}
