/*
 * Common contract that lets a screen hand a preference store to each widget and redraw it.
 */
package com.peltanex.iremember.views.widgets.preferences;

import com.peltanex.iremember.helpers.EncryptedPrefs;

public interface PreferenceWidget
{
	void refresh();

	void setPreferences(EncryptedPrefs preferences);
}
