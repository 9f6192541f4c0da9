/*
 * Error state view whose tap calls the action last passed to onRetry.
 */
package v4

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.obrodex.planner.R
import com.obrodex.stock.uikit.multi_state.MultiState
import com.obrodex.stock.uikit.multi_state.MultiStateContainer

/** The network-error state: a message over the page; a tap runs the retry action. */
class NetworkErrorState : MultiState() {
    private var retry: (() -> Unit)? = null

    fun onRetry(block: () -> Unit) {
        retry = block
    }

    override fun onCreateView(context: Context, container: MultiStateContainer): View =
        TextView(context).apply {
            gravity = Gravity.CENTER
            setText(R.string.network_error)
            // retry is read at tap time, so onRetry still takes effect after the view exists.
            // Before any onRetry, a tap does nothing.
            setOnClickListener { retry?.invoke() }
        }
}
