// Stand-in for Matisse: loads the media of one album (or of all albums) from the MediaStore with a loader.
package com.zhihu.matisse.internal.model;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import com.zhihu.matisse.internal.entity.Album;
import com.zhihu.matisse.internal.entity.SelectionSpec;
import java.util.ArrayList;
import java.util.List;

public class AlbumMediaCollection implements LoaderManager.LoaderCallbacks<Cursor> {
    private static final int LOADER_ID = 2;
    private static final String ARGS_ALBUM = "args_album";
    /**
     * Held strongly, where Matisse keeps the activity in a WeakReference.
     */
    private FragmentActivity activity;
    private LoaderManager loaderManager;
    private AlbumMediaCallbacks callbacks;

    public void onCreate(FragmentActivity context, AlbumMediaCallbacks callbacks) {
        this.activity = context;
        this.loaderManager = LoaderManager.getInstance(context);
        this.callbacks = callbacks;
    }

    public void onDestroy() {
        if (loaderManager != null) loaderManager.destroyLoader(LOADER_ID);
        callbacks = null;
    }

    public void load(Album target) {
        Bundle args = new Bundle();
        args.putParcelable(ARGS_ALBUM, target);
        loaderManager.initLoader(LOADER_ID, args, this);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        Album album = args.getParcelable(ARGS_ALBUM);
        List<String> selectionArgs = new ArrayList<>();
        StringBuilder selection = new StringBuilder(MediaStore.Files.FileColumns.MEDIA_TYPE + "=?");
        selectionArgs.add(String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE));
        if (!SelectionSpec.getInstance().onlyShowImages) {
            selection.insert(0, "(").append(" OR " + MediaStore.Files.FileColumns.MEDIA_TYPE + "=?)");
            selectionArgs.add(String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO));
        }
        if (album != null && !album.isAllAlbum()) {
            selection.append(" AND bucket_id=?");
            selectionArgs.add(album.getId());
        }
        // Queries the MediaStore directly: no capture row is merged in and no size>0 filter
        // applies, unlike Matisse's AlbumMediaLoader.
        return new CursorLoader(activity, MediaStore.Files.getContentUri("external"),
                new String[] {MediaStore.Files.FileColumns._ID, MediaStore.MediaColumns.DISPLAY_NAME,
                        MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.SIZE, "duration"},
                selection.toString(), selectionArgs.toArray(new String[0]), MediaStore.MediaColumns.DATE_MODIFIED + " DESC");
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        if (callbacks != null) callbacks.onAlbumMediaLoad(data);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        if (callbacks != null) callbacks.onAlbumMediaReset();
    }

    public interface AlbumMediaCallbacks {
        void onAlbumMediaLoad(Cursor cursor);

        void onAlbumMediaReset();
    }
}
