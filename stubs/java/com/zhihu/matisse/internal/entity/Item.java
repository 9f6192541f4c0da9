// Stand-in for Matisse (com.zhihu.matisse), which no registry serves: one media file of the MediaStore.
package com.zhihu.matisse.internal.entity;

import android.annotation.SuppressLint;
import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.MediaStore;

public class Item implements Parcelable {
    public static final long ITEM_ID_CAPTURE = -1;
    public final long id;
    public final String mimeType;
    public final Uri uri;
    public final long size;
    public final long duration;

    public Item(long id, String mimeType, long size, long duration) {
        this.id = id;
        this.mimeType = mimeType == null ? "" : mimeType;
        Uri base = isImage() ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                : isVideo() ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Files.getContentUri("external");
        this.uri = ContentUris.withAppendedId(base, id);
        this.size = size;
        this.duration = duration;
    }

    @SuppressLint("Range")
    public static Item fromCursor(Cursor cursor) {
        int duration = cursor.getColumnIndex("duration");
        return new Item(cursor.getLong(cursor.getColumnIndex(MediaStore.Files.FileColumns._ID)),
                cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.MIME_TYPE)),
                cursor.getLong(cursor.getColumnIndex(MediaStore.MediaColumns.SIZE)),
                duration < 0 ? 0 : cursor.getLong(duration));
    }

    public Uri getContentUri() {
        return uri;
    }

    public boolean isCapture() {
        return id == ITEM_ID_CAPTURE;
    }

    public boolean isImage() {
        return mimeType.startsWith("image/");
    }

    public boolean isGif() {
        return mimeType.equals("image/gif");
    }

    public boolean isVideo() {
        return mimeType.startsWith("video/");
    }

    /**
     * Equal on id and MIME type alone; Matisse's Item also compares size and duration.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof Item && ((Item) o).id == id && ((Item) o).mimeType.equals(mimeType);
    }

    @Override
    public int hashCode() {
        return Long.hashCode(id) * 31 + mimeType.hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The uri is not written; it is rebuilt from id and MIME type on reading, where Matisse
        // parcels it.
        dest.writeLong(id);
        dest.writeString(mimeType);
        dest.writeLong(size);
        dest.writeLong(duration);
    }

    public static final Creator<Item> CREATOR = new Creator<Item>() {
        @Override
        public Item createFromParcel(Parcel in) {
            return new Item(in.readLong(), in.readString(), in.readLong(), in.readLong());
        }

        @Override
        public Item[] newArray(int size) {
            return new Item[size];
        }
    };
}
