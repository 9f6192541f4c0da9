/*
 * Inflates a layout and binds one data item into it through a HolderInjector. bind records the
 * adapter position, creates a ViewHolderInjector for this holder on first use and reuses it for
 * later binds, then calls onBindItem. findView caches view lookups by id.
 */
package com.obrodex.planner.views.recycler;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import injector.HolderInjector;
import injector.ViewHolderInjector;

public abstract class SlimViewHolder<D> extends RecyclerView.ViewHolder {

    private int position;
    private HolderInjector injector;
    /**
     * Caches findViewById results by view id. An id that is not found is looked up again on every
     * call, since a stored null reads as a miss.
     */
    private SparseArray<View> views = new SparseArray<>();

    public SlimViewHolder(ViewGroup parent, int layoutResId) {
        this(LayoutInflater.from(parent.getContext()).inflate(
                layoutResId, parent, false));
    }

    public SlimViewHolder(View itemView) {
        super(itemView);
    }

    final void bind(D data, int position) {
        this.position = position;
        if (injector == null) {
            injector = new ViewHolderInjector(this);
        }
        onBindItem(data, injector);
    }

    protected abstract void onBindItem(D data, HolderInjector injector);

    public int getBoundPosition() {
        return position;
    }

    @SuppressWarnings("unchecked")
    public final <T extends View> T findView(int resId) {
        View view = views.get(resId);
        if (view == null) {
            view = itemView.findViewById(resId);
            views.put(resId, view);
        }
        return (T) view;
    }
}
