/*
 * Shows a live Realm query of reminders as expandable rows, with swipe gestures that schedule
 * delayed actions and an undo panel while an action waits. Binding picks one of three row states
 * per item: the undo panel when the delete or archive handler reports the task pending, otherwise
 * the task content, whose options panel opens only for the task held in pendingTask. Row taps go
 * through onTaskClick to setPendingTask, which toggles that selection and reports it to the
 * PendingTaskListener; undo taps go through onUndoClick to finalizeTask on the handler that holds
 * the task. SwipeActionCallback, built by createSwipeCallback, reads the same handlers and
 * pendingTask to block swipes on busy rows and calls scheduleFinalize with a 2500 ms delay once a
 * swipe completes.
 */
package com.peltanex.iremember.views.adapters;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.widget.TextView;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import butterknife.BindColor;
import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.peltanex.iremember.R;
import com.peltanex.iremember.activities.BaseActivity;
import com.peltanex.iremember.model.TimestampLabel;
import com.peltanex.iremember.model.task.Reminder;
import com.peltanex.iremember.views.CircleView;
import com.peltanex.iremember.views.widgets.TaskEditorView;

import io.realm.RealmBasedRecyclerViewAdapter;
import io.realm.RealmResults;
import io.realm.RealmViewHolder;

/**
 * <h2>TaskAdapter</h2>
 * <p>
 * RecyclerView adapter for displaying tasks to the user.
 * Each item is expandable when the user has opened a particular task.
 */

public class TaskAdapter extends RealmBasedRecyclerViewAdapter<Reminder, TaskAdapter.TaskViewHolder> {

    // Colors for task item options
    private int backgroundColor;
    /**
     * Shown behind a row whose delete action is pending, and behind an end-direction swipe of a
     * task that was not completed.
     */
    private int deleteBackgroundColor;
    /**
     * Used only behind an end-direction swipe of a task that was completed when its swipe was last
     * active.
     */
    private int archiveBackgroundColor;
    /**
     * Shown behind a row whose archive action is pending, and behind every start-direction swipe.
     */
    private int doneBackgroundColor;

    /**
     * Handed to each row's editor when the row is created, so all rows share this one listener.
     */
    private TaskEditorView.EditorListener editorListener;

    /**
     * A task counts as busy while either handler reports it pending; bind, swipe and undo all ask
     * the delete handler first, then the archive handler.
     */
    private TaskActionHandler deleteHandler;
    private TaskActionHandler archiveHandler;

    private PendingTaskListener pendingListener;
    /**
     * The task whose options panel is open, at most one at a time; this is separate from a
     * handler's pending action, and only setPendingTask changes it.
     */
    private Reminder pendingTask = null;

    public TaskAdapter(BaseActivity activity, RealmResults<Reminder> tasks,
                TaskEditorView.EditorListener editorListener,
                TaskActionHandler deleteHandler,
                TaskActionHandler archiveHandler) {
        // The adapter follows the changes of tasks; the realmResults field and getItem read it
        // later.
        super(activity, tasks, true, true);
        this.editorListener = editorListener;
        this.deleteHandler = deleteHandler;
        this.archiveHandler = archiveHandler;

        // Colors are resolved once, from the activity's theme, and shared by every row and by each
        // swipe callback made later.
        backgroundColor = ContextCompat.getColor(activity, R.color.white);
        deleteBackgroundColor = ContextCompat.getColor(activity, R.color.complete_background);
        archiveBackgroundColor = ContextCompat.getColor(activity, R.color.gray_a);
        doneBackgroundColor = ContextCompat.getColor(activity, R.color.red);
    }

    /** The row tap (TaskClickListener). */
    void onTaskClick(Reminder task, View v) {
        // Tapping the open task again closes it, because setPendingTask clears a task equal to the
        // current one.
        setPendingTask(task);
    }

    /** The undo tap of a pending row (TaskSecondaryClickListener): the delayed action is cancelled. */
    void onUndoClick(Reminder task, View v) {
        // Any task the delete handler does not hold goes to the archive handler, even one neither
        // handler holds.
        if (deleteHandler.isPending(task)) {
            deleteHandler.finalizeTask(task);
        } else {
            archiveHandler.finalizeTask(task);
        }
    }

    /** The results shown from now on, such as another day's. */
    public void updateData(RealmResults<Reminder> tasks) {
        // pendingTask is left as is; if it is absent from the new results, indexOf returns -1 in
        // bindTask and no row opens for it.
        updateRealmResults(tasks);
    }

    public SwipeActionCallback createSwipeCallback(Context context) {
        return new SwipeActionCallback(context);
    }

    public void notifyTaskChanged(Reminder task) {
        // Before any results are set there is no row to refresh.
        if (realmResults == null) {
            return;
        }
        // indexOf gives -1 for a task outside the current results, and then nothing is notified.
        int index = realmResults.indexOf(task);
        if (index >= 0) {
            notifyItemChanged(index);
        }
    }

    /** The rows shown now; null before any results. */
    public RealmResults<Reminder> getItems() {
        return realmResults;
    }

    @Override
    public void onBindRealmViewHolder(final TaskViewHolder holder, int position) {
        // Item lookups go through getItem, so the item may be null; the undo checks below are made
        // before the null check, which means each handler's isPending must accept null.
        final Reminder task = getItem(position);

        // The listener is replaced on every bind, so a recycled row never keeps the previous
        // item's task.
        holder.taskContainer.setOnClickListener(TaskClickListener.create(this, task));

        // Display the undo actions in place of the main content if the user requests a complete/delete.
        if (deleteHandler.isPending(task)) {
            // Both undo panels get the same kind of listener; onUndoClick decides which handler to
            // finalize.
            holder.showUndo(deleteBackgroundColor, R.string.message_undo_complete, TaskSecondaryClickListener.create(this, task));
        } else if (archiveHandler.isPending(task)) {
            holder.showUndo(doneBackgroundColor, R.string.message_undo_delete, TaskSecondaryClickListener.create(this, task));
        } else if (task != null) {
            holder.bindTask(holder, task);
        }
    }

    @Override
    public TaskViewHolder onCreateRealmViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_task,
                parent, false);
        // The theme's selectable-item background is read, then the TypedArray is recycled at once,
        // as it must be released after its one value is taken.
        TypedArray themeBackground = itemView.getContext().obtainStyledAttributes(new int[]{android.R.attr.selectableItemBackground});
        itemView.setBackground(themeBackground.getDrawable(0));
        themeBackground.recycle();

        // The editor receives its listener once per created row, not per bind, since the listener
        // is the same for all tasks.
        TaskEditorView taskEditorView = itemView.findViewById(R.id.taskEditor);
        taskEditorView.setEditor(editorListener);
        return new TaskViewHolder(itemView);
    }

    // Setters

    /**
     * Makes the given task the pending one. Selecting the current pending task again,
     * or a task that is no longer valid, clears the pending task instead.
     */
    public void setPendingTask(Reminder pendingTask) {
        // A previous pending task that is no longer valid is treated as if there were none, so no
        // cleared event is raised for it.
        Reminder previousPending = this.pendingTask;
        if (previousPending != null && !previousPending.isValid()) {
            previousPending = null;
        }

        // Example: with A open, setPendingTask(B) raises onPendingCleared(A) then onPendingSet(B);
        // calling setPendingTask(A) while A is open raises onPendingCleared(A) and ends with no
        // open task.
        this.pendingTask = pendingTask;

        // Raise the cleared event if we have a previously pending task that is cleared.
        if (previousPending != null) {
            if (pendingListener != null) {
                pendingListener.onPendingCleared(previousPending);
            }
        }

        // A null argument clears the pending task and still raises onPendingSet(null). Passing the
        // current pending task again, or a task that is no longer valid, leaves the field null and
        // raises no set event, so a second tap toggles the task off.
        if (this.pendingTask == null ||
                (this.pendingTask.isValid() && !this.pendingTask.equals(previousPending))) {
            if (pendingListener != null) {
                pendingListener.onPendingSet(this.pendingTask);
            }
        } else {
            this.pendingTask = null;
        }
    }

    public void setPendingListener(PendingTaskListener pendingListener) {
        this.pendingListener = pendingListener;
    }

    /**
     * An inner class, so bindTask reads the adapter's pendingTask, realmResults and
     * backgroundColor directly.
     */
    public class TaskViewHolder extends RealmViewHolder {
        @BindView(R.id.taskContainer)
        ViewGroup taskContainer;
        @BindView(R.id.circle)
        CircleView circleView;
        @BindView(R.id.dDay)
        TextView dDayView;
        @BindView(R.id.title)
        TextView titleView;
        @BindView(R.id.timestamp)
        TextView timestampView;
        @BindView(R.id.optionsContainer)
        ViewGroup optionsContainer;
        @BindView(R.id.taskEditor)
        TaskEditorView taskEditorView;

        @BindView(R.id.undoContainer)
        ViewGroup undoContainer;
        @BindView(R.id.undoMessage)
        TextView undoMessageView;
        @BindView(R.id.undo)
        TextView undoView;

        /**
         * These ints, like the views above, are filled by ButterKnife.bind in the constructor,
         * before the first bindTask.
         */
        @BindColor(R.color.red)
        int COLOR_RED;
        @BindColor(R.color.amber)
        int COLOR_AMBER;
        @BindColor(R.color.deep_orange_dark)
        int COLOR_DEEP_ORANGE_DARK;
        @BindColor(R.color.gray_a)
        int COLOR_GRAY;
        @BindColor(R.color.black)
        int COLOR_BLACK;

        /**
         * Full height of the open options panel in pixels; both animations run between 0 and this.
         */
        @BindDimen(R.dimen.task_container_height)
        int OPTIONS_CONTAINER_HEIGHT;

        public TaskViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        /**
         * Each frame writes the current height into the layout params and then asks for a new
         * layout, because changing the params alone does not re-measure the panel.
         */
        private void onCollapseAnimationUpdate(ValueAnimator valueAnimator) {
            int value = (int) valueAnimator.getAnimatedValue();
            optionsContainer.getLayoutParams().height = value;
            optionsContainer.requestLayout();
        }

        /**
         * Same step as the collapse update, for the animator that rises from 0.
         */
        private void onExpandAnimationUpdate(ValueAnimator valueAnimator) {
            int value = (int) valueAnimator.getAnimatedValue();
            optionsContainer.getLayoutParams().height = value;
            optionsContainer.requestLayout();
        }

        public void bindTask(TaskViewHolder holder, Reminder task) {
            Context context = holder.itemView.getContext();
            // Every part that showUndo or an earlier task may have changed is reset here, since
            // rows are recycled: background, both containers, clickability, strike-through and
            // colors.
            holder.itemView.setBackgroundColor(backgroundColor);
            taskContainer.setVisibility(View.VISIBLE);
            undoContainer.setVisibility(View.GONE);
            taskContainer.setClickable(true);
            // A completed task's row is disabled, so a tap on it does not perform a click.
            taskContainer.setEnabled(!task.isCompleted());

            // Show the day counter when the task has one.
            if (task.isUseDDay()) {
                dDayView.setVisibility(View.VISIBLE);
                dDayView.setText(task.formatDday(context));
            } else {
                dDayView.setVisibility(View.GONE);
            }

            titleView.setText(task.getTitle());
            // Display the timestamp differently depending on whether the task is completed.
            if (task.isCompleted()) {
                // Strike-through is added with OR and removed with AND NOT, so the title's other
                // paint flags are kept.
                titleView.setPaintFlags(titleView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                titleView.setTextColor(COLOR_GRAY);

                TimestampLabel timestamp = TimestampLabel.createCompleted(itemView.getContext(), task.getCompletedAt());
                timestampView.setVisibility(View.VISIBLE);
                timestampView.setText(timestamp.getLabel());
                timestampView.setTextColor(getStatusColor(timestamp));
            } else {
                titleView.setPaintFlags(titleView.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                titleView.setTextColor(COLOR_BLACK);

                // The time left runs to the end date; a task without one shows none.
                TimestampLabel timestamp = TimestampLabel.createRemain(context, task.getEndDate());
                // An empty or null label hides the timestamp rather than leaving a blank line.
                if (TextUtils.isEmpty(timestamp.getLabel())) {
                    timestampView.setVisibility(View.GONE);
                } else {
                    timestampView.setVisibility(View.VISIBLE);
                    timestampView.setText(timestamp.getLabel());
                    timestampView.setTextColor(getStatusColor(timestamp));
                }
            }

            // getTag() is used without a null check, so every task bound here must have a
            // category.
            circleView.setColor(task.getTag().getColor());
            taskEditorView.setTask(task);

            // The panel opens only when this row's position equals the open task's index; an
            // invalid pendingTask or one outside these results (index -1) keeps it closed. Neither
            // branch animates, since a bind must show the final state at once.
            if (pendingTask != null && pendingTask.isValid() &&
                    realmResults != null && realmResults.indexOf(pendingTask) == getAdapterPosition()) {
                setOptionsExpanded(false);
            } else {
                hideOptions(false);
            }
        }

        public void showUndo(int color, int undoStringResource, View.OnClickListener onUndoClick) {
            // The options panel and title are left as they were; bindTask restores the content
            // container when the row is bound again.
            itemView.setBackgroundColor(color);
            taskContainer.setVisibility(View.GONE);
            taskContainer.setClickable(false);

            undoContainer.setVisibility(View.VISIBLE);
            undoMessageView.setText(undoStringResource);
            undoView.setOnClickListener(onUndoClick);
        }

        /**
         * Returns an appropriate color based on the state represented
         * by the TaskTimestamp object.
         */
        public final int getStatusColor(TimestampLabel timestamp) {
            // Types 0 to 3 map to amber, deep orange, red and gray; any other type also gets gray.
            switch (timestamp.getType()) {
                case 0:
                    return COLOR_AMBER;
                case 1:
                    return COLOR_DEEP_ORANGE_DARK;
                case 2:
                    return COLOR_RED;
                case 3:
                    return COLOR_GRAY;
            }

            return COLOR_GRAY;
        }

        public void collapseOptions() {
            // The animated form of hideOptions.
            hideOptions(true);
        }

        public void hideOptions(boolean animate) {
            // The panel is disabled first, so it takes no input while it shrinks.
            optionsContainer.setEnabled(false);
            taskEditorView.hide(animate);

            if (animate) {
                // Any view-property animation on the panel is cancelled before the height animator
                // starts.
                optionsContainer.animate().cancel();

                // Over 80 ms the height falls from the full height to 0; with 240 px, the
                // ease-in-out curve gives about 120 px at 40 ms.
                ValueAnimator animator = ValueAnimator.ofInt(OPTIONS_CONTAINER_HEIGHT, 0);
                animator.setDuration(80);
                animator.setInterpolator(new AccelerateDecelerateInterpolator());
                animator.addUpdateListener(this::onCollapseAnimationUpdate);
                animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The panel is set GONE only after the last frame, so it stays visible
                        // while it shrinks.
                        optionsContainer.setVisibility(View.GONE);
                    }
                });
                animator.start();
            } else {
                // Without animation the height is zeroed and the panel hidden at once, the same
                // end state the animated path reaches.
                optionsContainer.getLayoutParams().height = 0;
                optionsContainer.requestLayout();
                optionsContainer.setVisibility(View.GONE);
            }
        }

        public void expandOptions() {
            // The animated form of setOptionsExpanded.
            setOptionsExpanded(true);
        }

        public void setOptionsExpanded(boolean animate) {
            if (animate) {
                // The panel is enabled and made visible before it grows, so the animated heights
                // are laid out.
                optionsContainer.setEnabled(true);
                optionsContainer.setVisibility(View.VISIBLE);

                optionsContainer.animate().cancel();

                // With 240 px, the accelerating curve (time squared) gives about 60 px at 40 ms
                // and the full 240 px at 80 ms.
                ValueAnimator animator = ValueAnimator.ofInt(0, OPTIONS_CONTAINER_HEIGHT);
                animator.setDuration(80);
                animator.setInterpolator(new AccelerateInterpolator());
                animator.addUpdateListener(this::onExpandAnimationUpdate);
                animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The editor is shown, animated, only after the panel has reached full
                        // height.
                        taskEditorView.show(true);
                    }
                });
                animator.start();
            } else {
                optionsContainer.setEnabled(true);
                optionsContainer.setVisibility(View.VISIBLE);

                optionsContainer.getLayoutParams().height = OPTIONS_CONTAINER_HEIGHT;
                optionsContainer.requestLayout();
                // Without animation the editor appears at once, with the panel already at full
                // height.
                taskEditorView.show(false);
            }
        }
    }

    /**
     * Helper interface to encapsulate archive and delete behavior
     */
    public interface TaskActionHandler {
        /**
         * The swipe callback calls this with a 2500 ms delay.
         */
        void scheduleFinalize(Reminder task, long delayInMillis);

        /**
         * onUndoClick calls this on the handler that holds the task.
         */
        void finalizeTask(Reminder task);

        /**
         * Decides which rows show the undo panel and which can't be swiped; onBindRealmViewHolder
         * may pass null.
         */
        boolean isPending(Reminder task);
    }

    public interface PendingTaskListener {
        /**
         * Receives the newly opened task, or null when setPendingTask was given null.
         */
        void onPendingSet(Reminder task);

        /**
         * Receives the task that was open before, and only if it is still valid.
         */
        void onPendingCleared(Reminder task);
    }

    /**
     * Swipe callback: draws the swipe backgrounds and icons and schedules the task actions.
     */
    public class SwipeActionCallback extends ItemTouchHelper.SimpleCallback {

        /**
         * The right-side drawables are used for dX > 0 (a swipe toward the end), the left-side
         * ones otherwise.
         */
        private Drawable rightIcon;
        private Drawable rightMarkedBackground;
        private Drawable rightBackground;

        private Drawable leftBackground;
        private Drawable leftIcon;

        private int iconColor;
        private int iconPadding;

        /**
         * Maps an adapter position to whether its task was completed while that row was last
         * actively swiped; entries are only added or overwritten, so a position keeps its last
         * value.
         */
        private SparseBooleanArray markedPositions;

        public SwipeActionCallback(Context context) {
            // No drag directions; swipe towards start (16) and end (32).
            super(0, 48);
            // mutate() gives each icon its own state, so the white filter set below does not tint
            // other users of the same drawable.
            rightIcon = ContextCompat.getDrawable(context, R.drawable.ic_swipe_complete).mutate();
            rightBackground = new ColorDrawable(deleteBackgroundColor);
            rightMarkedBackground = new ColorDrawable(archiveBackgroundColor);
            leftBackground = new ColorDrawable(doneBackgroundColor);
            leftIcon = ContextCompat.getDrawable(context, R.drawable.ic_swipe_delete).mutate();

            iconColor = ContextCompat.getColor(context, R.color.white);
            // The cast truncates the dimension to whole pixels.
            iconPadding = (int) context.getResources().getDimension(R.dimen.swipe_icon_padding);

            rightIcon.setColorFilter(iconColor, PorterDuff.Mode.SRC_ATOP);
            leftIcon.setColorFilter(iconColor, PorterDuff.Mode.SRC_ATOP);

            markedPositions = new SparseBooleanArray();
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                         RecyclerView.ViewHolder target) {
            // Rows can't be reordered, which matches the zero drag flags.
            return false;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            // A swipe toward the start deletes the task after a delay, and a swipe toward the end
            // completes it (or takes the completion back). Any other direction value does nothing.
            Reminder task = getItem(viewHolder.getAdapterPosition());
            // Both actions get the same 2500 ms delay.
            if (direction == 16) {
                archiveHandler.scheduleFinalize(task, 2500);
            } else if (direction == 32) {
                deleteHandler.scheduleFinalize(task, 2500);
            }
        }

        public final void drawSwipeBackground(Canvas c, RecyclerView.ViewHolder viewHolder, float dX,
                                              Drawable background) {
            View itemView = viewHolder.itemView;
            // For dX > 0 the colored strip grows from the left edge; otherwise it grows from the
            // right edge. Example: dX = -120 on a row spanning 0 to 1080 gives bounds from 960 to
            // 1080.
            if (dX > 0) {
                background.setBounds(
                        itemView.getLeft(),
                        itemView.getTop(),
                        itemView.getLeft() + ((int) dX),
                        itemView.getBottom());
            } else {
                background.setBounds(
                        itemView.getRight() + ((int) dX),
                        itemView.getTop(),
                        itemView.getRight(),
                        itemView.getBottom()
                );
            }

            background.draw(c);
        }

        public final void drawSwipeIcon(Canvas c, RecyclerView.ViewHolder viewHolder, float dX, Drawable icon) {
            View itemView = viewHolder.itemView;

            int itemHeight = itemView.getBottom() - itemView.getTop();
            int iconWidth = icon.getIntrinsicWidth();
            int iconHeight = icon.getIntrinsicHeight();

            // iconShift is the swipe distance beyond one padding; while it lies between one
            // padding and 1.5 icon widths, the scale equals iconShift / startScaleX. Example:
            // padding 16 and icon 48 give startScaleX 72; dX = 52 gives iconShift 36 and scale
            // 0.5, while dX = 100 gives 84, past 72, so the icon is full size.
            float iconBoundsScale = 1;
            float startScaleX = 1.5f * iconWidth;
            float iconShift = Math.abs(dX) - iconPadding;
            if (iconShift >= iconPadding && iconShift <= startScaleX) {
                iconBoundsScale = 1f - (startScaleX - iconShift) / startScaleX;
            }

            int iconLeft, iconRight;
            if (dX > 0) {
                iconLeft = itemView.getLeft() + iconPadding;
                iconRight = iconLeft + iconWidth;
            } else {
                iconRight = itemView.getRight() - iconPadding;
                iconLeft = iconRight - iconWidth;
            }

            // Centered vertically in the row; integer division drops an odd pixel.
            int iconTop = itemView.getTop() + (itemHeight - iconHeight) / 2;
            int iconBottom = iconTop + iconHeight;

            if (iconBoundsScale < 1) {
                // centerX holds the scaled right edge and centerY the scaled top, so the smaller
                // icon stays centered on the full-size spot. Example: 48 px icon with right edge
                // 1064 and scale 0.5 gives centerX 1052, bounds 1028 to 1052, centered at 1040.
                int centerX = iconRight - iconWidth / 2 + (int) (iconBoundsScale * iconWidth) / 2;
                int centerY = (iconBottom + iconTop) / 2 - (int) (iconBoundsScale * iconHeight) / 2;
                icon.setBounds(
                        centerX - (int) (iconBoundsScale * iconWidth),
                        centerY,
                        centerX,
                        centerY + (int) (iconBoundsScale * iconHeight)
                );
            } else {
                icon.setBounds(iconLeft, iconTop, iconRight, iconBottom);
            }

            icon.draw(c);
        }

        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            int position = viewHolder.getAdapterPosition();
            // A negative position means the holder has no adapter position, so it can't be swiped.
            if (position < 0) {
                return makeMovementFlags(0, 0);
            }

            Reminder task = getItem(position);
            // Open rows and rows with a pending action can't be swiped; equals is called on the
            // row's task, so pendingTask may be null here.
            if (task.equals(pendingTask) || deleteHandler.isPending(task) || archiveHandler.isPending(task)) {
                return makeMovementFlags(0, 0);
            }
            // Otherwise the constructor's flags apply: no drag, and swipes in both directions.
            return super.getMovementFlags(recyclerView, viewHolder);
        }

        @Override
        public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                      float dX, float dY, int actionState, boolean isCurrentlyActive) {
            int id = viewHolder.getAdapterPosition();
            // The completed state is recorded only while the finger drives the swipe; after
            // release, the settle or return animation uses the last value recorded for that
            // position.
            if (isCurrentlyActive) {
                Reminder active = getItem(id);
                if (active != null) {
                    markedPositions.put(id, active.isCompleted());
                }
            }

            // dX <= 0 draws the start-side background and icon, including when the row is at rest.
            Drawable background = leftBackground;
            Drawable icon = leftIcon;
            if (dX > 0) {
                background = markedPositions.get(id, false) ? rightMarkedBackground : rightBackground;
                icon = rightIcon;
            }

            drawSwipeBackground(c, viewHolder, dX, background);
            drawSwipeIcon(c, viewHolder, dX, icon);
            // super runs last because it moves the row by dX, over the background and icon already
            // drawn.
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }
    }
}
