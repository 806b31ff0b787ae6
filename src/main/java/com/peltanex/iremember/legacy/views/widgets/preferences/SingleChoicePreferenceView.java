/*
 * Preference row that stores one index into a list of labels and opens a single-choice dialog when
 * tapped. The chosen index is written under the key and shown as the info text, with a matching
 * subtitle when message items exist, then reported along with the index held when the dialog
 * opened. When an interceptor is set, it receives the choice instead and nothing is stored. Reads
 * fall back to defaultIndex and may be remapped by a getter hook.
 */
package com.peltanex.iremember.legacy.views.widgets.preferences;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.fragment.app.Fragment;

import butterknife.OnClick;

import com.peltanex.iremember.legacy.activities.BaseActivity;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import app.base.common.core.StringIds;
import app.base.common.core.StyleableIds;
import app.base.common.core.dialogs.SingleChoiceDialogFragment;

import io.reactivex.functions.Function;

public class SingleChoicePreferenceView extends PreferenceView {

    public interface OnItemSelectedListener {
        void onItemSelected(int previousItem, int currentItem);
    }

    /**
     * Labels by index; null until set from XML or setItems, and select refuses to run without
     * them.
     */
    public CharSequence[] items;
    public CharSequence[] messageItems;
    public String choiceLabel;
    public int defaultIndex;
    public OnItemSelectedListener onItemSelectedListener;
    public Function<Integer, Integer> getterHook;

    /**
     * When set, it receives the selected index in place of storing it and notifying
     * onItemSelectedListener.
     */
    public SingleChoiceDialogFragment.OnItemSelectListener onItemSelectInterceptor;

    public SingleChoicePreferenceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public final void initChoiceLabel(Context context) {
        // Built once from the title at construction; a later setTitle leaves it unchanged,
        // setChoiceLabel replaces it.
        choiceLabel = context.getString(StringIds.single_choice_title, getTitle());
    }

    public final void initAttributes(Context context, AttributeSet attrs) {
        initChoiceLabel(context);
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.SingleChoicePreferenceView);
        items = a.getTextArray(StyleableIds.SingleChoicePreferenceView_items);
        messageItems = a.getTextArray(StyleableIds.SingleChoicePreferenceView_messageItems);
        defaultIndex = a.getInt(StyleableIds.SingleChoicePreferenceView_defaultIndex, 0);
        a.recycle();
    }

    public void showDialog(FragmentManager fragmentManager) {
        // Read before the dialog opens and captured by the callback, so the listener gets the
        // index that was shown when the dialog opened.
        int previousIndex = getIndex();
        SingleChoiceDialogFragment dialogFragment = SingleChoiceDialogFragment.newInstance(
                choiceLabel,
                items,
                previousIndex
        );
        dialogFragment.setOnItemSelectListener(selectedIndex -> onItemSelected(previousIndex, selectedIndex));
        // select looks up this tag to avoid stacking dialogs.
        dialogFragment.show(fragmentManager, "single_choice");
    }

    private void onItemSelected(int previousIndex, int selectedIndex) {
        // An interceptor takes over the selection instead of storing it
        if (onItemSelectInterceptor == null) {
            setItem(selectedIndex);

            if (onItemSelectedListener != null) {
                onItemSelectedListener.onItemSelected(previousIndex, selectedIndex);
            }
        } else {
            onItemSelectInterceptor.onItemSelect(selectedIndex);
        }
    }

    @OnClick
    public void select() {
        // Checked in this order, so with several unset the exception names items first.
        if (items == null) {
            throw new IllegalStateException("must be called setItems(String[]) before called select()");
        }
        if (preferences == null) {
            throw new IllegalStateException("must be called setPreferences(MyTrayPreferences) before called select()");
        }
        if (key == null) {
            throw new IllegalStateException("must be called setKey(String) before called select()");
        }

        // Only a BaseActivity supplies the fragment manager; elsewhere the tap is ignored.
        if (!(getContext() instanceof BaseActivity)) {
            return;
        }
        FragmentManager fragmentManager = ((BaseActivity) getContext()).getSupportFragmentManager();
        // Avoid opening a second dialog while one is still showing
        Fragment previousFragment = fragmentManager.findFragmentByTag("single_choice");
        if (previousFragment == null) {
            showDialog(fragmentManager);
        } else if (previousFragment instanceof DialogFragment) {
            DialogFragment dialogFragment = (DialogFragment) previousFragment;
            // A fragment left under the tag whose dialog is gone or hidden does not block a new
            // one.
            if (dialogFragment.getDialog() == null || !dialogFragment.getDialog().isShowing()) {
                showDialog(fragmentManager);
            }
        } else {
            showDialog(fragmentManager);
        }
    }

    public CharSequence[] getItems() {
        return items;
    }

    public void setItems(CharSequence[] items) {
        this.items = items;
    }

    public int getIndex() {
        // Needs preferences and key set first. Example: stored 2 with a hook mapping 2 to 1
        // returns 1; a throwing hook returns 2.
        int index = preferences.getInt(key, defaultIndex);

        if (getterHook == null) {
            return index;
        }

        try {
            return getterHook.apply(index);
        } catch (Exception e) {
            return index;
        }
    }

    public void setItem(int currentIndex) {
        // An index at or past the end stores nothing and leaves the label as is, e.g. with 3
        // items, 3 is ignored.
        if (items.length <= currentIndex) {
            return;
        }
        preferences.putInt(key, currentIndex);
        setItemLabel(currentIndex);
    }

    private void setItemLabel(int currentIndex) {
        // Out-of-range stored values show the first item, e.g. stored 4 with 3 items shows item 0.
        int index = currentIndex < items.length ? currentIndex : 0;
        setInfo(items[index]);
        // Message items are read at the same index, so they need at least as many entries as
        // items.
        if (messageItems != null) {
            setSubtitle(messageItems[index]);
        }
    }

    public CharSequence[] getMessageItems() {
        return messageItems;
    }

    public void setMessageItems(CharSequence[] messageItems) {
        this.messageItems = messageItems;
    }

    @Override
    public void reload() {
        super.reload();
        // Skipped until preferences are set, since getIndex reads them.
        if (preferences != null) {
            setItemLabel(getIndex());
        }
    }

    public void setChoiceLabel(String choiceLabel) {
        this.choiceLabel = choiceLabel;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    public void setDefaultIndex(int defaultIndex) {
        this.defaultIndex = defaultIndex;
    }

    public void setGetterHook(Function<Integer, Integer> getterHook) {
        this.getterHook = getterHook;
    }

    public void setOnItemSelectInterceptor(SingleChoiceDialogFragment.OnItemSelectListener onItemSelectInterceptor) {
        this.onItemSelectInterceptor = onItemSelectInterceptor;
    }
}
