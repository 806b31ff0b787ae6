/*
 * Takes the same owner type as LockScreenTasksDismissListener, but on each dismissal it calls
 * LockScreenTasksView$1.switchResetIfDrawerFlag instead of finish.
 */
package com.peltanex.iremember.views.widgets;

final class LockScreenTasksDismissListener2 implements com.tooltip.OnDismissListener {

    private final LockScreenTasksView$1 owner;

    private LockScreenTasksDismissListener2(LockScreenTasksView$1 owner) {
        this.owner = owner;
    }

    /**
     * @see #LockScreenTasksDismissListener2(com.peltanex.iremember.views.widgets.LockScreenTasksView$1)
     */

    public static com.tooltip.OnDismissListener create(LockScreenTasksView$1 owner) {
        return new LockScreenTasksDismissListener2(owner);
    }

    @Override
    public void onDismiss() {
        LockScreenTasksView$1.switchResetIfDrawerFlag(owner);
    }
}
