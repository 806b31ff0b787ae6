/*
 * Connects a LockScreenMainView to the views in its inflated layout, fills its string labels from
 * resources, and routes clicks and long clicks on six controls to methods of that view. The
 * constructor looks up every required id, assigns the typed view to the target's field, and for
 * interactive controls keeps a private reference and attaches listeners. unbind reverses this
 * once: it nulls the target's fields, then detaches the listeners through the private references.
 * A binding can be unbound only once.
 */
package com.peltanex.iremember.views.widgets;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peltanex.iremember.R;
import com.google.android.gms.ads.AdView;

public class LockScreenMainView_ViewBinding implements Unbinder {
  /**
   * Holds the view being bound until unbind; a null value means unbind has already run.
   */
  private LockScreenMainView target;

  /**
   * These private references hold the same views as the target's fields, so unbind can still
   * remove listeners after those fields are nulled.
   */
  private View overflowButton;

  private View swipeModeButton;

  private View todayOnlyModeButton;

  private View undoButton;

  private View clearNotificationsView;

  private View unlockButton;

  public LockScreenMainView_ViewBinding(final LockScreenMainView target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException carrying this description when the id is
    // absent from source, and castView throws when the view is not of the requested class.
    view = Utils.findRequiredView(source, R.id.overflow, "field 'overflowButton', method 'toggleActionMenu', and method 'showOverflowTooltip'");
    target.overflowButton = Utils.castView(view, R.id.overflow, "field 'overflowButton'", ImageButton.class);
    overflowButton = view;
    // The debouncing listener drops extra clicks that arrive before the first one has been
    // handled, so a rapid double tap calls toggleActionMenu once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toggleActionMenu();
      }
    });
    // The boolean from showOverflowTooltip becomes the long-click result; true consumes the press
    // so no click follows.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.showOverflowTooltip(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.swipeMode, "field 'swipeModeButton', method 'toggleSwipeMode', and method 'showTooltip'");
    target.swipeModeButton = Utils.castView(view, R.id.swipeMode, "field 'swipeModeButton'", ImageButton.class);
    swipeModeButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toggleSwipeMode();
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.showTooltip(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.todayOnlyMode, "field 'todayOnlyModeButton', method 'toggleTodayOnlyMode', and method 'showTooltip'");
    // This control is cast to ViewGroup rather than ImageButton, so the layout element with this
    // id must be a ViewGroup or binding fails.
    target.todayOnlyModeButton = Utils.castView(view, R.id.todayOnlyMode, "field 'todayOnlyModeButton'", ViewGroup.class);
    todayOnlyModeButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toggleTodayOnlyMode();
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.showTooltip(p0);
      }
    });
    target.todayOnlyLabelView = Utils.findRequiredViewAsType(source, R.id.todayOnlyLabel, "field 'todayOnlyLabelView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.undo, "field 'undoButton', method 'undo', and method 'showTooltip'");
    target.undoButton = Utils.castView(view, R.id.undo, "field 'undoButton'", ImageButton.class);
    undoButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.undo();
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.showTooltip(p0);
      }
    });
    target.clockView = Utils.findRequiredViewAsType(source, R.id.clock, "field 'clockView'", ClockView.class);
    // Only a click handler is attached here, which is why unbind clears no long-click listener for
    // this view.
    view = Utils.findRequiredView(source, R.id.clearNotifications, "field 'clearNotificationsView' and method 'clearNotifications'");
    target.clearNotificationsView = Utils.castView(view, R.id.clearNotifications, "field 'clearNotificationsView'", ImageButton.class);
    clearNotificationsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearNotifications();
      }
    });
    // Views without listeners are looked up and cast in one step and are not kept in this binding,
    // since unbind has nothing to detach from them.
    target.notificationsView = Utils.findRequiredViewAsType(source, R.id.notifications, "field 'notificationsView'", NotificationsView.class);
    target.messageCardView = Utils.findRequiredViewAsType(source, R.id.messageCard, "field 'messageCardView'", FrameLayout.class);
    target.messageCardMessageView = Utils.findRequiredViewAsType(source, R.id.messageCardMessage, "field 'messageCardMessageView'", TextView.class);
    target.messageCardCloseView = Utils.findRequiredViewAsType(source, R.id.messageCardClose, "field 'messageCardCloseView'", ImageView.class);
    target.tasksView = Utils.findRequiredViewAsType(source, R.id.tasksContainer, "field 'tasksView'", LockScreenTasksView.class);
    target.quoteView = Utils.findRequiredViewAsType(source, R.id.quotes, "field 'quoteView'", QuoteView.class);
    view = Utils.findRequiredView(source, R.id.unlock, "field 'unlockButton', method 'unlock', and method 'startApplication'");
    target.unlockButton = Utils.castView(view, R.id.unlock, "field 'unlockButton'", ImageButton.class);
    unlockButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.unlock();
      }
    });
    // A long press on unlock calls startApplication instead of unlock, and its boolean decides
    // whether the press is consumed.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.startApplication();
      }
    });
    target.adContainer = Utils.findRequiredViewAsType(source, R.id.adContainer, "field 'adContainer'", FrameLayout.class);
    target.admobView = Utils.findRequiredViewAsType(source, R.id.admob, "field 'admobView'", AdView.class);
    // Labels are read once at bind time, so they stay in the language and configuration that were
    // active when binding ran.
    Resources res = source.getContext().getResources();
    target.todayOnlyEnabledLabel = res.getString(R.string.label_today_only_enabled);
    target.todayOnlyDisabledLabel = res.getString(R.string.label_today_only_disabled);
    target.undoLabel = res.getString(R.string.label_undo_lockscreen);
    target.gestureEnabledLabel = res.getString(R.string.label_gesture_enabled);
    target.gestureDisabledLabel = res.getString(R.string.label_gesture_disabled);
    target.overflowLabel = res.getString(R.string.label_overflow);
  }

  @Override
  public void unbind() {
    LockScreenMainView target = this.target;
    // A second unbind finds target already null and throws instead of touching views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the target's fields first lets the view and its children be released even if the
    // binding object itself stays referenced.
    target.overflowButton = null;
    target.swipeModeButton = null;
    target.todayOnlyModeButton = null;
    target.todayOnlyLabelView = null;
    target.undoButton = null;
    target.clockView = null;
    target.clearNotificationsView = null;
    target.notificationsView = null;
    target.messageCardView = null;
    target.messageCardMessageView = null;
    target.messageCardCloseView = null;
    target.tasksView = null;
    target.quoteView = null;
    target.unlockButton = null;
    target.adContainer = null;
    target.admobView = null;

    // Listeners are removed through the saved references because the matching target fields were
    // nulled above.
    overflowButton.setOnClickListener(null);
    overflowButton.setOnLongClickListener(null);
    overflowButton = null;
    swipeModeButton.setOnClickListener(null);
    swipeModeButton.setOnLongClickListener(null);
    swipeModeButton = null;
    todayOnlyModeButton.setOnClickListener(null);
    todayOnlyModeButton.setOnLongClickListener(null);
    todayOnlyModeButton = null;
    undoButton.setOnClickListener(null);
    undoButton.setOnLongClickListener(null);
    undoButton = null;
    clearNotificationsView.setOnClickListener(null);
    clearNotificationsView = null;
    unlockButton.setOnClickListener(null);
    unlockButton.setOnLongClickListener(null);
    unlockButton = null;
  }
}
