/*
 * Type token that captures MsgPushParams as the generic argument for type-reference lookups.
 */
package com.obrodex.planner.enter.activity

import app.bus.TypeReference
import com.obrodex.planner.common.msgpush.MsgPushParams

class MsgPushTypeToken : TypeReference<MsgPushParams>()
