/*
 * When invoked, this closes the user-kicked popup in the activity's popup chain as successfully
 * completed. It then starts login from the activity and finally clears the kicked flag.
 */
package com.obrodex.planner.enter.activity

import com.obrodex.planner.common.FeatureSwitch
import com.obrodex.planner.common.popup_chain.PopupKey
import com.obrodex.planner.module.user.UserUtils
import kotlinx.coroutines.CoroutineScope
import popup.PopupResult

internal class KickedTipsCoroutine(private val activity: MainActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        this.activity.getPopupChain().finish(PopupKey.USER_KICKED, PopupResult.COMPLETE_SUCCESS)
        UserUtils.loginFromContext(this.activity)
        FeatureSwitch.setUserKicked(false)
    }
}
