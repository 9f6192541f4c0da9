/*
 * Drives a RecyclerView from a mixed-type list by registering one layout and one injector per data
 * class. register appends to three parallel lists whose shared index becomes the view type.
 * getItemViewType picks the first registered class the item is an instance of. onCreateViewHolder
 * inflates that layout into a SlimViewHolder that forwards to the injector, and onBindViewHolder
 * binds the item at each position.
 */
package com.obrodex.planner.views.recycler;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import injector.HolderInjector;

@SuppressWarnings("rawtypes")
public class SlimAdapter extends RecyclerView.Adapter<SlimViewHolder> {

    /**
     * layouts, types and injectors stay index-aligned, because only register adds to them and it
     * adds to all three together.
     */
    private final List<Integer> layouts = new ArrayList<>();
    private final List<Class<?>> types = new ArrayList<>();
    private final List<SlimInjector> injectors = new ArrayList<>();
    private List<?> data = new ArrayList<>();

    public static SlimAdapter create() {
        return new SlimAdapter();
    }

    /** items of dataClass are shown with layoutRes and filled by injector */
    public <T> SlimAdapter register(int layoutRes, Class<T> dataClass, SlimInjector<T> injector) {
        layouts.add(layoutRes);
        types.add(dataClass);
        injectors.add(injector);
        return this;
    }

    public SlimAdapter attachTo(RecyclerView recyclerView) {
        recyclerView.setAdapter(this);
        return this;
    }

    @SuppressWarnings("NotifyDataSetChanged")
    public SlimAdapter updateData(List<?> items) {
        data = items != null ? items : new ArrayList<>(); // kept, not copied: a caller may change its list and notify
        notifyDataSetChanged();
        return this;
    }

    @Override
    public int getItemViewType(int position) {
        Object item = getItem(position);
        // The first match wins, so register a subclass before its superclass. For example, with
        // Object registered at index 0 and String at index 1, a String item still gets type 0.
        for (int i = 0; i < types.size(); i++) {
            if (types.get(i).isInstance(item)) {
                return i;
            }
        }
        throw new IllegalStateException("no layout registered for " + item.getClass());
    }

    @NonNull
    @Override
    public SlimViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final SlimInjector injector = injectors.get(viewType);
        return new SlimViewHolder<Object>(parent, layouts.get(viewType)) {
            @Override
            @SuppressWarnings("unchecked")
            protected void onBindItem(Object item, HolderInjector holderInjector) {
                injector.onInject(item, holderInjector);
            }
        };
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void onBindViewHolder(SlimViewHolder holder, int position) {
        holder.bind(getItem(position), position);
    }

    protected Object getItem(int position) {
        return data.get(position);
    }
}
