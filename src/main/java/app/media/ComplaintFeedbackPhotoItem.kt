package app.media

import android.net.Uri

/**
 * 投诉反馈图片项
 */
data class ComplaintFeedbackPhotoItem(
    /** 本地相册数据 */
    var uri: Uri? = null,
    /** 远端图片地址  */
    var ossUrl: String? = null,
    /** 远端返回的id */
    var ossId: String? = null
)
