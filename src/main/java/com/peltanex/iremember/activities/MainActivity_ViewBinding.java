/*
 * Binds MainActivity's views by id from the given root view and wires four of them to activity
 * methods. Taps on the selected-date text call setToday, taps on the title image call
 * openCalendar, taps on the write button call write, and editor actions on the input field go to
 * onEditorAction. The superclass binding runs first. Each view is then looked up, type-checked
 * where a class is given and stored into the activity's fields, so every field is set once the
 * constructor returns.
 */
package com.peltanex.iremember.activities;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peltanex.iremember.R;
import com.peltanex.iremember.views.widgets.BackPressEditText;
import com.peltanex.iremember.views.widgets.calendar.CompactCalendarView;

public class MainActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Activity whose fields are filled here and whose methods the listeners call.
   */
  private MainActivity target;

  /**
   * Views that received listeners, kept so the binding holds a reference to each one after
   * construction.
   */
  private View selectedDateClickView;
  private View titleClickView;
  private View writeButtonView;
  private View inputEditorView;

  public MainActivity_ViewBinding(MainActivity target, View source) {
    super(target, source);
    this.target = target;

    // Each findRequiredViewAsType call throws, naming the quoted field, if the id is missing from
    // the layout or the view is not of the given class.
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer, "field 'drawerLayout'", DrawerLayout.class);
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.navigation, "field 'navigationView'", NavigationView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", ViewGroup.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appBarLayout'", AppBarLayout.class);
    target.collapsingToolbar = Utils.findRequiredViewAsType(source, R.id.collapsingToolbar, "field 'collapsingToolbar'", CollapsingToolbarLayout.class);
    // A view that is both a field and a click source is found once and then cast. Its description
    // names both the field and the method, so a missing view reports both.
    View selectedDateClick = Utils.findRequiredView(source, R.id.selectedDate, "field 'selectedDateView' and method 'setToday'");
    target.selectedDateView = Utils.castView(selectedDateClick, R.id.selectedDate, "field 'selectedDateView'", TextView.class);
    selectedDateClickView = selectedDateClick;
    // The debouncing listener drops a repeated click in the same frame, so a double tap calls
    // setToday once.
    selectedDateClickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.setToday();
      }
    });
    View titleClick = Utils.findRequiredView(source, R.id.title, "field 'titleView' and method 'openCalendar'");
    target.titleView = Utils.castView(titleClick, R.id.title, "field 'titleView'", ImageView.class);
    titleClickView = titleClick;
    titleClickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.openCalendar();
      }
    });
    target.backgroundView = Utils.findRequiredViewAsType(source, R.id.background, "field 'backgroundView'", ImageView.class);
    // foregroundView and itShadow are bound as plain View, so no type check is made for them.
    target.foregroundView = Utils.findRequiredView(source, R.id.foreground, "field 'foregroundView'");
    target.calendarContainer = Utils.findRequiredViewAsType(source, R.id.calendarContainer, "field 'calendarContainer'", ViewGroup.class);
    target.dateView = Utils.findRequiredViewAsType(source, R.id.date, "field 'dateView'", TextView.class);
    target.calendarView = Utils.findRequiredViewAsType(source, R.id.calendar, "field 'calendarView'", CompactCalendarView.class);
    target.itShadow = Utils.findRequiredView(source, R.id.itShadow, "field 'itShadow'");
    target.writeContainer = Utils.findRequiredViewAsType(source, R.id.writeContainer, "field 'writeContainer'", ViewGroup.class);
    View inputEditor = Utils.findRequiredView(source, R.id.input, "field 'inputView' and method 'onEditorAction'");
    target.inputView = Utils.castView(inputEditor, R.id.input, "field 'inputView'", BackPressEditText.class);
    inputEditorView = inputEditor;
    ((TextView) inputEditorView).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView clickedView, int actionId, KeyEvent event) {
        return target.onEditorAction(actionId);
      }
    });
    // The write button is stored in no activity field; it only gets the click listener.
    View writeButton = Utils.findRequiredView(source, R.id.write, "method 'write'");
    writeButtonView = writeButton;
    writeButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.write();
      }
    });
  }
}
