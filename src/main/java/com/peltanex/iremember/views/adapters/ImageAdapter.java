/*
 * Shows theme images from a Realm query as thumbnails with a selected or unselected marker,
 * updating itself as the query results change. Binding first checks that items with source 1 still
 * have their file on disk, and deletes the record through the ImageRepository if not. Otherwise
 * the thumbnail loads through the item's own Glide request. Taps go to a SelectionListener, and
 * refreshItem rebinds a single row.
 */
package com.peltanex.iremember.views.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.peltanex.iremember.R;
import com.peltanex.iremember.data.ImageRepository;
import com.peltanex.iremember.model.task.ThemeImage;

import io.realm.RealmBasedRecyclerViewAdapter;
import io.realm.RealmResults;
import io.realm.RealmViewHolder;

import java.io.File;

public class ImageAdapter extends RealmBasedRecyclerViewAdapter<ThemeImage, ImageAdapter.ViewHolder> {
    /**
     * Used only to remove records whose local file is gone.
     */
    public final ImageRepository fileDeleter;

    public ImageAdapter(Context context, ImageRepository fileDeleter,
                        RealmResults<ThemeImage> data) {
        // Auto-updates on Realm changes.
        super(context, data, true, true);
        this.fileDeleter = fileDeleter;
    }

    public class ViewHolder extends RealmViewHolder {
        @BindView(R.id.thumbnail)
        public ImageView thumbnailView;

        @BindView(R.id.selected)
        public ImageView selectedView;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface SelectionListener {
        void onItemSelected(int position, ThemeImage item);
    }

    public SelectionListener itemClickListener;

    @Override
    public ViewHolder onCreateRealmViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.item_image, parent, false);
        return new ViewHolder(itemView);
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void onBindRealmViewHolder(ViewHolder holder, final int position) {
        final ThemeImage item = getItem(position);
        if(item == null) return;

// 유효하지 않은(실제로 가지고 있는 파일이 아닌), PhotoItem 일 경우 삭제
        if(item.getSource() == 1) {
            // Source 1 items treat their URL as a local path. If the file is missing, the
            // repository deletes the record, ToggleImageAction and ErrorLogAction receive the
            // result and the error, and the row is left unbound.
            File file = new File(item.getUrl());
            if(!file.exists()) {
                fileDeleter.deleteByPath(item.getUrl()).subscribe(ToggleImageAction.getInstance(), ErrorLogAction.getInstance());
                return;
            }
        }

        Context context = holder.itemView.getContext();

        boolean showImage = true;
        // Loading is skipped while the hosting Activity is finishing; any other kind of context
        // always loads.
        if(context instanceof Activity) {
            showImage = !((Activity)context).isFinishing();
        }

        if(showImage) {
            item.buildRequest(context)
                    // 디스크 캐시 설정
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(holder.thumbnailView);
        }

        holder.selectedView.setImageResource(item.isSelected() ?
                R.drawable.ic_image_selected : R.drawable.ic_image_unselected);

        holder.itemView.setOnClickListener(view -> {
            SelectionListener listener = itemClickListener;
            if(listener != null) {
                // The adapter position is read at tap time because rows can move after binding. A
                // value of -1 means the holder is no longer in the adapter, and the tap is
                // dropped.
                int currentPosition = holder.getAdapterPosition();
                if(currentPosition >= 0) {
                    listener.onItemSelected(position, getItem(currentPosition));
                }
            }
        });
    }

    public void setSelectionListener(SelectionListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Rebinds one row, for example to redraw its selection marker after isSelected changes.
     */
    public void refreshItem(int position) {
        notifyItemChanged(position);
    }
}
