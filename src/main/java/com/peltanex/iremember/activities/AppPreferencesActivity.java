/*
 * Settings screen that binds its preference widgets to one AppPrefs store and lets the user pick a
 * default category by its color. onCreate gives each widget the store, reads every Tag's color in
 * pickOrder order into colorValues and adds a color circle to the default category row; onResume
 * then refreshes the widgets and the circle. Picking a color stores its position in colorValues,
 * and loadSelectedColor reads that number back as a pickOrder. Reset and color choice arrive
 * through dialog listeners created with this activity.
 */
package com.peltanex.iremember.activities;

import android.os.Bundle;
import android.widget.FrameLayout;

import android.support.v7.app.ActionBar;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.OnClick;

import com.peltanex.iremember.IRememberApp;
import com.peltanex.iremember.R;
import com.peltanex.iremember.dialogs.MessageDialog;
import com.peltanex.iremember.helpers.AppPrefs;
import com.peltanex.iremember.model.task.Tag;
import com.peltanex.iremember.views.CircleView;
import com.peltanex.iremember.views.widgets.colorpicker.ColorPicker;
import com.peltanex.iremember.views.widgets.preferences.PreferenceView;
import com.peltanex.iremember.views.widgets.preferences.PreferenceWidget;
import com.peltanex.iremember.views.widgets.preferences.SingleChoicePreferenceView;
import com.peltanex.iremember.views.widgets.preferences.SwitchPreferenceView;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;

/**
 * Settings screen; the default category is stored as a pick order, an index into colorValues
 * sorted by pickOrder. The font row of other versions opens a screen that exists in no tree, so it
 * is left out.
 */
public class AppPreferencesActivity
  extends BaseActivity {
  public AppPrefs preferenceSettings;
  @BindView(R.id.skipSplashAnimationPref)
  public SwitchPreferenceView skipSplashAnimationPrefView;
  @BindView(R.id.dynamicColorPref)
  public SwitchPreferenceView dynamicColorPrefView;
  @BindView(R.id.weekStartDayPref)
  public SingleChoicePreferenceView weekStartDayPrefView;
  @BindView(R.id.defaultShownOnLockScreenPref)
  public SwitchPreferenceView defaultShownOnLockScreenPrefView;
  @BindView(R.id.defaultCategoryPref)
  public PreferenceView defaultCategoryPrefView;
  @BindView(R.id.sortPref)
  public SingleChoicePreferenceView sortPrefView;
  public CircleView colorCircleView;
  /**
   * Widgets refreshed together by reloadPreferences; filled in onCreate.
   */
  public ArrayList<PreferenceWidget> preferenceViews;
  /**
   * Colors of all categories in ascending pickOrder, read once in onCreate. A position in this
   * array is the value stored as the default category index.
   */
  public int[] colorValues;
  @BindDimen(R.dimen.circle_size)
  public int circleSize;

  /** The switch has stored the value; the app colours follow the background image or go back. */
  static void onSwitchChanged(AppPreferencesActivity activity, boolean enabled) {
    if (enabled) {
      IRememberApp.getInstance(activity).updateColorsFromThumbnail();
    } else {
      IRememberApp.getInstance(activity).resetColors();
    }
  }

  /**
   * Reset comes first and reload after, so the widgets and the circle show the restored values;
   * the other order would show the old ones.
   */
  void onResetAppSettingsRequestConfirm() {
    preferenceSettings.resetSettings();
    reloadPreferences();
    // After a reset dynamic color is on (its default), so the colors follow the image again.
    onSwitchChanged(this, true);
  }

  static void onColorChanged(AppPreferencesActivity activity, int color) {
    activity.onColorPicked(color);
  }

  /**
   * Example: with colorValues {A, B, C}, picking B sets the circle to B and stores 1. If a color
   * appears twice, the first index wins; if it is absent, the circle still changes but nothing is
   * stored.
   */
  private void onColorPicked(int color) {
    colorCircleView.setColor(color);
    // The index of the picked color becomes the stored pick order
    for (int i = 0; i < colorValues.length; ++i) {
      if (colorValues[i] == color) {
        preferenceSettings.setDefaultCategoryIndex(i);
        break;
      }
    }
  }

  @Override
  protected int getLayoutResource() {
    return R.layout.activity_preferences_app;
  }

  @Override
  protected void setupActionBar(ActionBar actionBar) {
    super.setupActionBar(actionBar);
    actionBar.setTitle(R.string.title_app_preferences);
  }

  public final void loadSelectedColor() {
    // Each call opens its own Realm instance and closes it before returning.
    Realm realm = Realm.getDefaultInstance();
    int pickOrder = preferenceSettings.getDefaultCategoryIndex();
    // findFirst returns null when no category has this pickOrder; the circle then stays as it is.
    Tag pickedColor =
      realm.where(Tag.class)
        .equalTo("pickOrder", pickOrder)
        .findFirst();
    if (pickedColor != null) {
      colorCircleView.setColor(pickedColor.getColor());
    }
    realm.close();
  }

  /**
   * Runs from onResume and after a reset; each widget must already have its store from onCreate.
   */
  public final void reloadPreferences() {
    for (PreferenceWidget preferenceBindable : preferenceViews) {
      preferenceBindable.refresh();
    }
    loadSelectedColor();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // super.onCreate sets the layout and binds the views, so the bound fields and circleSize are
    // filled from here on.
    super.onCreate(savedInstanceState);
    preferenceSettings = new AppPrefs(this);
    preferenceViews = new ArrayList<>();
    // defaultCategoryPrefView is left out: its state is the color circle, refreshed by
    // loadSelectedColor.
    preferenceViews.add(skipSplashAnimationPrefView);
    preferenceViews.add(dynamicColorPrefView);
    preferenceViews.add(weekStartDayPrefView);
    preferenceViews.add(defaultShownOnLockScreenPrefView);
    preferenceViews.add(sortPrefView);

    // Every widget gets the same AppPrefs before its first refresh.
    for (PreferenceWidget preferenceBindable : preferenceViews) {
      preferenceBindable.setPreferences(preferenceSettings);
    }

    dynamicColorPrefView.setOnSwitchChangeListener(AppPreferencesSwitchListener.create(this));

    Realm realm = Realm.getDefaultInstance();
    RealmResults<Tag> pickedColors =
      realm.where(Tag.class)
        .findAllSorted("pickOrder");

    // Zero length when no category exists.
    colorValues = new int[pickedColors.size()];

    for (int i = 0; i < colorValues.length; ++i) {
      colorValues[i] = pickedColors.get(i).getColor();
    }
    realm.close();

    // The circle is sized from circleSize, and the row shows it as its info view.
    colorCircleView = new CircleView(this);
    colorCircleView.setLayoutParams(
      new FrameLayout.LayoutParams(circleSize, circleSize)
    );
    defaultCategoryPrefView.addInfoView(colorCircleView);
  }

  @Override
  public void onResume() {
    super.onResume();
    reloadPreferences();
  }

  @OnClick(R.id.resetPref)
  public void reset() {
    MessageDialog confirmDialog = MessageDialog.newInstance(
      getString(R.string.message_reset_app_preferences), true
    );
    confirmDialog.setConfirmListener(AppPreferencesConfirmListener.create(this));
    confirmDialog.show(getFragmentManager(), "confirm");
  }

  @OnClick(R.id.defaultCategoryPref)
  public void selectDefaultCategory() {
    // The stored index must be below colorValues.length, or reading the preselected color throws
    // ArrayIndexOutOfBoundsException, as any index does when there are no categories.
    int defaultSelectedItem = preferenceSettings.getDefaultCategoryIndex();
    ColorPicker colorPickerDialog = ColorPicker
      .newInstance(
        R.string.label_default_category_color, colorValues,
        colorValues[defaultSelectedItem],
        4
      );
    colorPickerDialog.setListener(AppPreferencesColorListener.create(this));
    colorPickerDialog.show(getFragmentManager(), "color_picker");
  }
}
