/*
 * Rx callback that passes each emitted Integer color to setAccentColor on the pattern view bound
 * through create; a value of any other type throws ClassCastException.
 */
package com.peltanex.iremember.views.widgets;

import rx.functions.Action1;

final class PatternViewColorAction implements Action1 {
	private final AppColorPatternView patternView;

	private PatternViewColorAction(AppColorPatternView patternView) {
		this.patternView = patternView;
	}

	public static Action1 create(AppColorPatternView patternView) {
		return new PatternViewColorAction(patternView);
	}

	@Override
	public void call(Object value) {
		this.patternView.setAccentColor((Integer) value);
	}
}
