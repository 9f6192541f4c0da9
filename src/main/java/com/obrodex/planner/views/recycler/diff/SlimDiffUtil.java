/*
 * Reports old and new list sizes to the RecyclerView DiffUtil. A null list on either side counts
 * as empty, so the size calls return zero instead of failing.
 */
package com.obrodex.planner.views.recycler.diff;

import androidx.recyclerview.widget.DiffUtil;

import java.util.List;

public final class SlimDiffUtil extends DiffUtil.Callback {

    private List<?> oldList;
    private List<?> newList;

    @Override
    public int getOldListSize() {
        // When oldList is null, DiffUtil is told the old side has 0 items, so it never asks for an
        // old position.
        return oldList == null ? 0 : oldList.size();
    }

    @Override
    public int getNewListSize() {
        // getNewListSize applies the same null rule to the new list, giving 0 when it is null.
        return newList == null ? 0 : newList.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        Object o = oldList.get(oldItemPosition);
        Object n = newList.get(newItemPosition);

        throw null;
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        Object o = oldList.get(oldItemPosition);
        Object n = newList.get(newItemPosition);

        throw null;
    }
}
