// Stand-in for Matisse: a MediaStore bucket (album); id "-1" is the album of all media.
package com.zhihu.matisse.internal.entity;

import android.content.Context;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public class Album implements Parcelable {
    public static final String ALBUM_ID_ALL = "-1";
    private final String id;
    private final Uri coverUri;
    private final String displayName;
    private final long count;

    public Album(String id, Uri coverUri, String albumName, long count) {
        this.id = id;
        this.coverUri = coverUri;
        this.displayName = albumName;
        this.count = count;
    }

    public String getId() {
        return id;
    }

    public Uri getCoverUri() {
        return coverUri;
    }

    public long getCount() {
        return count;
    }

    /**
     * Gives the stored name even for the all-media album, where Matisse returns its own localized
     * all-media string.
     */
    public String getDisplayName(Context context) {
        return displayName;
    }

    public boolean isAllAlbum() {
        return ALBUM_ID_ALL.equals(id);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeParcelable(coverUri, 0);
        dest.writeString(displayName);
        dest.writeLong(count);
    }

    public static final Creator<Album> CREATOR = new Creator<Album>() {
        @Override
        public Album createFromParcel(Parcel in) {
            return new Album(in.readString(), in.readParcelable(Uri.class.getClassLoader()), in.readString(), in.readLong());
        }

        @Override
        public Album[] newArray(int size) {
            return new Album[size];
        }
    };
}
