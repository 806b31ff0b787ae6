/*
 * Rx callback that passes each emitted Integer color to setCheckBoxColor on the check box bound
 * through create; any non-Integer value throws ClassCastException.
 */
package com.peltanex.iremember.views.widgets;

import rx.functions.Action1;

final class CheckBoxColorAction implements Action1 {

	private final AppColorCheckBox checkBox;

	private CheckBoxColorAction(AppColorCheckBox checkBox) {
		this.checkBox = checkBox;
	}

	public static Action1 create(AppColorCheckBox checkBox) {
		return new CheckBoxColorAction(checkBox);
	}

	@Override
	public void call(Object value) {
		this.checkBox.setCheckBoxColor((Integer) value);
	}
}
