/*
 * Extensions that clip a view to a rounded outline. setRoundCorners uses one radius for all
 * corners, setCornerRadii builds a path from separate corner radii, and setRadiusData chooses
 * between the two. Both turn on clipToOutline and install a provider that reads the view's current
 * width and height each time the outline is computed, so the shape follows size changes.
 */
package ui.view

import android.graphics.Outline
import android.graphics.Path
import android.graphics.RectF
import android.os.Build
import android.view.View
import android.view.ViewOutlineProvider

fun View.setRoundCorners(radius: Float) {
    clipToOutline = true
    outlineProvider = object : ViewOutlineProvider() {
        override fun getOutline(view: View?, outline: Outline?) {
            // A null view yields a zero-sized rectangle.
            outline?.setRoundRect(0, 0, view?.width ?: 0, view?.height ?: 0, radius)
        }
    }
}

fun View.setCornerRadii(
    topLeft: Float?,
    topRight: Float?,
    bottomLeft: Float?,
    bottomRight: Float?
) {
    clipToOutline = true
    outlineProvider = object : ViewOutlineProvider() {
        override fun getOutline(view: View?, outline: Outline?) {
            // With a null view the outline is left unchanged.
            if(view != null) {
                // A missing corner radius becomes 0, which gives a square corner.
                val bounds = RectF(0f, 0f, view.width.toFloat(), view.height.toFloat())
                // (x, y) radius pairs: top-left, top-right, bottom-right, bottom-left
                val radii = floatArrayOf(
                    topLeft ?: 0f, topLeft ?: 0f,
                    topRight ?: 0f, topRight ?: 0f,
                    bottomRight ?: 0f, bottomRight ?: 0f,
                    bottomLeft ?: 0f, bottomLeft ?: 0f
                )

                val path = Path()
                path.addRoundRect(bounds, radii, Path.Direction.CW)
                // From API 30, setPath accepts any path; older releases need setConvexPath, and a
                // rounded rectangle path is convex.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    outline?.setPath(path)
                } else {
                    outline?.setConvexPath(path)
                }

            }

        }
    }
}

fun View.setRadiusData(radiusData: RadiusData) {
    // A uniform radius takes precedence: RadiusData(radius = 8f, topLeftRadius = 20f) rounds all
    // four corners by 8 and ignores the per-corner values.
    if(radiusData.radius != null) {
        setRoundCorners(radiusData.radius)
    }
    else
        setCornerRadii(
            radiusData.topLeftRadius,
            radiusData.topRightRadius,
            radiusData.bottomLeftRadius,
            radiusData.bottomRightRadius
        )
}
