/*
 * Parcelable hashtag with a tag list, made through its Builder. The parcel holds the hashtag
 * string and then the string list, and CREATOR reads them back in that order.
 */
package share.model

import android.os.Parcel
import android.os.Parcelable

/**
 * A hashtag (and tag list) attached to shared content.
 */
class ShareHashtag private constructor(val hashtag: String?, val tags: List<String>?) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(hashtag)
        // A null list is written as a marker that createStringArrayList reads back as null.
        out.writeStringList(tags)
    }

    class Builder {
        var hashtag: String? = null
            private set
        var tags: List<String>? = null
            private set

        fun setHashtag(hashtag: String?): Builder {
            this.hashtag = hashtag
            return this
        }

        fun setTags(tags: List<String>?): Builder {
            this.tags = tags
            return this
        }

        /** A null model leaves the builder unchanged. */
        fun from(model: ShareHashtag?): Builder {
            // Copies both fields, so a model's null hashtag or tags replace the builder's values.
            return if (model == null) this else setHashtag(model.hashtag).setTags(model.tags)
        }

        /** Reads a nested ShareHashtag from the parcel and copies it. */
        fun readFrom(source: Parcel): Builder {
            // The parcel must hold a ShareHashtag written with writeParcelable, which stores its
            // class name before the fields.
            return from(source.readParcelable(ShareHashtag::class.java.classLoader))
        }

        fun build(): ShareHashtag = ShareHashtag(hashtag, tags)
    }

    companion object CREATOR : Parcelable.Creator<ShareHashtag> {
        override fun createFromParcel(source: Parcel): ShareHashtag {
            return ShareHashtag(source.readString(), source.createStringArrayList())
        }

        override fun newArray(size: Int): Array<ShareHashtag?> {
            return arrayOfNulls(size)
        }
    }
}
