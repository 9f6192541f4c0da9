/*
 * Keeps the active user and a capped history of users who have logged in, both persisted as JSON
 * lists in a key-value store. The constructor loads both lists once, trimming the history to the
 * cap; login and deleteUser change them in memory, and they reach storage only when postUserUpdate
 * or clearLoggedOnUsers calls save. All public access goes through the companion, which obtains
 * the instance from SingleManager; currentUser returns the first stored user only while its
 * session is valid.
 */
package app.user.session

import app.bus.EventBus
import app.bus.JsonTools
import app.bus.SingleManager
import app.log.AppLogger
import app.bus.SharedPrefs as KeyValueStore
import com.obrodex.planner.common.user.UserInfo
import com.squareup.moshi.Types
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.lang.reflect.Type

class UserManager private constructor() {

    private val storage = KeyValueStore("user_info_record")

    // 当前登录的用户账户
    private val userList = ArrayList<UserInfo>()

    // 曾经登录过的用户账户
    private val loggedOnUsers = ArrayList<UserInfo>()

    private var userCount: Int = 0

    init {
        try {
            // Any exception while reading or parsing is caught at the end, so a corrupt record
            // leaves the lists as far as they were filled.
            var str = storage.getString("key_user_info_list")
            AppLogger.verbose("UserManager", "user recode length=${str?.length ?: 0}")
            if (str.isNullOrEmpty()) {
                // 获取为空就不处理了
            } else {
                AppLogger.verbose("UserManager", "init userList length=${str.length}")
                val itemType: Type = Types.newParameterizedType(List::class.java, UserInfo::class.java)
                val list: List<UserInfo> =
                    JsonTools.fromJson(str, itemType) ?: ArrayList()
                if (!list.isEmpty()) {
                    for (info in list) {
                        userList.add(info)
                    }
                }
            }

            str = storage.getString("key_logged_on_user_info_list")

            AppLogger.verbose("UserManager", "init ever logged on user list length=${str?.length ?: 0}")
            // With no saved history, the history is seeded with the active user, if any.
            if (str.isNullOrEmpty()) {
                if (userList.isNotEmpty()) {
                    loggedOnUsers.add(userList[0])
                }
            } else {
                val itemType: Type = Types.newParameterizedType(List::class.java, UserInfo::class.java)
                val list: List<UserInfo> =
                    JsonTools.fromJson(str, itemType) ?:
                            ArrayList()

                if (!list.isEmpty()) {
                    // Position of the active user's uin in the saved history, or -1 if absent;
                    // that entry is exempt from trimming.
                    var logOnIndex = -1
                    var index = 0
                    for (i in list) {
                        if (i.uin == userList.firstOrNull()?.uin) {
                            logOnIndex = index
                            break
                        }
                        index++
                    }
                    // Example: 12 saved entries with the active user at index 1 give reduceCount
                    // 2; index 0 is skipped, index 1 kept, index 2 skipped, and the remaining 9
                    // kept, 10 in all.
                    var reduceCount = if (list.size > maxLoggedOnUsers)
                        list.size - maxLoggedOnUsers
                    else
                        0

                    // 超出上限时跳过最早的记录，i 为位置，reduced 为已跳过的数量
                    var i = 0
                    var reduced = 0
                    for (info in list) {
                        if (reduced < reduceCount) {
                            if (i == logOnIndex) {
                                loggedOnUsers.add(info)
                            } else {
                                reduced++
                            }
                        } else {
                            loggedOnUsers.add(info)
                        }
                        i++
                    }
                }
            }
        }  catch (e: Exception) {
            AppLogger.error("UserManager", e.toString())
        }
    }

    @Synchronized
    private fun login(user: UserInfo, isNotify: Boolean) {
        AppLogger.verbose("UserManager", "login $this")
        // Identity check against currentUser, which is null once the session is invalid, so
        // logging in an expired instance again still proceeds.
        if (currentUser === user) {
            return
        }

        // Logging in replaces the whole active list with this single user.
        userList.clear()
        userList.add(user)

        // A known uin keeps its history position with the new object; a new uin is appended,
        // dropping the oldest entry once the history holds maxLoggedOnUsers.
        val find = containsLoggedOnUser(user.uin!!)
        if (find) {
            var index = 0
            for (i in loggedOnUsers) {
                if (i.uin == user.uin) {
                    break
                }
                index++
            }
            loggedOnUsers.removeAt(index)
            loggedOnUsers.add(index, user)
        } else {
            if (loggedOnUsers.size == maxLoggedOnUsers) {
                loggedOnUsers.removeAt(0)
            }
            loggedOnUsers.add(user)
        }

        // Nothing is saved here unless isNotify is set, since persistence happens in
        // postUserUpdate.
        if (isNotify) {
            postUserUpdate(true)
        }
    }

    @Synchronized
    private fun clearLoggedOnUsers() {
        AppLogger.debug("UserManager", "remove all logged list")
        loggedOnUsers.clear()
        getInstance().save()
    }

    @Synchronized
    private fun deleteUser(uin: Long) {
        AppLogger.verbose("UserManager", "delete")
        val user = findUser(uin)
        if (user != null) {
            // Only the active list is changed; the user stays in the logged-on history.
            userList.remove(user)
            postUserUpdate(true)
        }
    }

    @Synchronized
    private fun findUser(uin: Long): UserInfo? {
        for (user in userList) {
            if (user.uin != null && user.uin!!.toLong() == uin) {
                return user
            }
        }
        return null
    }

    @Synchronized
    private fun containsLoggedOnUser(uin: Long): Boolean {
        for (info in loggedOnUsers) {
            if (info.uin != null && info.uin!!.toLong() == uin) {
                return true
            }
        }
        return false
    }

    private fun save() {
        AppLogger.verbose("UserManager", "save")
        GlobalScope.launch {
            synchronized(this@UserManager) {
                try {
                    if (!userList.isEmpty()) {
                        var userInfoList = JsonTools.toJson(userList)
                        AppLogger.verbose("UserManager", "save userList length=${userInfoList?.length ?: 0}")
                        storage.putString("key_user_info_list", userInfoList)
                    } else {
                        AppLogger.verbose("UserManager", "clean userList ${this@UserManager}")
                        storage.remove("key_user_info_list")
                    }

                    var userInfoList = JsonTools.toJson(loggedOnUsers)
                    AppLogger.verbose("UserManager", "save ever logged on user info list length=${userInfoList?.length ?: 0}")
                    storage.putString("key_logged_on_user_info_list", userInfoList)
                    AppLogger.verbose("UserManager", "save success")
                } catch (e: Exception) {
                    AppLogger.errorWithThrowable("UserManager", "save failed", e)
                }
            }
        }
    }

    companion object {
        private val maxLoggedOnUsers = 10

        /**
         * The !! throws if SingleManager returns null.
         */
        private fun getInstance(): UserManager {
            return SingleManager.get(UserManager::class.java)!!
        }

        @Synchronized
        fun clearLoggedOnUsers() {
            getInstance().clearLoggedOnUsers()
        }

        val userCount: Int
            @JvmName("userCountValue") get() = getInstance().userCount

        fun getUserCount(): Int = userCount

        fun getCurrentUser(): UserInfo? = currentUser

        val userInfo: UserInfo? get() = currentUser

        fun isLoggedIn(): Boolean = isUserLoggedIn

        fun isLogin(): Boolean = isUserLoggedIn

        val currentUser: UserInfo?
            @JvmName("currentUserValue") @Synchronized get() {
                val list = getInstance().userList
                if (list.isNotEmpty()) {
                    val user = list[0]
                    if (isSessionValid(user)) {
                        return user
                    }
                }
                return null
            }

        /** The first stored user, read without the session check that [currentUser] makes. */
        internal val storedUser: UserInfo?
            @Synchronized get() = getInstance().userList.firstOrNull()

        /**
         * Area code and formatted phone joined by a space; the area code part is empty when there
         * is no valid user.
         */
        val currentUserName: String
            get() = "${currentUser?.areaCode ?: ""} ${
                UserNameFormatter.format(currentUser?.phone)
            }"

        fun hasValidUser(): Boolean {
            return isSessionValid(currentUser)
        }

        val isUserLoggedIn: Boolean
            get() {
                return isSessionValid(currentUser)
            }

        val isLcsVerified: Boolean
            get() {
                // Stricter than hasLcsVerify, which accepts any non-null lcsInfo.
                return currentUser?.lcsInfo?.lcsType == 1
            }

        @Synchronized
        fun updateUser(user: UserInfo, isNotify: Boolean) {
            getInstance().login(user, isNotify)
        }

        @Synchronized
        fun removeUser(user: UserInfo) {
            getInstance().deleteUser(user.uin!!)
        }

        /**
         * Both branches post the current user, which may be null, before the asynchronous save.
         */
        fun postUserUpdate(isLoginEvent: Boolean) {
            if (isLoginEvent) {
                EventBus.post(UserUpdateEvent(true, currentUser))
            } else {
                EventBus.post(UserUpdateEvent(false, currentUser))
            }

            getInstance().save()
        }
    }
}
