package com.peltanex.iremember.legacy.activities.secure;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.peltanex.iremember.legacy.activities.BaseActivity;

import app.common.base.core.LayoutIds;
import app.common.base.core.ViewIds;
import app.common.base.core.helpers.LockHelper;

/**
 * Shared screen for entering a secret: subclasses supply the view and a string form of the entered
 * value, which survives recreation under the "secure" key.
 */
public abstract class BaseSecureActivity extends BaseActivity {
    public LockHelper lockHelper;
    @BindView(ViewIds.secureViewContainer)
    public FrameLayout secureViewContainer;
    @BindView(ViewIds.messageView)
    public TextView messageView;
    @BindView(ViewIds.leftButton)
    public Button leftButton;
    @BindView(ViewIds.rightButton)
    public Button rightButton;

    @Override
    public int getLayoutId() {
        return LayoutIds.activitySecure;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lockHelper = new LockHelper(this);

        View secureView = createSecureView();
        secureViewContainer.addView(secureView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        leftButton.setOnClickListener(this::onLeftButtonClicked);
        rightButton.setOnClickListener(this::onRightButtonClicked);

        // Null on a fresh start; restoreSecureValue runs only when state was saved and may receive
        // null if nothing was stored.
        if (savedInstanceState != null) {
            restoreSecureValue(savedInstanceState.getString("secure"));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Must match the key read in onCreate.
        outState.putString("secure", getSecureValue());
    }

    public abstract String getHeaderText();

    public abstract View createSecureView();

    public abstract void restoreSecureValue(String value);

    public abstract String getSecureValue();

    /**
     * No-op by default; subclasses override to react to the buttons.
     */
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
