package com.peltanex.iremember.activities.secure;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.View;

import com.peltanex.iremember.R;

/**
 * Asks for the stored secret; a match finishes with RESULT_OK, the left button cancels. The
 * subclasses verify the entry through LockScreenPrefs.
 */
public abstract class BaseConfirmActivity extends BaseSecureActivity {

    /** Drops the stored secret; no screen offers this, so a forgotten secret is not bypassed. */
    public abstract void onResetInput();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        messageView.setText(getHeaderText());
        leftButton.setText(R.string.label_cancel);
        rightButton.setVisibility(View.GONE);
    }

    @Override
    public void onLeftAction() {
        cancelWithResult();
    }

    /** Shakes the secure view; the subclasses then show their message and clear the entry. */
    public void showWrongInput() {
        // The offsets are pixels and swing right and left with shrinking reach. They end at 0, so
        // the view is back in place after 300 ms.
        ObjectAnimator.ofFloat(secureViewContainer, "translationX", 0, 24, -24, 12, -12, 0)
                .setDuration(300)
                .start();
    }
}
