/*
 * Wraps a Tooltip so anything that runs a Runnable can dismiss it; each run calls dismiss on the
 * tooltip given at creation.
 */
package com.peltanex.iremember.views.widgets;

/**
 * {@link Runnable Runnable} used to dismiss a dialog
 *
 */

final class DialogDismisser implements Runnable {

    private final com.tooltip.Tooltip dialog;

    private DialogDismisser(com.tooltip.Tooltip dialog) {
        this.dialog = dialog;
    }

    /**
     * @see #DialogDismisser(com.tooltip.Tooltip)
     */

    public static Runnable create(com.tooltip.Tooltip dialog) {
        return new DialogDismisser(dialog);
    }

    @Override
    public void run() {
        dialog.dismiss();
    }
}
