/*
 * Binds the title and d-day text views of a lock-screen reminder row to its holder and clears them
 * on unbind. unbind may run only once per binding.
 */
package com.peltanex.iremember.views.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peltanex.iremember.R;

public class LockScreenTaskAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private LockScreenTaskAdapter.ItemViewHolder holder;

  public LockScreenTaskAdapter$ItemViewHolder_ViewBinding(
      LockScreenTaskAdapter.ItemViewHolder holder, View view) {
    this.holder = holder;

    // Throws, naming the quoted field, if the layout lacks the id or the view is not a TextView.
    holder.titleView = Utils.findRequiredViewAsType(view, R.id.title, "field 'titleView'", TextView.class);
    holder.dDayView = Utils.findRequiredViewAsType(view, R.id.dDay, "field 'dDayView'", TextView.class);
  }

  @Override
  public void unbind() {
    LockScreenTaskAdapter.ItemViewHolder holder = this.holder;
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    // The stored holder is nulled before its fields are cleared, so any repeated call is caught by
    // the check above.
    this.holder = null;

    holder.titleView = null;
    holder.dDayView = null;
  }
}
