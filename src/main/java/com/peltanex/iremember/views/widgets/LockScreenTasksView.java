/*
 * Shows a RecyclerView of Realm-backed reminders loaded through TaskRepository, with a one-line
 * editor for writing new tasks. The Realm and repository exist only between onAttachedToWindow and
 * onDetachedFromWindow. refreshTasks returns early outside that span; inside it, refreshTasks
 * replaces its Rx subscription, and each result replaces the adapter's contents. Writes go through
 * the repository: a new task or an undo reloads the list, while a swipe removes or restores a
 * single row. Help cards are posted as lock-screen notifications, and HelpReceiver answers a
 * tapped card with a tooltip whose dismissal sets the TooltipSettings flag that postHelp checks
 * next.
 */
package com.peltanex.iremember.views.widgets;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peltanex.iremember.IRememberApp;
import com.peltanex.iremember.R;
import com.peltanex.iremember.helpers.AppReceivers;
import com.peltanex.iremember.data.TaskRepository;
import com.peltanex.iremember.dialogs.AskGoodDialog;
import com.peltanex.iremember.helpers.ErrorLogger;
import com.peltanex.iremember.helpers.KeyboardUtil;
import com.peltanex.iremember.helpers.TooltipSettings;
import com.peltanex.iremember.managers.LockScreenManager;
import com.peltanex.iremember.model.task.Reminder;
import com.peltanex.iremember.views.adapters.LockScreenTaskAdapter;

import io.realm.Realm;
import io.realm.RealmResults;

import org.joda.time.DateTime;

import rx.Observable;
import rx.Subscription;

/**
 * The lock screen's task list: the tasks shown on the lock screen (or only today's), an editor that
 * writes a new one, and, when editable, a swipe right that completes a task and a swipe left that
 * removes it; undo restores the last task completed or removed since the lock screen opened.
 */
public class LockScreenTasksView extends LinearLayout {

    @BindView(R.id.writeMode) ImageButton editModeButton;
    @BindView(R.id.editor) BackPressEditText editorView;
    @BindView(R.id.write) ImageButton writeButton;
    @BindView(R.id.tasks) RecyclerView lockScreenItsView;

    /**
     * Holds the help-card flags that postHelp reads and HelpReceiver's tooltips write.
     */
    TooltipSettings preferences;
    private LockScreenTaskAdapter adapter;
    private ItemTouchHelper touchHelper;
    private Realm realm;
    private TaskRepository repository;
    /**
     * Only one query is live at a time. refreshTasks unsubscribes the previous one before
     * subscribing again.
     */
    private Subscription tasksSubscription;
    private BroadcastReceiver helpReceiver;
    private boolean todayOnly;
    /**
     * Controls both whether the swipe helper is attached and whether the gesture help cards may be
     * posted.
     */
    private boolean editable;

    public LockScreenTasksView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // The layout must be inflated into this view before ButterKnife.bind, or the bound fields
        // find no views.
        inflate(context, R.layout.view_lockscreen_its, this);
        ButterKnife.bind(this);
        preferences = new TooltipSettings(context);

        adapter = new LockScreenTaskAdapter();
        lockScreenItsView.setLayoutManager(new LinearLayoutManager(context));
        lockScreenItsView.setAdapter(adapter);
        // Created here but attached only by setEditable(true), so swipes are off until then.
        touchHelper = new ItemTouchHelper(new SwipeCallback());
        editorView.setBackPressAction(this::hideEditor);
        // Starts with the editor collapsed and only the write-mode button visible.
        hideEditor();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Opened on each attach and closed on detach. The repository is built on this instance.
        realm = Realm.getDefaultInstance();
        repository = new TaskRepository(getContext(), realm);
        helpReceiver = new HelpReceiver();
        // Registered on the application context and unregistered from the same context on detach.
        // The action must match the one the help notifications send.
        AppReceivers.registerNotExported(getContext().getApplicationContext(), helpReceiver, new IntentFilter("LockScreenManager.notify_clicked"));
        // Loads the list now, since the repository exists from this point.
        refreshTasks();
        // If setEditable(true) has not been called yet, editable is false here, so only the
        // overflow card can be posted.
        postHelp();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregistering first stops help broadcasts from reaching this view once its Realm is
        // closed.
        getContext().getApplicationContext().unregisterReceiver(helpReceiver);
        if (tasksSubscription != null) {
            tasksSubscription.unsubscribe();
        }
        // Clearing the repository makes later refreshTasks calls return early instead of querying
        // a closed Realm.
        repository = null;
        realm.close();
        super.onDetachedFromWindow();
    }

    /**
     * One help card at a time, once the lock screen's first help has been read: the overflow menu,
     * then (when the list is editable) the two swipes.
     */
    private void postHelp() {
        Context context = getContext();
        // Nothing is posted until the lock screen's first help tooltip has been read.
        if (!preferences.isHelpTooltipShown()) {
            return;
        }
        // Example: with the overflow card read and the gesture card unread, an editable list posts
        // help_gesture. A list that is not editable posts nothing.
        if (!preferences.isOverflowHelpShown()) {
            LockScreenManager.notifyLockScreen(context, "help_overflow", context.getString(R.string.message_help_tooltip_overflow));
        } else if (editable && !preferences.isGestureHelpShown()) {
            LockScreenManager.notifyLockScreen(context, "help_gesture", context.getString(R.string.message_help_tooltip_gesture));
        } else if (editable && !preferences.isOtherGestureHelpShown()) {
            LockScreenManager.notifyLockScreen(context, "help_gesture2", context.getString(R.string.message_help_tooltip_gesture2));
        }
    }

    /**
     * Back to the list as the lock screen left it: the editor closed and the tasks reloaded.
     */
    public void resetTasks() {
        // Clearing the text first means a reopened editor starts empty.
        editorView.setText("");
        hideEditor();
        refreshTasks();
    }

    public void setTodayOnly(boolean todayOnly) {
        this.todayOnly = todayOnly;
        // Reloads at once. Before attach, refreshTasks returns early and the flag takes effect on
        // attach.
        refreshTasks();
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
        // Passing null detaches the helper, which turns swipes off.
        touchHelper.attachToRecyclerView(editable ? lockScreenItsView : null);
    }

    public void refreshTasks() {
        // The repository is null before attach and after detach.
        if (repository == null) {
            return;
        }
        if (tasksSubscription != null) {
            tasksSubscription.unsubscribe();
        }
        // Either today's tasks or all lock-screen tasks, chosen by todayOnly.
        Observable<RealmResults<Reminder>> tasks = todayOnly ? repository.findTodayTasks() : repository.findLockScreenTasks();
        // Each emission replaces the whole list. Errors are reported rather than thrown.
        tasksSubscription = tasks.subscribe(this::updateDataAdapter, ErrorLogger::reportCrash);
    }

    void updateDataAdapter(RealmResults<Reminder> tasks) {
        adapter.replaceAll(tasks);
        // The whole data set is replaced, so no per-item change can be signalled.
        adapter.notifyDataSetChanged();
    }

    /**
     * Stores the task (from a quote) as a new lock-screen task.
     */
    public void addTask(Reminder task) {
        // Only the title is used, so the new task takes none of the given reminder's other fields.
        writeTask(task.getTitle());
    }

    private void writeTask(String title) {
        // The task is dated now. On success the list is reloaded rather than patched, so the new
        // task appears wherever the query orders it.
        repository.addTask(title, DateTime.now(), true)
                .subscribe(task -> refreshTasks(), ErrorLogger::reportCrash);
    }

    /**
     * Restores the newest task completed or removed since the lock screen opened.
     */
    public void undo() {
        repository.restoreModifiedTask()
                .subscribe(restored -> {
                    // Reloads only when something was restored. A false result leaves the list as
                    // it is.
                    if (restored) refreshTasks();
                }, ErrorLogger::reportCrash);
    }

    /**
     * A finished swipe: the row goes when the store took the change, and comes back otherwise.
     */
    void updateTaskAtPosition(int position, boolean done) {
        if (done) {
            // On success, removing the adapter row keeps the list in line with the store without a
            // reload.
            adapter.remove(position);
            adapter.notifyItemRemoved(position);
        } else {
            // On failure, rebinding the row brings the swiped-away view back.
            adapter.notifyItemChanged(position);
        }
    }

    void changeToEditMode() {
        editModeButton.setVisibility(GONE);
        editorView.setVisibility(VISIBLE);
        writeButton.setVisibility(VISIBLE);
        // The button is enabled only when the editor already holds non-blank text, so "  " keeps
        // it disabled.
        writeButton.setEnabled(!TextUtils.isEmpty(editorView.getText().toString().trim()));
        // Focus comes first, because showSoftInput acts on the focused view.
        editorView.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editorView, InputMethodManager.SHOW_IMPLICIT);
    }

    private void hideEditor() {
        // The keyboard is hidden before the editor becomes GONE.
        KeyboardUtil.hideKeyboard(getContext(), editorView);
        editorView.clearFocus();
        editorView.setVisibility(GONE);
        writeButton.setVisibility(GONE);
        editModeButton.setVisibility(VISIBLE);
    }

    boolean onEditorAction(int actionId) {
        // Only the Done action writes. Returning false for other actions leaves their default
        // handling in place.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            confirm();
            return true;
        }
        return false;
    }

    void onFocusChanged(View view, boolean hasFocus) {
        // The visibility check keeps hideEditor, which itself clears focus, from running again
        // once the editor is already closed.
        if (!hasFocus && editorView.getVisibility() == VISIBLE) {
            hideEditor();
        }
    }

    void onEditorTextChanged(CharSequence text) {
        writeButton.setEnabled(!TextUtils.isEmpty(text.toString().trim()));
    }

    /**
     * Writes the editor's text as a new task; blank text writes nothing.
     */
    void confirm() {
        String title = editorView.getText().toString().trim();
        // Blank or whitespace-only text leaves the editor open and unchanged.
        if (title.isEmpty()) {
            return;
        }
        writeTask(title);
        // Cleared after the write starts, so an open editor never shows text that has already been
        // sent.
        editorView.setText("");
        hideEditor();
    }

    class SwipeCallback extends ItemTouchHelper.SimpleCallback {

        SwipeCallback() {
            // 0 drag directions, so there is no dragging; swipes work in both directions.
            super(0, ItemTouchHelper.START | ItemTouchHelper.END);
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            // Reordering is never allowed.
            return false;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            // The position is captured now and used when the store answers, so that row is the one
            // removed or restored.
            final int position = viewHolder.getAdapterPosition();
            long id = adapter.getItem(position).getId();
            // A swipe toward END completes the task and a swipe toward START deletes it.
            Observable<Boolean> change = direction == ItemTouchHelper.END ? repository.completeTask(id) : repository.deleteTask(id);
            change.subscribe(done -> {
                updateTaskAtPosition(position, done);
                // Only a successful completion may lead to the rating dialog. Deletes never do.
                if (done && direction == ItemTouchHelper.END) AskGoodDialog.showIfNeeded(getContext(), repository);
            }, ErrorLogger::reportCrash);
        }
    }

    /**
     * A tapped help card shows its tooltip; dismissing it marks the help as read.
     */
    class HelpReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A switch on a null String throws NullPointerException, so a missing id extra fails
            // here. Unknown ids are ignored.
            switch (intent.getStringExtra("id")) {
                case "help_overflow":
                    // The overflow button is found through the root view, since it lies outside
                    // this view.
                    IRememberApp.createTooltip(getRootView().findViewById(R.id.overflow))
                            .setText(R.string.message_tooltip_overflow)
                            .setOnDismissListener(() -> preferences.setOverflowHelpShown(true))
                            .setGravity(Gravity.BOTTOM)
                            .show();
                    break;
                case "help_gesture":
                    // Points at the list itself, above it, for the swipe-right card.
                    IRememberApp.createTooltip(lockScreenItsView)
                            .setText(R.string.message_tooltip_swipe_lockscreen)
                            .setOnDismissListener(() -> preferences.setGestureHelpShown(true))
                            .setGravity(Gravity.TOP)
                            .show();
                    break;
                case "help_gesture2":
                    // Same anchor as the first gesture card, with its own flag.
                    IRememberApp.createTooltip(lockScreenItsView)
                            .setText(R.string.message_tooltip_other_gesture_lockscreen)
                            .setOnDismissListener(() -> preferences.setOtherGestureHelpShown(true))
                            .setGravity(Gravity.TOP)
                            .show();
                    break;
            }
        }
    }
}
