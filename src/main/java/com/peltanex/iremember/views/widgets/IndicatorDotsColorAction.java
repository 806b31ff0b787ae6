/*
 * Rx callback that passes each emitted Integer color to setAccentColor on the indicator dots bound
 * through create; any non-Integer value throws ClassCastException.
 */
package com.peltanex.iremember.views.widgets;

import rx.functions.Action1;

final class IndicatorDotsColorAction implements Action1 {

	private final AppColorIndicatorDots dots;

	private IndicatorDotsColorAction(AppColorIndicatorDots dots) {
		this.dots = dots;
	}

	public static Action1 create(AppColorIndicatorDots dots) {
		return new IndicatorDotsColorAction(dots);
	}

	@Override
	public void call(Object value) {
		this.dots.setAccentColor((Integer) value);
	}
}
