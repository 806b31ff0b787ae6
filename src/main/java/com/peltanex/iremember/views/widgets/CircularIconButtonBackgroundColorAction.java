/*
 * Rx callback that sets the background color of the circular icon button bound through create from
 * each emitted value, which must be an Integer or the cast throws ClassCastException.
 */
package com.peltanex.iremember.views.widgets;

import rx.functions.Action1;

final class CircularIconButtonBackgroundColorAction implements Action1 {
	private final AppColorCircularIconButton button;

	private CircularIconButtonBackgroundColorAction(AppColorCircularIconButton button) {
		this.button = button;
	}

	public static Action1 create(AppColorCircularIconButton button) {
		return new CircularIconButtonBackgroundColorAction(button);
	}

	@Override
	public void call(Object value) {
		this.button.setBackgroundColor((Integer) value);
	}
}
