package thirdparty

import android.content.Context

/**
 * 第三方平台
 */
abstract class ThirdPartyPlatform<CONFIG : ThirdPartyConfig, SESSION : ThirdPartySession> {
    /**
     * 是否初始化
     * */
    var initialized = false
        protected set

    /**
     * 平台配置信息
     * */
    var config: CONFIG? = null
        protected set

    /**
     * 平台会话
     * */
    var session: SESSION? = null
        protected set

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
