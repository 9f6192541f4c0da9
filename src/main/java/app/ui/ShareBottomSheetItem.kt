/*
 * Holds one share entry: optional text, an optional drawable and an optional click callback that
 * takes a Context.
 */
package app.ui

import android.content.Context
import android.graphics.drawable.Drawable

data class ShareBottomSheetItem(
	val shareText: String?,
	val shareImg: Drawable?,
	val clickCallback: ((Context) -> Unit)?
)
