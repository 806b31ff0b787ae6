package com.peltanex.iremember.views.widgets;

/**
 * Deferred step that completes the editor's close sequence once saving is done.
 */
final class TaskEditorRunnable implements Runnable {

	private final TaskEditorView editor;

	private TaskEditorRunnable(TaskEditorView editor) {
		this.editor = editor;
	}

	public static Runnable create(TaskEditorView editor) {
		return new TaskEditorRunnable(editor);
	}

	@Override
	public void run() {
		this.editor.finalizeCloseAfterSave();
	}
}
