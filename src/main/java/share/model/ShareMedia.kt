package share.model

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable

/**
 * Base of the shared media: its extra parameters, read from and written to a Parcel before the subclass's
 * own fields.
 */
abstract class ShareMedia<M : ShareMedia<M, B>, B : ShareMedia.Builder<M, B>> : Parcelable {
    abstract val mediaType: MediaType
    val params: Bundle

    protected constructor(builder: Builder<M, B>) {
        params = Bundle(builder.params)
    }

    protected constructor(parcel: Parcel) {
        params = parcel.readBundle(javaClass.classLoader) ?: Bundle()
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeBundle(params)
    }

    abstract class Builder<M : ShareMedia<M, B>, B : Builder<M, B>> {
        internal val params = Bundle()

        abstract fun build(): M

        abstract fun from(model: M?): B
    }
}
