/*
 * Carries a share payload whose optional media, hashtag, tag list and text are read from a Parcel
 * after the ShareContent superclass has read its own fields. writeToParcel writes the same fields
 * in the same order, so reading and writing must be changed together.
 */
package share.model

import android.os.Parcel
import android.os.Parcelable

class ShareStatus(
    parcel: Parcel
) : ShareContent<ShareStatus, Any>(parcel) {
    /**
     * Property initializers run in declaration order and each one consumes the next value in the
     * parcel, so reordering these properties changes what is read.
     */
    val media: ShareMedia<*, *>? =
        parcel.readParcelable(ShareMedia::class.java.classLoader)
    val hashtag: ShareHashtag? = parcel.readParcelable(ShareHashtag::class.java.classLoader)
    /**
     * The getter returns a fresh copy on every access, so callers cannot change the stored list.
     */
    val tags: List<String>? = readStringList(parcel)
        get() = field?.toList()
    val text: String? = parcel.readString()

    // An empty list is read back as null.
    private fun readStringList(parcel: Parcel): List<String>? {
        val list: MutableList<String> = ArrayList()
        parcel.readStringList(list)
        return if (list.isEmpty()) null else list.toList()
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        super.writeToParcel(out, flags)
        out.writeParcelable(media, 0)
        out.writeParcelable(hashtag, 0)
        out.writeStringList(tags)
        out.writeString(text)
    }

    companion object CREATOR : Parcelable.Creator<ShareStatus> {
        override fun createFromParcel(parcel: Parcel): ShareStatus {
            return ShareStatus(parcel)
        }

        override fun newArray(size: Int): Array<ShareStatus?> {
            return arrayOfNulls(size)
        }
    }
}
