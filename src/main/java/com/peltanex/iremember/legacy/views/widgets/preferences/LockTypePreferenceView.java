/*
 * Preference row that inflates a layout with title, subtitle and info text plus a container for a
 * custom info widget, and fills them from XML attributes. Subclasses read and write their value
 * through a preferences object and key, which come from attributes or setters, and override reload
 * to show the stored value. While the row is attached, the info text color follows the theme's
 * primary color stream, subscribed on attach and disposed on detach.
 */
package com.peltanex.iremember.legacy.views.widgets.preferences;

import android.content.Context;
import android.util.AttributeSet;

import androidx.fragment.app.FragmentManager;

import java.util.Arrays;

public class LockTypePreferenceView extends SingleChoicePreferenceView {

    public LockTypePreferenceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void showDialog(FragmentManager fragmentManager) {
        // The last lock type is not offered here
        CharSequence[] items = getItems();
        if (items.length == 5) {
            setItems(Arrays.copyOf(items, items.length - 1));
        }
        super.showDialog(fragmentManager);
    }
}
