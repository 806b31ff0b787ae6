/*
 * Lists app activity entries in a RecyclerView, with an icon, label and check box per row, and
 * keeps a separate list of the entries the user has checked. Rows are inflated and bound here,
 * while taps go through AppInfoClickListener. That listener reads and edits maxSelection,
 * selectedApps and listener directly, which is why those fields are package-visible.
 * getSectionName supplies the fast-scroll bubble text from each label's first character. The
 * setters store the given lists by reference, so clicks change the caller's own selected list.
 */
package com.peltanex.iremember.views.adapters;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peltanex.iremember.R;
import com.peltanex.iremember.helpers.CharUtils;
import com.peltanex.iremember.model.ActivityEntry;
import com.peltanex.iremember.views.widgets.AppColorCheckBox;
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class AppInfoAdapter extends RecyclerView.Adapter implements FastScrollRecyclerView.SectionedAdapter{
  /**
   * Zero or less means no limit, because the click listener enforces the cap only when this is
   * positive. Starting at -1 leaves selection unlimited until a limit is set.
   */
  int maxSelection=-1;
  OnSelectionChangedListener listener;
  private Context context;
  private List<ActivityEntry> appInfos;
  List<ActivityEntry> selectedApps;

  private Toast toast;

  @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    bindAppInfo((ResolveInfoViewHolder) holder, position);
  }

  @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return createResolveInfoViewHolder(parent, viewType);
  }

  public AppInfoAdapter(Context context){
    this.context=context;
    selectedApps=new ArrayList<>();
    appInfos=new ArrayList<>();
  }

  public void setMaxSelection(int maxSelection){
    this.maxSelection=maxSelection;
  }

  public void setSelectedApps(List<ActivityEntry> selectedApps){
    this.selectedApps=selectedApps;
  }

  public void setAppInfos(List<ActivityEntry> appInfos) {
    this.appInfos = appInfos;
  }

  public ResolveInfoViewHolder createResolveInfoViewHolder(ViewGroup parent, int viewType) {
    View view= LayoutInflater.from(context).inflate(R.layout.item_app,parent,false);
    return new ResolveInfoViewHolder(view);
  }

  public void bindAppInfo(ResolveInfoViewHolder holder, int position) {
    ActivityEntry info=appInfos.get(position);
    PackageManager pm=context.getPackageManager();

    // When the entry no longer resolves, the row's views and click listener are left untouched.
    ResolveInfo resolveInfo=info.resolve(context);
    if(resolveInfo!=null) {
      holder.iconView.setImageDrawable(resolveInfo.activityInfo.loadIcon(pm));
      holder.nameView.setText(resolveInfo.activityInfo.loadLabel(pm));
      // contains compares with ActivityEntry.equals, so any equal entry in selectedApps checks the
      // box, not only the same instance.
      boolean selected= selectedApps.contains(info);
      holder.listenView.setChecked(selected);

      // A new listener is made on each bind and captures this row's entry, so a recycled holder
      // reports the entry it currently shows.
      holder.itemView.setOnClickListener(AppInfoClickListener.create(this,holder,info));
    }
  }

  final void showOverflowMessage(Context context){
    // Cancelling the earlier toast stops repeated refused taps from queueing messages.
    // maxSelection is passed as the format argument of the message.
    if(toast!=null) toast.cancel();
    toast=Toast.makeText(context,context.getString(R.string.message_overflow_app,maxSelection),Toast.LENGTH_SHORT);
    toast.show();
  }

  @Override public int getItemCount() {
    return appInfos.size();
  }

  @Override public String getSectionName(int position) {
    String title="";
    ResolveInfo info=appInfos.get(position).resolve(context);
    if(info==null){
      return title;
    }

    // The section is the label's first character, or the initial CharUtils gives for it when
    // hasInitial reports one.
    char c=info.loadLabel(context.getPackageManager()).charAt(0);
    title+= (CharUtils.hasInitial(c) ? CharUtils.getInitial(c) : c);
    return title;
  }

  public void setListener(OnSelectionChangedListener listener){
    this.listener=listener;
  }

  public List<ActivityEntry> getAppInfos(){
    return appInfos;
  }

  public List<ActivityEntry> getSelectedApps(){
    return selectedApps;
  }

  class ResolveInfoViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.icon) ImageView iconView;
    @BindView(R.id.name) TextView nameView;
    @BindView(R.id.listen) AppColorCheckBox listenView;

    public ResolveInfoViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this,itemView);
    }
  }

  /**
   * index is the position in selectedApps that changed. It is 0 on add, because new picks go to
   * the front, and the entry's former position on removal.
   */
  public interface OnSelectionChangedListener{
    void onSelectionChanged(int index,boolean selected);
  }
}
