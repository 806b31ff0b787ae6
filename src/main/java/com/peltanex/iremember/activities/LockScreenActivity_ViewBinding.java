/*
 * Binds the lock-screen activity's views: after the base binding runs, it finds the required view
 * with the lockScreen id in the source, checks that it is a LockScreenView and assigns it to the
 * activity's field.
 */
package com.peltanex.iremember.activities;

import android.view.View;

import butterknife.internal.Utils;

import com.peltanex.iremember.R;
import com.peltanex.iremember.views.widgets.LockScreenView;

public class LockScreenActivity_ViewBinding extends BaseActivity_ViewBinding {
	private LockScreenActivity target;

	public LockScreenActivity_ViewBinding(LockScreenActivity target, View source) {
		super(target, source);

		this.target = target;

		target.lockScreenView = Utils.findRequiredViewAsType(source, R.id.lockScreen, "field 'lockScreenView'", LockScreenView.class);
	}
}
