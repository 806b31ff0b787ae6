/*
 * Lists installed apps for picking, with a check box per row, and keeps the picks in selectedApps
 * with the newest first. Tapping a row toggles its pick, changes selectedApps in place and tells
 * the SelectionListener which index in selectedApps changed; an optional cap blocks new picks with
 * a toast. Fast-scroll section labels come from the first letter of each app's label. setAllApps
 * must be called before the list is laid out, since getItemCount reads allApps.
 */
package com.peltanex.iremember.legacy.views.adapters;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peltanex.iremember.legacy.views.widgets.AppColorCheckBox;

import app.shared.common.core.LayoutIds;
import app.shared.common.core.StringIds;
import app.shared.common.core.ViewIds;
import app.shared.common.core.model.AppItem;
import app.shared.common.core.util.HangulUtils;

import java.util.ArrayList;
import java.util.List;

public class AppInfoAdapter extends RecyclerView.Adapter<AppInfoAdapter.ResolveInfoViewHolder> implements FastScrollRecyclerView.SectionedAdapter {

    /**
     * All rows, in display order; this stays null until setAllApps is called.
     */
    public List<AppItem> allApps;

    /**
     * Live selection with the newest pick at the front; setSelectedApps swaps in the caller's
     * list, which taps then change in place.
     */
    public List<AppItem> selectedApps;

    public SelectionListener selectionListener;

    public Context context;

    public Toast toast;

    // 선택할 수 있는 최대 개수
    public int maxSelection = -1;

    public AppInfoAdapter(Context context) {
        this.context = context;
        selectedApps = new ArrayList<>();
    }

    public interface SelectionListener {
        void onSelectionChanged(int position, boolean checked);
    }

    @Override
    public AppInfoAdapter.ResolveInfoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(LayoutIds.itemAppInfo,
                parent, false);
        return new ResolveInfoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AppInfoAdapter.ResolveInfoViewHolder holder, int position) {
        final AppItem item = allApps.get(position);
        PackageManager manager = context.getPackageManager();
        ResolveInfo info = item.getResolveInfo(context);
        // An app without a ResolveInfo gets no icon, label or click handler.
        if (info == null) return;

        holder.iconView.setImageDrawable(info.activityInfo.loadIcon(manager));
        holder.nameView.setText(info.activityInfo.loadLabel(manager));

        // Check state comes from the selection list rather than the holder, because holders are
        // reused for other rows.
        boolean checked = selectedApps.contains(item);
        holder.listenView.setChecked(checked);

        holder.itemView.setOnClickListener(v -> {
            boolean selected = !holder.listenView.isChecked();
            if (!selected) {
                // Removes the first entry equal to the item and reports its index within
                // selectedApps, not its adapter position.
                for (int i = 0; i < selectedApps.size(); i++) {
                    if (item.equals(selectedApps.get(i))) {
                        selectedApps.remove(i);

                        SelectionListener listener = selectionListener;
                        if (listener != null) listener.onSelectionChanged(i, false);

                        break;
                    }
                }

            } else {
                // A cap of 0 or below, including the default -1, means unlimited. For example,
                // with a cap of 3 and three picks, a fourth tap shows the toast and leaves the box
                // unchecked.
                if (maxSelection > 0 && selectedApps.size() >= maxSelection) {
                    showLimitToast(holder.itemView.getContext());
                    selected = false;

                } else {
                    // New picks go to the front, so the listener always gets index 0 for an
                    // addition.
                    selectedApps.add(0, item);

                    SelectionListener listener = selectionListener;
                    if (listener != null) listener.onSelectionChanged(0, true);
                }
            }

            // The box is set only after the list has changed, so it shows unchecked when the cap
            // blocked the pick.
            holder.listenView.setChecked(selected);
        });
    }

    @Override
    public int getItemCount() {
        return allApps.size();
    }

    public void setAllApps(List<AppItem> allApps) {
        this.allApps = allApps;
    }

    public void setMaxSelection(int maxSelection) {
        this.maxSelection = maxSelection;
    }

    public void setSelectionListener(SelectionListener listener) {
        this.selectionListener = listener;
    }

    public List<AppItem> getAllApps() {
        return allApps;
    }

    public List<AppItem> getSelectedApps() {
        return selectedApps;
    }

    public void setSelectedApps(List<AppItem> selectedApps) {
        this.selectedApps = selectedApps;
    }

    public final void showLimitToast(Context context) {
        // Cancelling the previous toast keeps repeated taps at the cap from queueing a line of
        // toasts.
        if (toast != null) toast.cancel();
        toast = Toast.makeText(context,
                context.getString(StringIds.appSelectionLimit, maxSelection), Toast.LENGTH_SHORT);
        toast.show();
    }

    @Override
    public String getSectionName(int position) {
        AppItem app = allApps.get(position);
        ResolveInfo info = app.getResolveInfo(context);
        if(info == null) return "";

        // The section is the first character of the app's label. A Hangul syllable is replaced by
        // what HangulUtils.toInitialConsonant returns, so those apps group together. A missing
        // ResolveInfo gives an empty section name.
        char letter = info.loadLabel(context.getPackageManager()).charAt(0);
        char ch = HangulUtils.isHangulSyllable(letter) ?
                HangulUtils.toInitialConsonant(letter) : letter;
        return "" + ch;
    }

    @SuppressWarnings("WeakerAccess")
    public class ResolveInfoViewHolder extends RecyclerView.ViewHolder {

        @BindView(ViewIds.icon)
        public ImageView iconView;

        @BindView(ViewIds.name)
        public TextView nameView;

        @BindView(ViewIds.listen)
        public AppColorCheckBox listenView;

        public ResolveInfoViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
