/*
 * Turns a click on an entry in the selected-apps adapter into removal of that entry from the
 * activity's selection, holding only the activity reference.
 */
package com.peltanex.iremember.activities;

import com.peltanex.iremember.model.ActivityEntry;
import com.peltanex.iremember.views.adapters.SelectedAppAdapter;

final class AppSelectItemRemover implements SelectedAppAdapter.OnAppClickListener {
	private final AppSelectActivity activity;

	private AppSelectItemRemover(AppSelectActivity activity) {
		this.activity = activity;
	}

	public static SelectedAppAdapter.OnAppClickListener create(AppSelectActivity activity) {
		return new AppSelectItemRemover(activity);
	}

	@Override
	public void onAppClick(ActivityEntry entry) {
		// The clicked entry is passed through unchanged, so the activity method alone decides how
		// removal and any list refresh happen.
		activity.removeSelection(entry);
	}
}
