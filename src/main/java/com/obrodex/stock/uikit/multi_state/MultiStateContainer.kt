package com.obrodex.stock.uikit.multi_state

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

/** A page state shown over the container's content; a null view leaves the content showing. */
abstract class MultiState {
    abstract fun onCreateView(context: Context, container: MultiStateContainer): View?
}

/** Shows one [MultiState] at a time over its own children (the page content). */
class MultiStateContainer @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /** Told about the state once it is shown. */
    fun interface a<T : MultiState> {
        fun onNotify(state: T)
    }

    private var stateView: View? = null

    /** Shows a new state of [clazz], then tells [listener]. */
    fun <T : MultiState> g(clazz: Class<T>, enableAnimator: Boolean, listener: a<T>) {
        val state = clazz.getDeclaredConstructor().newInstance()
        h(state)
        listener.onNotify(state)
    }

    /** Shows [state] in place of the one shown before. */
    fun h(state: MultiState) {
        stateView?.let { removeView(it) }
        stateView = state.onCreateView(context, this)?.also { addView(it, LayoutParams(-1, -1)) }
    }
}
