/*
 * Extends the secure-screen binding by reading pin_lock_view_top_margin from the source view's
 * resources into SetPinActivity.pinLockViewTopMargin, converted to whole pixels.
 */
package com.peltanex.iremember.activities.secure;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import com.peltanex.iremember.R;

public class SetPinActivity_ViewBinding extends BaseSecureActivity_ViewBinding {
    public SetPinActivity_ViewBinding(SetPinActivity target, View source) {
        super(target, source);

        Context context = source.getContext();
        Resources resources = context.getResources();

        target.pinLockViewTopMargin = resources.getDimensionPixelSize(R.dimen.pin_lock_view_top_margin);
    }
}
