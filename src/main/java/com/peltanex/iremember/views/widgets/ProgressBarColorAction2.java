/*
 * Rx callback that passes each emitted Integer color to setAccentColor on the progress bar bound
 * through create; a value of any other type throws ClassCastException.
 */
package com.peltanex.iremember.views.widgets;

import rx.functions.Action1;

final class ProgressBarColorAction2 implements Action1 {

	private final AppColorProgressBar progressBar;

	private ProgressBarColorAction2(AppColorProgressBar progressBar) {
		this.progressBar = progressBar;
	}

	public static Action1 create(AppColorProgressBar progressBar) {
		return new ProgressBarColorAction2(progressBar);
	}

	@Override
	public void call(Object value) {
		this.progressBar.setAccentColor((Integer) value);
	}
}
