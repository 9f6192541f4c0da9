package app.user.session

import com.obrodex.planner.common.user.UserInfo

object UserNameFormatter {

    /** The phone number as shown for the account, its middle digits hidden: 138****0000. */
    fun format(phone: String?): String {
        val p = phone ?: return ""
        return if (p.length < 7) p else p.substring(0, 3) + "****" + p.substring(p.length - 4)
    }

    /** Keeps a renewed session on the user it was renewed for; the ticket sent with it is the new rndkey. */
    fun updateUserSession(user: UserInfo, uin: Long, session: String, expire: Long, ticket: String) {
        if (user.uin != uin) return
        user.session = session
        user.sessionExpire = expire
        user.rndkey = ticket
        UserManager.postUserUpdate(false)
    }
}
