/*
 * Marks the notification-permission popup in the main activity's popup chain as successfully
 * completed when invoked.
 */
package com.obrodex.planner.enter.activity

import com.obrodex.planner.common.popup_chain.PopupKey
import popup.PopupResult

internal class NotificationPermissionAction(private val activity: MainActivity) : () -> Unit {
    override fun invoke() {
        this.activity.getPopupChain().finish(PopupKey.NOTIFICATION_PERMISSION, PopupResult.COMPLETE_SUCCESS)
    }
}
