/*
 * Shows battery charge as an icon and a bold percentage, refreshed from the system battery
 * broadcast. Construction inflates view_battery, binds the two child views, and prepares the
 * receiver and an ACTION_BATTERY_CHANGED filter. Attach registers the receiver on the application
 * context and detach unregisters it. That broadcast is sticky, so registering delivers the latest
 * state at once and the view fills in without waiting for a change.
 */
package com.peltanex.iremember.views.widgets;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peltanex.iremember.R;

/**
 * View that shows the current battery level
 */
public class BatteryView extends LinearLayout {

    @BindView(R.id.icon) /* package */ ImageView iconView;
    @BindView(R.id.text) /* package */ TextView textView;

    private BatteryReceiver batteryReceiver;
    private IntentFilter batteryFilter;

    public BatteryView(Context context) {
        super(context);
        init(context);
    }

    public BatteryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BatteryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(21)
    public BatteryView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * Every constructor ends here, so the children are bound before any broadcast can arrive.
     */
    private void init(Context context) {
        inflate(context, R.layout.view_battery, this);
        ButterKnife.bind(this);

        batteryReceiver = new BatteryReceiver();
        batteryFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration and unregistration both use the application context, so the receiver is
        // removed from the same context it was added to.
        getContext().getApplicationContext().registerReceiver(batteryReceiver, batteryFilter);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (batteryReceiver != null) {
            getContext().getApplicationContext().unregisterReceiver(batteryReceiver);
        }
        super.onDetachedFromWindow();
    }

    private class BatteryReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Missing extras default to level 0 and scale 100, which gives 0%.
            int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
            int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
            int plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
            // Any nonzero plug type counts as charging for the icon.
            boolean isPlugged = (plugged != 0);

            int chargePercent = 0;
            // Rejects a negative level and a zero scale, which avoids division by zero. Integer
            // division truncates; for example, level 57 of scale 200 gives 5700 / 200 = 28.
            if (level >= 0 && scale > 0) {
                chargePercent = level * 100 / scale;
            }

            if (isPlugged) {
                iconView.setImageResource(R.drawable.ic_device_battery_charging);
            } else {
                iconView.setImageResource(R.drawable.ic_device_battery);
            }
            // The drawable level is set to the percentage, from 0 to 100.
            iconView.setImageLevel(chargePercent);
            textView.setText(Html.fromHtml("<b>" + chargePercent + "%</b>"));
        }
    }

}
