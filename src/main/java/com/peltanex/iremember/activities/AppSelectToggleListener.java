/*
 * Adapts the app info adapter's selection-changed callback into a call on the app selection
 * activity, passing the row position and the new selected state unchanged.
 */
package com.peltanex.iremember.activities;

import com.peltanex.iremember.views.adapters.AppInfoAdapter;

final class AppSelectToggleListener implements AppInfoAdapter.OnSelectionChangedListener {
	private final AppSelectActivity activity;

	private AppSelectToggleListener(AppSelectActivity activity) {
		this.activity = activity;
	}

	public static AppInfoAdapter.OnSelectionChangedListener create(AppSelectActivity activity) {
		return new AppSelectToggleListener(activity);
	}

	@Override
	public void onSelectionChanged(int position, boolean selected) {
		// The position is the adapter index reported by the adapter, so it only means something
		// against the list that adapter is showing.
		activity.setAppSelected(position, selected);
	}
}
