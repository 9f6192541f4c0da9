/*
 * Holds an IWXAPI and a callback that starts as null; release drops both references.
 */
package share

import com.tencent.mm.opensdk.openapi.IWXAPI
import thirdparty.ThirdPartyCallback

class WxApiHolder(private var api: IWXAPI?) {
    private var callback: ThirdPartyCallback? = null

    fun release() {
        api = null
        callback = null
    }

    companion object
}
