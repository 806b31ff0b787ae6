/*
 * A panel of five option buttons that edit a bound TaskItem, with staggered scale animations for
 * showing and hiding. Clicks on the buttons are passed, with the current task, to a
 * TaskEditorListener. showWithCallback makes the panel visible and grows the buttons to full
 * scale. setVisibleWithCallback either shrinks the buttons with an animation and hides the panel
 * when the last one ends, or scales some down at once and hides right away. pendingAction carries
 * the hide and the caller's callback to the end of that animation.
 */
package com.peltanex.iremember.legacy.views.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewPropertyAnimator;
import android.widget.LinearLayout;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.base.common.core.DimenRes;
import app.base.common.core.LayoutIds;
import app.base.common.core.ViewIds;
import app.base.common.core.data.tasks.TaskItem;

import java.util.List;

public class TaskEditorView extends LinearLayout
{
    /**
     * Button size in pixels; half of it is used as the scale pivot, so buttons grow and shrink
     * about their centre.
     */
    @BindDimen (DimenRes.option_button_size)
    public int OPTION_BUTTON_SIZE;
    /**
     * The list order (schedule, tag, detail, lock-screen, color) sets the animation order, and
     * each pair of neighbouring indices shares a start delay.
     */
    @BindViews ({
            ViewIds.edit_schedule,
            ViewIds.edit_tag,
            ViewIds.edit_detail,
            ViewIds.edit_lock_screen_visibility,
            ViewIds.edit_color,
    })
    public List<ColorIconButton> optionButtons;
    @BindView(ViewIds.edit_schedule)
    public ColorIconButton editScheduleView;
    @BindView(ViewIds.edit_tag)
    public ColorIconButton editTagView;
    @BindView(ViewIds.edit_color)
    public ColorIconButton editColorView;
    @BindView(ViewIds.edit_detail)
    public ColorIconButton editDetailView;
    @BindView(ViewIds.edit_lock_screen_visibility)
    public ColorIconButton editLockScreenVisibilityView;

    /**
     * Optional; the click handlers do nothing while it is null.
     */
    public TaskEditorListener editor;

    /**
     * Passed as-is to the listener; null until bindTask is called.
     */
    public TaskItem task;

    /**
     * Hide-then-callback step set by setVisibleWithCallback and run by the last button's end
     * action.
     */
    public Runnable pendingAction;


    public TaskEditorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TaskEditorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context);
    }

    public void bindTask(TaskItem task)
    {
        this.task = task;

        // Schedule and detail are always shown activated, while lock-screen and color follow the
        // task's state.
        editLockScreenVisibilityView.setActivated(task.isShownOnLockScreen());

        editScheduleView.setActivated(true);

        editDetailView.setActivated(true);

        editColorView.setActivated(task.hasColor());
        editColorView.setIconColor(task.getColor().getValue());
    }


    public void setVisible(boolean v) {
        setVisibleWithCallback(v, null);
    }

    public void setVisibleWithCallback(boolean v, Runnable action) {

        // Replaces any earlier pending action, so only the latest callback runs when an animation
        // ends.
        pendingAction = () -> hideAfter(action);

        // True animates every button down to zero scale and runs pendingAction when the last one
        // finishes; false scales down only some buttons and runs it immediately below.
        setOptionsVisible(v);

        // hide options immediately if disappearing...
        if (!v)
            pendingAction.run();
    }

    /**
     * Hides the panel before the caller's action runs; a null action is allowed.
     */
    private void hideAfter(Runnable action)
    {
        setVisibility(GONE);

        if (action != null)
            action.run();
    }

    public final void hideOptionsImmediately() {
        // Loops over the integer half of the list: with five buttons, only indices 0 and 1 are set
        // to zero scale.
        for (int i = 0; i < optionButtons.size()/2; i++) {
            setButtonScale(optionButtons.get(i), 0);
        }
    }

    public final void setOptionsVisible(boolean v) {
        if (v)
            animateOptionsOut();
        else
            hideOptionsImmediately();
    }

    public final void animateOptionsOut() {

        long delay = 0;

        for (int i = 0; i < optionButtons.size(); i++) {

            ColorIconButton button = optionButtons.get(i);

            // Starts each button from full scale before it animates down to zero.
            setButtonScale(button, 1);

            ViewPropertyAnimator animator = animateButton(button, false);

            // The last button has the largest delay and the same duration, so hooking only its end
            // action makes the hide wait for the whole stagger.
            if (i == optionButtons.size() - 1) {

                // last button. run pending action after animation ends

                animator.withEndAction(() -> runPendingAction());
            }

            // Replaces animateButton's default 50 ms delay with the stagger value.
            animator
                    .setStartDelay(delay)
                    .start();

            // The delay grows by 50 ms after every odd index: indices 0 and 1 start at 0, 2 and 3
            // at 50 ms, and 4 at 100 ms.
            if (i % 2 == 1)
                delay += 50;
        }
    }

    private void runPendingAction()
    {
        // Cleared after running so a later end action cannot repeat it.
        if (pendingAction != null)
        {
            pendingAction.run();
            pendingAction = null;
        }
    }

    public final void init(Context context)
    {
        inflate(context, LayoutIds.view_task_editor, this);

        ButterKnife.bind(this);

        // Starts hidden until showWithCallback makes it visible.
        setVisibility(GONE);
    }

    public final ViewPropertyAnimator animateButton(ColorIconButton button, boolean visible) {
        // Builds an 80 ms scale animation toward 1 or 0 without starting it; callers set the final
        // start delay.
        return button.animate()
                .scaleX(visible ? 1 : 0).scaleY(visible ? 1 : 0)
                .setDuration(80)
                .setStartDelay(50);
    }

    public final void setButtonScale(ColorIconButton button, float v) {
        button.setPivotX(OPTION_BUTTON_SIZE / 2);
        button.setPivotY(OPTION_BUTTON_SIZE / 2);
        button.setScaleX(v);
        button.setScaleY(v);
    }

    public void show(boolean animated) {
        showWithCallback(animated, null);
    }

    public void showWithCallback(boolean animated, Runnable showAction) {

        // The caller's action runs before the panel becomes visible and before any animation
        // starts.
        if (showAction != null)
            showAction.run();

        setVisibility(VISIBLE);
        setOptionsExpanded(animated);
    }

    @OnClick(ViewIds.edit_color)
    public void onEditColorClicked(ColorIconButton view)
    {
        if (editor != null)
            editor.onColorRequested(task);
    }

    @OnClick(ViewIds.edit_detail)
    public void onEditDetail(ColorIconButton view)
    {
        if (editor != null)
            editor.onDetailRequested(task);
    }

    @OnClick(ViewIds.edit_schedule)
    public void onEditSchedule(ColorIconButton view)
    {
        if (editor != null)
            editor.onScheduleRequested(task);
    }

    @OnClick(ViewIds.edit_lock_screen_visibility)
    public void onEditShownLockScreenClicked(ColorIconButton view)
    {
        if (editor != null)
            editor.onLockScreenRequested(task);
    }

    @OnClick(ViewIds.edit_tag)
    public void onEditTag(ColorIconButton view)
    {
        if (editor != null)
            editor.onTagRequested(task);
    }


    public final void animateOptionsIn() {

        long delay = 0;

        for (int i = 0; i < optionButtons.size(); i++) {

            ColorIconButton button = optionButtons.get(i);

            // Each button starts from zero, so all of them grow from nothing with the same
            // staggered timing as animateOptionsOut.
            setButtonScale(button, 0);

            animateButton(button, true)
                    .setStartDelay(delay)
                    .start();

            if (i % 2 == 1)
                delay += 50;
        }
    }


    public final void showOptionsImmediately() {
        for (int i = 0; i < optionButtons.size(); i++) {
            setButtonScale(optionButtons.get(i), 1);
        }
    }

    public final void setOptionsExpanded(boolean animated) {
        if (animated)
            animateOptionsIn();
        else
            showOptionsImmediately();
    }

    public void setEditor(TaskEditorListener listener)
    {
        editor = listener;
    }

    public interface TaskEditorListener
    {
        void onScheduleRequested(TaskItem task);

        void onTagRequested(TaskItem task);

        void onColorRequested(TaskItem task);

        void onDetailRequested(TaskItem task);

        void onLockScreenRequested(TaskItem task);
    }
}
