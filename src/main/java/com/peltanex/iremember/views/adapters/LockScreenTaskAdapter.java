/*
 * Shows reminders on the lock screen as a list of titles, each with a d-day label only when the
 * reminder uses one. Items come from the ItemListAdapter base through getItem; this class only
 * inflates and fills the rows.
 */
package com.peltanex.iremember.views.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peltanex.iremember.R;
import com.peltanex.iremember.model.task.Reminder;

public class LockScreenTaskAdapter extends ItemListAdapter<Reminder, RecyclerView.ViewHolder> {
  @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    bindTaskItem((ItemViewHolder) holder, position);
  }

  @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return createItemViewHolder(parent, viewType);
  }

  public ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
    View view=LayoutInflater.from(parent.getContext())
        .inflate(R.layout.item_lockscreen_it,parent,false);
    return new ItemViewHolder(view);
  }

  public void bindTaskItem(ItemViewHolder holder, int position) {
    Reminder item=getItem(position);
    holder.titleView.setText(item.getTitle());

    // Both branches set visibility because holders are recycled. Without this, a row reused from a
    // d-day reminder would keep its label visible.
    if(item.isUseDDay()){
      holder.dDayView.setVisibility(View.VISIBLE);
      // formatDday needs a Context to build the text, so it is taken from the row view.
      holder.dDayView.setText(item.formatDday(holder.itemView.getContext()));
    }
    else{
      holder.dDayView.setVisibility(View.GONE);
    }
  }

  class ItemViewHolder extends RecyclerView.ViewHolder{
    @BindView(R.id.title) TextView titleView;
    @BindView(R.id.dDay) TextView dDayView;

    public ItemViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this,itemView);
    }
  }
}
