/*
 * Holds an IWXAPI reference but sends nothing: prepare is empty, currentRequest returns null, and
 * clear drops the reference.
 */
package share

import com.tencent.mm.opensdk.openapi.IWXAPI
import thirdparty.ThirdPartyRequest
import thirdparty.ThirdPartySession

class NoopWxShare(private var api: IWXAPI?) : ThirdPartySession {

    fun prepare() {
    }

    /**
     * @return 始终为 null
     */
    fun currentRequest(): ThirdPartyRequest? {
        return null
    }

    /**
     * 释放 API 引用
     */
    override fun clear() {
        api = null
    }
}
