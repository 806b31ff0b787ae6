/*
 * Shows task items on the lock screen as rows with a title and, when a task has one, its D-day
 * text. Items come from the ItemListAdapter base through getItem. Each holder binds its two text
 * views with ButterKnife when it is created.
 */
package com.peltanex.iremember.legacy.views.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.shared.common.core.LayoutIds;
import app.shared.common.core.ViewIds;
import app.shared.common.core.data.entity.TaskItem;
import app.shared.common.core.ui.adapter.ItemListAdapter;

public class LockScreenTaskAdapter extends ItemListAdapter<TaskItem, LockScreenTaskAdapter.ItemViewHolder> {
    // RecyclerView에서 사용할 ViewHolder
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(ViewIds.title)
        public TextView titleView;

        @BindView(ViewIds.dDay)
        public TextView dDayView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(LayoutIds.itemLockScreenTask, parent, false);

        ItemViewHolder viewHolder = new ItemViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, final int position) {
        TaskItem item = getItem(position);

        // 제목 출력
        holder.titleView.setText(item.getTitle());

        // Visibility is set on both branches because a reused holder may still carry an earlier
        // task's state. Tasks without a D-day hide the view with GONE, so it takes no space.
        if(item.hasDDay()) {
            holder.dDayView.setVisibility(View.VISIBLE);
            holder.dDayView.setText(item.getDDayText(holder.itemView.getContext()));

        } else {
            holder.dDayView.setVisibility(View.GONE);
        }
    }
}
