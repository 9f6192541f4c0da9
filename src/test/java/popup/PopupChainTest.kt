/*
 * Checks that PopupChain offers one pending popup at a time, reported through pendingKey(). A
 * popup showing on the global chain holds back the main chain. The next key is offered only when
 * the showing one finishes, and ad comes before the notification permission whatever the order
 * they were set in.
 */
package popup

import com.obrodex.planner.common.popup_chain.PopupChainId
import com.obrodex.planner.common.popup_chain.PopupKey
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PopupChainTest {

    @Test
    fun showsOnePopupAtATimeInOrderAcrossChains() {
        // the upgrade check (global chain) starts before the main screen's chain exists
        PopupChain.getInstance().setStatus(PopupKey.APP_UPGRADE, PopupStatus.SHOWING)
        val main = PopupChain(PopupChainId.MAIN)
        val shown = mutableListOf<PopupKey?>()
        // observeForever needs no lifecycle and records every key offered, null included.
        main.pendingKey().observeForever { shown.add(it) }

        main.setStatus(PopupKey.NOTIFICATION_PERMISSION, PopupStatus.PENDING)
        main.setStatus(PopupKey.AD_HOME_POPUP, PopupStatus.PENDING)
        // Nothing is offered while the upgrade shows on the global chain.
        assertNull(shown.last())

        PopupChain.getInstance().finish(PopupKey.APP_UPGRADE, PopupResult.COMPLETE_SUCCESS)
        // The ad is offered first though it was set pending after the notification key.
        assertEquals(PopupKey.AD_HOME_POPUP, shown.last())

        main.setStatus(PopupKey.AD_HOME_POPUP, PopupStatus.SHOWING)
        // Once the ad shows, nothing else is offered until it finishes.
        assertNull(shown.last())
        main.finish(PopupKey.AD_HOME_POPUP, PopupResult.COMPLETE_SUCCESS)
        assertEquals(PopupKey.NOTIFICATION_PERMISSION, shown.last())
    }
}
