/*
 * Suspend function object that decodes a base64 image and passes it to compressBitmap with 1920
 * and 1048576 (1024 * 1024). It returns null when decoding yields null.
 */
package com.obrodex.planner.module.webview.handler

import android.graphics.Bitmap
import app.image.ImageUtils
import kotlinx.coroutines.CoroutineScope

/**
 * 解码并压缩分享图片
 */
internal class ScaledBitmapCoroutine(
    private val base64_: String
) : suspend (CoroutineScope) -> Bitmap? {
    override suspend fun invoke(scope: CoroutineScope): Bitmap? {
        val bitmap = ImageUtils.decodeBase64Image(base64_) ?: return null
        return ImageUtils.compressBitmap(bitmap, 1920, 1024 * 1024L)
    }
}
