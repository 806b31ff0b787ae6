/*
 * Takes the same owner type as the other LockScreenTasks dismiss listeners, but on each dismissal
 * it calls LockScreenTasksView$1.resetGo.
 */
package com.peltanex.iremember.views.widgets;

final class LockScreenTasksDismissListener3 implements com.tooltip.OnDismissListener {

    private final LockScreenTasksView$1 owner;

    private LockScreenTasksDismissListener3(LockScreenTasksView$1 owner) {
        this.owner = owner;
    }

    /**
     * @see #LockScreenTasksDismissListener3(com.peltanex.iremember.views.widgets.LockScreenTasksView$1)
     */

    public static com.tooltip.OnDismissListener create(LockScreenTasksView$1 owner) {
        return new LockScreenTasksDismissListener3(owner);
    }

    @Override
    public void onDismiss() {
        LockScreenTasksView$1.resetGo(owner);
    }
}
