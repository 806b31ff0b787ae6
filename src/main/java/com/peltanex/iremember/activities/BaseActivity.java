/*
 * Common base for the screens. onCreate sets the subclass layout and binds views. Only when the
 * layout has a toolbar does it install that toolbar as the action bar and let subclasses configure
 * it through setupActionBar. Titles go to the toolbar when one exists and to the default title
 * otherwise.
 */
package com.peltanex.iremember.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;

import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import butterknife.ButterKnife;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Base activity that inflates getLayoutResource, binds views, and sets up the optional toolbar.
 */
public abstract class BaseActivity extends AppCompatActivity {
  public ActionBar actionBar;
  public Toolbar toolbar;

  protected abstract int getLayoutResource();

  public void setToolbarTitleRes(int titleRes) {
    setToolbarTitle(getString(titleRes));
  }

  @Override
  public void attachBaseContext(Context newBase) {
    // Wraps the context with Calligraphy so inflated text can use its fonts; a null base is passed
    // on unwrapped.
    super.attachBaseContext(
      newBase != null ? CalligraphyContextWrapper.wrap(newBase) : null
    );
  }

  public void setToolbarTitle(CharSequence charSequence) {
    if (toolbar != null) {
      toolbar.setTitle(charSequence);
    }
  }

  protected void setupActionBar(ActionBar actionBar) {
    if (actionBar != null) {
      actionBar.setDisplayHomeAsUpEnabled(true);
      actionBar.setDisplayShowHomeEnabled(true);
    }
  }

  public void setUpToolbar(Toolbar toolbar) {
    setSupportActionBar(toolbar);
    actionBar = getSupportActionBar();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // A layout id of 0 skips setContentView. Binding has to come after it, since the lookups
    // search the content that was set.
    int contentLayoutId = getLayoutResource();
    if (contentLayoutId != 0) {
      setContentView(contentLayoutId);
    }
    ButterKnife.bind(this);
    // toolbar is filled by the binding and stays null when the layout has none.
    if (toolbar != null) {
      setUpToolbar(toolbar);
      setupActionBar(actionBar);
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    //noinspection SwitchIntDef
    switch (item.getItemId()) {
      case android.R.id.home:
        // The up button acts as back.
        onBackPressed();
        return true;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  public void setTitle(CharSequence title) {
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
