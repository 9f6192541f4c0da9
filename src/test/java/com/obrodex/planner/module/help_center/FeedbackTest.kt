/*
 * Exercises the complaint feedback page under Robolectric. It checks that text and a photo
 * submitted to a StandIn server are written to that server's state directory. It checks drafts
 * kept per user by ComplaintFeedbackViewModel, two photos taken from a picker result then
 * previewed and removed, and the page counter of the selection preview. Steps that wait on work
 * off the main thread use StandIn.idleUntil. The login helper sets a session that lasts one hour
 * past server time.
 */
package com.obrodex.planner.module.help_center

import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import app.user.session.UserManager
import com.obrodex.planner.common.photopreview.PhotoPreViewActivity
import com.obrodex.planner.common.user.UserInfo
import com.obrodex.planner.databinding.ActivityFeedbackPreviewBinding
import com.obrodex.planner.databinding.ItemComplaintFeedbackPhotoBinding
import com.obrodex.planner.module.help_center.feedback.activity.ComplaintFeedbackActivity
import com.obrodex.planner.module.help_center.feedback.activity.FeedbackPreViewActivity
import com.obrodex.planner.module.help_center.feedback.model.SelectedItemCollection
import com.zhihu.matisse.internal.entity.Item
import com.obrodex.planner.module.help_center.feedback.viewmodel.ComplaintFeedbackViewModel
import com.obrodex.planner.module.user.UserUtils
import androidx.databinding.DataBindingUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.StandInServer
import testing.StandIn
import java.io.File
import java.net.URI
import java.nio.file.Files

/** The feedback page: submit with a photo, the per-user draft, the photo preview. */
@RunWith(RobolectricTestRunner::class)
class FeedbackTest {

    /** A logged-in user: the app keys drafts on the current user, which needs a live session. */
    private fun login(uin: Long) = UserManager.updateUser(UserInfo().apply {
        // The session expires 3,600,000 ms (one hour) after the current server time, so the user
        // stays valid for the whole test.
        this.uin = uin; session = "s$uin"; sessionExpire = UserUtils.getServerTimeMillis(false) + 3_600_000L
    }, false)

    /**
     * Writes a blank 64 x 64 ARGB bitmap as a JPEG at quality 90 into the activity's cache
     * directory and returns that file.
     */
    private fun photo(activity: Activity, name: String) = File(activity.cacheDir, name).also { file ->
        file.outputStream().use { Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
    }

    @Test
    fun submitWithAPhotoReachesTheStandIn() {
        // A fresh temporary state directory means feedback.json and the oss folder can only exist
        // if this run wrote them.
        val state = Files.createTempDirectory("state").toFile()
        val port = URI(com.obrodex.planner.common.globalsetting.GlobalSettingManager.getServerBean()!!.url!!).port
        val server = StandIn.start(state)
        try {
            StandIn.login("86", "5550901")
            val activity = Robolectric.buildActivity(ComplaintFeedbackActivity::class.java).setup().get()
            val vm = activity.viewModel
            vm.addPhoto(activity, arrayListOf(Uri.fromFile(photo(activity, "p.jpg"))))
            // addPhoto finishes asynchronously, so the submit waits until the photo list holds
            // exactly one entry.
            StandIn.idleUntil { vm.photos.size == 1 }
            vm.onSubmit(activity.viewBinding.submitText)
            // With the text still empty, the first submit must not write feedback.json.
            assertEquals(null, File(state, "feedback.json").takeIf { it.isFile }) // empty text is refused
            activity.viewBinding.feedbackInput.setText("the app is slow")
            // Lets the typed text be processed on the main looper before the second submit.
            shadowOf(Looper.getMainLooper()).idle()
            vm.onSubmit(activity.viewBinding.submitText)
            val feedback = File(state, "feedback.json")
            StandIn.idleUntil { feedback.isFile }
            assertTrue(feedback.readText().contains("the app is slow"))
            // Expects the photo's ossUrl in the stored feedback; if the photo has none, the
            // FeedBack- download path prefix is looked for instead.
            assertTrue(feedback.readText().contains(vm.photos.firstOrNull()?.ossUrl ?: "/oss/v1/Download/FeedBack-"))
            // Exactly one file in the oss folder: the photo was uploaded once.
            assertEquals(1, File(state, "oss").listFiles()!!.size)
        } finally {
            server.stop()
        }
    }

    @Test
    fun draftIsKeptPerUser() {
        login(1)
        ComplaintFeedbackViewModel().apply { content.setValue("draft of one"); saveDraft() }
        assertEquals("draft of one", ComplaintFeedbackViewModel().content.getValue())
        login(2)
        // A new view model under user 2 starts empty instead of reading user 1's draft.
        assertEquals("", ComplaintFeedbackViewModel().content.getValue())
    }

    /** Two photos from files on the device, the first previewed, the second deleted; one is left. */
    @Test
    fun twoPhotosChosenOnePreviewedOneDeleted() {
        val server = StandIn.start()
        try {
            StandIn.login("86", "5550902")
            val activity = Robolectric.buildActivity(ComplaintFeedbackActivity::class.java).setup().get()
            activity.viewModel.chooseFromAlbum(activity)
            val picked = ClipData.newRawUri("", Uri.fromFile(photo(activity, "a.jpg"))).apply { addItem(ClipData.Item(Uri.fromFile(photo(activity, "b.jpg")))) }
            // Delivers the two picked URIs as an OK result to the very request the page started.
            shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().apply { clipData = picked })
            StandIn.idleUntil { activity.viewModel.photos.size == 2 }
            // Gets the data binding of the row at position i; it throws if that row has no view
            // holder yet.
            val cell = { i: Int -> DataBindingUtil.getBinding<ItemComplaintFeedbackPhotoBinding>(activity.viewBinding.imageList.findViewHolderForAdapterPosition(i)!!.itemView)!! }
            cell(0).photoImage.performClick()
            val preview = shadowOf(activity).nextStartedActivity
            assertEquals(PhotoPreViewActivity::class.java.name, preview.component!!.className)
            // The preview gets every chosen photo under extra_items, not only the clicked one.
            assertEquals(2, preview.getParcelableArrayListExtra<Uri>("extra_items")!!.size)
            cell(1).removeImage.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(1, activity.viewModel.photos.size)
            // Removing the second cell leaves only the first photo, a.jpg.
            assertEquals("a.jpg", activity.viewModel.photos.single().uri!!.lastPathSegment)
        } finally {
            server.stop()
        }
    }

    @Test
    fun selectionPreviewPagesThroughTheSelection() {
        val activity = Robolectric.buildActivity(ComplaintFeedbackActivity::class.java).setup().get()
        val selection = SelectedItemCollection(activity).apply { add(Item(1, "image/jpeg", 10, 0)); add(Item(2, "image/jpeg", 10, 0)) }
        FeedbackPreViewActivity.startForBundle(activity, selection.bundle(), false, 1)
        val intent = shadowOf(activity).nextStartedActivity
        val preview = Robolectric.buildActivity(FeedbackPreViewActivity::class.java, intent).setup().get()
        // With two items in the selection, the done text is expected to read 1/2.
        assertEquals("1/2", (preview.viewBinding as ActivityFeedbackPreviewBinding).doneText.text.toString())
    }
}
