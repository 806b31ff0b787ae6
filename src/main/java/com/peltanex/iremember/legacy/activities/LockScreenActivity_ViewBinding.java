/*
 * Binds the legacy lock screen's view: the constructor looks up the required lock_screen_view in
 * the source and stores it in the target's lockScreenView field, while a() has an empty body.
 */
package com.peltanex.iremember.legacy.activities;

import android.view.View;

import butterknife.Unbinder;

import com.peltanex.iremember.legacy.R;
import com.peltanex.iremember.legacy.views.widgets.LockScreenView;

import butterknife.internal.Utils;

public class LockScreenActivity_ViewBinding implements Unbinder
{
    public LockScreenActivity_ViewBinding(LockScreenActivity target, View source)
    {
        target.lockScreenView = Utils.findRequiredViewAsType(source,
            R.id.lock_screen_view, "field 'lockScreenView'", LockScreenView.class);
    }

    @Override public void a()
    {
    }
}
