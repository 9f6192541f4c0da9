/*
 * Base for each platform: holds an initialized flag, a config and a session that only subclasses
 * may set, with init as an empty hook to override and release clearing the session, then the
 * config, before dropping both.
 */
package thirdparty

import android.content.Context

/**
 * 第三方平台
 */
abstract class ThirdPartyPlatform<CONFIG : ThirdPartyConfig, SESSION : ThirdPartySession> {
    /**
     * 是否初始化
     * */
    @set:JvmName("assignInitialized")
    var initialized = false
        /**
         * JvmName renames the generated setter so it doesn't clash on the JVM with setInitialized
         * below; the other two properties do the same.
         */
        protected set

    /**
     * 平台配置信息
     * */
    @set:JvmName("assignConfig")
    var config: CONFIG? = null
        protected set

    /**
     * 平台会话
     * */
    @set:JvmName("assignSession")
    var session: SESSION? = null
        protected set

    fun isInitialized() = initialized

    protected fun setInitialized(value: Boolean) {
        initialized = value
    }

    protected fun setConfig(value: CONFIG?) {
        config = value
    }

    protected fun setSession(value: SESSION?) {
        session = value
    }

    /**
     * 初始化
     * */
    open fun init(context: Context, keyData: ThirdPartyKeyData) {
    }

    /**
     * 回收
     * */
    open fun release(context: Context) {
        session?.clear()
        session = null

        config?.clear()
        config = null
    }
}
