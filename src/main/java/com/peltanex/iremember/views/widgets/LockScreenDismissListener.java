/*
 * A Tooltip dismiss listener that forwards each dismissal to the static
 * LockScreenMainView$7.finish, passing the owner it was created with.
 */
package com.peltanex.iremember.views.widgets;

final class LockScreenDismissListener implements com.tooltip.OnDismissListener {

    private final LockScreenMainView$7 owner;

    private LockScreenDismissListener(LockScreenMainView$7 owner) {
        this.owner = owner;
    }

    /**
     * @see #LockScreenDismissListener(com.peltanex.iremember.views.widgets.LockScreenMainView$7)
     */

    public static com.tooltip.OnDismissListener create(LockScreenMainView$7 owner) {
        return new LockScreenDismissListener(owner);
    }

    @Override
    public void onDismiss() {
        // The owner is passed in explicitly, so the static method acts on that one instance.
        LockScreenMainView$7.finish(owner);
    }
}
