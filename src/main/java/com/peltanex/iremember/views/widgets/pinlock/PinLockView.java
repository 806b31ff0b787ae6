/*
 * Shows a PIN keypad as a three-column RecyclerView and keeps the digits typed so far in a string.
 * Clicks from KeypadAdapter call onDigit or onDelete, which change pin and then call onPinChanged.
 * onPinChanged updates the attached dots and picks one listener callback from the new length.
 * pinLength caps the input and is pushed onto any IndicatorDots attached. Colours are applied when
 * keys are bound, so their setters rebind the whole adapter.
 */
package com.peltanex.iremember.views.widgets.pinlock;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.support.v4.widget.ImageViewCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.peltanex.iremember.R;

/**
 * A 3x4 keypad (1-9, blank, 0, delete) that builds a PIN of the length of its indicator dots (4
 * without dots) and reports it to its {@link PinLockListener}.
 */
public class PinLockView extends RecyclerView {

    private static final int DEFAULT_PIN_LENGTH = 4;
    /**
     * Adapter positions map to keys row by row: 1-9 at positions 0-8, the blank at 9, 0 at 10 and
     * delete at 11.
     */
    private static final int[] KEYS = {1, 2, 3, 4, 5, 6, 7, 8, 9, -1, 0, -2};
    private static final int KEY_BLANK = -1;
    private static final int KEY_DELETE = -2;

    private String pin = "";
    private int pinLength = DEFAULT_PIN_LENGTH;
    private int textColor = Color.WHITE;
    private int deleteButtonPressedColor = Color.GRAY;
    private PinLockListener pinLockListener;
    private IndicatorDots indicatorDots;

    public PinLockView(Context context) {
        super(context);
        init(context);
    }

    public PinLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PinLockView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setLayoutManager(new GridLayoutManager(context, 3));
        int spacing = getResources().getDimensionPixelSize(R.dimen.pinlock_key_spacing);
        // Spaces only the gaps between keys, not the keypad's outer edges.
        addItemDecoration(new CustomRecyclerViewAnimator(spacing, spacing, 3, false));
        setOverScrollMode(OVER_SCROLL_NEVER);
        setAdapter(new KeypadAdapter());
    }

    public void setPinLockListener(PinLockListener pinLockListener) {
        this.pinLockListener = pinLockListener;
    }

    /**
     * The dots show how many digits are in; their count is the PIN length.
     */
    public void attachIndicatorDots(IndicatorDots indicatorDots) {
        this.indicatorDots = indicatorDots;
        // Resizes the dots to pinLength, which no method of this class changes from 4, then fills
        // one dot per digit already typed.
        indicatorDots.setPinLength(pinLength);
        indicatorDots.updateFilledDots(pin.length());
    }

    /**
     * Clears the digits entered so far.
     */
    public void resetPinLockView() {
        // No listener callback is made here, unlike when the last digit is deleted.
        pin = "";
        if (indicatorDots != null) {
            indicatorDots.updateFilledDots(0);
        }
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        // Rebinding every key is what applies the new colour, since colours are set only in
        // onBindViewHolder.
        getAdapter().notifyDataSetChanged();
    }

    public void setDeleteButtonPressedColor(int deleteButtonPressedColor) {
        this.deleteButtonPressedColor = deleteButtonPressedColor;
        getAdapter().notifyDataSetChanged();
    }

    private void onDigit(int digit) {
        // Digits beyond the full length are ignored, so a complete PIN stays as it is until a
        // delete or a reset.
        if (pin.length() >= pinLength) {
            return;
        }
        pin = pin + digit;
        onPinChanged();
    }

    private void onDelete() {
        // A delete on an empty PIN does nothing and sends no callback.
        if (pin.isEmpty()) {
            return;
        }
        pin = pin.substring(0, pin.length() - 1);
        onPinChanged();
    }

    private void onPinChanged() {
        if (indicatorDots != null) {
            indicatorDots.updateFilledDots(pin.length());
        }
        if (pinLockListener == null) {
            return;
        }
        // With a length of 4, "1" and "12" report onPinLockError, "1234" reports onPinEntered, and
        // deleting back to "" reports onInputReset.
        if (pin.length() == pinLength) {
            pinLockListener.onPinEntered(pin);
        } else if (pin.isEmpty()) {
            pinLockListener.onInputReset();
        } else {
            pinLockListener.onPinLockError(pin.length(), pin);
        }
    }

    private class KeypadAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemViewType(int position) {
            // Two view types: 1 for the delete image button, 0 for the digit texts and the blank,
            // so a digit holder can be rebound as the blank.
            return KEYS[position] == KEY_DELETE ? 1 : 0;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View key;
            if (viewType == 1) {
                key = new ImageButton(parent.getContext());
                ((ImageButton) key).setImageResource(R.drawable.pinlock_delete);
                key.setBackground(null);
            } else {
                TextView digit = new TextView(parent.getContext());
                digit.setGravity(Gravity.CENTER);
                digit.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.pinlock_key_text_size));
                key = digit;
            }
            key.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    getResources().getDimensionPixelSize(R.dimen.pinlock_key_height)));
            // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass.
            return new RecyclerView.ViewHolder(key) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final int key = KEYS[position];
            if (key == KEY_DELETE) {
                // The pressed state comes first because a ColorStateList takes the first entry
                // that matches; the empty set matches every other state.
                ImageViewCompat.setImageTintList((ImageButton) holder.itemView, new ColorStateList(
                        new int[][]{{android.R.attr.state_pressed}, {}},
                        new int[]{deleteButtonPressedColor, textColor}));
                holder.itemView.setOnClickListener(v -> onDelete());
            } else {
                TextView digit = (TextView) holder.itemView;
                digit.setText(key == KEY_BLANK ? "" : String.valueOf(key));
                digit.setTextColor(textColor);
                digit.setOnClickListener(key == KEY_BLANK ? null : v -> onDigit(key));
                // Setting a click listener makes a view clickable, but clearing it does not undo
                // that, so a recycled digit holder rebound as the blank needs this call.
                digit.setClickable(key != KEY_BLANK);
            }
        }

        @Override
        public int getItemCount() {
            return KEYS.length;
        }
    }
}
