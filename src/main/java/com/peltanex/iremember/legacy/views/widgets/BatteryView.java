/*
 * A battery indicator that inflates an icon and a text label, then updates them from
 * battery-change broadcasts while attached. Attaching registers the inner receiver on the
 * application context and detaching unregisters it. Each broadcast computes a percentage, picks a
 * charging or default icon, sets the icon level to that percentage and shows it as bold text.
 */
package com.peltanex.iremember.legacy.views.widgets;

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

import g.b.a.d.DrawableIds;
import g.b.a.d.LayoutIds;
import g.b.a.d.ViewIds;

public class BatteryView extends LinearLayout {
    public BatteryReceiver receiver;
    public IntentFilter intentFilter;
    @BindView(ViewIds.textView)
    public TextView textView;
    @BindView(ViewIds.iconView)
    public ImageView iconView;

    public BatteryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public final void initViews(Context context) {
        inflate(context, LayoutIds.batteryView, this);
        ButterKnife.bind(this);
        receiver = new BatteryReceiver();
        intentFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // ACTION_BATTERY_CHANGED is sticky, so registering also delivers the current state and the
        // view fills in without waiting for a change.
        getContext().getApplicationContext().registerReceiver(receiver, intentFilter);
    }

    @Override
    public void onDetachedFromWindow() {
        if (receiver != null) {
            getContext().getApplicationContext().unregisterReceiver(receiver);
        }
        super.onDetachedFromWindow();
    }

    public class BatteryReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
            int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
            int isCharging = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
            // Any nonzero plugged value counts as charging, whatever the power source.
            boolean charging = isCharging != 0;
            int batteryLevel = 0;
            // Example: level 45 with scale 100 gives 45, and level 3 with scale 4 gives 75. A
            // negative level or a scale of 0 or less leaves 0, and a missing scale defaults to
            // 100.
            if (level >= 0 && scale > 0) {
                batteryLevel = (level * 100) / scale;
            }

            if (charging) {
                iconView.setImageResource(DrawableIds.batteryCharging);
            } else {
                iconView.setImageResource(DrawableIds.batteryDefault);
            }

            iconView.setImageLevel(batteryLevel);
            textView.setText(Html.fromHtml("<b>" + batteryLevel + "%" + "</b>"));
        }
    }
}
