/*
 * Supplies the shared screen for entering or setting a lock secret. It inflates the common secure
 * layout, asks the subclass for its input widget through createSecureView, and places that widget
 * in secureViewContainer. The two bottom buttons are routed to the overridable onLeftAction and
 * onRightAction hooks. The current secret survives recreation in the saved-state Bundle under the
 * key "secure": getSecureValue supplies it on save and restoreSecureValue receives it afterwards.
 * Subclasses end the screen with finishWithSuccess or cancelWithResult, which set RESULT_OK or
 * RESULT_CANCELED for the caller.
 */
package com.peltanex.iremember.activities.secure;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.peltanex.iremember.R;
import com.peltanex.iremember.activities.BaseActivity;
import com.peltanex.iremember.helpers.LockScreenPrefs;

public abstract class BaseSecureActivity extends BaseActivity {
    public LockScreenPrefs lockHelper;
    @BindView(R.id.secureViewContainer)
    public FrameLayout secureViewContainer;
    @BindView(R.id.messageView)
    public TextView messageView;
    @BindView(R.id.leftButton)
    public Button leftButton;
    @BindView(R.id.rightButton)
    public Button rightButton;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_secure;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // lockHelper is created before createSecureView runs, so subclasses can read lock
        // preferences while building their widget; ConfirmPatternActivity does this for stealth
        // mode.
        lockHelper = new LockScreenPrefs(this);

        // secureViewContainer and both buttons are used straight away, so this relies on
        // super.onCreate having bound the views of the layout.
        View secureView = createSecureView();
        secureViewContainer.addView(secureView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        leftButton.setOnClickListener(this::onLeftButtonClicked);
        rightButton.setOnClickListener(this::onRightButtonClicked);

        // Restoring runs only after recreation, and restoreSecureValue can receive null if the
        // Bundle holds no "secure" entry.
        if (savedInstanceState != null) {
            restoreSecureValue(savedInstanceState.getString("secure"));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("secure", getSecureValue());
    }

    public abstract String getHeaderText();

    public abstract View createSecureView();

    public abstract void restoreSecureValue(String value);

    public abstract String getSecureValue();

    public void onRightAction() {
    }

    public void onLeftAction() {
    }

    public void cancelWithResult() {
        setResult(RESULT_CANCELED);
        finish();
    }

    public void finishWithSuccess() {
        setResult(RESULT_OK);
        finish();
    }

    private void onRightButtonClicked(View view) {
        onRightAction();
    }

    private void onLeftButtonClicked(View view) {
        onLeftAction();
    }
}
