package com.peltanex.iremember.views.widgets;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;

import com.peltanex.iremember.IRememberApp;
import com.peltanex.iremember.R;

class LockScreenTasksView$1 extends BroadcastReceiver {
    final LockScreenTasksView tasksView;

    LockScreenTasksView$1(LockScreenTasksView lockScreenTasksView) {
        super();
        tasksView = lockScreenTasksView;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        switch (intent.getStringExtra("id")) {
            case "help_overflow":
                IRememberApp.createTooltip(tasksView.getRootView().findViewById(R.id.overflow))
                        .ka(R.string.message_tooltip_overflow)
                        .a(() -> tasksView.preferences.setOverflowHelpShown(true))
                        .jZ(80)
                        .acf();
                break;
            case "help_gesture":
                IRememberApp.createTooltip(tasksView.lockScreenItsView)
                        .ka(R.string.message_tooltip_swipe_lockscreen)
                        .a(() -> tasksView.preferences.setGestureHelpShown(true))
                        .jZ(Gravity.TOP)
                        .acf();
                break;
            case "help_gesture2":
                IRememberApp.createTooltip(tasksView.lockScreenItsView)
                        .ka(R.string.message_tooltip_other_gesture_lockscreen)
                        .a(() -> tasksView.preferences.setOtherGestureHelpShown(true))
                        .jZ(Gravity.TOP)
                        .acf();
                break;
        }
    }
}
