package com.peltanex.iremember.helpers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;

/**
 * Registers receivers for broadcasts that only this app sends.
 */
public final class AppReceivers {

    private AppReceivers() {
    }

    /**
     * From API 33 a runtime receiver must declare whether it is exported; NOT_EXPORTED keeps other
     * apps' broadcasts out. Before that the flag does not exist.
     */
    public static void registerNotExported(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        // TIRAMISU is API 33, the first level with the export flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            // Below API 33 this overload takes no export flag, so the filter alone decides which
            // broadcasts arrive.
            context.registerReceiver(receiver, filter);
        }
    }
}
