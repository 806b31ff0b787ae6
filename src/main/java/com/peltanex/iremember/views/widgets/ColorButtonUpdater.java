package com.peltanex.iremember.views.widgets;

import rx.functions.Action1;

/**
 * {@link Action1 Action1} used to update a {@link AppColorButton AppColorButton}
 */

final class ColorButtonUpdater implements Action1 {

    /**
     * Holds the button that receives each emitted color.
     */
    private final AppColorButton colorButton;

    private ColorButtonUpdater(AppColorButton button) {
        this.colorButton = button;
    }

    /**
     * Instantiate a new {@link Action1 Action1} that will update a given
     * {@link AppColorButton AppColorButton}
     *
     * @param button {@link AppColorButton AppColorButton} reference
     * @return new instance of {@link Action1 Action1}
     */

    public static Action1 create(AppColorButton button) {
        return new ColorButtonUpdater(button);
    }

    @Override
    public void call(Object parameter) {
        // Unboxing throws when the stream emits null, so the stream must emit non-null Integer
        // colors only.
        colorButton.updateColor((Integer) parameter);
    }
}
