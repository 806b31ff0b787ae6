/*
 * Shows the icons of chosen apps in a list and forwards each tap to an AppClickListener with the
 * tapped AppItem. The list starts empty and setApps replaces it wholesale. Each icon is resolved
 * through the app's ResolveInfo at bind time.
 */
package com.peltanex.iremember.legacy.views.adapters;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.shared.common.core.LayoutIds;
import app.shared.common.core.ViewIds;
import app.shared.common.core.model.AppItem;

import java.util.LinkedList;
import java.util.List;

public class SelectedAppAdapter extends RecyclerView.Adapter<SelectedAppAdapter.SelectedAppViewHolder>{

    public Context context;

    /**
     * setApps replaces this reference without notifying the adapter, so the caller must trigger
     * the refresh.
     */
    public List<AppItem> apps;

    public AppClickListener listener;

    public SelectedAppAdapter(Context context) {
        this.context = context;
        apps = new LinkedList<>();
    }

    @Override
    public SelectedAppAdapter.SelectedAppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).
                inflate(LayoutIds.itemSelectedApp, parent, false);
        return new SelectedAppViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SelectedAppAdapter.SelectedAppViewHolder holder, final int position) {
        final AppItem item = apps.get(position);
        ResolveInfo info = item.getResolveInfo(context);
        // Apps that no longer resolve get neither an icon nor a click handler.
        if(info != null) {
            PackageManager manager = context.getPackageManager();
            holder.iconView.setImageDrawable(info.loadIcon(manager));

            // The item is captured at bind time, so a tap reports the app that was shown in that
            // row when it was bound.
            holder.itemView.setOnClickListener(v -> dispatchAppClick(item, v));
        }
    }

    // 클릭 이벤트를 Listener 에 전달
    private void dispatchAppClick(AppItem app, View v) {
        // The listener is copied to a local so the null check and the call see the same reference.
        AppClickListener listener = this.listener;
        if(listener != null) listener.onAppSelected(app);
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    public void setApps(List<AppItem> apps) {
        this.apps = apps;
    }

    public void setOnAppClickListener(AppClickListener listener) {
        this.listener = listener;
    }

    public class SelectedAppViewHolder extends RecyclerView.ViewHolder {

        @BindView(ViewIds.icon)
        public ImageView iconView;

        public SelectedAppViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface AppClickListener {
        void onAppSelected(AppItem app);
    }
}
