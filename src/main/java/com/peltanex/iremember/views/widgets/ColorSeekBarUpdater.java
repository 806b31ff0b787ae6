/*
 * Tints a ColorSeekBar with each emitted color: the thumb gets the color as is, and the progress
 * track gets the same color with alpha set to 100.
 */
package com.peltanex.iremember.views.widgets;

import android.graphics.PorterDuff;

import rx.functions.Action1;

final class ColorSeekBarUpdater implements Action1 {

    private final ColorSeekBar seekBar;

    private ColorSeekBarUpdater(ColorSeekBar seekBar) {
        this.seekBar = seekBar;
    }

    public static Action1 create(ColorSeekBar seekBar) {
        return new ColorSeekBarUpdater(seekBar);
    }

    @Override
    public void call(Object parameter) {
        int color = (int) parameter;
        // For example, 0xFF2196F3 becomes 0x642196F3; SRC_IN keeps the drawable's shape and takes
        // the filter color.
        seekBar.getProgressDrawable()
                .setColorFilter(android.support.v4.graphics.ColorUtils.setAlphaComponent(color, 100), PorterDuff.Mode.SRC_IN);
        seekBar.getThumb().setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }
}
