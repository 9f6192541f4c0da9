/*
 * Top-level session helpers over UserManager's users. isSessionValid is the shared check used by
 * hasLcsVerify and by UserManager's currentUser getter, so reading the current user can clear an
 * expired session and schedule a logout.
 */
@file:JvmName("UserManagerKt")

package app.user.session

import com.obrodex.planner.common.user.UserInfo
import com.obrodex.planner.module.user.UserUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

fun isSessionValid(user: UserInfo?): Boolean {
    if (user == null || user.uin == null || user.session.isNullOrEmpty()) {
        return false
    }

    // Expiry is brought forward by 30000 ms of server time: with sessionExpire 100000 and server
    // time 70000 the session already counts as expired.
    if (user.sessionExpire - 30000 <= UserUtils.getServerTimeMillis()) {
        // storedUser skips the session check, so this comparison does not re-enter this function;
        // it must run before the session is nulled.
        val isCurrentUser = user == UserManager.storedUser
        user.session = null
        if (isCurrentUser) {
            GlobalScope.launch(Dispatchers.Main.immediate) {
                // Zeroing sessionExpire lets only the first queued coroutine call logout.
                if (user.sessionExpire > 0) {
                    user.sessionExpire = 0
                    UserUtils.logout(needNotifyServer = false, needCheckUser = false)
                }
            }
        }
        return false
    }
    return true
}

fun hasLcsVerify(userInfo: UserInfo?): Boolean {
    if (userInfo == null || !isSessionValid(userInfo)) {
        return false
    }

    return userInfo.lcsInfo != null

}

/**
 * Returns true even when no stored user matched; UserManager.removeUser throws if uin is null.
 */
fun removeUser(user: UserInfo?): Boolean {
    if (user == null) {
        return false
    }
    UserManager.removeUser(user)
    return true
}

/**
 * Copies profile fields only between users with the same uin, never session or sessionExpire;
 * notifying, which also saves, happens only when user is the current valid user.
 */
fun updateUserInfo(user: UserInfo?, newInfo: UserInfo, isNotify: Boolean) {
    if (user != null && user.uin == newInfo.uin) {
        if (user != newInfo) {
            user.aver = newInfo.aver
            user.areaCodePhone = newInfo.areaCodePhone
            user.nickName = newInfo.nickName
            user.avatar = newInfo.avatar
            user.userStatus = newInfo.userStatus
            user.pwdStatus = newInfo.pwdStatus
            user.signStatus = newInfo.signStatus
            user.channelId = newInfo.channelId
            user.languageTag = newInfo.languageTag
            user.clientSetting = newInfo.clientSetting
            user.lcsInfo = newInfo.lcsInfo
            user.randKey = newInfo.randKey
        }
        if (isNotify) {
            if (user == UserManager.currentUser) {
                UserManager.postUserUpdate(false)
            }
        }
    }
}
