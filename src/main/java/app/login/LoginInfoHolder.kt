package app.login

/**
 * 登录信息管理
 */
object LoginInfoHolder {
    //session token
    private var sessionToken: String? = null
    //用户id
    private var sessionUid: String? = null

    /**
     * 设置token
     * @param sessionToken token
     */
    fun setSessionToken(sessionToken: String?) {
        LoginInfoHolder.sessionToken = sessionToken
    }

    /**
     * 设置用户id
     * @param sessionUid 用户id
     */
    fun setSessionUid(sessionUid: String?) {
        LoginInfoHolder.sessionUid = sessionUid
    }


}
