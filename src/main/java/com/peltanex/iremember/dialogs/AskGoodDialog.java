/*
 * Decides from the completed-task count and a stored preference whether to ask the user for
 * feedback. It shows the question either as a fragment on a BaseActivity or, for any other
 * context, as a standalone dialog in its own overlay window built by AskGoodBuilder. Both paths
 * share createDialog for the message and buttons, and only the button listeners differ. On the
 * fragment path yes opens ReviewDialog and no opens SuggestDialog as fragments, while the builder
 * path opens their builder forms from the stored context.
 */
package com.peltanex.iremember.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.peltanex.iremember.R;
import com.peltanex.iremember.activities.BaseActivity;
import com.peltanex.iremember.data.TaskRepository;
import com.peltanex.iremember.helpers.AppPrefs;
import com.peltanex.iremember.helpers.ScreenUtils;

/**
 * Asks the user whether they like the app, at set counts returned by countCompleted().
 */
public class AskGoodDialog extends DialogFragment {
    public static void showIfNeeded(Context context, TaskRepository repository) {
        if (context == null) {
            return;
        }

        // The count is read before the preference is checked, so the repository is queried even
        // when asking is switched off.
        long complete = repository.countCompleted();
        boolean criteria;
        // Passes at exactly 10 completions and then at each multiple of 50 above 10. For example,
        // 10, 50, 100 and 150 pass, while 0, 40 and 60 do not.
        if (complete == 10 || (complete > 10 && complete % 50 == 0)) {
            criteria = true;
        } else {
            criteria = false;
        }

        if (new AppPrefs(context).isCanShowAskGoodDialog() && criteria) {
            // A BaseActivity gets a managed fragment. Any other context gets a dialog added
            // directly as its own window.
            if (context instanceof BaseActivity) {
                AskGoodDialog.newInstance(complete).show(((BaseActivity) context).getFragmentManager(), "ask_good_dialog");
            } else {
                AskGoodDialog.createBuilder(context, complete).buildDialog();
            }
        }
    }

    /**
     * The count goes into the arguments, so onCreateDialog can read it back when the fragment is
     * recreated.
     */
    public static AskGoodDialog newInstance(long complete) {
        Bundle args = new Bundle();
        args.putLong("complete", complete);

        AskGoodDialog fragment = new AskGoodDialog();
        fragment.setArguments(args);
        return fragment;
    }

    private static Dialog createDialog(Context context, long complete, DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener negativeListener) {
        // The count fills the format argument of message_ask_good, and both paths get the same
        // text and button labels.
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setMessage(context.getString(R.string.message_ask_good, complete))
                .setPositiveButton(R.string.label_yes, positiveListener)
                .setNegativeButton(R.string.label_no, negativeListener)
                .create();

        // On the builder path, neither back nor an outside touch closes the dialog, so one of the
        // two buttons has to be chosen.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    public static AskGoodBuilder createBuilder(Context context, long complete) {
        return new AskGoodBuilder(context, complete);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        long complete = getArguments().getLong("complete");
        return createDialog(getActivity(), complete, AskGoodReviewListener.create(this), AskGoodSuggestListener.create(this));
    }

    public static class AskGoodBuilder {
        /**
         * Package-private so that AskGoodYesListener and AskGoodNoListener can open their
         * follow-up dialogs from it.
         */
        final Context context;
        private final long complete;

        public AskGoodBuilder(Context context, long complete) {
            this.context = context;
            this.complete = complete;
        }

        public Dialog buildDialog() {
            Dialog dialog = createDialog(context, complete, AskGoodYesListener.create(this), AskGoodNoListener.create(this));
            Window window = dialog.getWindow();
            // The window type is set before show(), because the window is added to the screen with
            // the type it has at that moment.
            window.setType(ScreenUtils.overlayWindowType(WindowManager.LayoutParams.TYPE_SYSTEM_ERROR));

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.setBackgroundDrawableResource(R.drawable.bg_dialog_lock_screen);
            }

            dialog.show();

            // After the dialog is shown, every system UI visibility change re-applies immersive
            // mode to the same decor view.
            window.getDecorView().setOnSystemUiVisibilityChangeListener(AskGoodWindowListener.create(window));
            ScreenUtils.applyImmersiveMode(window.getDecorView());
            return dialog;
        }
    }
}
