/*
 * Touch listener that routes every event to handleAltOnTouch on the quote view bound through
 * create, returning its result as the consumed flag Android expects.
 */
package com.peltanex.iremember.views.widgets;

import android.view.MotionEvent;
import android.view.View;

final class QuoteAltTouchListener implements View.OnTouchListener {

	private final QuoteView view;

	private QuoteAltTouchListener(QuoteView view) {
		this.view = view;
	}

	public static View.OnTouchListener create(QuoteView view) {
		return new QuoteAltTouchListener(view);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return this.view.handleAltOnTouch(v, event);
	}
}
