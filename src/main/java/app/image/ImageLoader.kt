package app.image

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.fragment.app.Fragment
import app.net.ApiRequestHelper
import com.bumptech.glide.k_2
import com.obrodex.stock.base.BaseApplication

/**
 * 用于加载图片的类
 */
object ImageLoader {

    /**
     * 包装图片URL，添加 HTTP 请求头
     */
    private fun wrapUrl(url: String?): Any? {
        if (url == null || url.isEmpty()) return url
        
        // 如果不是 HTTP(S) URL，直接返回
        if (!url.startsWith("https://") && !url.startsWith("http://")) {
            return url
        }
        
        // 请求头在每次请求时重新构建
        return u0.b_2(url) { buildHeaders() }
    }

    /**
     * 构建 HTTP 请求头
     */
    private fun buildHeaders(): Map<String, String> {
        val headers = HashMap<String, String>()
        headers["Referer"] = "www.imagehost.example"
        headers["x-request-id"] = ApiRequestHelper.getUserId()
        return headers
    }


    private fun getRequestManager(ctx: Any): k_2 {
        return when (ctx) {
            is Fragment -> GlideApp.with(ctx)
            is Context -> GlideApp.with(ctx)
            else -> GlideApp.with(BaseApplication.appContext)
        }
    }

    /**
     * 加载圆形图片
     */
    fun loadCircleImage(context: Context, imageUrl: String, @DrawableRes placeholder: Int, imageView: ImageView, listener: g1.f_2<Bitmap>? = null) {
        val defDrawable = ResourceHelper.getDrawable(context, placeholder)
        g1.g_2().g(q0.j_2.d).T(defDrawable).
        i(defDrawable).h0(x0.m_2()).let { options ->
            getRequestManager(context).k().z0(wrapUrl(imageUrl)).a(options).j0(listener).u0(imageView)
        }
    }

    fun loadImage(
        context: Context, imageUrl: String, imageView: ImageView,
        corner: Int? = null, listener: g1.f_2<Drawable>? = null,
        @DrawableRes placeholder: Int? = null,
    ) {
        val defDrawable = placeholder?.let { ResourceHelper.getDrawable(context, it) };
        val options = if (corner != null) {
            g1.g_2().g(q0.j_2.c_3).T(defDrawable).
            g0(x0.k_2(), x0.g0_2(corner))
        }else {
            g1.g_2().g(q0.j_2.c_3).T(defDrawable).
            d0(x0.k_2())
        }
        getRequestManager(context).t(wrapUrl(imageUrl)).j0(listener).a(options).u0(imageView)
    }

    fun loadRoundedImage(context: Context, imageUrl: String, corner: Int, imageView: ImageView) {
        g1.g_2().g(q0.j_2.d).
        g0(x0.k_2(), x0.g0_2(corner)).let { options ->
            getRequestManager(context).k().z0(wrapUrl(imageUrl)).a(options).u0(imageView)
        }
    }

    // 准备图片
    fun preloadImage(context: Context, imageUrl: String, listener: g1.f_2<Drawable>) {
        g1.g_2().g(q0.j_2.c_3).c().let { options ->
            getRequestManager(context).t(wrapUrl(imageUrl)).a(options).j0(listener).C0()
        }
    }
}
