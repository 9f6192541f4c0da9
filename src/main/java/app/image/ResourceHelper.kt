/*
 * Looks up strings, colours, drawables and dimensions without a caller-held Context: each overload
 * without one reads the application context and forwards to the overload that takes one. The
 * TextView helpers size a drawable to width by height and swap it into one compound-drawable slot,
 * leaving the other three as they were.
 */
package app.image

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.TextView
import androidx.annotation.ArrayRes
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.obrodex.stock.base.BaseApplication

/** Resources of the application context, and compound drawables of a TextView. */
object ResourceHelper {

    /**
     * Read from BaseApplication on every access, not cached.
     */
    private val context: Context get() = BaseApplication.appContext

    fun getString(@StringRes id: Int): String = context.getString(id)

    fun formatString(@StringRes id: Int, vararg args: Any?): String = context.getString(id, *args)

    fun getStringArray(@ArrayRes id: Int): Array<String> = context.resources.getStringArray(id)

    fun getColor(@ColorRes id: Int): Int = getColor(context, id)

    fun getColor(context: Context, @ColorRes id: Int): Int = ContextCompat.getColor(context, id)

    fun getDrawable(@DrawableRes id: Int): Drawable = getDrawable(context, id)

    /**
     * The !! turns a null from ContextCompat into a NullPointerException; loadDrawable is the
     * variant that returns null instead.
     */
    fun getDrawable(context: Context, @DrawableRes id: Int): Drawable = ContextCompat.getDrawable(context, id)!!

    fun loadDrawable(@DrawableRes id: Int): Drawable? = ContextCompat.getDrawable(context, id)

    fun getDimensionPixelSize(context: Context, @DimenRes id: Int): Int =
        context.resources.getDimensionPixelSize(id)

    fun setLeftDrawable(view: TextView, @DrawableRes id: Int, width: Int, height: Int) =
        setLeftDrawable(view, getDrawable(view.context, id), width, height)

    fun setLeftDrawable(view: TextView, drawable: Drawable?, width: Int, height: Int) {
        // setCompoundDrawables draws with the drawable's bounds as they stand, so they are set
        // here first; a null drawable clears the left slot.
        drawable?.setBounds(0, 0, width, height)
        // The array order is left, top, right, bottom, so indices 1 to 3 keep the current top,
        // right and bottom.
        val d = view.compoundDrawables
        view.setCompoundDrawables(drawable, d[1], d[2], d[3])
    }

    fun setLeftDrawableRes(context: Context, view: TextView, @DrawableRes id: Int, width: Int, height: Int) =
        setLeftDrawable(view, getDrawable(context, id), width, height)

    fun setRightDrawableRes(context: Context, view: TextView, @DrawableRes id: Int, width: Int, height: Int) {
        val drawable = getDrawable(context, id)
        drawable.setBounds(0, 0, width, height)
        val d = view.compoundDrawables
        // Slot 2 is the right one; left, top and bottom stay as they were.
        view.setCompoundDrawables(d[0], d[1], drawable, d[3])
    }
}
