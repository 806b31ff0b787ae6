/*
 * Binds the base preference views, then makes a tap on the root view call select through a
 * debounced listener.
 */
package com.peltanex.iremember.legacy.views.widgets.preferences;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public class SingleChoicePreferenceView_ViewBinding extends PreferenceView_ViewBinding {
    public View view;

    public SingleChoicePreferenceView_ViewBinding(SingleChoicePreferenceView target, View view) {
        super(target, view);
        this.view = view;
        // The debouncing listener drops a second tap that arrives right after the first.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.select();
            }
        });
    }
}
