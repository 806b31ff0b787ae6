/*
 * Shows a seek bar with a centred number under it so the user can choose an integer from min to
 * max, and reports it through ValueListener when Confirm is pressed. newInstance puts the range,
 * start value, title and message into the fragment arguments, onCreate copies them into fields,
 * and onCreateDialog builds the views from those fields. The seek bar runs from 0 to max - min,
 * and the value shown is its progress plus min. NumberPickerClickListener reads the shared
 * progress field on Confirm.
 */
package com.peltanex.iremember.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.peltanex.iremember.R;
import com.peltanex.iremember.views.widgets.ColorSeekBar;

import uk.co.chrisjenx.calligraphy.TypefaceUtils;

/**
 * Lets the user pick a number between a minimum and a maximum with a seek bar.
 */
public class NumberPickerDialog extends DialogFragment {

    private int min;
    private int max;
    private String title;
    private String message;
    /**
     * Holds the value in the caller's range, not the seek-bar offset; it is package-visible so
     * NumberPickerClickListener can read it.
     */
    int progress;
    /**
     * It is not stored in the arguments, so setListener must be called on each instance; a
     * re-created fragment has none, and Confirm then reports nothing.
     */
    ValueListener listener;

    public static NumberPickerDialog newInstance(int min, int max, int value, String title, String message) {
        Bundle args = new Bundle();
        args.putInt("min", min);
        args.putInt("max", max);
        args.putInt("progress", value);
        args.putString("title", title);
        args.putString("message", message);

        NumberPickerDialog dialog = new NumberPickerDialog();
        dialog.setArguments(args);
        return dialog;
    }

    public NumberPickerDialog setListener(ValueListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments the fields keep 0 and null, which gives a range of 0 to 0 and no title
        // or message.
        if (getArguments() != null) {
            Bundle args = getArguments();
            min = args.getInt("min");
            max = args.getInt("max");
            progress = args.getInt("progress");
            title = args.getString("title");
            message = args.getString("message");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Context context = getActivity();

        final ColorSeekBar seekBar = new ColorSeekBar(context);
        final TextView valueView = new TextView(context);

        valueView.setTypeface(TypefaceUtils.load(context.getAssets(), getString(R.string.path_font)));
        valueView.setGravity(Gravity.CENTER);
        valueView.setText(String.valueOf(progress));

        // Shifts the range to start at zero, e.g. min 5, max 30 and value 12 give a bar from 0 to
        // 25 set at 7.
        seekBar.setMax(max - min);
        seekBar.setProgress(progress - min);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only changes made by the user update the label and the stored value.
                if (fromUser) {
                    // Turns the bar offset back into a value, e.g. progress 7 with min 5 shows and
                    // stores 12.
                    valueView.setText(String.valueOf(seekBar.getProgress() + min));
                    NumberPickerDialog.this.progress = min + progress;
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                /* NO-OP */
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                /* NO-OP */
            }
        });

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.addView(seekBar);
        root.addView(valueView);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // Empty or null title and message are left out, so only the parts given are shown.
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        if (!TextUtils.isEmpty(message)) {
            builder.setMessage(message);
        }
        builder.setPositiveButton(R.string.label_confirm, NumberPickerClickListener.create(this));
        // Cancel has no listener, so it only dismisses and the value is never reported.
        builder.setNegativeButton(R.string.label_cancel, null);
        builder.setView(root);
        return builder.create();
    }

    public interface ValueListener {
        void onValueSelected(int value);
    }
}
