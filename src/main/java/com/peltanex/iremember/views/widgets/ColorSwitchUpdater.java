package com.peltanex.iremember.views.widgets;

import rx.functions.Action1;

/**
 * {@link Action1 Action1} used to update a {@link AppColorSwitch AppColorSwitch}
 */

final class ColorSwitchUpdater implements Action1 {

    /**
     * Holds the switch for as long as this action is referenced by a subscription.
     */
    private final AppColorSwitch colorSwitch;

    private ColorSwitchUpdater(AppColorSwitch aSwitch) {
        this.colorSwitch = aSwitch;
    }

    /**
     * Instantiate a new {@link Action1 Action1} that will update a given
     * {@link AppColorSwitch AppColorSwitch}
     *
     * @param aSwitch {@link AppColorSwitch AppColorSwitch} reference
     * @return new instance of {@link Action1 Action1}
     */

    public static Action1 create(AppColorSwitch aSwitch) {
        return new ColorSwitchUpdater(aSwitch);
    }

    @Override
    public void call(Object parameter) {
        // Unboxing fails with an exception when the stream emits null, so the stream must emit
        // non-null Integer colors only.
        colorSwitch.updateColor((Integer) parameter);
    }
}
