package com.peltanex.iremember.legacy.views.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.shared.common.core.DrawableIds;
import app.shared.common.core.LayoutIds;
import app.shared.common.core.ViewIds;
import app.shared.common.core.data.FileDeleter;
import app.shared.common.core.data.entity.PhotoItem;
import app.shared.common.core.util.Logger;
import g.c.a.n.n.j_2;

import io.realm.OrderedRealmCollection;
import io.realm.RealmRecyclerViewAdapter;

import java.io.File;

/**
 * Shows photo thumbnails from a live Realm collection with a selected or unselected mark.
 */
public class ImageAdapter extends RealmRecyclerViewAdapter<PhotoItem, ImageAdapter.ViewHolder> {
    public final FileDeleter fileDeleter;

    public ImageAdapter(OrderedRealmCollection<PhotoItem> data,
                        FileDeleter fileDeleter) {
        // Auto-updates on Realm changes and keeps item ids stable.
        super(data, true, true);
        this.fileDeleter = fileDeleter;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(ViewIds.thumbnail)
        public ImageView thumbnailView;

        @BindView(ViewIds.selected)
        public ImageView selectedView;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface ItemSelectionListener {
        void onItemSelected(int position, PhotoItem item);
    }

    public ItemSelectionListener itemClickListener;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).
                inflate(LayoutIds.itemImage, parent, false);
        return new ViewHolder(itemView);
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final PhotoItem item = getItem(position);
        if(item == null) return;

// 유효하지 않은(실제로 가지고 있는 파일이 아닌), PhotoItem 일 경우 삭제
        if(item.getType() == 1) {
            File file = new File(item.getPath());
            if(!file.exists()) {
                // Deletion runs asynchronously; only errors are logged.
                fileDeleter.deleteFile(item.getPath()).j(aBoolean -> {
                }, Logger::error);
                return;
            }
        }

        Context context = holder.itemView.getContext();

        boolean showImage = true;
        if(context instanceof Activity) {
            // Skips starting an image load for an activity that is finishing.
            showImage = !((Activity)context).isFinishing();
        }

        if(showImage) {
            item.createRequest(context)
                    // 디스크 캐시 설정
                    .h(j_2.a_4)
                    .J0(holder.thumbnailView);
        }

        holder.selectedView.setImageResource(item.isSelected() ?
                DrawableIds.selectedMark : DrawableIds.unselectedMark);

        holder.itemView.setOnClickListener(view -> {
            ItemSelectionListener listener = itemClickListener;
            if(listener != null) {
                // Reads the holder's current position at click time, since the bound position can
                // be stale; a negative value means the row is being removed.
                int position1 = holder.j();
                if(position1 >= 0) {
                    // The listener gets the position captured at bind time with the item at the
                    // current position, which can differ after changes.
                    listener.onItemSelected(position, getItem(position1));
                }
            }
        });
    }

    public void setItemClickListener(ItemSelectionListener listener) {
        this.itemClickListener = listener;
    }
}
