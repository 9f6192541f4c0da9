/*
 * Creates Paint objects that carry the secondary typeface.
 */
package ui.view

import android.graphics.Paint
import android.graphics.Rect

object PaintFactory {
    private val bounds = Rect()
    @JvmStatic
    fun createPaint(flag: Int? = null): Paint {
        // A null flag uses Paint's default constructor instead of passing flags.
        val paint = if (flag!=null) Paint(flag) else Paint()
        paint.typeface = TypefaceLoader.loadSecondaryTypeface()
        return paint
    }
}
