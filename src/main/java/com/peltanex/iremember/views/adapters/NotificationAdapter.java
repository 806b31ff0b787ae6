/*
 * Shows recent notification groups as a newest-first list, capped at a capacity that defaults to
 * 3. addByKey fetches a group from NotificationManager, moves it to the top if it is already
 * listed, and drops the bottom row when the list is full. removeByKey, remove and clear take rows
 * out, and each reports the change to RecyclerView. Binding reads the latest
 * StatusBarNotification's extras for the icon, title, text and post time. When showMessage is off,
 * the text is replaced by a count message. A long press fires the notification's content intent
 * and unlocks the screen.
 */
package com.peltanex.iremember.views.adapters;

import android.annotation.TargetApi;
import android.app.Notification;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.service.notification.StatusBarNotification;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.app.NotificationCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peltanex.iremember.R;
import com.peltanex.iremember.managers.LockScreenManager;
import com.peltanex.iremember.managers.NotificationManager;
import com.peltanex.iremember.model.NotificationGroup;

import java.util.ArrayList;

import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

@TargetApi(18) public class NotificationAdapter extends RecyclerView.Adapter{
  private int capacity;
  /**
   * Uses a twelve-hour clock without an AM/PM marker, so 14:05 prints as 02:05.
   */
  private DateTimeFormatter dateFormatter=DateTimeFormat.forPattern("hh:mm");
  private ArrayList<NotificationGroup> notifications;
  private boolean showMessage;

  @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    bindNotification((NotificationViewHolder) holder, position);
  }

  @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return createNotificationViewHolder(parent, viewType);
  }

  public NotificationAdapter(){
    this(3);
  }

  public NotificationAdapter(int capacity){
    this(capacity,true);
  }

  public NotificationAdapter(int capacity, boolean showMsg){
    this.capacity=capacity;
    this.notifications=new ArrayList<>();
    this.showMessage=showMsg;
  }

  public NotificationViewHolder createNotificationViewHolder(ViewGroup parent, int viewType) {
    View view= LayoutInflater.from(parent.getContext())
        .inflate(R.layout.item_notification,parent,false);
    return new NotificationViewHolder(view);
  }

  public void bindNotification(NotificationViewHolder holder, int position) {
    Context context=holder.itemView.getContext();

    NotificationGroup notification=notifications.get(position);
    if(notification!=null){
      StatusBarNotification sbn=notification.getLatestNotification();
      Notification n=sbn.getNotification();
      Bundle extras=NotificationCompat.getExtras(n);

      //icon
      Bitmap bitmapIcon=extras.getParcelable(Notification.EXTRA_LARGE_ICON);
      // The large bitmap icon is preferred. Otherwise the small icon id is loaded from the posting
      // app's own resources, because the id belongs to that package's resource table.
      if(bitmapIcon==null){
        int iconId=extras.getInt(Notification.EXTRA_SMALL_ICON);
        // loadAppIcon returns null on failure, which leaves the icon view empty.
        Drawable icon=loadAppIcon(context,sbn.getPackageName(),iconId);
        holder.iconView.setImageDrawable(icon);
      }
      else{
        holder.iconView.setImageBitmap(bitmapIcon);
      }

      //name
      String title=extras.getString(Notification.EXTRA_TITLE);
      holder.nameView.setText(title);

      //message
      CharSequence text=extras.getCharSequence(Notification.EXTRA_TEXT);

      //when
      holder.whenView.setText(dateFormatter.print(sbn.getPostTime()));

      // With messages shown, the count badge is visible only for groups of two or more, but its
      // text is set either way.
      if(showMessage) {
        holder.messageView.setText(text);
        if(notification.getCount() > 1){
          holder.countView.setVisibility(View.VISIBLE);
        }
        else{
          holder.countView.setVisibility(View.GONE);
        }
        holder.countView.setText(String.valueOf(notification.getCount()));
      }
      else{
        // With messages hidden, the text becomes a plural string chosen and filled by the count: a
        // count of 1 picks the singular form and 5 the plural. The badge is hidden.
        Resources res=context.getResources();
        holder.messageView.setText(
            res.getQuantityString(R.plurals.message_notification_secure,
                notification.getCount(),notification.getCount()));
        holder.countView.setVisibility(View.GONE);
      }

      //long click
      holder.itemView.setOnLongClickListener(NotificationLongClickListener.create(notification,context));
    }
  }

  // Handles a long click on a notification item.
  static boolean onNotificationLongClick(NotificationGroup notification, Context context, View view) {
    // The content intent is sent before unlocking. Returning true consumes the long press, so no
    // ordinary click follows.
    notification.sendContentIntent();
    LockScreenManager.unlockScreen(context);
    return true;
  }

  private Drawable loadAppIcon(Context context,String pkgName,int iconId){
    Drawable drawable=null;
    try{
      // Any failure, such as an unknown package or a missing drawable id, is printed and yields a
      // null drawable.
      Context appContext=context.createPackageContext(pkgName,Context.CONTEXT_IGNORE_SECURITY);
      drawable= ResourcesCompat.getDrawable(appContext.getResources(),iconId,appContext.getTheme());
    }catch(Exception e){
      e.printStackTrace();
    }
    return drawable;
  }

  public NotificationGroup getNotification(int position){
    return notifications.get(position);
  }

  public void addByKey(String key) {
    NotificationGroup notification=NotificationManager.getNotification(key);
    // indexOf relies on NotificationGroup.equals. A group already listed is removed first, so it
    // moves to the top instead of appearing twice.
    int index= notifications.indexOf(notification);
    if(index>=0) remove(index);
    // For example, with capacity 3 and three rows, the row at index 2 (the oldest) is dropped
    // before the new one goes in at index 0.
    if(notifications.size()>=capacity) {
      remove(capacity - 1);
    }
    addNotification(notification);
  }

  public void removeByKey(String key) {
    // Only the first row whose key matches is removed; an unknown key changes nothing.
    for(int i=0;i<notifications.size(); i++){
      if(key.equals(notifications.get(i).getKey())){
        remove(i);
        break;
      }
    }
  }

  public void addNotification(NotificationGroup notification) {
    // The newest group goes to index 0, matching the position reported to RecyclerView.
    notifications.add(0,notification);
    notifyItemInserted(0);
  }

  public void remove(int position){
    notifications.remove(position);
    notifyItemRemoved(position);
  }

  public void clear(){
    // The size is captured before clearing, because clear empties the list that the range
    // notification must describe.
    int size=notifications.size();
    notifications.clear();
    notifyItemRangeRemoved(0,size);
  }

  @Override public int getItemCount() {
    // Rows beyond capacity stay in the list but are not shown. For example, five groups with
    // capacity 3 report 3 items.
    return notifications.size() > capacity ? capacity : notifications.size();
  }

  public void setVisibleMessage(boolean visible){
    this.showMessage=visible;
  }

  public void setCapacity(int capacity){
    // The new cap takes effect at the next getItemCount and addByKey. Rows already in the list are
    // kept.
    this.capacity=capacity;
  }

  class NotificationViewHolder extends RecyclerView.ViewHolder{
    @BindView(R.id.name) TextView nameView;
    @BindView(R.id.icon) ImageView iconView;
    @BindView(R.id.message) TextView messageView;
    @BindView(R.id.when) TextView whenView;
    @BindView(R.id.count) TextView countView;

    public NotificationViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this,itemView);
    }
  }
}
