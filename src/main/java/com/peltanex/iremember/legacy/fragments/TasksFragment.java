package com.peltanex.iremember.legacy.fragments;

import android.content.Context;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindDimen;
import butterknife.BindView;

import com.peltanex.iremember.legacy.activities.BaseActivity;
import com.peltanex.iremember.legacy.dialogs.ScheduleDialog;
import com.peltanex.iremember.legacy.dialogs.TitleEditDialog;
import com.peltanex.iremember.legacy.views.adapters.TaskAdapter;
import com.peltanex.iremember.legacy.views.widgets.TaskEditorView;

import app.core.main.legacy.DimenRes;
import app.core.main.legacy.LayoutIds;
import app.core.main.legacy.StringIds;
import app.core.main.legacy.ViewIds;
import app.core.main.legacy.data.TaskRepository;
import app.core.main.legacy.data.model.PickOrder;
import app.core.main.legacy.data.model.TaskItem;
import app.core.main.legacy.ui.BaseFragment;
import app.core.main.legacy.util.DateUtils;
import app.core.main.legacy.util.Logger;
import app.core.main.legacy.util.Preferences;
import app.core.main.legacy.view.TaskItemDecoration;
import app.core.main.legacy.view.dialog.palette.ColorPickerDialog;
import app.core.main.legacy.widget.WidgetUpdater;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmQuery;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import k.b.r_2;
import k.c.j0;
import k.c.u_2;

import t.d.a.d_2;
import t.d.a.e_2;
import t.d.a.f_2;

/**
 * Fragment for rendering tasks for a given date and handling actions
 */
public class TasksFragment
        extends BaseFragment implements TaskEditorView.TaskEditorListener, TaskAdapter.PendingTaskListener, RealmChangeListener<j0<TaskItem>> {
    @BindView(ViewIds.tasks)
    public RecyclerView tasksView;
    @BindView(ViewIds.tasks__empty)
    public View emptyView;
    @BindDimen(DimenRes.fab_bottom_spacing)
    public int SPACING_BOTTOM;

    public Handler handler = new Handler();
    /**
     * Maps each pending task to its delayed action, so finalizeTask can cancel that action before
     * it fires.
     */
    public HashMap<TaskItem, Runnable> runnables = new HashMap<>();

    public TaskAdapter adapter;
    public TaskRepository taskRepository;
    public Preferences preferences;
    public e_2 selectedDate;
    public Realm realm;
    public int[] pickOrderIds;
    public j0<TaskItem> results;
    public CompositeDisposable disposables;

    /**
     * Tracks tasks whose action is delayed. A task that is in pendingTasks cannot be scheduled
     * again until it is finalized or finished.
     */
    public abstract class TaskActionBase implements TaskAdapter.TaskActionHandler {
        public ArrayList<TaskItem> pendingTasks = new ArrayList<>();

        @Override
        public boolean isPending(TaskItem item) {
            return pendingTasks.contains(item);
        }

        @Override
        public void finalizeTask(TaskItem item) {
            // Cancelling removes the posted runnable, so the repository action never runs for this
            // item.
            Runnable runnable = runnables.get(item);
            runnables.remove(item);

            if (runnable != null) {
                handler.removeCallbacks(runnable);
            }

            pendingTasks.remove(item);

            adapter.notifyTaskChanged(item);
        }

        public void scheduleAction(TaskItem item, Runnable action, long delay) {
            // A delay of 0 or less runs the action immediately and never marks the task as
            // pending.
            if (delay > 0) {
                // A repeated request for a task that is already pending is ignored, so only the
                // first delay counts.
                if (!pendingTasks.contains(item)) {
                    pendingTasks.add(item);

                    adapter.notifyTaskChanged(item);

                    handler.postDelayed(action, delay);

                    runnables.put(item, action);
                }
            } else {
                adapter.notifyTaskChanged(item);

                action.run();
            }
        }

        /**
         * Called after the repository reports the result. The runnables entry is not removed here.
         */
        public void finishPending(TaskItem item) {
            pendingTasks.remove(item);
            WidgetUpdater.refresh(getContext(), taskRepository);
        }
    }

    public class CompletionAction extends TaskActionBase {
        @Override
        public void scheduleFinalize(final TaskItem task, long delay) {
            final Runnable action = () -> dispatchAction(task);

            scheduleAction(task, action, delay);
        }

        private void dispatchAction(TaskItem task) {
            // Toggles: a task already marked done is unmarked.
            r_2<Boolean> done = task.isMarkedDone()
                                   ? taskRepository.markUndone(task.getId())
                                   : taskRepository.markDone(task.getId());

            done.g(AndroidSchedulers.mainThread()).j(changed -> onDelayedDone(task, changed), Logger::logError);
        }

        private void onDelayedDone(TaskItem task, Boolean ok) throws Exception {
            finishPending(task);
        }
    }

    public class ArchiveAction extends TaskActionBase {
        @Override
        public void scheduleFinalize(final TaskItem task, long delay) {
            final Runnable action = () -> dispatchAction(task);

            scheduleAction(task, action, delay);
        }

        private void dispatchAction(TaskItem task) {
            taskRepository.archive(task.getId())
                    .g(AndroidSchedulers.mainThread())
                    .j(changed -> onDelayedDone(task, changed), Logger::logError);
        }

        private void onDelayedDone(TaskItem task, Boolean ok) throws Exception {
            finishPending(task);
        }
    }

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

        public class TopSmoothScroller extends LinearSmoothScroller {
            public TopSmoothScroller(Context context) {
                super(context);
            }

            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                return SmoothLinearLayoutManager.this.computeScrollVectorForPosition(targetPosition);
            }

            @Override
            public int getVerticalSnapPreference() {
                return LinearSmoothScroller.SNAP_TO_START;
            }
        }
    }

    public static TasksFragment newInstance() {
        return newInstanceForDate(null);
    }

    public static TasksFragment newInstanceForDate(e_2 selectedDate) {
        Bundle args = new Bundle();
        // 0 stands for no date. readDateArgument treats 0 as "leave selectedDate null".
        args.putLong("date", selectedDate == null ? 0 : DateUtils.toEpochMillis(selectedDate));

        TasksFragment fragment = new TasksFragment();

        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Saved state takes precedence over the original arguments when the fragment is recreated.
        Bundle data = savedInstanceState == null ? getArguments() : savedInstanceState;

        readDateArgument(data);

        realm = Realm.getDefaultInstance();

        taskRepository = new TaskRepository(getContext(), realm);

        preferences = new Preferences(getContext());
    }

    public void readDateArgument(Bundle args) {
        long epoch = args.getLong("date");
        if (epoch != 0L) {
            this.selectedDate = DateUtils.toLocalDate(d_2.b0(epoch));
        }
    }

    @Override
    public void onDestroy() {
        // The Realm listener is detached before the Realm closes, so no change callback reaches a
        // closed instance.
        removeResultsListener();

        if (realm != null) {
            realm.close();
        }

        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.tasks_fragment;
    }

    @Override
    public void setUpViews(View view) {
        try {
            tasksView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            tasksView.setPadding(0, 0, 0, SPACING_BOTTOM);
            tasksView.setClipToPadding(false);
            tasksView.setVerticalScrollBarEnabled(false);
            tasksView.setLayoutManager(new SmoothLinearLayoutManager(getContext()));
        } catch (Exception e) {
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // A fresh container each start, because the one from onStop is disposed and cannot accept
        // additions.
        disposables = new CompositeDisposable();

        loadPickOrder();

        // Without a date, nothing is observed until setDate is called.
        if (selectedDate != null) {
            subscribeTasks();
        }
    }

    public final void loadPickOrder() {
        // The result holds the PickOrder ids sorted by pickOrder. The colour picker indexes into
        // this array.
        RealmQuery<PickOrder> query = realm.where(PickOrder.class);
        query.sort("pickOrder");

        u_2 results = query.findAll();
        int[] colors = new int[results.size()];

        for (int i = 0; i < colors.length; i++) {
            colors[i] = ((PickOrder) results.get(i)).getId();
        }

        pickOrderIds = colors;
    }

    @Override
    public void onStop() {
        super.onStop();

        if (disposables != null && !disposables.isDisposed()) {
            disposables.dispose();
        }
    }

    public void setDate(e_2 date) {
        selectedDate = date;

        subscribeTasks();
    }

    public void subscribeTasks() {
        // Before the first onStart there is nothing to hold the subscription. setDate only stores
        // the date, and onStart subscribes later.
        if (disposables == null) {
            return;
        }

        boolean showCompleted = preferences.isShowCompleted();
        boolean immediate = preferences.isImmediateActions();

        r_2<j0<TaskItem>> subscription = taskRepository.observeTasks(selectedDate, showCompleted, immediate);

        disposables.add(subscription.g(AndroidSchedulers.mainThread()).j(this::onTasksLoaded, Logger::logError));
    }

    public final void onTasksLoaded(j0<TaskItem> results) {
        // The listener on the previous results is detached before the new ones are bound, so only
        // one result set drives onChange.
        removeResultsListener();

        // Applies the empty/list visibility immediately instead of waiting for the first Realm
        // change.
        onChange(results);

        bindResults(results);

        // The adapter, swipe helper and decoration are created only on the first load. Later loads
        // just swap the data, so the helper is not attached twice.
        if (adapter == null) {
            BaseActivity activity = ((BaseActivity) getContext());

            adapter = new TaskAdapter(activity, results, this, new CompletionAction(), new ArchiveAction());
            adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    super.onItemRangeInserted(positionStart, itemCount);

                    Logger.logDebug(this, "item insert: " + positionStart);

                    // Every insertion scrolls the list so the new row snaps to the top.
                    tasksView.smoothScrollToPosition(positionStart);
                }
            });

            ItemTouchHelper touchHelper = new ItemTouchHelper(adapter.createSwipeCallback(activity));
            touchHelper.attachToRecyclerView(tasksView);

            tasksView.addItemDecoration(new TaskItemDecoration(activity));
            adapter.setPendingListener(this);

            tasksView.setAdapter(adapter);
        } else {
            adapter.updateData(results);
        }

        adapter.setImmediateActions(preferences.isImmediateActions());
    }

    public final void bindResults(j0<TaskItem> results) {
        this.results = results;
        this.results.o(this);
    }

    public final void removeResultsListener() {
        if (results != null) {
            results.x(this);
        }
    }

    @Override
    public void onScheduleRequested(final TaskItem item) {
        ScheduleDialog dialog = ScheduleDialog.newInstance(item.getStart(), item.getEnd());

        dialog.withRangeListener((start, end) -> onScheduleSelected(item, start, end));

        dialog.show(getParentFragmentManager(), "schedule_dialog");
    }

    @Override
    public void onTagRequested(final TaskItem item) {
    }

    @Override
    public void onColorRequested(final TaskItem item) {
        ColorPickerDialog dialog = ColorPickerDialog
                .newInstance(StringIds.palette_picker, pickOrderIds, pickOrderIds[item.getColor().getIndex()], 4,
                        2);

        dialog.setListener(index -> applyColor(item, index));

        dialog.show(getParentFragmentManager(), "color_picker");
    }

    @Override
    public void onDetailRequested(final TaskItem item) {
        TitleEditDialog dialog = TitleEditDialog.newInstance(item.getTitle(), item.isNewTask());

        dialog.setListener((title, closeOnSave) -> renameTask(item, title, closeOnSave));

        dialog.show(getParentFragmentManager(), "title_edit_dialog");
    }

    @Override
    public void onLockScreenRequested(TaskItem item) {
        // Sets done to the opposite of the current state.
        r_2<Boolean> done = taskRepository.setDone(item.getId(), !item.isDone());

        disposables.add(done.g(AndroidSchedulers.mainThread()).j(changed -> onCompletionChanged(item, changed), Logger::logError));
    }

    @Override
    public void onPendingSet(TaskItem item) {
        TaskAdapter.TaskViewHolder viewHolder = findViewHolderFor(item);
        if (viewHolder != null) {
            viewHolder.expandOptions();
        }
    }

    @Override
    public void onPendingCleared(TaskItem item) {
        TaskAdapter.TaskViewHolder viewHolder = findViewHolderFor(item);
        if (viewHolder != null) {
            viewHolder.collapseOptions();
        }
    }

    @Override
    public void onChange(j0<TaskItem> element) {
        if (element.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
            tasksView.setVisibility(View.GONE);
        } else {
            tasksView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    }

    private void onCompletionChanged(TaskItem item, Boolean changed) throws Exception {
        adapter.notifyTaskChanged(item);
    }

    private void onColorChanged(TaskItem item, Boolean changed) throws Exception {
        adapter.notifyTaskChanged(item);
    }

    private void onRenamed(TaskItem item, Boolean changed) throws Exception {
        adapter.notifyTaskChanged(item);
    }

    private void onRowsChanged(Boolean changed) throws Exception {
        adapter.notifyDataSetChanged();
    }

    private void applyColor(TaskItem item, int index) {
        taskRepository.setColor(item.getId(), index).g(AndroidSchedulers.mainThread()).j(changed -> onColorChanged(item, changed),
                Logger::logError);
    }

    public final void updateSchedule(TaskItem item, f_2 start, f_2 end) {
        disposables.add(
                taskRepository.updateSchedule(item.getId(), start, end)
                        .g(AndroidSchedulers.mainThread())
                        .j(changed -> onRowsChanged(changed), Logger::logError));
    }

    private void renameTask(TaskItem item, String title, boolean closeOnSave) {
        taskRepository.setTitle(item.getId(), title, closeOnSave)
                .g(AndroidSchedulers.mainThread())
                .j(changed -> onRenamed(item, changed), Logger::logError);
    }

    private void onScheduleSelected(TaskItem item, f_2 start, f_2 end) {
        updateSchedule(item, start, end);
    }

    public TaskAdapter.TaskViewHolder findViewHolderAt(int pos) {
        return (TaskAdapter.TaskViewHolder) tasksView.findViewHolderForAdapterPosition(pos);
    }

    public TaskAdapter.TaskViewHolder findViewHolderFor(TaskItem item) {
        List<TaskItem> rows = adapter.getItems();

        // indexOf returns -1 for a missing item, and that position finds no holder, so callers
        // receive null.
        return rows == null ? null : findViewHolderAt(rows.indexOf(item));
    }
}
