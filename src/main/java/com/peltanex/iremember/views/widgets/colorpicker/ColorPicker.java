/*
 * Shows a set of colours as round swatches in a fixed number of columns inside an AlertDialog and
 * reports one tap to a listener. newInstance puts the title, colours, selected colour and column
 * count into the fragment arguments, and onCreateDialog reads them back each time it builds the
 * dialog. The listener is held only by this instance and is set with setListener after creation.
 */
package com.peltanex.iremember.views.widgets.colorpicker;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.GridLayout;

import com.peltanex.iremember.R;

/**
 * A dialog of round colour swatches in a grid. The selected colour is ringed; a tap on a swatch
 * hands its colour to the listener and closes the dialog.
 */
public class ColorPicker extends DialogFragment {

    public interface OnColorPickedListener {
        void onColorPicked(int color);
    }

    private OnColorPickedListener listener;

    /**
     * titleRes is a string resource id; columns sets how many swatches fit in a row.
     */
    public static ColorPicker newInstance(int titleRes, int[] colors, int selectedColor, int columns) {
        Bundle args = new Bundle();
        args.putInt("title", titleRes);
        args.putIntArray("colors", colors);
        args.putInt("selectedColor", selectedColor);
        args.putInt("columns", columns);

        ColorPicker fragment = new ColorPicker();
        fragment.setArguments(args);
        return fragment;
    }

    public ColorPicker setListener(OnColorPickedListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        int size = getResources().getDimensionPixelSize(R.dimen.color_swatch_size);
        int margin = getResources().getDimensionPixelSize(R.dimen.color_swatch_margin);

        GridLayout grid = new GridLayout(getActivity());
        grid.setColumnCount(args.getInt("columns"));
        grid.setPadding(margin, margin, margin, margin);
        int selectedColor = args.getInt("selectedColor");
        for (final int color : args.getIntArray("colors")) {
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(color);
            // Every swatch whose colour equals selectedColor gets a ring, so a duplicated colour
            // is ringed each time it appears.
            boolean selected = color == selectedColor;
            if (selected) {
                // The ring is half the margin wide.
                circle.setStroke(margin / 2, getResources().getColor(R.color.black_light, null));
            }
            View swatch = new View(getActivity());
            swatch.setBackground(circle);
            swatch.setSelected(selected);
            // The lambda captures this swatch's colour; with no listener set, a tap only closes
            // the dialog.
            swatch.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onColorPicked(color);
                }
                dismiss();
            });
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.width = size;
            params.height = size;
            // Each swatch gets the margin on every side, and the grid padding adds one more margin
            // at the edges.
            params.setMargins(margin, margin, margin, margin);
            grid.addView(swatch, params);
        }

        return new AlertDialog.Builder(getActivity())
                .setTitle(args.getInt("title"))
                .setView(grid)
                .create();
    }
}
