/*
 * Rx callback that passes each emitted Integer color to setAccentColor on the PIN lock view bound
 * through create; a value of any other type throws ClassCastException.
 */
package com.peltanex.iremember.views.widgets;

import rx.functions.Action1;

final class PinLockViewColorAction implements Action1 {

	private final AppColorPinLockView pinLockView;

	private PinLockViewColorAction(AppColorPinLockView pinLockView) {
		this.pinLockView = pinLockView;
	}

	public static Action1 create(AppColorPinLockView pinLockView) {
		return new PinLockViewColorAction(pinLockView);
	}

	@Override
	public void call(Object value) {
		this.pinLockView.setAccentColor((Integer) value);
	}
}
