package pagestate

import android.content.Context
import android.view.View
import com.obrodex.stock.uikit.multi_state.MultiState
import com.obrodex.stock.uikit.multi_state.MultiStateContainer

/** The loaded state: the page content itself, nothing over it. */
class SuccessState : MultiState() {
    override fun onCreateView(context: Context, container: MultiStateContainer): View? = null
}
