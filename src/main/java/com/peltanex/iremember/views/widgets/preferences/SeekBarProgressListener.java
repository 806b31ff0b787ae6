/*
 * Takes the number picked in the dialog, stores and shows it through the SeekBarPreferenceView,
 * then tells the view's progress listener, if one is set.
 */
package com.peltanex.iremember.views.widgets.preferences;

import com.peltanex.iremember.dialogs.NumberPickerDialog;

final class SeekBarProgressListener implements NumberPickerDialog.ValueListener
{
	private final SeekBarPreferenceView seekBar;

	private SeekBarProgressListener(SeekBarPreferenceView seekBar)
	{
		this.seekBar = seekBar;
	}

	public static NumberPickerDialog.ValueListener create(SeekBarPreferenceView seekBar)
	{
		return new SeekBarProgressListener(seekBar);
	}

	@Override
	public void onValueSelected(int value)
	{
		seekBar.setProgress(value);

		// The listener is notified only after the value is stored, so it sees the new value when
		// it reads the preference.
		if (seekBar.onProgressChangedListener != null) seekBar.onProgressChangedListener.onProgressChanged(value);
	}
}
