package com.obrodex.planner.module.help_center

import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import app.media.ComplaintFeedbackPhotoItem
import app.user.session.UserManager
import com.obrodex.base.TestApplication
import com.obrodex.planner.common.photopreview.PhotoPreViewActivity
import com.obrodex.planner.common.user.UserInfo
import com.obrodex.planner.databinding.ActivityPhotoPreviewBinding
import com.obrodex.planner.databinding.ActivityFeedbackPreviewBinding
import com.obrodex.planner.module.help_center.feedback.activity.ComplaintFeedbackActivity
import com.obrodex.planner.module.help_center.feedback.activity.FeedbackPreViewActivity
import com.obrodex.planner.module.help_center.feedback.model.SelectedItemCollection
import com.zhihu.matisse.internal.entity.Item
import com.obrodex.planner.module.help_center.feedback.viewmodel.ComplaintFeedbackViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.server.StandInServer
import testing.StandIn
import java.io.File
import java.net.URI
import java.nio.file.Files

/** The feedback page: submit with a photo, the per-user draft, the photo preview. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestApplication::class)
class FeedbackTest {

    private fun login(uin: Long) = UserManager.updateUser(UserInfo().apply { this.uin = uin }, false)

    private fun idleUntil(check: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!check() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
    }

    @Test
    fun submitWithAPhotoReachesTheStandIn() {
        val state = Files.createTempDirectory("state").toFile()
        val port = URI(com.obrodex.planner.common.globalsetting.GlobalSettingManager.getServerBean()!!.url!!).port
        val server = StandIn.start(state)
        try {
            login(1001)
            val activity = Robolectric.buildActivity(ComplaintFeedbackActivity::class.java).setup().get()
            val photo = File(activity.cacheDir, "p.jpg")
            photo.outputStream().use { Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
            val vm = activity.viewModel
            vm.addPhoto(activity, arrayListOf(Uri.fromFile(photo)))
            idleUntil { vm.photos.size == 1 }
            vm.onSubmit(activity.viewBinding.submitText)
            assertEquals(null, File(state, "feedback.json").takeIf { it.isFile }) // empty text is refused
            activity.viewBinding.feedbackInput.setText("the app is slow")
            shadowOf(Looper.getMainLooper()).idle()
            vm.onSubmit(activity.viewBinding.submitText)
            val feedback = File(state, "feedback.json")
            idleUntil { feedback.isFile }
            assertTrue(feedback.readText().contains("the app is slow"))
            assertTrue(feedback.readText().contains(vm.photos.firstOrNull()?.ossUrl ?: "/oss/v1/Download/FeedBack-"))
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
        assertEquals("", ComplaintFeedbackViewModel().content.getValue())
    }

    @Test
    fun tappingAPhotoOpensThePreview() {
        login(3)
        val activity = Robolectric.buildActivity(ComplaintFeedbackActivity::class.java).setup().get()
        val item = ComplaintFeedbackPhotoItem(Uri.fromFile(File(activity.cacheDir, "a.jpg")), "u", "i")
        activity.viewModel.photos.add(item)
        activity.viewModel.onPhotoClick(activity, item)
        val intent = shadowOf(activity).nextStartedActivity
        val preview = Robolectric.buildActivity(PhotoPreViewActivity::class.java, intent).setup().get()
        assertEquals("1/1", (preview.viewBinding as ActivityPhotoPreviewBinding).pageIndexText.text.toString())
    }

    @Test
    fun selectionPreviewPagesThroughTheSelection() {
        val activity = Robolectric.buildActivity(ComplaintFeedbackActivity::class.java).setup().get()
        val selection = SelectedItemCollection(activity).apply { add(Item(1, "image/jpeg", 10, 0)); add(Item(2, "image/jpeg", 10, 0)) }
        FeedbackPreViewActivity.startForBundle(activity, selection.bundle(), false, 1)
        val intent = shadowOf(activity).nextStartedActivity
        val preview = Robolectric.buildActivity(FeedbackPreViewActivity::class.java, intent).setup().get()
        assertEquals("1/2", (preview.viewBinding as ActivityFeedbackPreviewBinding).doneText.text.toString())
    }
}
