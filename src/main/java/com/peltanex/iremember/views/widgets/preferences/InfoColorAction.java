/*
 * Takes each integer color value emitted by an RxJava stream and applies it as the text color of
 * the given PreferenceView's info label.
 */
package com.peltanex.iremember.views.widgets.preferences;

import rx.functions.Action1;

final class InfoColorAction implements Action1
{
	private final PreferenceView preferenceView;

	private InfoColorAction(PreferenceView preferenceView)
	{
		this.preferenceView = preferenceView;
	}

	public static Action1 create(PreferenceView preferenceView)
	{
		return new InfoColorAction(preferenceView);
	}

	@Override
	public void call(Object t)
	{
		// Each emission must be an Integer, or this cast fails.
		preferenceView.infoView.setTextColor(((Integer) t).intValue());
	}
}
