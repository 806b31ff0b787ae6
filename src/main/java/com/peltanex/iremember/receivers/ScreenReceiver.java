/*
 * Reacts to screen on and off broadcasts only while the call state is idle; during ringing or a
 * call they are ignored. Screen off shows the lock screen, also starts FingerPrintActivity when
 * the saved lock type is 4, and then pauses the lock view. Screen on resumes the lock view.
 */
package com.peltanex.iremember.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.peltanex.iremember.activities.secure.FingerPrintActivity;
import com.peltanex.iremember.helpers.LockScreenPrefs;
import com.peltanex.iremember.managers.LockScreenManager;

public class ScreenReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        switch (telephony.getCallState()) {
            case TelephonyManager.CALL_STATE_IDLE:
                if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                    LockScreenManager.showLockScreen(context);

                    LockScreenPrefs pref = new LockScreenPrefs(context);
                    if (pref.getType() == 4) {
                        FingerPrintActivity.start(context);
                    }
                    LockScreenManager.pauseView();
                } else if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
                    LockScreenManager.resumeView();
                }
                break;
        }
    }

}
