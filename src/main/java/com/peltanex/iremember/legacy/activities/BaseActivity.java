package com.peltanex.iremember.legacy.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.base.modules.legacy.DrawableIds;
import app.base.modules.legacy.ViewIds;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

/**
 * Base activity that inflates getLayoutId, binds views, and sets up the optional toolbar.
 */
public abstract class BaseActivity extends AppCompatActivity {
  public ActionBar actionBar;
  public View toolbarParent;
  @BindView
  public Toolbar toolbar;

  public abstract int getLayoutId();

  public void setToolbarTitleRes(int titleRes) {
    setToolbarTitle(getString(titleRes));
  }

  @Override
  public void attachBaseContext(Context newBase) {
    super.attachBaseContext(
      newBase != null ? ViewPumpContextWrapper.wrap(newBase) : null
    );
  }

  public void setToolbarTitle(CharSequence charSequence) {
    if (toolbar != null) {
      toolbar.setTitle(charSequence);
    }
  }

  public void configureActionBar(ActionBar actionBar) {
    if (actionBar != null) {
      actionBar.setHomeAsUpIndicator(DrawableIds.homeAsUpIndicator);
      actionBar.setDisplayHomeAsUpEnabled(true);
      actionBar.setDisplayShowHomeEnabled(true);
    }
  }

  public void setUpToolbar(Toolbar toolbar) {
    toolbarParent = toolbar.findViewById(ViewIds.toolbarParent);
    setSupportActionBar(toolbar);
    actionBar = getSupportActionBar();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    int contentLayoutId = getLayoutId();
    // A layout id of 0 skips setContentView, leaving the subclass to set content itself.
    if (contentLayoutId != 0) {
      setContentView(contentLayoutId);
    }
    // Binding must follow setContentView so the toolbar lookup sees the inflated views.
    ButterKnife.bind(this);
    if (toolbar != null) {
      setUpToolbar(toolbar);
      configureActionBar(actionBar);
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    //noinspection SwitchIntDef
    switch (item.getItemId()) {
      case android.R.id.home:
        // On MainActivity the home button is not treated as back; returning false lets other
        // handlers take it.
        if (this instanceof MainActivity) {
          return false;
        }
        onBackPressed();
        return true;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  public void setTitle(CharSequence title) {
    // With a toolbar set, titles go to it directly instead of through the activity title.
    if (toolbar != null) {
      setToolbarTitle(title);
    } else {
      super.setTitle(title);
    }
  }

  @Override
  public void setTitle(int resId) {
    if (toolbar != null) {
      setToolbarTitleRes(resId);
    } else {
      super.setTitle(resId);
    }
  }
}
