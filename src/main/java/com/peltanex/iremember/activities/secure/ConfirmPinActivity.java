/*
 * Checks an entered PIN against the stored one. The PIN widget from createSecureView calls
 * onPinEntered once a full PIN is typed. A match finishes with RESULT_OK; a mismatch shows the
 * wrong-PIN message and empties the widget. No PIN is carried across recreation, because
 * getSecureValue returns an empty string and restoreSecureValue ignores its input.
 */
package com.peltanex.iremember.activities.secure;

import android.os.Bundle;
import android.view.View;

import com.peltanex.iremember.R;
import com.peltanex.iremember.helpers.LockScreenPrefs;
import com.peltanex.iremember.views.widgets.AppColorPinLockGroup;
import com.peltanex.iremember.views.widgets.AppColorPinLockView;
import com.peltanex.iremember.views.widgets.pinlock.PinLockListener;

public class ConfirmPinActivity extends BaseConfirmActivity implements PinLockListener {
    /**
     * This field hides BaseSecureActivity.lockHelper. Each holds its own LockScreenPrefs, and the
     * code in this class reads this one, which is assigned after super.onCreate.
     */
    public LockScreenPrefs lockHelper;
    public AppColorPinLockView pinLockView;

    @Override
    public String getHeaderText() {
        return getString(R.string.message_secure_confirm_pin);
    }

    @Override
    public View createSecureView() {
        AppColorPinLockGroup group = new AppColorPinLockGroup(this);
        pinLockView = group.getPinLockView();
        pinLockView.setPinLockListener(this);

        return group;
    }

    @Override
    public String getSecureValue() {
        return "";
    }

    @Override
    public void restoreSecureValue(String secureValue) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lockHelper = new LockScreenPrefs(this);
    }

    @Override
    public void showWrongInput() {
        super.showWrongInput();
        messageView.setText(R.string.message_secure_pin_wrong);

        pinLockView.resetPinLockView();
    }

    @Override
    public void onResetInput() {
        // Resetting stores an empty string as the PIN.
        lockHelper.setPin("");
    }

    @Override
    public void onPinLockError(int pinLength, String intermediatePin) {
    }

    @Override
    public void onPinEntered(String pin) {
        if (checkPin(pin))
            finishWithSuccess();
        else
            showWrongInput();
    }

    @Override
    public void onInputReset() {
    }

    public boolean checkPin(String pin) {
        return lockHelper.checkPin(pin);
    }
}
