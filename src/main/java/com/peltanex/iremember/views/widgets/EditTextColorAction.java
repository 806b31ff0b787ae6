/*
 * Rx callback that passes each emitted Integer color to setAccentColor on the edit text bound
 * through create; any non-Integer value throws ClassCastException.
 */
package com.peltanex.iremember.views.widgets;

import rx.functions.Action1;

final class EditTextColorAction implements Action1 {

	private final AppColorEditText editText;

	private EditTextColorAction(AppColorEditText editText) {
		this.editText = editText;
	}

	public static Action1 create(AppColorEditText editText) {
		return new EditTextColorAction(editText);
	}

	@Override
	public void call(Object value) {
		this.editText.setAccentColor((Integer) value);
	}
}
