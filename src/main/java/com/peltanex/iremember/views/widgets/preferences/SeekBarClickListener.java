/*
 * Click listener that opens a SeekBarPreferenceView's number picker dialog whenever its row is
 * tapped; the row installs it on itself while reading attributes.
 */
package com.peltanex.iremember.views.widgets.preferences;

import android.view.View;

final class SeekBarClickListener implements View.OnClickListener
{
	private final SeekBarPreferenceView seekBar;

	private SeekBarClickListener(SeekBarPreferenceView seekBar)
	{
		this.seekBar = seekBar;
	}

	public static View.OnClickListener create(SeekBarPreferenceView seekBar)
	{
		return new SeekBarClickListener(seekBar);
	}

	@Override
	public void onClick(View v)
	{
		seekBar.showDialog();
	}
}
