/*
 * Shows the chosen app entries as a row of icons and reports taps on an icon to an
 * OnAppClickListener. Each bind resolves the entry and attaches a SelectedAppClickListener, which
 * calls back into onSelectedAppClick. setSelectedApps keeps the caller's list by reference, so
 * edits made elsewhere appear once the adapter is notified.
 */
package com.peltanex.iremember.views.adapters;

import android.content.Context;
import android.content.pm.ResolveInfo;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peltanex.iremember.R;
import com.peltanex.iremember.model.ActivityEntry;

import java.util.LinkedList;
import java.util.List;

public class SelectedAppAdapter extends RecyclerView.Adapter{
  OnAppClickListener listener;
  private Context context;
  private List<ActivityEntry> selectedApps;

  @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    bindAppInfo((SelectedAppViewHolder) holder, position);
  }

  @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup group, int i) {
    return createSelectedAppViewHolder(group, i);
  }

  public SelectedAppAdapter(Context context){
    this.context=context;
    selectedApps=new LinkedList<>();
  }

  public void setSelectedApps(List<ActivityEntry> selectedApps){
    this.selectedApps=selectedApps;
  }

  public SelectedAppViewHolder createSelectedAppViewHolder(ViewGroup group, int i) {
    View view= LayoutInflater.from(group.getContext())
        .inflate(R.layout.item_selected_app,group,false);
    return new SelectedAppViewHolder(view);
  }

  public void bindAppInfo(SelectedAppViewHolder holder, int position) {
    ActivityEntry info=selectedApps.get(position);
    ResolveInfo resolveInfo=info.resolve(context);
    // An unresolvable entry shows no icon; a tap reports this row's own entry.
    holder.iconView.setImageDrawable(resolveInfo!=null ? resolveInfo.loadIcon(context.getPackageManager()) : null);
    holder.itemView.setOnClickListener(SelectedAppClickListener.create(this,info));
  }

  // Handles a click on a selected app item.
  static void onSelectedAppClick(SelectedAppAdapter adapter, ActivityEntry appInfo, View view) {
    // With no listener set, taps are ignored.
    if(adapter.listener!=null){
      adapter.listener.onAppClick(appInfo);
    }
  }

  @Override public int getItemCount() {
    return selectedApps.size();
  }

  public void setListener(OnAppClickListener listener){
    this.listener=listener;
  }

  class SelectedAppViewHolder extends RecyclerView.ViewHolder{
    @BindView(R.id.icon) ImageView iconView;

    public SelectedAppViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this,itemView);
    }
  }

  /**
   * Receives the entry itself rather than a position, so the callback needs no index into the
   * list.
   */
  public interface OnAppClickListener{
    void onAppClick(ActivityEntry appInfo);
  }
}
