/*
 * Names where a push came from; MfrMessageActivity passes UM.name as a string extra.
 */
package com.obrodex.planner.common.msgpush

import androidx.annotation.Keep

@Keep
enum class MsgPushSource {
    UM,
    WS,
    LOCAL,
}
