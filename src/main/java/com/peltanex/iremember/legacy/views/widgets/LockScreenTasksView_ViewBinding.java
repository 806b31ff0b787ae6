/*
 * Wires LockScreenTasksView to its layout. The edit mode and write buttons call changeToEditMode
 * and confirm on click. The editor forwards editor actions, focus changes and every text change to
 * the view, and the list is looked up as optional. Each listened view and the text watcher are
 * kept in fields so unbind can detach exactly those listeners after nulling the target fields; a
 * second unbind throws.
 */
package com.peltanex.iremember.legacy.views.widgets;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import app.memo.lock.core.ViewIds;

public final class LockScreenTasksView_ViewBinding implements Unbinder {
  private LockScreenTasksView target;

  public LockScreenTasksView_ViewBinding(final LockScreenTasksView target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, ViewIds.edit_mode_button, "method 'changeToEditMode'");
    target.editModeButton = Utils.castView(view, ViewIds.edit_mode_button, "field 'editModeButton'", ImageButton.class);
    viewEditModeButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changeToEditMode();
      }
    });
    // One editor view takes three listeners, so the description names all three target methods for
    // the error thrown when the id is missing.
    view = Utils.findRequiredView(source, ViewIds.editor_view, "method 'onEditorAction', method 'onFocusChanged', and method 'onItChanged'");
    target.editorView = Utils.castView(view, ViewIds.editor_view, "field 'editorView'", BackPressEditText.class);
    viewEditor = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        // The boolean from onEditorAction decides whether the action counts as handled; only the
        // action id is passed on.
        return target.onEditorAction(actionId);
      }
    });
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onFocusChanged(v, hasFocus);
      }
    });
    // Stored in a field because removeTextChangedListener needs the same instance that was added.
    this.editorTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only onTextChanged forwards anything, so each edit reaches onItChanged with the editor's
        // full current text.
        target.onItChanged(s);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(editorTextWatcher);
    view = Utils.findRequiredView(source, ViewIds.write_button, "method 'confirm'");
    target.writeButton = Utils.castView(view, ViewIds.write_button, "field 'writeButton'", ImageButton.class);
    viewWriteButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.confirm();
      }
    });
    // An optional lookup leaves lockScreenItsView null when the layout lacks that id, instead of
    // throwing.
    target.lockScreenItsView = Utils.findOptionalViewAsType(source, ViewIds.lock_screen_its_view, "field 'lockScreenItsView'", RecyclerView.class);
  }

  public View viewEditModeButton;

  public View viewEditor;

  public TextWatcher editorTextWatcher;

  public View viewWriteButton;

  @Override
  public void unbind() {
    LockScreenTasksView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editModeButton = null;
    target.editorView = null;
    target.writeButton = null;
    target.lockScreenItsView = null;

    // Listeners are removed through the saved view references, because the target's own fields
    // were nulled just above.
    viewEditModeButton.setOnClickListener(null);
    viewEditModeButton = null;
    ((TextView) viewEditor).setOnEditorActionListener(null);
    viewEditor.setOnFocusChangeListener(null);
    ((TextView) viewEditor).removeTextChangedListener(editorTextWatcher);
    editorTextWatcher = null;
    viewEditor = null;
    viewWriteButton.setOnClickListener(null);
    viewWriteButton = null;
  }
}
