// Stand-in for Matisse's SelectedItemCollection (com.zhihu.matisse.internal.model), in the package the app
// imports it from: the ordered set of picked media, with the limit from SelectionSpec.maxSelectable.
package com.obrodex.planner.module.help_center.feedback.model;

import android.content.Context;
import android.os.Bundle;
import com.obrodex.planner.R;
import com.zhihu.matisse.internal.entity.IncapableCause;
import com.zhihu.matisse.internal.entity.Item;
import com.zhihu.matisse.internal.entity.SelectionSpec;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

public class SelectedItemCollection {
    public static final String STATE_SELECTION = "state_selection";
    public static final int CHECKED_NUM_NOT_FOUND = Integer.MIN_VALUE;
    private final Context context;
    private LinkedHashSet<Item> items = new LinkedHashSet<>();

    public SelectedItemCollection(Context context) {
        this.context = context;
    }

    public void restore(Bundle bundle) {
        ArrayList<Item> saved = bundle == null ? null : bundle.getParcelableArrayList(STATE_SELECTION);
        items = saved == null ? new LinkedHashSet<>() : new LinkedHashSet<>(saved);
    }

    public void saveState(Bundle outState) {
        outState.putParcelableArrayList(STATE_SELECTION, new ArrayList<>(items));
    }

    public Bundle bundle() {
        Bundle b = new Bundle();
        saveState(b);
        return b;
    }

    public boolean add(Item item) {
        return items.add(item);
    }

    public boolean remove(Item item) {
        return items.remove(item);
    }

    public List<Item> asList() {
        return new ArrayList<>(items);
    }

    public boolean isSelected(Item item) {
        return items.contains(item);
    }

    public int count() {
        return items.size();
    }

    public boolean isMaxReached() {
        // Only SelectionSpec.maxSelectable counts here; Matisse also applies its separate image
        // and video limits when they are set.
        return items.size() >= SelectionSpec.getInstance().maxSelectable;
    }

    public boolean maxSelectableReached() {
        return isMaxReached();
    }

    /** Null when the item may be added, else the reason it may not. */
    public IncapableCause isAcceptable(Item item) {
        // Only the count limit is checked; Matisse also refuses mixed image and video picks when
        // types are exclusive, and items its filters reject.
        if (isMaxReached()) {
            return new IncapableCause(context.getString(R.string.matisse_error_over_count, SelectionSpec.getInstance().maxSelectable));
        }
        return null;
    }

    public IncapableCause restrictTipFor(Item item) {
        return isAcceptable(item);
    }

    /** 1-based position of the item in the selection, or CHECKED_NUM_NOT_FOUND. */
    public int checkedNumOf(Item item) {
        int index = asList().indexOf(item);
        return index == -1 ? CHECKED_NUM_NOT_FOUND : index + 1;
    }

    public int countOf(Item item) {
        return checkedNumOf(item);
    }
}
