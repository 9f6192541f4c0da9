package app.image

import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.view.View
import android.widget.ImageView

  //<editor-fold desc="ImageView">
/**
 * Apply a gray filter to the image
 *
 * @param grayEnable true, gray filter enabled
 */
fun ImageView.setGrayscale(grayEnable: Boolean) {
    if (grayEnable) {
        val cm = android.graphics.ColorMatrix()
        cm.setSaturation(0f)
        colorFilter = android.graphics.ColorMatrixColorFilter(cm)
    } else {
        colorFilter = null
    }
}
  //</editor-fold>

  //<editor-fold desc="UI">
fun View.setHeight(heightInPx: Int){
    val lp = layoutParams
    lp.height = heightInPx
    layoutParams = lp
    this.requestLayout()
}
  //</editor-fold>
