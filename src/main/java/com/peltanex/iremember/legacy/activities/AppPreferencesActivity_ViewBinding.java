package com.peltanex.iremember.legacy.activities;

import android.view.View;

import com.peltanex.iremember.legacy.views.widgets.preferences.PreferenceView;
import com.peltanex.iremember.legacy.views.widgets.preferences.SingleChoicePreferenceView;
import com.peltanex.iremember.legacy.views.widgets.preferences.SwitchPreferenceView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import app.base.modules.legacy.DimenRes;
import app.base.modules.legacy.ViewIds;

/**
 * Binds the preference rows by id and wires three rows to their click handlers; all lookups are
 * required and throw if the view is missing.
 */
public class AppPreferencesActivity_ViewBinding extends BaseActivity_ViewBinding {
  public View defaultCategoryView;

  public View selectFontView;

  public View resetView;

  public AppPreferencesActivity_ViewBinding(final AppPreferencesActivity target, View source) {
    super(target, source);

    View view;
    target.skipSplashAnimationPrefView = Utils.findRequiredViewAsType(source, ViewIds.skipSplashAnimationPref, "field 'skipSplashAnimationPrefView'", SwitchPreferenceView.class);
    target.dynamicColorPrefView = Utils.findRequiredViewAsType(source, ViewIds.dynamicColorPref, "field 'dynamicColorPrefView'", SwitchPreferenceView.class);
    target.weekStartDayPrefView = Utils.findRequiredViewAsType(source, ViewIds.weekStartDayPref, "field 'weekStartDayPrefView'", SingleChoicePreferenceView.class);
    target.defaultShownOnLockScreenPrefView = Utils.findRequiredViewAsType(source, ViewIds.defaultShownOnLockScreenPref, "field 'defaultShownOnLockScreenPrefView'", SwitchPreferenceView.class);
    // The default category row is both a field and a click target, so it is found once and then
    // cast.
    view = Utils.findRequiredView(source, ViewIds.defaultCategoryPref, "field 'defaultCategoryPrefView' and method 'selectDefaultCategory'");
    target.defaultCategoryPrefView = Utils.castView(view, ViewIds.defaultCategoryPref, "field 'defaultCategoryPrefView'", PreferenceView.class);
    defaultCategoryView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so one tap opens at most one dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectDefaultCategory();
      }
    });
    target.sortPrefView = Utils.findRequiredViewAsType(source, ViewIds.sortPref, "field 'sortPrefView'", SingleChoicePreferenceView.class);
    // The font and reset rows are kept only as click targets; no activity field holds them.
    view = Utils.findRequiredView(source, ViewIds.fontPref, "method 'selectFont'");
    selectFontView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectFont();
      }
    });
    view = Utils.findRequiredView(source, ViewIds.resetPref, "method 'reset'");
    resetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reset();
      }
    });

    // Converted to whole pixels because it is used directly as LayoutParams width and height.
    target.circleSize = source.getContext().getResources().getDimensionPixelSize(DimenRes.circleSize);
  }
}
