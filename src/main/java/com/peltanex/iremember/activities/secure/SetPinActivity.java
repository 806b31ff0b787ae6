/*
 * Lets the user choose a new PIN in two rounds through BaseSetActivity's Stage values. The PIN
 * widget reports a complete PIN to onPinEntered. In the first round that PIN becomes firstPin and
 * the stage moves to InputValid; in the confirm round it becomes confirmPin. In both rounds the
 * right button is then enabled. Pressing it in Confirm compares the two PINs and moves either to
 * ConfirmWrong or to ConfirmCorrect before handing on to the base action. Incomplete entries or
 * widget resets disable the right button and move the stage back within the same round.
 */
package com.peltanex.iremember.activities.secure;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindDimen;

import com.peltanex.iremember.R;
import com.peltanex.iremember.helpers.LockScreenPrefs;
import com.peltanex.iremember.views.widgets.AppColorPinLockGroup;
import com.peltanex.iremember.views.widgets.pinlock.PinLockListener;
import com.peltanex.iremember.views.widgets.pinlock.PinLockView;

public class SetPinActivity extends BaseSetActivity implements PinLockListener {
    public PinLockView pinLockView;
    public LockScreenPrefs lockHelper;
    /**
     * Holds the latest confirm-round PIN. onPinLockError also overwrites it with the partial PIN
     * it reports.
     */
    public String confirmPin = "";
    /**
     * Saved under "secure" through getSecureValue, but restoreSecureValue ignores it, so a
     * recreated screen starts with an empty firstPin.
     */
    public String firstPin = "";

    @BindDimen(R.dimen.pin_lock_view_top_margin)
    public int pinLockViewTopMargin;

    @Override
    public String getSecureValue() {
        return firstPin;
    }

    @Override
    public View createSecureView() {
        AppColorPinLockGroup group = new AppColorPinLockGroup(this);
        pinLockView = group.getPinLockView();
        pinLockView.setPinLockListener(this);

        return group;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lockHelper = new LockScreenPrefs(this);

        messageView.setText(R.string.message_secure_enter_pin);
    }

    @Override
    public void restoreSecureValue(String secureValue) {
    }

    @Override
    public void onRightAction() {
        // Only Confirm is handled here; every other stage goes straight to the base action.
        switch (currentStage) {
            case Confirm:
                // On mismatch the break skips the base action; on match it falls through to
                // super.onRightAction, which stores the PIN and finishes with RESULT_OK.
                if (!TextUtils.equals(firstPin, confirmPin)) {
                    setStage(Stage.ConfirmWrong);
                    break;
                }
                setStage(Stage.ConfirmCorrect);
            default:
                super.onRightAction();
        }
    }

    @Override
    public String getStageMessage(Stage stage) {
        String message;
        switch (stage) {
            case Input:
            case InputTooShort:
                message = getString(R.string.message_secure_enter_pin);
                break;
            case InputValid:
                message = getString(R.string.message_secure_pin_valid);
                break;
            case ConfirmWrong:
                message = getString(R.string.message_secure_pin_wrong);
                break;
            case Confirm:
            case ConfirmCorrect:
                message = getString(R.string.message_secure_confirm_new_pin);
                break;
            default:
                message = "";
        }
        return message;
    }

    @Override
    public void onResetInput() {
        pinLockView.resetPinLockView();
    }

    @Override
    public void onPinLockError(int pinLength, String intermediatePin) {
        // In the first round an error moves the stage to InputTooShort, and after a mismatch it
        // returns to Confirm. Disabling the right button keeps a partial PIN from being confirmed.
        confirmPin = intermediatePin;

        switch (currentStage) {
            case Input:
            case InputValid:
                setStage(Stage.InputTooShort);
                break;
            case ConfirmWrong:
                setStage(Stage.Confirm);
                break;
        }

        rightButton.setEnabled(false);
    }

    @Override
    public void onPinEntered(String pin) {
        // Only the first round changes the stage here. The confirm round waits for onRightAction
        // to compare the two PINs.
        switch (currentStage) {
            case Input:
            case InputTooShort:
                firstPin = pin;
                setStage(Stage.InputValid);
                rightButton.setEnabled(true);
                break;
            case Confirm:
                confirmPin = pin;
                rightButton.setEnabled(true);
                break;
        }
    }

    @Override
    public boolean saveInput(String secureValue) {
        lockHelper.setPin(secureValue);
        return true;
    }

    @Override
    public void onStageChanged(Stage stage) {
        // ConfirmWrong always empties the widget. Confirm empties it only when coming from
        // InputValid, so the first PIN is not left in the confirm field. Confirm reached from
        // ConfirmWrong has already been emptied.
        switch (stage) {
            case ConfirmWrong:
                pinLockView.resetPinLockView();
                break;
            case Confirm:
                if (Stage.InputValid.equals(previousStage))
                    pinLockView.resetPinLockView();
                break;
        }
    }

    @Override
    public void onInputReset() {
        // Sends first-round stages back to Input and confirm-round stages back to Confirm, so a
        // widget reset never moves between rounds. Input and Confirm themselves are left
        // unchanged.
        switch (currentStage) {
            case InputTooShort:
            case InputValid:
                setStage(Stage.Input);
                break;
            case ConfirmWrong:
            case ConfirmCorrect:
                setStage(Stage.Confirm);
                break;
        }

        rightButton.setEnabled(false);
    }
}
