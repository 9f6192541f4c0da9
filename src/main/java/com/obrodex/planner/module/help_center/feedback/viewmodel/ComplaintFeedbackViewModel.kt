/*
 * Backs the complaint feedback screen, where the user types text, attaches photos uploaded through
 * OssLoader, and submits both. The text and photos the user has not sent are kept in
 * companion-object maps keyed by the current user's uin. Those maps are read in init, written by
 * saveDraft and emptied by clearDraft. Tapping the empty photo cell opens a camera/album chooser,
 * and either path ends in addPhoto, which compresses, uploads and appends each new picture.
 * onSubmit sends the text and photo URLs through SubmitCoroutine, and on success
 * SubmitFinishCallback clears the draft and finishes the activity.
 */
package com.obrodex.planner.module.help_center.feedback.viewmodel

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.text.Editable
import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.bus.AppConfig
import app.bus.tryInvoke as requestSafely
import app.image.ImageUtils
import app.image.PermissionUtils
import app.image.ResourceHelper
import app.log.AppLogger
import app.media.ComplaintFeedbackPhotoItem
import app.user.session.UserManager
import com.obrodex.planner.R
import com.obrodex.planner.common.NoRepeatMutableLiveData
import com.obrodex.planner.common.http.oss.OssLoader
import com.obrodex.planner.common.photopreview.PhotoPreViewActivity
import com.obrodex.planner.utils.tip.Tip
import com.obrodex.stock.base.BaseActivity
import com.obrodex.stock.common.http.isSuccess
import com.obrodex.stock.utils.ActivityUtils2
import com.obrodex.stock.utils.FileUtil
import com.obrodex.stock.utils.IntentUtils
import com.obrodex.stock.utils.MediaPicker
import kotlinx.coroutines.launch
import java.io.File
import java.util.concurrent.atomic.AtomicReference

class ComplaintFeedbackViewModel : ViewModel() {
    /**
     * Held in the companion object so a draft outlives this ViewModel and is restored by any later
     * instance created for the same uin while the process lives.
     */
    companion object {
        // Unsubmitted photos and text, kept per user until the feedback is sent
        private var photoCache = HashMap<Long, ArrayList<ComplaintFeedbackPhotoItem>>()
        private var draftCache = HashMap<Long, String>()
    }

    /**
     * Set by clearDraft so that a saveDraft arriving after a successful send does not cache the
     * sent content again.
     */
    private var submitted = false
    /**
     * Kept in the order photos were added, and photoUrls and photoUris are built from it index for
     * index, so a preview index taken here matches the URI list.
     */
    val photos = ArrayList<ComplaintFeedbackPhotoItem>()
    val content = NoRepeatMutableLiveData<String>()
    val textCountLabel = MutableLiveData(ResourceHelper.formatString(R.string.D, 0))
    /**
     * Follows text length only: photos alone never enable it, unlike canSubmit, which also counts
     * photos.
     */
    val submitEnabled = MutableLiveData(false)
    /**
     * Set to true after each successful upload in addPhoto.
     */
    val photoAdded = MutableLiveData<Boolean>()

    init {
        // With no current user nothing is restored; for a saved draft of "abc" the label is
        // formatted with 3 and submit is enabled.
        UserManager.getCurrentUser()?.uin?.toLong()?.let { uin ->
            photoCache[uin]?.let { photos.addAll(it) }
            draftCache[uin]?.let { draft ->
                content.setValue(draft)
                textCountLabel.setValue(ResourceHelper.formatString(R.string.D, draft.length))
                submitEnabled.setValue(draft.isNotEmpty())
            }
        }
        // Guarantees a non-null starting value when there was no user or no saved draft.
        if (content.getValue() == null) {
            content.setValue("")
        }
    }

    /**
     * A photo without an uploaded URL contributes an empty string, so the list length always
     * equals photos.size.
     */
    private val photoUrls: List<String>
        get() {
            val urls = ArrayList<String>(photos.size)
            for (photo in photos) {
                urls.add(photo.ossUrl ?: "")
            }
            return urls
        }

    /**
     * Builds a new list on each call, and every item must carry a uri because !! throws otherwise.
     */
    val photoUris: ArrayList<Uri>
        get() {
            val uris = ArrayList<Uri>(photos.size)
            for (photo in photos) {
                uris.add(photo.uri!!)
            }
            return uris
        }

    /**
     * A null list is ignored, and the loading dialog stays up until the whole loop in the
     * coroutine has finished.
     */
    internal fun addPhoto(activity: Activity, photoUris: ArrayList<Uri>?) {
        photoUris ?: return
        viewModelScope.launch {
            Tip.showDefaultLoadingDialog(activity)
            var index = 0
            // At most six photos can be attached; already added ones are skipped
            while (index < photoUris.size && photos.size < 6) {
                val uri = photoUris[index]
                // Duplicates are matched by URI path. In takePicture the existing URIs are passed
                // in again, so only the new capture is uploaded.
                if (findPhotoByUri(uri, photos) == null) {
                    val sourceFile = File(FileUtil.getFilePathFromUri(activity, uri))
                    val targetFile = ImageUtils.compressFile(sourceFile, 524288L)
                    // If compression produced no file, response stays null and the URI is skipped
                    // without a toast.
                    val response = if (targetFile.exists()) {
                        requestSafely {
                            OssLoader.uploadFile("FeedBack", targetFile) { _, _, _ -> }
                        }
                    } else {
                        null
                    }
                    if (response != null) {
                        val result = response.value
                        if (result != null && result.isSuccess()) {
                            val uploadResult = result.result
                            // Stores the original URI for preview together with the returned url
                            // and id, not the compressed file.
                            photos.add(ComplaintFeedbackPhotoItem(uri, uploadResult?.url, uploadResult?.id))
                            photoAdded.setValue(true)
                        } else {
                            Tip.showActivityToastDefault(
                                activity,
                                ResourceHelper.getString(R.string.w2),
                                R.drawable.H,
                                2000L
                            )
                        }
                    }
                }
                // Advances whatever the outcome, so a failed upload is not retried. Example: with
                // 4 photos and 3 new URIs, two are added and the loop stops at 6.
                index++
            }
            Tip.dismissLoadingDialogs()
        }
    }

    /**
     * A null editable counts as 0 and disables submit, and this method does not write to content.
     */
    fun onContentChanged(editable: Editable?) {
        val count = editable?.toString()?.length ?: 0
        textCountLabel.setValue(ResourceHelper.formatString(R.string.D, count))
        submitEnabled.setValue(count > 0)
    }

    fun clearDraft() {
        // Set before the caches are cleared so a later saveDraft becomes a no-op.
        submitted = true
        UserManager.getCurrentUser()?.uin?.toLong()?.let { uin ->
            draftCache.remove(uin)
            photoCache.remove(uin)
        }
    }

    fun canSubmit(): Boolean = photos.isNotEmpty() || content.getValue()?.isNotEmpty() == true

    /**
     * Entries that are null or have an empty path never match.
     */
    fun findPhotoByUri(uri: Uri, photos: List<ComplaintFeedbackPhotoItem?>): ComplaintFeedbackPhotoItem? {
        for (photo in photos) {
            if (!photo?.uri?.path.isNullOrEmpty() && photo?.uri?.path == uri.path) {
                return photo
            }
        }
        return null
    }

    fun onPhotoClick(context: Context, item: ComplaintFeedbackPhotoItem?) {
        // A null item stands for the add cell and opens the picker, while any other item opens the
        // preview.
        if (item == null) {
            showPhotoPicker(context, item)
        } else {
            previewPhoto(context, item)
        }
    }

    fun onSubmit(view: View) {
        // Text is required here because submitEnabled tracks text length only.
        if (submitEnabled.getValue() != true) return
        val description = content.getValue().toString()
        // Description and URLs are captured before launching, so edits made during the request do
        // not change what is sent.
        val photoUrls = photoUrls
        val selectedType = AtomicReference<String?>()
        selectedType.set("")
        viewModelScope.launch {
            val ret = requestSafely(SubmitCoroutine(description, photoUrls, selectedType))
            val result = ret.value
            // A failed or empty result does nothing. On success, if no activity can be found from
            // the view, the draft is kept.
            if (result != null && result.isSuccess()) {
                val activity = ActivityUtils2.findActivity(view.context) ?: return@launch
                SubmitFinishCallback(this@ComplaintFeedbackViewModel, activity).invoke()
            }
        }
    }

    fun previewPhoto(context: Context, item: ComplaintFeedbackPhotoItem?) {
        if (photos.size <= 0) return
        val activity = ActivityUtils2.findActivity(context) ?: return
        // The start index is the item's position in photos, which lines up with photoUris.
        PhotoPreViewActivity.start(activity, photoUris, photos.indexOf(item))
    }

    fun saveDraft() {
        if (submitted) return
        UserManager.getCurrentUser()?.uin?.toLong()?.let { uin ->
            draftCache[uin] = content.getValue().toString()
            // Stores this instance's list itself, so later changes to photos also show in the
            // cache.
            photoCache[uin] = photos
        }
    }

    internal fun takePicture(activity: BaseActivity) {
        val takeFile = File(FileUtil.createTimestampedFilePath(AppConfig.nativeCameraCache, ".jpg"))
        // A file already at the path is removed so the result reflects only this capture.
        if (takeFile.exists()) {
            takeFile.delete()
        }
        AppLogger.info("ComplaintFeedbackViewModel", "takePicture takeFile=$takeFile")
        val intent = ImageUtils.buildImageCaptureIntent(activity, takeFile)
        // A null intent ends the flow with a toast.
        if (intent == null) {
            Tip.toastShortDefault(ResourceHelper.getString(R.string.x0))
            return
        }
        activity.startActivityForResultCompat(intent) { resultCode, data ->
            AppLogger.info(
                "ComplaintFeedbackViewModel",
                "takePicture resultCode=" + resultCode + ";data=" + IntentUtils.describe(data)
            )
            if (resultCode == Activity.RESULT_OK) {
                // Appends the capture to the current URIs, and addPhoto skips the ones already
                // attached.
                val uris = photoUris
                val takeFileUri = Uri.fromFile(takeFile)
                uris.add(takeFileUri)
                AppLogger.info("ComplaintFeedbackViewModel", "takePicture takeFileUri=" + takeFileUri)
                addPhoto(activity, uris)
                return@startActivityForResultCompat
            }
            // Any result other than OK discards the file; a cancel is only logged, while other
            // codes show a toast.
            takeFile.delete()
            if (resultCode == Activity.RESULT_CANCELED) {
                AppLogger.info("ComplaintFeedbackViewModel", "takePicture RESULT_CANCELED")
            } else {
                Tip.toastShortDefault(ResourceHelper.getString(R.string.x0))
            }
        }
    }

    private fun showPhotoPicker(context: Context, item: ComplaintFeedbackPhotoItem?) {
        if (item != null) return
        val activity = ActivityUtils2.findActivity(context) ?: return
        // The cast requires the host activity to be a BaseActivity and throws otherwise.
        val activity2 = activity as BaseActivity
        val camera = ResourceHelper.getString(R.string.q2)
        val album = ResourceHelper.getString(R.string.h)
        // Choices are matched by their text rather than by position.
        Tip.showListDialogDefault(
            activity2,
            "",
            arrayListOf(camera, album)
        ) { dialog, itemView, position, text ->
            if (text == album) {
                // The album path is opened only after the read-storage permissions are granted.
                PermissionUtils.requestPermissionsWithRationale(
                    activity2,
                    ResourceHelper.getString(R.string.x1),
                    PermissionUtils.getReadStoragePermissions(),
                    PermissionUtils.getMediaLabel(),
                    { granted: Boolean? ->
                        if (granted == true) {
                            chooseFromAlbum(activity2)
                        }
                    }
                )
            } else if (text == camera) {
                // The camera path is opened only after the camera permission is granted.
                PermissionUtils.requestPermissionsWithRationale(
                    activity2,
                    ResourceHelper.getString(R.string.u1),
                    arrayOf(android.Manifest.permission.CAMERA),
                    ResourceHelper.getString(R.string.m1) + "、" + PermissionUtils.getMediaLabel(),
                    { granted: Boolean? ->
                        if (granted == true) {
                            takePicture(activity2)
                        }
                    }
                )
            }
        }
    }

    internal fun chooseFromAlbum(activity: BaseActivity) {
        AppLogger.info("ComplaintFeedbackViewModel", "toAlbumAction")
        // Several items may be picked at once, and the limit of six is enforced inside addPhoto.
        MediaPicker.pickMedia(activity, MediaPicker.Mode.Multiple, object : (List<Uri>) -> Unit {
            override fun invoke(uris: List<Uri>) {
                addPhoto(activity, uris.toCollection(ArrayList()))
            }
        })
    }
}
