// Stand-in for realm-recyclerview (co.moonmonkeylabs:realm-recyclerview), which is not served
// here: an adapter over live RealmResults. With automatic updates on, every change of the results
// redraws the list (the library's animated diffing is not copied).
package io.realm;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

public abstract class RealmBasedRecyclerViewAdapter<T extends RealmModel, VH extends RealmViewHolder>
        extends RecyclerView.Adapter<RealmViewHolder> {

    protected RealmResults<T> realmResults;
    private final RealmChangeListener<RealmResults<T>> listener;

    public RealmBasedRecyclerViewAdapter(Context context, RealmResults<T> realmResults,
                                         boolean automaticUpdate, boolean animateResults) {
        this.realmResults = realmResults;
        // animateResults is ignored: every change redraws the whole list, where the library
        // animates the changes.
        this.listener = automaticUpdate ? results -> notifyDataSetChanged() : null;
        if (listener != null && realmResults != null) {
            realmResults.addChangeListener(listener);
        }
    }

    public abstract VH onCreateRealmViewHolder(ViewGroup viewGroup, int viewType);

    public abstract void onBindRealmViewHolder(VH holder, int position);

    @Override
    public final RealmViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateRealmViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void onBindViewHolder(RealmViewHolder holder, int position) {
        onBindRealmViewHolder((VH) holder, position);
    }

    @Override
    public int getItemCount() {
        return realmResults == null || !realmResults.isValid() ? 0 : realmResults.size();
    }

    public T getItem(int position) {
        return realmResults.get(position);
    }

    /** Shows other results (the library's updateRealmResults) and follows their changes instead. */
    public void updateRealmResults(RealmResults<T> queryResults) {
        if (queryResults == realmResults) {
            return;
        }
        close();
        realmResults = queryResults;
        if (listener != null && realmResults != null) {
            realmResults.addChangeListener(listener);
        }
        notifyDataSetChanged();
    }

    /** Stops following the results. */
    public void close() {
        if (listener != null && realmResults != null) {
            realmResults.removeChangeListener(listener);
        }
    }
}
