package share.model

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

/**
 * Base of the shared contents: the link shared with them, read from and written to a Parcel before the
 * subclass's own fields.
 */
abstract class ShareContent<P : ShareContent<P, E>, E>(parcel: Parcel) : Parcelable {
    val contentUrl: Uri? = parcel.readParcelable(Uri::class.java.classLoader)

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeParcelable(contentUrl, 0)
    }
}
