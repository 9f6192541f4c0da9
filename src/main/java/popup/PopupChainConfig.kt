package popup

import com.obrodex.planner.common.popup_chain.PopupKey

/** The order in which the chain shows its popups, one at a time. */
class PopupChainConfig(val order: List<PopupKey>) {

    companion object {
        fun create() = PopupChainConfig(
            listOf(
                PopupKey.APP_UPGRADE,
                PopupKey.USER_KICKED,
                PopupKey.AD_HOME_POPUP,
                PopupKey.NOTIFICATION_PERMISSION,
                PopupKey.AUTO_LOGIN,
            )
        )
    }
}
