// Stand-in for realm-recyclerview (co.moonmonkeylabs:realm-recyclerview), which is not served
// here: the view holder its adapters use.
package io.realm;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class RealmViewHolder extends RecyclerView.ViewHolder {

    public RealmViewHolder(View itemView) {
        super(itemView);
    }
}
