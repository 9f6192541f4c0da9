// Stand-in for Matisse's RecyclerViewCursorAdapter (com.zhihu.matisse.internal.ui.adapter), in the package the
// app's AlbumMediaAdapter uses it from: a RecyclerView adapter over the rows of a Cursor.
package com.obrodex.planner.module.help_center.feedback.adpater;

import android.database.Cursor;
import android.provider.MediaStore;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerViewCursorAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    private Cursor cursor;
    private int rowIdColumn;

    protected RecyclerViewCursorAdapter(Cursor c) {
        setHasStableIds(true);
        swapCursor(c);
    }

    protected abstract void onBindCursorViewHolder(VH holder, Cursor cursor, int position);

    protected abstract int getItemViewType(int position, Cursor cursor);

    @Override
    public void onBindViewHolder(VH holder, int position) {
        if (!moveTo(position)) throw new IllegalStateException("Could not move cursor to position " + position);
        onBindCursorViewHolder(holder, cursor, position);
    }

    @Override
    public int getItemViewType(int position) {
        if (!moveTo(position)) throw new IllegalStateException("Could not move cursor to position " + position);
        return getItemViewType(position, cursor);
    }

    @Override
    public int getItemCount() {
        return cursor == null || cursor.isClosed() ? 0 : cursor.getCount();
    }

    @Override
    public long getItemId(int position) {
        // Gives NO_ID where Matisse throws IllegalStateException on an invalid or unpositionable
        // cursor.
        return moveTo(position) ? cursor.getLong(rowIdColumn) : RecyclerView.NO_ID;
    }

    public Cursor getCursor() {
        return cursor;
    }

    public void swapCursor(Cursor newCursor) {
        if (newCursor == cursor) return;
        cursor = newCursor;
        // On null, Matisse reports the old rows removed and resets the column; here
        // notifyDataSetChanged runs.
        if (newCursor != null) rowIdColumn = newCursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID);
        notifyDataSetChanged();
    }

    private boolean moveTo(int position) {
        return cursor != null && !cursor.isClosed() && cursor.moveToPosition(position);
    }
}
