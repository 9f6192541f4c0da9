/*
 * Answers data requests from a page hosted in a WebView: user info, notification status and
 * geolocation, plus letting the page pick or shoot an image or PDF and upload it. handlerEvent
 * dispatches on getCallbackTarget(eventKey), and the two file events go through
 * showFileSourceDialog, which parses category and maxSize and hands them, in shared atomic
 * holders, to permission callback objects. pickDocumentFile, pickAlbumImage and takePhoto start a
 * system activity and, on success, launch an upload coroutine in the activity's lifecycleScope.
 * The two uploadFileToOss overloads wrap the upload through awaitResult and report failures to
 * analytics. Outcomes reach the page only through notifySuccessToJs or notifyErrorToJs with
 * numeric codes, such as 1003 for a cancelled pick.
 */
package com.obrodex.planner.module.webview.handler

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.provider.MediaStore
import androidx.annotation.Keep
import androidx.documentfile.provider.DocumentFile
import androidx.lifecycle.lifecycleScope
import app.bus.AppConfig
import app.bus.ErrorReporter
import app.bus.tryInvoke as awaitResult
import app.image.ImageUtils
import app.image.LocationUtils
import app.image.PermissionUtils
import app.image.ResourceHelper
import app.log.AppLogger
import app.user.session.UserManager
import app.user.session.isSessionValid
import com.obrodex.planner.R
import com.obrodex.planner.common.http.oss.OssUploadResult
import com.obrodex.planner.module.user.UserUtils
import com.obrodex.planner.utils.tip.Tip
import com.obrodex.stock.utils.AppUtils
import com.obrodex.stock.utils.FileUtil
import app.analytics.SensorManager
import app.analytics.report
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONObject
import java.io.File
import java.net.SocketException
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.atomic.AtomicReference
import webview.JSEventUtil
import webview.WebViewHost

class GetJSEventHandler @Keep constructor(host: WebViewHost) : BaseJSEventHandler(host) {

    internal val logTag = "GetJSEventHandler"

    /**
     * Opens a chooser limited to images and PDFs and checks what was picked. A PDF larger than 10
     * MiB is rejected with 1008, an unsupported type with 1007 and an unreadable pick with -1. Any
     * other image or PDF goes to PdfOrImageUploadCoroutine, with maxSize passed through unchanged.
     * Errors thrown while handling the result give -2, and failing to start the chooser gives
     * 1006.
     */
    @SuppressLint("CheckResult")
    internal fun pickDocumentFile(callbackTarget: String, category: String, maxSize: Long) {
        // 通过系统选择器选择图片或 PDF
        runCatching {
            val intent = Intent(Intent.ACTION_GET_CONTENT)
            intent.addCategory(Intent.CATEGORY_OPENABLE)
            intent.setType("image/*|application/pdf")
            // EXTRA_MIME_TYPES lists the two accepted types as separate entries, which is how the
            // chooser is told to accept more than one type.
            intent.putExtra(
                Intent.EXTRA_MIME_TYPES, arrayOf(
                    "image/*",  // 图片类型
                    "application/pdf"  // 文件类型
                )
            )
            // The result callback first calls replaceHostIfNeeded. Its return value is passed as
            // isOldHost to each error notification in this callback and to the upload coroutine.
            host.baseActivity.startActivityForResultCompat(
                Intent.createChooser(intent, null)
            ) { resultCode, result ->
                val oldHost = replaceHostIfNeeded(host.baseActivity)
                if (resultCode != Activity.RESULT_OK) {
                    if (resultCode == Activity.RESULT_CANCELED) {
                        notifyErrorToJs(
                            callbackTarget,
                            1003,
                            ResourceHelper.getString(R.string.operation_cancelled),
                            isOldHost = oldHost
                        )
                    }
                } else {
                    runCatching {
                        // A null result or a result with no data throws here. The inner
                        // runCatching turns that into error -2.
                        val uri = result?.data!!
                        val file: DocumentFile? = DocumentFile.fromSingleUri(
                            host.baseActivity, uri
                        )
                        // PDF detection uses only the display name, ignoring case. For example,
                        // "Report.PDF" counts as a PDF even if the provider reports no MIME type.
                        val isPdf = file?.name?.endsWith(".pdf", true) == true
                        // 按 MIME 类型或文件扩展名判断是否为图片
                        val isImage: Boolean = if (file == null) {
                            false
                        } else {
                            val name = file.name
                            if (name.isNullOrEmpty()) {
                                false
                            } else if (file.type?.startsWith("image/", true) == true) {
                                true
                            } else {
                                name.endsWith(".jpg", true) || name.endsWith(
                                    "jpeg",
                                    true
                                ) || name.endsWith(".png", true) || name.endsWith(
                                    "apng",
                                    true
                                ) || name.endsWith(".bmp", true) || name.endsWith(
                                    ".webp",
                                    true
                                ) || name.endsWith("gif", true)
                            }
                        }
                        AppLogger.info(logTag, "select file  uri = $uri, name = ${file?.name}")
                        // The checks run in order: no DocumentFile gives -1, then PDF or image is
                        // handled, and anything else gives 1007.
                        if (file == null) {
                            notifyErrorToJs(
                                callbackTarget,
                                -1,
                                ResourceHelper.getString(R.string.file_select_failed),
                                isOldHost = oldHost
                            )
                        } else if (isPdf || isImage) {
                            // Only PDFs get a size cap here, 10 × 1024 × 1024 bytes. A
                            // 12,000,000-byte PDF gets 1008, while images of any size go on to the
                            // coroutine along with maxSize.
                            if (isPdf && file.length() > 10485760L) {
                                // PDF 最大 10M
                                notifyErrorToJs(
                                    callbackTarget,
                                    1008,
                                    ResourceHelper.getString(R.string.file_select_failed),
                                    isOldHost = oldHost
                                )
                            } else {
                                // The coroutine runs in the activity's lifecycleScope, so it is
                                // cancelled when that activity is destroyed. The block is an
                                // object carrying everything the upload needs, including oldHost.
                                host.baseActivity.lifecycleScope.launch(
                                    block = PdfOrImageUploadCoroutine(
                                        this@GetJSEventHandler,
                                        isImage,
                                        file,
                                        maxSize,
                                        category,
                                        callbackTarget,
                                        oldHost
                                    )
                                )
                            }
                        } else {
                            notifyErrorToJs(
                                callbackTarget,
                                1007,
                                ResourceHelper.getString(R.string.file_select_failed),
                                isOldHost = oldHost
                            )
                        }
                    }.onFailure {
                        notifyErrorToJs(
                            callbackTarget,
                            -2,
                            it.localizedMessage,
                            isOldHost = oldHost
                        )
                    }
                }
            }
        }.onFailure {
            // This failure happens before any result arrives, so no host check has run and
            // isOldHost is not passed.
            notifyErrorToJs(
                callbackTarget,
                1006,
                it.localizedMessage
            )
        }
    }

    /**
     * Uploads a local file with up to three attempts. Only socket-like failures are retried, and
     * any other exception ends the loop at once. A finished call that carries an error still
     * counts as success and ends the loop. The return value is whatever result the last call
     * carried, and it may be null.
     */
    internal suspend fun uploadFileToOss(file: File, category: String): OssUploadResult? {

        AppLogger.debug(logTag, "uploadFileToOss category=${category};file=${file}")
        var result: OssUploadResult? = null

        val maxRetries = 3
        var retryCount = 0
        var success = false

        // success and retryCount together guarantee at most maxRetries passes.
        while (!success && retryCount < maxRetries) {

            // awaitResult is tryInvoke under an alias. Its return exposes either an exception, or
            // a value holding a result and an error.
            val uploadResult = awaitResult(UploadFileToOssCoroutine(category, file, this))
            val exception = uploadResult.exception
            if (exception == null) {
                result = uploadResult.value?.result
                success = true
            } else {
                // 处理异常
                val isSocketException = exception is SocketException ||
                    exception.message?.contains("Socket is closed") == true ||
                    exception.message?.contains("Connection reset") == true
                
                // A retry needs retryCount below 2, so the third failed attempt is reported
                // instead of retried.
                if (isSocketException && retryCount < maxRetries - 1) {
                    retryCount++
                    AppLogger.warn(logTag, "Socket异常，第${retryCount}次重试上传: ${exception.message}")
                    // The backoff grows with each retry: after the first failure retryCount is 1
                    // and the wait is 500 ms, and after the second it is 2 and the wait is 1000
                    // ms.
                    delay(500L * retryCount) // 延迟随重试次数递增
                } else {
                    // This event is sent once per upload at most, because the branch always ends
                    // with break. It includes how many retries were used.
                    SensorManager.event("event_log")
                        .put("log_type", "oss").put("log_reason", "upload file exception")
                        .put("oss_category", category).put("oss_upload_filepath", file.absolutePath)
                        .put("log_error_desc", exception.stackTraceToString())
                        .put("retry_count", retryCount)
                        .report()
                    AppLogger.errorWithThrowable(
                        logTag, "uploadFileToOss exception msg=${exception.message}", exception
                    )
                    // The value is read even though an exception was raised, so the caller
                    // receives whatever result the failed call carried.
                    result = uploadResult.value?.result
                    break
                }
            }
            // This check is reached only when there was no exception, and that pass also ends the
            // loop, so the error event is sent at most once.
            if (exception == null && uploadResult.value?.error != null) {
                SensorManager.event("event_log")
                    .put("log_type", "oss").put("log_reason", "upload file error")
                    .put("oss_category", category).put("oss_upload_filepath", file.absolutePath)
                    .put("log_error_desc", uploadResult.value?.error?.toString())
                    .report()
            }
        }
        return result
    }

    /**
     * Uploads a picked document in a single attempt with no retries. An exception and a returned
     * error are reported as separate analytics events, and the document's URI is used as the path
     * field. Returns the value's result, or null when there is none.
     */
    internal suspend fun uploadFileToOss(
        file: DocumentFile, category: String
    ): OssUploadResult? {
        AppLogger.verbose(logTag, "document upload file size:${file.length()}")
        val uploadResult = awaitResult(OssUploadCoroutine(category, file, this))
        val exception = uploadResult.exception
        if (exception != null) {
            // 处理异常
            SensorManager.event("event_log")
                .put("log_type", "oss").put("log_reason", "upload documentfile failed")
                .put("oss_category", category).put("oss_upload_filepath", file.uri)
                .put("log_error_desc", exception.stackTraceToString()).report()

            AppLogger.errorWithThrowable(
                logTag, "document uploadFileToOss exception", uploadResult.exception
            )
        } else if (uploadResult.value?.error != null) {
            SensorManager.event("event_log")
                .put("log_type", "oss").put("log_reason", "upload documentfile error")
                .put("oss_category", category).put("oss_upload_filepath", file.uri)
                .put("log_error_desc", uploadResult.value?.error?.toString())
                .report()
        }
        return uploadResult.value?.result
    }

    /**
     * Shows the source list for the two file events. The image event offers camera and album, and
     * the PDF event also offers the file picker; any other event returns without a dialog. The
     * chosen entry asks for its permission, and the callback object receives the event key and the
     * shared holders.
     */
    private fun showFileSourceDialog(eventKey: String, params: String?) {
        val takePicItem = host.baseActivity.getString(R.string.take_pic)
        val albumItem = host.baseActivity.getString(R.string.album_upload)
        val folderItem = host.baseActivity.getString(R.string.file_upload)
        val list = when (getCallbackTarget(eventKey)) {
            "get_image_from_camera_or_album" -> {
                listOf(takePicItem, albumItem)
            }

            "get_pdf_or_image" -> {
                listOf(takePicItem, albumItem, folderItem)
            }

            else -> {
                return
            }
        }
        // The holders are passed by reference into the permission callbacks, which read them only
        // after this method has finished filling them.
        val category = AtomicReference<String?>("")
        val maxSize = AtomicLong(1024L)
        try {
            // A null or malformed params string throws inside this try, leaving category as "" and
            // maxSize at 1024.
            val jsonObject = JSONObject(params)
            // optString returns an empty string when the key is missing, so category is never left
            // unset.
            val categoryValue = jsonObject.optString("category")
            category.set(categoryValue)
            val maxSizeValue = jsonObject.optLong("maxSize", 1024L)
            maxSize.set(maxSizeValue)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // maxSize arrives in KB and is clamped to the range 256 to 5120. For example, 100 becomes
        // 256, 8000 becomes 5120, and a missing value stays at 1024.
        maxSize.set((maxSize.get()!!.coerceAtLeast(256)).coerceAtMost(5 * 1024))
        // After the conversion, a default request of 1024 KB becomes 1,048,576 bytes and the upper
        // limit becomes 5,242,880 bytes.
        maxSize.set(maxSize.get()!! * 1024) // KB 转换为字节

        // Items are matched by their displayed text, so each branch compares against the same
        // localized strings used to build the list.
        val dialog = Tip.showListDialogDefault(
            activity = host.baseActivity, title = "", items = list
        ) { dialog, view, i, charSequence ->
            if (charSequence == takePicItem) {
                PermissionUtils.requestPermissionsWithRationale(
                    host.baseActivity,
                    ResourceHelper.getString(R.string.camera_permission_title),
                    arrayOf("android.permission.CAMERA"),
                    ResourceHelper.getString(R.string.camera_permission_desc),
                    CameraPermissionCallback(
                        this,
                        eventKey,
                        category,
                        maxSize,
                        host.baseActivity
                    )
                )
            } else if (charSequence == albumItem) {
                PermissionUtils.requestPermissionsWithRationale(
                    host.baseActivity,
                    ResourceHelper.getString(R.string.album_permission_title),
                    PermissionUtils.getReadStoragePermissions(),
                    PermissionUtils.getMediaLabel(),
                    StoragePermissionCallback(
                        host.baseActivity,
                        this,
                        eventKey,
                        category,
                        maxSize
                    )
                )
            } else if (charSequence == folderItem) {
                // The same permission array is passed to the request and to the callback, so both
                // work with identical permissions.
                var permissions = PermissionUtils.getStoragePermissions()
                PermissionUtils.requestPermissionsWithRationale(
                    host.baseActivity,
                    ResourceHelper.getString(R.string.file_permission_title),
                    permissions,
                    PermissionUtils.getStorageDescription(),
                    MultiStoragePermissionCallback(
                        host.baseActivity, this, eventKey, category, maxSize, permissions
                    )
                )
            }
        }
        // Only cancelling the dialog, not picking an entry, reports 1003 here. The dialog may be
        // null, in which case no cancel listener is set.
        dialog?.setOnCancelListener {
            notifyErrorToJs(
                eventKey,
                1003,
                ResourceHelper.getString(R.string.operation_cancelled)
            )
        }
    }

    /**
     * Lets the user pick one image from the gallery. One callback serves both pickers: it copies
     * the chosen URI to a temp file and starts AlbumUploadCoroutine. A failure to get a file uses
     * notifyErrorToJs's default code, thrown errors give -2 and cancelling gives 1003. If starting
     * ACTION_PICK throws, a GET_CONTENT chooser for images is tried instead, and only if that also
     * fails is 1006 reported.
     */
    @SuppressLint("CheckResult")
    internal fun pickAlbumImage(
        callbackTarget: String, category: String, maxSize: Long
    ) {
        val areaResultCallback: (Int, Intent?) -> Unit = { resultCode: Int, result: Intent? ->
            val oldHost = replaceHostIfNeeded(host.baseActivity)
            when (resultCode) {
                Activity.RESULT_OK -> {
                    runCatching {
                        // When data is missing this sends the error, and the following let block
                        // does nothing, so only one notification is sent.
                        if (result?.data == null) {
                            notifyErrorToJs(
                                callbackTarget,
                                errMsg = ResourceHelper.getString(R.string.get_image_failed),
                                isOldHost = oldHost
                            )
                        }
                        result?.let {
                            it.data?.let { imagePath ->
                                AppLogger.info(logTag, "album image uri = $imagePath")
                                val imageFilePath =
                                    FileUtil.createTempFileFromUri(host.baseActivity, imagePath)
                                if (imageFilePath != null) {
                                    AppLogger.info(
                                        logTag, "album image filePath = $imageFilePath"
                                    )
                                    val file = File(imageFilePath)
                                    host.baseActivity.lifecycleScope.launch(
                                        block = AlbumUploadCoroutine(
                                            this@GetJSEventHandler,
                                            file,
                                            maxSize,
                                            category,
                                            callbackTarget,
                                            oldHost
                                        )
                                    )
                                } else {
                                    AppLogger.error(
                                        logTag,
                                        "获取图片失败 imageFilePath=${imageFilePath}"
                                    )
                                    notifyErrorToJs(
                                        callbackTarget,
                                        errMsg = ResourceHelper.getString(R.string.get_image_failed),
                                        isOldHost = oldHost
                                    )
                                }
                            }
                        }
                    }.onFailure {
                        AppLogger.errorWithThrowable(
                            logTag, "selectImageFromAlbum error=${it.message}", it
                        )
                        // Besides being logged, the error is sent to the crash reporter before the
                        // page is told.
                        ErrorReporter.reportException(it)
                        notifyErrorToJs(
                            callbackTarget,
                            -2,
                            it.localizedMessage,
                            isOldHost = oldHost
                        )
                    }
                }

                Activity.RESULT_CANCELED -> {
                    notifyErrorToJs(
                        callbackTarget,
                        1003,
                        ResourceHelper.getString(R.string.operation_cancelled),
                        isOldHost = oldHost
                    )
                }
            }
        }
        // This only catches failures to start the picker. The user's choice arrives later through
        // areaResultCallback.
        val pickResult = runCatching {
            val intent = Intent(Intent.ACTION_PICK, null)
            intent.setDataAndType(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*"
            )
            host.baseActivity.startActivityForResultCompat(
                intent, areaResultCallback
            )
        }
        if (pickResult.isFailure) {
            // ACTION_PICK 失败时改用 GET_CONTENT 选择器
            val chooserResult = runCatching {
                val intent = Intent(Intent.ACTION_GET_CONTENT)
                intent.addCategory(Intent.CATEGORY_OPENABLE)
                intent.setType("image/*")
                host.baseActivity.startActivityForResultCompat(
                    Intent.createChooser(intent, null), areaResultCallback
                )
            }
            // Both pickers failed to start. The error is reported and the page gets 1006, with no
            // isOldHost because no result was received.
            if (chooserResult.isFailure) {
                val error = chooserResult.exceptionOrNull()
                if (error != null) {
                    ErrorReporter.reportException(error)
                    notifyErrorToJs(
                        callbackTarget,
                        1006,
                        error.localizedMessage
                    )
                }
            }
        }
    }

    /**
     * Captures a photo into a new timestamped .jpg in the native camera cache and uploads it
     * through TakePhotoUploadCoroutine. If no capture intent can be built, the page gets 1006. Any
     * result other than RESULT_OK deletes the file, then reports 1003 on cancel or the default
     * code otherwise.
     */
    @SuppressLint("CheckResult")
    internal fun takePhoto(
        callbackTarget: String, category: String, maxSize: Long
    ) {
        val takePhotoPath = FileUtil.createTimestampedFilePath(
            AppConfig.nativeCameraCache, ".jpg"
        )
        val file = File(takePhotoPath)
        // Any file already at this path is removed before capture, so a file that exists after
        // RESULT_OK came from this capture.
        if (file.exists()) {
            file.delete()
        }
        AppLogger.info(logTag, "takePhotoPath = ${file.absolutePath}")
        val intent = ImageUtils.buildImageCaptureIntent(host.baseActivity, file)
        if (intent == null) {
            notifyErrorToJs(
                callbackTarget,
                1006,
                ResourceHelper.getString(R.string.get_image_failed)
            )
        } else {
            // The callback closes over the same File, so the upload reads exactly the path given
            // to the camera intent.
            host.baseActivity.startActivityForResultCompat(intent) { resultCode, result ->
                val oldHost = replaceHostIfNeeded(host.baseActivity)
                AppLogger.info(logTag, "camera result = ${file.absolutePath}")
                if (resultCode == Activity.RESULT_OK) {
                    host.baseActivity.lifecycleScope.launch(
                        block = TakePhotoUploadCoroutine(
                            this@GetJSEventHandler,
                            file,
                            maxSize,
                            category,
                            callbackTarget,
                            oldHost
                        )
                    )
                } else {
                    // 拍照取消或失败时删除文件
                    file.delete()
                    if (resultCode == Activity.RESULT_CANCELED) {
                        notifyErrorToJs(
                            callbackTarget,
                            1003,
                            ResourceHelper.getString(R.string.operation_cancelled),
                            isOldHost = oldHost
                        )
                    } else {
                        notifyErrorToJs(
                            callbackTarget,
                            errMsg = ResourceHelper.getString(R.string.get_image_failed),
                            isOldHost = oldHost
                        )
                    }
                }
            }
        }
    }


    /**
     * Dispatches on the callback target taken from eventKey, and replies through the same
     * eventKey. Unlisted targets and "get_device_info" send nothing back.
     */
    override fun handlerEvent(eventKey: String, params: String?) {
        when (getCallbackTarget(eventKey)) {
            "get_user_info" -> {
                // Without a valid session the request fails right away with 1001.
                if (isSessionValid(UserManager.getCurrentUser())) {
                    // GlobalScope is not tied to the activity, so the reply is sent even if the
                    // page's activity goes away meanwhile.
                    GlobalScope.launch {
                        // If params is null or not JSON, or the forced reload throws, runCatching
                        // swallows it and the cached user info is still sent below.
                        runCatching {
                            val jsonObject = JSONObject(params)
                            val refresh = jsonObject.optBoolean("refresh")
                            if (refresh) {
                                UserUtils.loadUserInfo(forceRefresh = true)
                            }
                        }
                        notifySuccessToJs(
                            eventKey, JSEventUtil.buildUserInfoJson()
                        )
                    }
                } else {
                    notifyErrorToJs(
                        eventKey,
                        1001,
                        "the user is not logged in"
                    )
                }
            }

            "get_device_info" -> {
                // 不做处理
            }

            "get_image_from_camera_or_album" -> {
                showFileSourceDialog(eventKey, params)
            }

            "get_pdf_or_image" -> {
                showFileSourceDialog(eventKey, params)
            }

            "get_msg_notification_status" -> {
                try {
                    // The reply is a single boolean under "status". Any exception from the check
                    // becomes -2.
                    notifySuccessToJs(
                        eventKey, mapOf(
                            "status" to AppUtils.isNotificationsEnabled(host.baseActivity)
                        )
                    )
                } catch (e: Exception) {
                    notifyErrorToJs(
                        eventKey,
                        -2,
                        e.localizedMessage
                    )
                }
            }

            "get_geolocation" -> {
                // Success replies with longitude and latitude, and both are null if the location
                // itself is null. Failure types map as -1 to 1004, -2 to 1009 and any other type
                // to -1, and the helper's message is passed through.
                LocationUtils.getGeoLocation(host.baseActivity, { location ->
                    notifySuccessToJs(
                        eventKey, mapOf(
                            "longitude" to location?.longitude, "latitude" to location?.latitude
                        )
                    )
                }, { errorType, errorMessage ->
                    val errorCode = when (errorType) {
                        -1 -> {
                            1004
                        }

                        -2 -> {
                            1009
                        }

                        else -> -1
                    }
                    notifyErrorToJs(
                        eventKey, errorCode, errorMessage
                    )
                })
            }
        }
    }

}
