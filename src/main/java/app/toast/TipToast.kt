/*
 * A Toast subclass whose show() does not display the toast itself. Instead it shows the string
 * resource R.string.L0 through Tip.showTip, passing true.
 */
package app.toast

import android.widget.Toast
import app.image.ResourceHelper as StringRes2

import com.obrodex.planner.R
import com.obrodex.planner.utils.tip.Tip
import com.obrodex.stock.base.BaseApplication

class TipToast :
    Toast(BaseApplication.appContext) {
    override fun show() {
        Tip.showTip(StringRes2.getString(R.string.L0), true)
    }
}
