/*
 * A listener for a Google Play services Task that passes the finished task to
 * LockScreenView.finishAndDismissLock once it completes.
 */
package com.peltanex.iremember.views.widgets;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

final class LockScreenSaveTaskListener implements OnCompleteListener {

    private final LockScreenView lockScreenView;

    private LockScreenSaveTaskListener(LockScreenView lockScreenView) {
        this.lockScreenView = lockScreenView;
    }

    /**
     * @see #LockScreenSaveTaskListener(LockScreenView)
     */

    public static OnCompleteListener create(LockScreenView lockScreenView) {
        return new LockScreenSaveTaskListener(lockScreenView);
    }

    @Override
    public void onComplete(Task task) {
        // onComplete fires on success, failure and cancellation alike, so the receiver has to
        // check isSuccessful itself.
        lockScreenView.finishAndDismissLock(task);
    }
}
