/*
 * Rx callback that applies each emitted Integer color as the text color of the button bound
 * through create; any non-Integer value throws ClassCastException.
 */
package com.peltanex.iremember.views.widgets;

import rx.functions.Action1;

final class ButtonTextColorAction implements Action1 {
	private final AppColorButton button;

	private ButtonTextColorAction(AppColorButton button) {
		this.button = button;
	}

	public static Action1 create(AppColorButton button) {
		return new ButtonTextColorAction(button);
	}

	@Override
	public void call(Object value) {
		this.button.setTextColor((Integer) value);
	}
}
