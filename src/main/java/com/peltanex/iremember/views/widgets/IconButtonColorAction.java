/*
 * Rx callback that passes each emitted Integer color to setAccentColor on the icon button bound
 * through create; any non-Integer value throws ClassCastException.
 */
package com.peltanex.iremember.views.widgets;

import rx.functions.Action1;

final class IconButtonColorAction implements Action1 {
	private final AppColorIconButton button;

	private IconButtonColorAction(AppColorIconButton button) {
		this.button = button;
	}

	public static Action1 create(AppColorIconButton button) {
		return new IconButtonColorAction(button);
	}

	@Override
	public void call(Object value) {
		this.button.setAccentColor((Integer) value);
	}
}
