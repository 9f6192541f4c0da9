package com.obrodex.planner.views.recycler;

import androidx.recyclerview.widget.RecyclerView;

@SuppressWarnings("rawtypes")
abstract class SlimAdapter extends RecyclerView.Adapter<SlimViewHolder> {

    @Override
    @SuppressWarnings("unchecked")
    public final void onBindViewHolder(SlimViewHolder holder, int position) {
        holder.bind(getItem(position), position);
    }

    protected abstract Object getItem(int position);
}
