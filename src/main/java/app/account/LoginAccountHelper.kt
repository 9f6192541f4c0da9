package app.account

import app.bus.JsonTools
import app.bus.SharedPrefs
import com.obrodex.planner.module.user.service.LoginAccount
import com.squareup.moshi.Types

/** The accounts that have logged in on this device, the latest last (one entry per hlId). */
object LoginAccountHelper {
    private val storage = SharedPrefs("login_account_record")
    private val listType = Types.newParameterizedType(List::class.java, LoginAccount::class.java)

    fun addAccount(account: LoginAccount) {
        val list = storage.getString("key_login_accounts")
            ?.let { JsonTools.fromJson<List<LoginAccount>>(it, listType) }.orEmpty().toMutableList()
        list.remove(account)
        list.add(account)
        storage.putString("key_login_accounts", JsonTools.toJson(list, listType))
    }
}
