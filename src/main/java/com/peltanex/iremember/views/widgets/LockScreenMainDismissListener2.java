/*
 * Takes the same owner type as LockScreenMainDismissListener, but on each dismissal it calls
 * LockScreenMainView$3.switchResetIfDrawerFlag instead of finish.
 */
package com.peltanex.iremember.views.widgets;

final class LockScreenMainDismissListener2 implements com.tooltip.OnDismissListener {

    private final LockScreenMainView$3 owner;

    private LockScreenMainDismissListener2(LockScreenMainView$3 owner) {
        this.owner = owner;
    }

    /**
     * @see #LockScreenMainDismissListener2(com.peltanex.iremember.views.widgets.LockScreenMainView$3)
     */

    public static com.tooltip.OnDismissListener create(LockScreenMainView$3 owner) {
        return new LockScreenMainDismissListener2(owner);
    }

    @Override
    public void onDismiss() {
        LockScreenMainView$3.switchResetIfDrawerFlag(owner);
    }
}
