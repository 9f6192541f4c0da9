/*
 * Shows a cancelable dialog that points the user to the permission settings screen. The positive
 * button resolves the activity from the view's context again at click time and opens its
 * permission settings.
 */
package app.image

import android.view.Gravity
import android.view.View
import com.obrodex.planner.R
import com.obrodex.planner.utils.tip.Tip
import com.obrodex.stock.utils.ActivityUtils2

object TipHelper {

    /**
     * 显示引导用户去设置页的提示
     */
    @JvmStatic
    fun showSettingsTip(view: View) {
        Tip.showDialog(
            activity = ActivityUtils2.getActivity(view.context),
            title = ResourceHelper.getString(R.string.W0),
            message = ResourceHelper.getString(R.string.V0),
            positiveButtonText = ResourceHelper.getString(R.string.X0),
            onPositiveButtonClick = {
                PermissionUtils.openPermissionSettings(ActivityUtils2.getActivity(view.context))
            },
            negativeButtonText = ResourceHelper.getString(R.string.A),
            cancelable = true,
            messageGravity = Gravity.START
        )
    }
}
