package com.peltanex.iremember.legacy.activities;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.ActionBar;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.OnClick;

import com.peltanex.iremember.feature.font.presentation.FontSelectActivity;
import com.peltanex.iremember.legacy.views.CircleView;
import com.peltanex.iremember.legacy.views.widgets.preferences.PreferenceView;
import com.peltanex.iremember.legacy.views.widgets.preferences.SingleChoicePreferenceView;
import com.peltanex.iremember.legacy.views.widgets.preferences.SwitchPreferenceView;

import app.base.modules.legacy.AppPreferences;
import app.base.modules.legacy.LayoutIds;
import app.base.modules.legacy.StringIds;
import app.base.modules.legacy.data.colors.PickedColor;
import app.base.modules.legacy.dialogs.ConfirmDialog;
import app.base.modules.legacy.ui.widgets.colorpicker.ColorPickerDialog;
import app.base.modules.legacy.ui.widgets.preferences.PreferenceBindable;
import app.base.modules.legacy.util.PreferenceSettings;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;

/**
 * Settings screen; the default category is stored as a pick order, an index into colorValues
 * sorted by pickOrder.
 */
public class AppPreferencesActivity
  extends BaseActivity {
  public PreferenceSettings preferenceSettings;
  @BindView
  public SwitchPreferenceView skipSplashAnimationPrefView;
  @BindView
  public SwitchPreferenceView dynamicColorPrefView;
  @BindView
  public SingleChoicePreferenceView weekStartDayPrefView;
  @BindView
  public SwitchPreferenceView defaultShownOnLockScreenPrefView;
  @BindView
  public PreferenceView defaultCategoryPrefView;
  @BindView
  public SingleChoicePreferenceView sortPrefView;
  public CircleView colorCircleView;
  public ArrayList<PreferenceBindable> preferenceViews;
  public int[] colorValues;
  @BindDimen
  public int circleSize;

  private void setDynamicColorEnabled(boolean enabled) {
    if (enabled) {
      AppPreferences.get(getApplicationContext()).enableDynamicColor();
    } else {
      AppPreferences.get(getApplicationContext()).disableDynamicColor();
    }
  }

  private void resetAllPreferences() {
    // Defaults are written before reloading so every bound view and the color circle show the
    // reset values.
    preferenceSettings.resetToDefaults();
    reloadPreferences();
    // After a reset, dynamic color is turned on regardless of what resetToDefaults stored.
    AppPreferences.get(getApplicationContext()).enableDynamicColor();
  }

  /**
   * If the color is not found in colorValues the stored pick order stays unchanged, though the
   * circle still shows the new color.
   */
  private void onColorPicked(int color) {
    colorCircleView.setColor(color);
    // The index of the picked color becomes the stored pick order
    for (int i = 0; i < colorValues.length; ++i) {
      if (colorValues[i] == color) {
        preferenceSettings.setPickOrder(i);
        break;
      }
    }
  }

  @Override
  public int getLayoutId() {
    return LayoutIds.activityAppPreferences;
  }

  @Override
  public void configureActionBar(ActionBar actionBar) {
    super.configureActionBar(actionBar);
    actionBar.setTitle(StringIds.appPreferencesTitle);
  }

  public final void loadSelectedColor() {
    Realm realm = Realm.getDefaultInstance();
    int pickOrder = preferenceSettings.getPickOrder();
    // findFirst returns null when no PickedColor has this pickOrder, which makes the next line
    // throw.
    PickedColor pickedColor =
      realm.where(PickedColor.class)
        .equalTo("pickOrder", pickOrder)
        .findFirst();
    colorCircleView.setColor(pickedColor.getColor());
    // The realm is only closed on the success path; an exception above leaves it open.
    realm.close();
  }

  public final void reloadPreferences() {
    for (PreferenceBindable preferenceBindable : preferenceViews) {
      preferenceBindable.reload();
    }
    loadSelectedColor();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    preferenceSettings = new PreferenceSettings(this);
    preferenceViews = new ArrayList<>();
    // defaultCategoryPrefView is left out because it is not a PreferenceBindable; its state is the
    // color circle, refreshed by loadSelectedColor.
    preferenceViews.add(skipSplashAnimationPrefView);
    preferenceViews.add(dynamicColorPrefView);
    preferenceViews.add(weekStartDayPrefView);
    preferenceViews.add(defaultShownOnLockScreenPrefView);
    preferenceViews.add(sortPrefView);

    for (PreferenceBindable preferenceBindable : preferenceViews) {
      preferenceBindable.setPreferences(preferenceSettings);
    }

    dynamicColorPrefView.setOnSwitchChangeListener(enabled ->
        setDynamicColorEnabled(enabled)
    );

    Realm realm = Realm.getDefaultInstance();
    RealmResults<PickedColor> pickedColors =
      realm.where(PickedColor.class)
        .sort("pickOrder")
        .findAll();

    // Position i here equals pick order i only if pickOrder values run 0, 1, 2 without gaps.
    colorValues = new int[pickedColors.size()];

    for (int i = 0; i < colorValues.length; ++i) {
      colorValues[i] = pickedColors.get(i).getColor();
    }
    realm.close();

    // The circle is built in code and handed to the preference row, so it is not part of the
    // ButterKnife bindings.
    colorCircleView = new CircleView(this);
    colorCircleView.setLayoutParams(
      new FrameLayout.LayoutParams(circleSize, circleSize)
    );
    defaultCategoryPrefView.setWidgetView(colorCircleView);
  }

  @Override
  public void onResume() {
    super.onResume();
    reloadPreferences();
  }

  @OnClick
  public void reset() {
    ConfirmDialog confirmDialog = ConfirmDialog.newInstance(
      getString(StringIds.resetPreferencesConfirm), true
    );
    confirmDialog.setOnConfirm(this::resetAllPreferences);
    confirmDialog.show(getSupportFragmentManager(), "confirm");
  }

  @OnClick
  public void selectDefaultCategory() {
    // Indexes colorValues directly, so a stored pick order beyond the number of colors throws.
    int defaultSelectedItem = preferenceSettings.getPickOrder();
    ColorPickerDialog colorPickerDialog = ColorPickerDialog
      .newInstance(
        StringIds.defaultCategoryColor, colorValues,
        colorValues[defaultSelectedItem],
        4, 2
      );
    colorPickerDialog.setOnColorPicked(this::onColorPicked);
    colorPickerDialog.show(getSupportFragmentManager(), "color_picker");
  }

  @OnClick
  public void selectFont() {
    startActivity(FontSelectActivity.Companion.createIntent(this));
  }
}
