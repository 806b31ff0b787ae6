/*
 * Toggles one app row's selection on click. It adds to or removes from the adapter's selectedApps,
 * tells the adapter's listener, and then sets the row's check box to the outcome.
 */
package com.peltanex.iremember.views.adapters;

import android.view.View;

import com.peltanex.iremember.model.ActivityEntry;

final class AppInfoClickListener implements View.OnClickListener {
    private final AppInfoAdapter adapter;
    private final AppInfoAdapter.ResolveInfoViewHolder holder;
    private final ActivityEntry appInfo;

    private AppInfoClickListener(AppInfoAdapter adapter, AppInfoAdapter.ResolveInfoViewHolder holder, ActivityEntry appInfo) {
        this.adapter = adapter;
        this.holder = holder;
        this.appInfo = appInfo;
    }

    public static View.OnClickListener create(AppInfoAdapter adapter, AppInfoAdapter.ResolveInfoViewHolder holder, ActivityEntry appInfo) {
        return new AppInfoClickListener(adapter, holder, appInfo);
    }

    @Override
    public void onClick(View view) {
        // The requested state is the opposite of what the box shows now.
        boolean selected= !this.holder.listenView.isChecked();

        if(selected){
            // For example, with maxSelection 3 and three picks already made, the add is refused,
            // the state flips back to unchecked and the overflow toast is shown.
            if(this.adapter.maxSelection <= 0 || this.adapter.selectedApps.size() < this.adapter.maxSelection){
                this.adapter.selectedApps.add(0,this.appInfo);
                if(this.adapter.listener!=null) this.adapter.listener.onSelectionChanged(0,true);
            }
            else{
                selected=! selected;
                this.adapter.showOverflowMessage( this.holder.itemView.getContext());
            }
        }
        else{
            // Only the first equal entry is removed. The listener gets the index that entry had
            // before removal.
            for(int i = 0; i< this.adapter.selectedApps.size(); i++){
                if( this.appInfo.equals( this.adapter.selectedApps.get(i))){
                    this.adapter.selectedApps.remove(i);
                    if(this.adapter.listener!=null) this.adapter.listener.onSelectionChanged(i,false);
                    break;
                }
            }
        }

        // Runs on every path, so a refused add leaves the box unchecked.
        this.holder.listenView.setChecked(selected);
    }
}
