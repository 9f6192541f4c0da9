/*
 * Event object holding an UnReadItem, which may be null.
 */
package pelrerex

import com.obrodex.planner.module.message_center.service.UnReadItem

data class UnReadMsgEvent(val unReadItem: UnReadItem?)
