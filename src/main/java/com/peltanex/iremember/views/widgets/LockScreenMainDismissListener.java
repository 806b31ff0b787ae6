/*
 * A Tooltip dismiss listener that forwards each dismissal to the static
 * LockScreenMainView$3.finish, passing the owner it was created with.
 */
package com.peltanex.iremember.views.widgets;

final class LockScreenMainDismissListener implements com.tooltip.OnDismissListener {

    private final LockScreenMainView$3 owner;

    private LockScreenMainDismissListener(LockScreenMainView$3 owner) {
        this.owner = owner;
    }

    /**
     * @see #LockScreenMainDismissListener(com.peltanex.iremember.views.widgets.LockScreenMainView$3)
     */

    public static com.tooltip.OnDismissListener create(LockScreenMainView$3 owner) {
        return new LockScreenMainDismissListener(owner);
    }

    @Override
    public void onDismiss() {
        LockScreenMainView$3.finish(owner);
    }
}
