/*
 * A Tooltip dismiss listener that forwards each dismissal to the static
 * LockScreenTasksView$1.finish, passing the owner it was created with.
 */
package com.peltanex.iremember.views.widgets;

final class LockScreenTasksDismissListener implements com.tooltip.OnDismissListener {

    private final LockScreenTasksView$1 owner;

    private LockScreenTasksDismissListener(LockScreenTasksView$1 owner) {
        this.owner = owner;
    }

    /**
     * @see #LockScreenTasksDismissListener(com.peltanex.iremember.views.widgets.LockScreenTasksView$1)
     */

    public static com.tooltip.OnDismissListener create(LockScreenTasksView$1 owner) {
        return new LockScreenTasksDismissListener(owner);
    }

    @Override
    public void onDismiss() {
        LockScreenTasksView$1.finish(owner);
    }
}
