/*
 * Banner text, visible time in milliseconds and optional click handler.
 */
package pelrerex

import android.view.View

data class PelreRexData(
  val title: String?,
  val content: String?,
  val duration: Long = 5000L,
  val clickListener: View.OnClickListener?,
)
