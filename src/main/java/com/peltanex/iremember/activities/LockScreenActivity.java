package com.peltanex.iremember.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;

import com.peltanex.iremember.R;
import com.peltanex.iremember.helpers.AppReceivers;
import com.peltanex.iremember.views.widgets.LockScreenView;

/**
 * A full-screen lock screen that dismisses the keyguard and closes itself on back or on the unlock
 * broadcast.
 */
public class LockScreenActivity extends BaseActivity
{
    @BindView(R.id.lockScreen)
    public LockScreenView lockScreenView;

    public BroadcastReceiver unlockReceiver;

    @Override protected int getLayoutResource()
    {
        return R.layout.activity_lock_screen;
    }

    @Override public void onBackPressed()
    {
        // close self when back key is pressed
        lockScreenView.onPause();
        finish();
    }

    @Override public void onCreate(Bundle savedInstanceState)
    {
        // dismiss the keyguard when we're shown
        Window window = getWindow();
        // This flag must be set before the window content is created, which is why it comes before
        // super.onCreate.
        window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);

        // remove animation for the activity transition
        overridePendingTransition(0, 0);

        super.onCreate(savedInstanceState);

        unlockReceiver = new UnlockReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("LockScreenManager.action_unlock");
        // Not exported, so the unlock broadcast is limited to this app.
        AppReceivers.registerNotExported(this, unlockReceiver, filter);
    }

    @Override public void onDestroy()
    {
        // unregister broadcast receiver
        unregisterReceiver(unlockReceiver);
        super.onDestroy();
    }

    @Override public void onPause()
    {
        // hide the lock screen when we're paused
        lockScreenView.onPause();
        // Suppresses the exit animation as well, so the lock screen disappears without a
        // transition.
        overridePendingTransition(0, 0);
        super.onPause();
    }

    @Override public void onResume()
    {
        super.onResume();
        // make us visible
        lockScreenView.onResume();
    }

    public class UnlockReceiver extends BroadcastReceiver
    {
        @Override public void onReceive(Context context, Intent intent)
        {
            // switch on a String throws if the intent has a null action.
            switch (intent.getAction()) {
                case "LockScreenManager.action_unlock":
                    // close self when user has unlocked the screen
                    finish();
                    break;
            }
        }
    }
}
