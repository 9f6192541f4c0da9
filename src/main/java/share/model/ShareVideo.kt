/*
 * Describes a video to be shared by an optional Uri and always reports the VIDEO media type. It is
 * created either by ShareVideoBuilder or from a Parcel, where ShareMedia reads its fields first
 * and the uri follows. The builder's readFrom reads a nested ShareVideo from a parcel and copies
 * its params and uri, so a parcelled video can seed a new builder.
 */
package share.model

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

class ShareVideo : ShareMedia<ShareVideo, ShareVideo.ShareVideoBuilder> {
    override val mediaType: MediaType = MediaType.VIDEO
    val uri: Uri?

    private constructor(builder: ShareVideoBuilder) : super(builder) {
        this.uri = builder.uri
    }


    /**
     * The uri is read only after the super constructor has consumed the base fields, which matches
     * the order used in writeToParcel.
     */
    constructor(parcel: Parcel) : super(parcel) {
        this.uri = parcel.readParcelable(Uri::class.java.classLoader)
    }
    override fun describeContents(): Int {
        return 0
    }
    override fun writeToParcel(out: Parcel, flags: Int) {
        super.writeToParcel(out, flags)
        out.writeParcelable(uri,0)
    }
    class ShareVideoBuilder : ShareMedia.Builder<ShareVideo, ShareVideoBuilder>() {
        var uri: Uri? = null
            /**
             * The private setter means only setUri, and through it from, can change the uri.
             */
            private set
        override fun build(): ShareVideo {
            return ShareVideo(this)
        }

        /**
         * A null model leaves the builder unchanged, so any uri already set stays.
         */
        override fun from(model: ShareVideo?): ShareVideoBuilder {
            return if (model == null) {
                this
            } else {
                params.putAll(model.params)
                setUri(model.uri)
            }
        }

        /**
         * Set the local url for the video to be shared.
         * @param localUrl a [Uri] pointing to a local video
         * @return the [ShareVideoBuilder]
         */
        fun setUri(localUrl: Uri?): ShareVideoBuilder {
            uri = localUrl
            return this
        }

        fun readFrom(source: Parcel): ShareVideoBuilder {
            // If the parcel holds null here, from keeps the builder as it was and build yields a
            // video with a null uri.
            return this.from(source.readParcelable(ShareVideo::class.java.classLoader))
        }
    }

    companion object CREATOR : Parcelable.Creator<ShareVideo> {
        override fun createFromParcel(source: Parcel): ShareVideo {
            return ShareVideo(source)
        }
        override fun newArray(size: Int): Array<ShareVideo?> {
            return arrayOfNulls(size)
        }
    }

}
