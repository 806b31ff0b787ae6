/*
 * Shows the tasks of one selected date in a Realm-backed list and turns the list's swipe and tap
 * events into repository updates. onCreate opens the Realm and the repository. onStart builds a
 * fresh subscription container and, once a date is known, subscribeTasks runs the date query. Its
 * results reach onTasksLoaded, which builds the adapter for the current view or swaps its data.
 * Completion and archiving share the main-thread handler and the runnables map: each marks a task
 * pending and runs its repository call after the given delay unless finalizeTask cancels it first.
 * Schedule, colour and title dialogs are opened with listeners built for the task, and the update
 * methods write the picked values and redraw rows.
 */
package com.peltanex.iremember.fragments;

import android.content.Context;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;

import butterknife.BindDimen;
import butterknife.BindView;

import co.moonmonkeylabs.realmrecyclerview.RealmRecyclerView;

import com.peltanex.iremember.R;
import com.peltanex.iremember.activities.BaseActivity;
import com.peltanex.iremember.data.TaskRepository;
import com.peltanex.iremember.dialogs.AskGoodDialog;
import com.peltanex.iremember.dialogs.ScheduleDialog;
import com.peltanex.iremember.dialogs.TitleEditDialog;
import com.peltanex.iremember.helpers.AppPrefs;
import com.peltanex.iremember.helpers.ErrorLogger;
import com.peltanex.iremember.helpers.MainHandler;
import com.peltanex.iremember.model.task.Reminder;
import com.peltanex.iremember.model.task.Tag;
import com.peltanex.iremember.views.ItemTypeDividerDecoration;
import com.peltanex.iremember.views.adapters.TaskAdapter;
import com.peltanex.iremember.views.widgets.TaskEditorView;
import com.peltanex.iremember.views.widgets.colorpicker.ColorPicker;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.joda.time.DateTime;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Fragment for rendering tasks for a given date and handling actions
 */
public class TasksFragment
        extends BaseLayoutFragment implements TaskEditorView.EditorListener, TaskAdapter.PendingTaskListener {
    /**
     * Wrapper view whose inner RecyclerView gets the layout manager, padding, swipe helper and
     * adapter.
     */
    @BindView(R.id.tasks)
    public RealmRecyclerView tasksView;
    /**
     * Bottom padding in pixels for the list; with clipping off, the last row can scroll up past
     * this space.
     */
    @BindDimen(R.dimen.spacing_tasks_view_bottom)
    public int SPACING_BOTTOM;

    /**
     * Runs the delayed complete and archive actions on the main thread; onDestroy clears
     * everything posted to it.
     */
    public Handler handler = new MainHandler();
    /**
     * Waiting action per reminder, shared by both action objects and looked up by the reminder's
     * equals and hashCode; finalizeTask takes entries out to cancel them.
     */
    public HashMap<Reminder, Runnable> runnables = new HashMap<>();

    /**
     * Null until the first load after a view is inflated; onViewInflated resets it so each view
     * gets its own adapter.
     */
    public TaskAdapter adapter;
    public TaskRepository taskRepository;
    public AppPrefs preferences;
    /**
     * Null means no date yet, and then nothing is queried.
     */
    public DateTime selectedDate;
    /**
     * Opened in onCreate and closed in onDestroy; the repository and the category lookups read
     * through it.
     */
    public Realm realm;
    /** The category colours in pick order, as the colour picker offers them. */
    public int[] pickOrderColors;
    /**
     * Holds the list query and some update subscriptions; created in onStart and unsubscribed in
     * onStop.
     */
    public CompositeSubscription disposables;
    /** The one live query of the list; a new date or filter replaces it. */
    private Subscription tasksSubscription;
    /**
     * Handed to the adapter as the completion handler; it keeps its own pending list, separate
     * from the archive one.
     */
    private final CompletionAction completionAction = new CompletionAction();
    private final ArchiveAction archiveAction = new ArchiveAction();

    /**
     * Tracks which tasks have a delayed action waiting, and runs, cancels or ends that wait;
     * subclasses supply only the repository call.
     */
    public abstract class TaskActionBase implements TaskAdapter.TaskActionHandler {
        public ArrayList<Reminder> pendingTasks = new ArrayList<>();

        @Override
        public boolean isPending(Reminder item) {
            // Uses equals on Reminder, so the adapter sees a task as pending only while it is in
            // this list.
            return pendingTasks.contains(item);
        }

        /**
         * Cancels a waiting action: its runnable is pulled from the map and the handler so it
         * never runs, the task leaves the pending list and its row is redrawn. An item with
         * nothing waiting only gets the redraw.
         */
        @Override
        public void finalizeTask(Reminder item) {
            Runnable runnable = runnables.get(item);
            runnables.remove(item);

            if (runnable != null) {
                handler.removeCallbacks(runnable);
            }

            pendingTasks.remove(item);

            adapter.notifyTaskChanged(item);
        }

        /**
         * With delay 3000 the task is marked pending and redrawn, and the action runs 3 s later
         * unless finalizeTask cancels it; a second request while it is pending is ignored. A delay
         * of 0 or less skips the pending state and runs the action at once on the calling thread.
         */
        public void scheduleAction(Reminder item, Runnable action, long delay) {
            if (delay > 0) {
                if (!pendingTasks.contains(item)) {
                    pendingTasks.add(item);

                    adapter.notifyTaskChanged(item);

                    handler.postDelayed(action, delay);

                    // Recorded so finalizeTask can remove this exact runnable from the handler by
                    // its reminder.
                    runnables.put(item, action);
                }
            } else {
                adapter.notifyTaskChanged(item);

                action.run();
            }
        }

        /**
         * Ends the pending state once the repository reply is handled; unlike finalizeTask it
         * leaves the handler and the map alone.
         */
        public void finishPending(Reminder item) {
            pendingTasks.remove(item);
            adapter.notifyTaskChanged(item);
        }
    }

    public class CompletionAction extends TaskActionBase {
        @Override
        public void scheduleFinalize(final Reminder task, long delay) {
            // dispatchAction reads the completed flag only when the action runs, not when it is
            // scheduled.
            final Runnable action = () -> dispatchAction(task);

            scheduleAction(task, action, delay);
        }

        private void dispatchAction(Reminder task) {
            // Toggles: a completed task has its completion taken back, and any other task is
            // completed.
            rx.Observable<Boolean> done = task.isCompleted()
                                   ? taskRepository.cancelCompleteTask(task.getId())
                                   : taskRepository.completeTaskAsync(task.getId());

            // The reply is observed on the main thread, where the callback built with this
            // fragment and task receives it.
            done.observeOn(AndroidSchedulers.mainThread()).subscribe(TaskToggleCallback.create(TasksFragment.this, task), TaskToggleErrorCallback.getInstance());
        }
    }

    public class ArchiveAction extends TaskActionBase {
        @Override
        public void scheduleFinalize(final Reminder task, long delay) {
            final Runnable action = () -> dispatchAction(task);

            scheduleAction(task, action, delay);
        }

        private void dispatchAction(Reminder task) {
            // Deletes the task by id; the reply comes back on the main thread to the callback
            // built for this fragment and task.
            taskRepository.deleteTaskAsync(task.getId())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(TaskStateCallback.create(TasksFragment.this, task), TaskStateErrorCallback.getInstance());
        }
    }

    /** A delayed completion (or its taking back) is stored; after some completions a review is asked for. */
    final void toggleTask(Reminder task, Boolean changed) {
        // The row leaves its pending state before the review dialog may be shown.
        completionAction.finishPending(task);
        AskGoodDialog.showIfNeeded(getActivity(), taskRepository);
    }

    /** A delayed removal is stored. */
    final void updateTaskState(Reminder task, Boolean changed) {
        archiveAction.finishPending(task);
    }

    /**
     * Vertical and not reversed; every smooth scroll it starts brings the target row to the top of
     * the list.
     */
    public class SmoothLinearLayoutManager extends LinearLayoutManager {
        public SmoothLinearLayoutManager(Context context) {
            super(context, LinearLayoutManager.VERTICAL, false);
        }

        @Override
        public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
            RecyclerView.SmoothScroller smoothScroller = new TopSmoothScroller(recyclerView.getContext());
            smoothScroller.setTargetPosition(position);
            startSmoothScroll(smoothScroller);
        }

        /**
         * SNAP_TO_START makes the scroll end with the target row's top at the list's top, instead
         * of the least scroll that shows it.
         */
        public class TopSmoothScroller extends LinearSmoothScroller {
            public TopSmoothScroller(Context context) {
                super(context);
            }

            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                // The scroll direction is taken from the outer layout manager.
                return SmoothLinearLayoutManager.this.computeScrollVectorForPosition(targetPosition);
            }

            @Override
            public int getVerticalSnapPreference() {
                return LinearSmoothScroller.SNAP_TO_START;
            }
        }
    }

    /**
     * Date 0 stands for no date; readDateArgument skips it, so the fragment waits for
     * setSelectedDate.
     */
    public static TasksFragment newInstance() {
        Bundle args = new Bundle();
        args.putLong("date", 0);

        TasksFragment fragment = new TasksFragment();

        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // After recreation the saved state, written by onSaveInstanceState under the same key,
        // wins over the creation arguments.
        Bundle data = savedInstanceState == null ? getArguments() : savedInstanceState;

        readDateArgument(data);

        // The Realm must be open before the repository is made, because the repository is given
        // this instance.
        realm = Realm.getDefaultInstance();

        taskRepository = new TaskRepository(getActivity(), realm);

        preferences = new AppPrefs(getActivity());
    }

    /**
     * Reads epoch milliseconds under "date"; a missing key reads as 0 and, like 0 itself, leaves
     * the date unset.
     */
    public void readDateArgument(Bundle args) {
        long epoch = args.getLong("date");
        // A date set before this fragment was created is kept.
        if (epoch != 0L && selectedDate == null) {
            this.selectedDate = new DateTime(epoch);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // A null date is saved as 0, which readDateArgument treats as no date on restore.
        outState.putLong("date", selectedDate == null ? 0 : selectedDate.getMillis());
    }

    @Override
    public void onDestroy() {
        // The adapter closes first, while the Realm its results come from is still open.
        if (adapter != null) {
            adapter.close();
        }
        // A delayed action still waiting is dropped, as its undo would, before the Realm closes.
        handler.removeCallbacksAndMessages(null);

        if (realm != null) {
            realm.close();
        }

        super.onDestroy();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_tasks;
    }

    @Override
    protected void onViewInflated(View view) {
        RecyclerView list = tasksView.getRecycleView();
        list.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // The bottom padding with clipping off leaves SPACING_BOTTOM pixels under the last row,
        // while rows still draw through that space when scrolling.
        list.setPadding(0, 0, 0, SPACING_BOTTOM);
        list.setClipToPadding(false);
        list.setVerticalScrollBarEnabled(false);
        // The smooth layout manager lets the insert observer scroll new rows to the top.
        list.setLayoutManager(new SmoothLinearLayoutManager(getActivity()));
        // The adapter of an earlier view is not reused; the next load builds it for this one.
        if (adapter != null) {
            adapter.close();
        }
        adapter = null;
    }

    @Override
    public void onStart() {
        super.onStart();

        // A fresh container each start, because the one from onStop is unsubscribed and cannot
        // accept additions.
        disposables = new CompositeSubscription();

        // Read on every start, so category colours changed while stopped reach the colour picker.
        loadPickOrder();

        // Without a date, nothing is observed until setSelectedDate is called.
        if (selectedDate != null) {
            subscribeTasks();
        }
    }

    public final void loadPickOrder() {
        // The result holds the category colours sorted by pickOrder. The colour picker offers
        // this array.
        RealmResults<Tag> results = realm.where(Tag.class).findAllSorted("pickOrder");
        // No categories gives an empty array.
        int[] colors = new int[results.size()];

        for (int i = 0; i < colors.length; i++) {
            colors[i] = results.get(i).getColor();
        }

        pickOrderColors = colors;
    }

    @Override
    public void onStop() {
        super.onStop();

        // This also stops the list query, which lives in the container; onStart makes a new
        // container and queries again.
        if (disposables != null && !disposables.isUnsubscribed()) {
            disposables.unsubscribe();
        }
    }

    public void setSelectedDate(DateTime date) {
        selectedDate = date;

        subscribeTasks();
    }

    /** Lists the selected date again, under the list filters as they are now. */
    public void refresh() {
        subscribeTasks();
    }

    /**
     * The filter preferences are read on each call, so refresh applies any change to them; the old
     * query is stopped only after the new observable is built.
     */
    public void subscribeTasks() {
        // Before the first onStart there is nothing to hold the subscription. setSelectedDate only
        // stores the date, and onStart subscribes later.
        if (disposables == null || disposables.isUnsubscribed() || selectedDate == null) {
            return;
        }

        boolean onlySelectedDate = preferences.isLoadOnlySelectedDate();
        boolean withCompleted = preferences.isLoadWithCompleted();

        rx.Observable<RealmResults<Reminder>> tasks = taskRepository.findTasksByDate(selectedDate, onlySelectedDate, withCompleted);

        // The query of an earlier date stops, so its changes no longer reach the list.
        if (tasksSubscription != null) {
            tasksSubscription.unsubscribe();
            disposables.remove(tasksSubscription);
        }
        // Results arrive on the main thread and go to the load callback built for this fragment.
        tasksSubscription = tasks.observeOn(AndroidSchedulers.mainThread()).subscribe(TasksLoadCallback.create(this), TaskListErrorCallback.getInstance());
        disposables.add(tasksSubscription);
    }

    /**
     * The first result after a view is inflated builds the adapter and sets up the list once for
     * that view; later results, including those of a new date or filter, only swap the adapter's
     * data.
     */
    public final void onTasksLoaded(RealmResults<Reminder> results) {
        if (adapter == null) {
            BaseActivity activity = ((BaseActivity) getActivity());

            adapter = new TaskAdapter(activity, results, this, completionAction, archiveAction);
            // On an insert the list scrolls so the first new row sits at the top; inserting rows 5
            // and 6 scrolls to row 5.
            adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    super.onItemRangeInserted(positionStart, itemCount);

                    ErrorLogger.logObjectDebug(this, "item insert: " + positionStart);

                    tasksView.getRecycleView().smoothScrollToPosition(positionStart);
                }
            });

            // Swipe gestures come from the adapter's own callback, attached to the inner
            // RecyclerView.
            ItemTouchHelper touchHelper = new ItemTouchHelper(adapter.createSwipeCallback(activity));
            touchHelper.attachToRecyclerView(tasksView.getRecycleView());

            tasksView.addItemDecoration(new ItemTypeDividerDecoration(activity));
            adapter.setPendingListener(this);

            tasksView.setAdapter(adapter);
        } else {
            adapter.updateData(results);
        }
    }

    @Override
    public void onScheduleClicked(final Reminder item) {
        // The dialog opens on the task's current start and end dates.
        ScheduleDialog dialog = ScheduleDialog.newInstance(item.getStartDate(), item.getEndDate());

        dialog.setListener(ScheduleSelectionListener.create(this, item));

        dialog.show(getFragmentManager(), "schedule_dialog");
    }

    @Override
    public void onTagClicked(final Reminder item) {
    }

    @Override
    public void onColorClicked(final Reminder item) {
        // The picker offers the categories' colours in pick order, with the task's current
        // category colour selected.
        ColorPicker dialog = ColorPicker
                .newInstance(R.string.label_pick_color, pickOrderColors, item.getTag().getColor(), 4);

        dialog.setListener(ColorPickListener.create(this, item));

        dialog.show(getFragmentManager(), "color_picker");
    }

    @Override
    public void onDetailClicked(final Reminder item) {
        TitleEditDialog dialog = TitleEditDialog.newInstance(item.getTitle(), item.isUseDDay());

        dialog.setListener(TaskTitleEditListener.create(this, item));

        dialog.show(getFragmentManager(), "title_edit_dialog");
    }

    @Override
    public void onLockScreenVisibilityChanged(Reminder item) {
        // Shows the task on the lock screen, or hides it when it is shown.
        rx.Observable<Boolean> done = taskRepository.setLockScreen(item.getId(), !item.isNotified());

        // Kept in disposables, so onStop cancels a reply that has not come yet.
        disposables.add(done.observeOn(AndroidSchedulers.mainThread()).subscribe(TaskFlagCallback.create(this, item), TaskFlagErrorCallback.getInstance()));
    }

    @Override
    public void onPendingSet(Reminder item) {
        // Expands the row's options when the task becomes pending; a row not on screen has no
        // holder and is left alone.
        TaskAdapter.TaskViewHolder viewHolder = findViewHolderFor(item);
        if (viewHolder != null) {
            viewHolder.expandOptions();
        }
    }

    @Override
    public void onPendingCleared(Reminder item) {
        TaskAdapter.TaskViewHolder viewHolder = findViewHolderFor(item);
        if (viewHolder != null) {
            viewHolder.collapseOptions();
        }
    }

    final void updateTaskFlag(Reminder item, Boolean changed) {
        adapter.notifyTaskChanged(item);
    }

    private void onColorChanged(Reminder item, Boolean changed) {
        adapter.notifyTaskChanged(item);
    }

    private void onRenamed(Reminder item, Boolean changed) {
        adapter.notifyTaskChanged(item);
    }

    final void updateTaskBoolean(Boolean changed) {
        adapter.notifyDataSetChanged();
    }

    /** The picked colour is that of a category; the task takes that category. */
    final void updateTaskColor(Reminder item, int color) {
        // The first category with the picked colour is used, and the task stores that category's
        // order rather than the colour.
        Tag category = realm.where(Tag.class).equalTo("color", color).findFirst();
        // This subscription and the title one are not kept in disposables, so onStop does not
        // cancel them.
        taskRepository.setColor(item.getId(), category.getOrder()).observeOn(AndroidSchedulers.mainThread()).subscribe(changed -> onColorChanged(item, changed),
                ReminderErrorCallback.getInstance());
    }

    final void updateTaskSchedule(Reminder item, DateTime start, DateTime end) {
        // Kept in disposables, so a reply arriving after onStop does not reach the callback.
        disposables.add(
                taskRepository.updateDates(item.getId(), start, end)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(TaskBooleanCallback.create(this), TaskBooleanErrorCallback.getInstance()));
    }

    final void updateTaskTitle(Reminder item, String title, boolean useDDay) {
        taskRepository.setTitleAndUseDDay(item.getId(), title, useDDay)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(changed -> onRenamed(item, changed), TaskActionErrorCallback.getInstance());
    }

    public TaskAdapter.TaskViewHolder findViewHolderAt(int pos) {
        return (TaskAdapter.TaskViewHolder) tasksView.getRecycleView().findViewHolderForAdapterPosition(pos);
    }

    public TaskAdapter.TaskViewHolder findViewHolderFor(Reminder item) {
        List<Reminder> rows = adapter.getItems();

        // indexOf gives -1 for a task not in the rows, and no holder has position -1, so the
        // result is null then too; a holder exists only for rows laid out on screen.
        return rows == null ? null : findViewHolderAt(rows.indexOf(item));
    }
}
