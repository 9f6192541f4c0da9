/*
 * Holds one title-bar button read from JSON and turns its fields into display decisions. A
 * non-empty Base64 customIcon is decoded into a Drawable. The icon name is matched against a fixed
 * set of built-in names. Whether there is text to show is decided through the nested JSButtonText.
 * That nested type carries the text plus color, size and style strings, each with a default used
 * when the JSON leaves it out.
 */
package com.obrodex.planner.module.webview.handler.bean

import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.Base64
import com.obrodex.planner.R
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.image.ResourceHelper

@JsonClass(generateAdapter = true)
class JSTitleButton {

    /**
     * 按钮图标
     */
    @Json(name = "icon")
    var icon: String? = null

    /**
     * 按钮是否显示
     */
    @Json(name = "visible")
    var visible = false

    /**
     * 按钮点击
     */
    @Json(name = "clickCallback")
    var clickCallback: String? = null

    /**
     * 按钮文案
     */
    @Json(name = "buttonText")
    var buttonText: JSButtonText? = null

    /**
     * 按钮类型
     */
    @Json(name = "type")
    var type: String? = null

    /**
     * 自定义图标（Base64）
     */
    @Json(name = "customIcon")
    var customIcon: String? = null
    /**
     *  获取自定义图标的drawable
     */
    fun getIconDrawable(): Drawable? {
        // Null and empty customIcon both give null; malformed Base64 makes decode throw, which
        // lands in the catch and also gives null.
        customIcon?.let {
            if (customIcon?.isNotEmpty() == true) {
                try {
                    val bytes: ByteArray = Base64.decode(customIcon, Base64.DEFAULT)
                    val bm = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
                    return BitmapDrawable(bm)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        }
        return null
    }

    /**
     * 图标是否是内置的类型
     */
    fun isBuiltinType(): Boolean {
        // Matching is exact and case-sensitive against five names, so "Share" or an empty or null
        // icon gives false.
        return icon != null && icon?.isNotEmpty()==true && (icon == "message" || icon == "setting" || icon == "share" || icon == "contactUs" || icon == "more")
    }

    /**
     * 是否有显示文本
     * return boolean
     */
    fun hasButtonText(): Boolean {
        // True only when buttonText exists and its text is neither null nor empty, so a
        // JSButtonText built with the default "" text counts as having no text.
        return buttonText?.text.isNullOrEmpty().not()
    }


    /**
     * The textColor default is computed at construction as "0x" plus the lowercase hex of the
     * resolved color int; for example, a color of 0xFF333333 gives "0xff333333".
     */
    @JsonClass(generateAdapter = true)
    data class JSButtonText(
        @Json(name = "text")
        val text: String? = "",
        @Json(name = "textColor")
        val textColor: String = "0x" + Integer.toHexString(ResourceHelper.getColor(R.color.k)),
        @Json(name = "textSize")
        val textSize: String = "normal",
        @Json(name = "textStyle")
        val textStyle: String = "small"
    )

    companion object
}
