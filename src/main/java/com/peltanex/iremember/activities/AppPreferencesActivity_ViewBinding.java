/*
 * ButterKnife binding for AppPreferencesActivity. After the base class binds the toolbar, the
 * constructor finds each required view in source and casts it into the matching activity field. It
 * attaches debounced click listeners that call selectDefaultCategory and reset, and reads the
 * circle_size dimension in pixels into circleSize.
 */
package com.peltanex.iremember.activities;

import android.view.View;

import com.peltanex.iremember.R;
import com.peltanex.iremember.views.widgets.preferences.PreferenceView;
import com.peltanex.iremember.views.widgets.preferences.SingleChoicePreferenceView;
import com.peltanex.iremember.views.widgets.preferences.SwitchPreferenceView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AppPreferencesActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Holds the default category row that carries the click listener set below.
   */
  public View defaultCategoryView;

  public View resetView;

  public AppPreferencesActivity_ViewBinding(final AppPreferencesActivity target, View source) {
    super(target, source);

    View view;
    target.skipSplashAnimationPrefView = Utils.findRequiredViewAsType(source, R.id.skipSplashAnimationPref, "field 'skipSplashAnimationPrefView'", SwitchPreferenceView.class);
    target.dynamicColorPrefView = Utils.findRequiredViewAsType(source, R.id.dynamicColorPref, "field 'dynamicColorPrefView'", SwitchPreferenceView.class);
    target.weekStartDayPrefView = Utils.findRequiredViewAsType(source, R.id.weekStartDayPref, "field 'weekStartDayPrefView'", SingleChoicePreferenceView.class);
    target.defaultShownOnLockScreenPrefView = Utils.findRequiredViewAsType(source, R.id.defaultShownOnLockScreenPref, "field 'defaultShownOnLockScreenPrefView'", SwitchPreferenceView.class);
    // One lookup serves both the field and the click handler. A missing view makes the required
    // lookup throw, with both uses named in its message.
    view = Utils.findRequiredView(source, R.id.defaultCategoryPref, "field 'defaultCategoryPrefView' and method 'selectDefaultCategory'");
    target.defaultCategoryPrefView = Utils.castView(view, R.id.defaultCategoryPref, "field 'defaultCategoryPrefView'", PreferenceView.class);
    defaultCategoryView = view;
    // The debouncing listener drops clicks that come right after one it has passed on, so a quick
    // double tap opens a single picker.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectDefaultCategory();
      }
    });
    target.sortPrefView = Utils.findRequiredViewAsType(source, R.id.sortPref, "field 'sortPrefView'", SingleChoicePreferenceView.class);
    // The reset row is kept only as a click target; no activity field holds it.
    view = Utils.findRequiredView(source, R.id.resetPref, "method 'reset'");
    resetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reset();
      }
    });

    // getDimensionPixelSize gives a whole number of pixels, which the circle's layout params need.
    target.circleSize = source.getContext().getResources().getDimensionPixelSize(R.dimen.circle_size);
  }
}
