package com.peltanex.iremember.views.widgets;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ViewPropertyAnimator;
import android.widget.LinearLayout;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.peltanex.iremember.R;
import com.peltanex.iremember.model.task.Reminder;

import java.util.List;

/**
 * Panel of option buttons that starts GONE. Showing scales the buttons in; hiding scales them out,
 * then sets the panel GONE.
 */
public class TaskEditorView extends LinearLayout {

    @BindViews({R.id.editSchedule, R.id.editTag, R.id.editDetail, R.id.editShownOnLockScreen, R.id.editCategory}) List<ColorIconButton> optionButtons;
    @BindView(R.id.editShownOnLockScreen) ColorIconButton editLockScreenVisibilityView;
    @BindView(R.id.editTag) ColorIconButton editTagView;
    @BindView(R.id.editSchedule) ColorIconButton editScheduleView;
    @BindView(R.id.editDetail) ColorIconButton editDetailView;
    @BindView(R.id.editCategory) ColorIconButton editColorView;
    @BindDimen(R.dimen.task_editor_icon_size) int OPTION_BUTTON_SIZE;

    private EditorListener editor;
    private Reminder task;
    /**
     * Set by hideAndRun. It runs at once when hiding without animation, otherwise from the end
     * action of the last collapsing button.
     */
    Runnable pendingAction;

    public TaskEditorView(Context context) {
        this(context, null);
    }

    public TaskEditorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TaskEditorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public TaskEditorView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.view_it_editor, this);
        ButterKnife.bind(this);
        setVisibility(GONE);
    }

    /**
     * task must be non-null. Schedule and detail are always shown active; the lock-screen and
     * color buttons follow the task.
     */
    public void setTask(Reminder task) {
        this.task = task;
        editLockScreenVisibilityView.setActivated(task.isNotified());
        editScheduleView.setActivated(true);
        editDetailView.setActivated(true);
        editColorView.setActivated(task.hasTag());
        editColorView.setIconColor(task.getTag().getColor());
    }

    @OnClick(R.id.editShownOnLockScreen)
    public void onEditShownLockScreenClicked(ColorIconButton view) {
        if (editor != null) editor.onLockScreenVisibilityChanged(task);
    }

    @OnClick(R.id.editTag)
    public void onEditTag(ColorIconButton v) {
        if (editor != null) editor.onTagClicked(task);
    }

    @OnClick(R.id.editSchedule)
    public void onEditSchedule(ColorIconButton v) {
        if (editor != null) editor.onScheduleClicked(task);
    }

    @OnClick(R.id.editDetail)
    public void onEditDetail(ColorIconButton v) {
        if (editor != null) editor.onDetailClicked(task);
    }

    @OnClick(R.id.editCategory)
    public void onEditColorClicked(ColorIconButton view) {
        if (editor != null) editor.onColorClicked(task);
    }

    public void show(boolean animate) {
        showAndRun(animate, null);
    }

    /**
     * @param animate to show with animation
     * @param runnable to run before showing view
     */
    public void showAndRun(boolean animate, Runnable runnable) {
        // The runnable runs before the panel becomes visible.
        if (runnable != null) runnable.run();
        setVisibility(VISIBLE);
        animateOptions(animate);
    }

    public void hide(boolean animated) {
        hideAndRun(animated, null);
    }

    /**
     * @param runnable to run after hiding view
     * @param animated to hide with animation
     */
    public void hideAndRun(boolean animated, Runnable runnable) {
        // Make view invisible, and run pending action if any
        pendingAction = () -> {
            setVisibility(GONE);
            if (runnable != null) runnable.run();
        };
        // When animated, GONE and the runnable wait for the last button's animation to end.
        animateOptionsVisibility(animated);
        if (!animated) pendingAction.run(); // Run pending action immediately
    }

    /**
     * Shows the children options
     * @param show whether to show the options with animation
     */
    private void animateOptions(boolean show) {
        if (show) {
            expandOptions();
        } else {
            showOptionsInstantly();
        }
    }

    /**
     * Animates the expansion of the children options
     */
    private void expandOptions() {
        // Buttons start in pairs 50 ms apart. With five buttons the delays are 0, 0, 50, 50, 100
        // ms. This replaces the 50 ms start delay set in animateOptionScale.
        long delay = 0;
        for (int i = 0; i < optionButtons.size(); i++) {
            ColorIconButton option = optionButtons.get(i);
            // Set the initial state
            setOptionScale(option, 0);
            // Animate the scale
            animateOptionScale(option, true)
                    .setStartDelay(delay)
                    .start();
            // For every two buttons shown, create a delay
            if (i % 2 == 1) delay += 50;
        }
    }

    /**
     * Show the options without animation
     */
    private void showOptionsInstantly() {
        for (int i = 0; i < optionButtons.size(); i++) {
            setOptionScale(optionButtons.get(i), 1);
        }
    }

    /**
     * Hides the children options
     * @param show whether to hide the options with animation
     */
    private void animateOptionsVisibility(boolean show) {
        if (show) {
            collapseOptions();
        } else {
            hideOptionsInstantly();
        }
    }

    /**
     * Animates the collapsing of the children options
     */
    private void collapseOptions() {
        long delay = 0;
        for (int i = 0; i < optionButtons.size(); i++) {
            ColorIconButton option = optionButtons.get(i);
            // Set the initial state
            setOptionScale(option, 1);
            // Animate the scale
            final ViewPropertyAnimator animator = animateOptionScale(option, false);
            // Hide the options panel when the last item fade out
            if (i == optionButtons.size() - 1) {
                animator.withEndAction(() -> {
                    if (pendingAction != null) {
                        pendingAction.run();
                        // Cleared so a later end action cannot run it again.
                        pendingAction = null;
                    }
                });
            }
            animator.setStartDelay(delay).start();
            // For every two buttons shown, create a delay
            if (i % 2 == 1) delay += 50;
        }
    }

    /**
     * hides the options without animation
     */
    private void hideOptionsInstantly() {
        for (int i = 0; i < optionButtons.size() / 2; i++) {
            setOptionScale(optionButtons.get(i), 0);
        }
    }

    /**
     * Sets the scale of the option button
     */
    private void setOptionScale(ColorIconButton option, float scale) {
        // Pivot at the button centre so it grows from the middle; integer division, e.g. 48 gives
        // 24.
        option.setPivotX(OPTION_BUTTON_SIZE / 2);
        option.setPivotY(OPTION_BUTTON_SIZE / 2);
        option.setScaleX(scale);
        option.setScaleY(scale);
    }

    /**
     * Animates the scale of the option button
     * @param expand used to decide the destination scale
     * @return the scale animator
     */
    private ViewPropertyAnimator animateOptionScale(ColorIconButton option, boolean expand) {
        // 80 ms per button; callers may override the start delay.
        return option.animate()
                .scaleX(expand? 1 : 0)
                .scaleY(expand? 1 : 0)
                .setDuration(80)
                .setStartDelay(50);
    }

    public void setEditor(EditorListener listener) {
        this.editor = listener;
    }

    /**
     * Every callback receives the task passed to setTask.
     */
    public interface EditorListener {
        void onLockScreenVisibilityChanged(Reminder task);
        void onTagClicked(Reminder task);
        void onScheduleClicked(Reminder task);
        void onDetailClicked(Reminder task);
        void onColorClicked(Reminder task);
    }
}
