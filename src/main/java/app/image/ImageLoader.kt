/*
 * Loads remote or local images into ImageViews through Glide. Each public method builds
 * RequestOptions with a disk cache strategy and transforms, then passes the URL through wrapUrl so
 * http(s) addresses carry extra request headers. getRequestManager picks the Glide scope from the
 * context argument. The header map is built inside a Headers lambda, so the user id is read when
 * the request runs, not when the URL is wrapped.
 */
package app.image

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.fragment.app.Fragment
import app.net.ApiRequestHelper
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.Headers
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.obrodex.stock.base.BaseApplication

/**
 * 用于加载图片的类
 */
object ImageLoader {

    /**
     * 包装图片URL，添加 HTTP 请求头
     */
    private fun wrapUrl(url: String?): Any? {
        // Null or empty URLs are returned unchanged and Glide receives them as they are.
        if (url == null || url.isEmpty()) return url
        
        // 如果不是 HTTP(S) URL，直接返回
        if (!url.startsWith("https://") && !url.startsWith("http://")) {
            // Strings without an http or https prefix are passed through with no headers; the
            // prefix check is case-sensitive.
            return url
        }
        
        // 请求头在每次请求时重新构建
        return GlideUrl(url, Headers { buildHeaders() })
    }

    /**
     * 构建 HTTP 请求头
     */
    private fun buildHeaders(): Map<String, String> {
        val headers = HashMap<String, String>()
        headers["Referer"] = "www.imagehost.example"
        // The value is fetched from ApiRequestHelper on every header build.
        headers["x-request-id"] = ApiRequestHelper.getUserId()
        return headers
    }


    /**
     * A Fragment ties the load to that fragment's lifecycle, and a Context uses Glide's context
     * scope. Any other type falls back to the application context. All shown callers pass a
     * Context.
     */
    private fun getRequestManager(ctx: Any): RequestManager {
        return when (ctx) {
            is Fragment -> Glide.with(ctx)
            is Context -> Glide.with(ctx)
            else -> Glide.with(BaseApplication.appContext)
        }
    }

    /**
     * 加载圆形图片
     */
    fun loadCircleImage(context: Context, imageUrl: String, @DrawableRes placeholder: Int, imageView: ImageView, listener: RequestListener<Bitmap>? = null) {
        // The same drawable is used both while loading and after a failure.
        val defDrawable = ResourceHelper.getDrawable(context, placeholder)
        RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(defDrawable).
        error(defDrawable).transform(CircleCrop()).let { options ->
            getRequestManager(context).asBitmap().load(wrapUrl(imageUrl)).apply(options).listener(listener).into(imageView)
        }
    }

    fun loadImage(
        context: Context, imageUrl: String, imageView: ImageView,
        corner: Int? = null, listener: RequestListener<Drawable>? = null,
        @DrawableRes placeholder: Int? = null,
    ) {
        // A null placeholder leaves no placeholder drawable set.
        val defDrawable = placeholder?.let { ResourceHelper.getDrawable(context, it) };
        // With a corner, CenterCrop runs first and RoundedCorners then rounds the cropped result,
        // for example with an 8 px radius when corner is 8. DATA caches the original downloaded
        // bytes.
        val options = if (corner != null) {
            RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA).placeholder(defDrawable).
            transform(CenterCrop(), RoundedCorners(corner))
        }else {
            RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA).placeholder(defDrawable).
            transform(CenterCrop())
        }
        // No error drawable is set here, so a failed load is reported only through the listener.
        getRequestManager(context).load(wrapUrl(imageUrl)).listener(listener).apply(options).into(imageView)
    }

    fun loadRoundedImage(context: Context, imageUrl: String, corner: Int, imageView: ImageView) {
        // RESOURCE caches the transformed bitmap, not the source data.
        RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE).
        transform(CenterCrop(), RoundedCorners(corner)).let { options ->
            getRequestManager(context).asBitmap().load(wrapUrl(imageUrl)).apply(options).into(imageView)
        }
    }

    // 准备图片
    fun preloadImage(context: Context, imageUrl: String, listener: RequestListener<Drawable>) {
        // Preloading fetches and caches the image without a target view, and the listener reports
        // success or failure.
        RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA).centerCrop().let { options ->
            getRequestManager(context).load(wrapUrl(imageUrl)).apply(options).listener(listener).preload()
        }
    }
}
