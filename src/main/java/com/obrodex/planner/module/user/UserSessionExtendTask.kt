/*
 * Renews the current user's session: it syncs server time, sends a hashed random seed through
 * CommissionApi.changeRndKey and, on success, stores the returned uin, session and expiry with
 * that hash on the current user, if any.
 */
package com.obrodex.planner.module.user

import app.bus.tryInvoke
import com.obrodex.planner.module.user.service.CommissionApi
import com.obrodex.stock.common.http.isSuccess
import com.obrodex.stock.utils.DigestHelper
import app.user.session.UserManager
import app.user.session.UserNameFormatter
import java.security.SecureRandom

suspend fun userSessionExtendTask() {
    UserUtils.syncServerTime()
    // The ticket is sent with the request and stored with the renewed session.
    val seed = ByteArray(32).also { SecureRandom().nextBytes(it) }
        .joinToString("") { "%02x".format(it) }
    val ticket = DigestHelper.hash(seed)
    val response = tryInvoke { CommissionApi.changeRndKey(ticket) }
    if (response.value.isSuccess()) {
        response.value!!.result!!.also {
            UserManager.currentUser?.let { u ->
                UserNameFormatter.updateUserSession(u, it.uin!!, it.session!!, it.expire, ticket)
            }
        }
    }
}
