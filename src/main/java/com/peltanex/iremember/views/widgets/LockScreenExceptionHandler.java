/*
 * Uncaught-exception handler that forwards the failing thread and its throwable, unchanged, to
 * handleUncaughtException on the lock screen view bound through create.
 */
package com.peltanex.iremember.views.widgets;

final class LockScreenExceptionHandler implements Thread.UncaughtExceptionHandler {

	private final LockScreenView view;

	private LockScreenExceptionHandler(LockScreenView view) {
		this.view = view;
	}

	public static Thread.UncaughtExceptionHandler create(LockScreenView view) {
		return new LockScreenExceptionHandler(view);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable throwable) {
		this.view.handleUncaughtException(thread, throwable);
	}
}
