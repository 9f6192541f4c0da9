package extensions

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.view.View

/** Rounds the view's corners: its background becomes a shape of its colour (white when it has none) with this radius in px. */
fun View.setShape(radius: Int) {
    val color = (background as? ColorDrawable)?.color ?: Color.WHITE
    background = GradientDrawable().apply {
        cornerRadius = radius.toFloat()
        setColor(color)
    }
}
