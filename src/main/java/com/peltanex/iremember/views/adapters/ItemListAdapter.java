/*
 * Abstract RecyclerView adapter base that keeps its items in one ArrayList; subclasses supply the
 * view holders and the binding.
 */
package com.peltanex.iremember.views.adapters;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class ItemListAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    private List<T> items = new ArrayList<>();

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * None of the edit methods here notify RecyclerView, so callers must call the matching notify
     * method afterwards or the screen keeps showing the old rows.
     */
    public void remove(int position) {
        items.remove(position);
    }

    public void replaceAll(Collection<? extends T> collection) {
        items.clear();
        items.addAll(collection);
    }

    public void add(int position, T element) {
        items.add(position, element);
    }

    public T getItem(int position) {
        return this.items.get(position);
    }

    public List<T> getItems() {
        return this.items;
    }
}
