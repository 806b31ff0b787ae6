/*
 * Touch listener that delegates every event to handleOnTouch on the quick launch view bound
 * through create and returns its result, which tells Android whether the event was consumed.
 */
package com.peltanex.iremember.views.widgets;

import android.view.MotionEvent;
import android.view.View;

final class QuickLaunchTouchListener implements View.OnTouchListener {

	private final QuickLaunchView view;

	private QuickLaunchTouchListener(QuickLaunchView view) {
		this.view = view;
	}

	public static View.OnTouchListener create(QuickLaunchView view) {
		return new QuickLaunchTouchListener(view);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return this.view.handleOnTouch(v, event);
	}
}
