package com.peltanex.iremember.legacy.activities.secure;

import android.os.Bundle;
import android.view.View;

import com.peltanex.iremember.legacy.views.widgets.AppColorPinLockGroup;
import com.peltanex.iremember.legacy.views.widgets.AppColorPinLockView;

import app.common.base.core.StringIds;
import app.common.base.core.activities.secure.BaseConfirmActivity;
import app.common.base.core.helpers.LockHelper;
import app.common.base.core.views.widgets.pinlock.PinLockListener;

public class ConfirmPinActivity extends BaseConfirmActivity implements PinLockListener {
    public LockHelper lockHelper;
    public AppColorPinLockView pinLockView;

    @Override
    public String getHeaderText() {
        return getString(StringIds.confirmPinHeader);
    }

    @Override
    public View createSecureView() {
        AppColorPinLockGroup group = new AppColorPinLockGroup(this);
        pinLockView = group.getPinLockView();
        pinLockView.setPinLockListener(this);

        return group;
    }

    /**
     * The PIN is never written to saved state, so a recreated screen starts with an empty entry.
     */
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
        // Assigned after super.onCreate; the base class runs createSecureView before this, so
        // lockHelper here is unset during view creation.
        lockHelper = new LockHelper(this);
    }

    @Override
    public void showWrongInput() {
        super.showWrongInput();
        messageView.setText(StringIds.wrongPinMessage);

        // The entry is cleared so the next attempt starts from an empty PIN.
        pinLockView.clearPin();
    }

    @Override
    public void onResetInput() {
        // Resetting stores an empty PIN.
        lockHelper.savePin("");
    }

    @Override
    public void onPinChanged(int pinLength, String intermediatePin) {
    }

    @Override
    public void onPinComplete(String pin) {
        if (checkPin(pin))
            finishWithSuccess();
        else
            showWrongInput();
    }

    @Override
    public void onPinCleared() {
    }

    public boolean checkPin(String pin) {
        return lockHelper.verifyPin(pin);
    }
}
