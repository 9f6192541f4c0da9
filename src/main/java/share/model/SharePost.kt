/*
 * Carries a post payload with title, caption, optional hashtag and a video, read in that order
 * after the ShareContent fields. The hashtag and video are each rebuilt through their builders'
 * readFrom, and writeToParcel writes the fields in the same order.
 */
package share.model

import android.os.Parcel
import android.os.Parcelable

class SharePost(parcel: Parcel) : ShareContent<SharePost, Any>(parcel),
    Parcelable {
    val title: String? = parcel.readString()
    val caption: String? = parcel.readString()
    val hashtag: ShareHashtag? = readHashtag(parcel)
    /**
     * The video is never null: an empty parcel entry still builds a ShareVideo, with a null uri.
     */
    val video: ShareVideo = ShareVideo.ShareVideoBuilder().readFrom(parcel).build()

    private fun readHashtag(parcel: Parcel) : ShareHashtag? {
        val builder = ShareHashtag.Builder().readFrom(parcel)
        // When the builder read neither a hashtag nor tags, the post gets no hashtag object at
        // all.
        return if (builder.hashtag == null && builder.tags == null) {
            null
        } else builder.build()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        super.writeToParcel(out, flags)
        out.writeString(title)
        out.writeString(caption)
        out.writeParcelable(hashtag, 0)
        out.writeParcelable(video, 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SharePost> = object : Parcelable.Creator<SharePost> {
            override fun createFromParcel(source: Parcel): SharePost {
                return SharePost(source)
            }

            override fun newArray(size: Int): Array<SharePost?> {
                return arrayOfNulls(size)
            }
        }
    }
}
