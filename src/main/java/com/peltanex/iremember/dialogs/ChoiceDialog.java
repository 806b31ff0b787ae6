package com.peltanex.iremember.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

import com.peltanex.iremember.R;

/**
 * Shows a titled single-choice list with one item preselected and a Cancel button. The
 * ChoiceListener receives the new position only when a different item is tapped, which
 * ChoiceClickListener decides.
 */
public class ChoiceDialog extends DialogFragment {
    /**
     * Package-private so that ChoiceClickListener can call it. It is set through setListener, and
     * when it is null, a tap only dismisses the dialog.
     */
    ChoiceListener listener;

    public static ChoiceDialog newInstance(String title, CharSequence[] values, int startIndex) {
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putCharSequenceArray("values", values);
        // Only too-large indexes are reset. With three values, 5 becomes 0. A negative index is
        // stored unchanged, and -1 makes AlertDialog check no item, so any tap is then reported.
        if (startIndex >= values.length) {
            startIndex = 0;
        }
        args.putInt("startIndex", startIndex);

        ChoiceDialog fragment = new ChoiceDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle bundle = getArguments();

        CharSequence[] choices = bundle.getCharSequenceArray("values");
        int index = bundle.getInt("startIndex");

        return new AlertDialog.Builder(getActivity())
                .setTitle(bundle.getString("title"))
                .setSingleChoiceItems(choices, index, ChoiceClickListener.create(this, index))
                .setNegativeButton(R.string.label_cancel, null)
                .create();
    }

    public ChoiceDialog setListener(ChoiceListener listener) {
        this.listener = listener;
        return this;
    }

    public interface ChoiceListener {
        void onChoiceSelected(int index);
    }
}
