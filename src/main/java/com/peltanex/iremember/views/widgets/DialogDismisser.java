package com.peltanex.iremember.views.widgets;

/**
 * {@link Runnable Runnable} used to dismiss a dialog
 *
 */

final class DialogDismisser implements Runnable {

    private final com.c.f dialog;

    private DialogDismisser(com.c.f dialog) {
        this.dialog = dialog;
    }

    /**
     * @see #DialogDismisser(com.c.f)
     */

    public static Runnable create(com.c.f dialog) {
        return new DialogDismisser(dialog);
    }

    @Override
    public void run() {
        // Runs whenever it is posted or invoked; the dialog it holds is fixed at creation.
        dialog.dismiss();
    }
}
