/*
 * Drives the settings flows under Robolectric against a server started fresh for each test, logged
 * in as 86/5550110. The phone change follows the nav host page by page: the confirm page, then the
 * old-number code (first a wrong one, then the right one), then the new number (first too short,
 * then valid), then the new-number code. It ends by waiting for the session's user to carry the
 * new number. A view-model test checks that a wrong new-number code ends in an API error, and the
 * profile test saves a nickname and then an avatar while collecting any main-thread error.
 */
package com.obrodex.planner.module.settings.phone_authenticate

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.ColorDrawable
import com.obrodex.planner.module.settings.profile.fragment.PersonalDataFragment
import com.yalantis.ucrop.UCrop
import android.net.Uri
import android.content.Intent
import android.app.Activity
import android.os.Looper
import android.view.WindowManagerGlobal
import app.captcha.SendCaptchaUseCase
import app.captcha.result.CaptchaResult
import app.login.ErrorMessageMapper
import app.user.session.UserManager
import com.obrodex.planner.common.LoadState
import android.widget.EditText
import com.obrodex.planner.module.debug.DebugActivity
import com.obrodex.planner.module.settings.fragment.CaptchaBaseFragment
import com.obrodex.planner.module.settings.phone_authenticate.fragment.AuthenticatedPhoneFragment
import com.obrodex.planner.module.settings.phone_authenticate.fragment.CaptchaPhoneNewFragment
import com.obrodex.planner.module.settings.phone_authenticate.fragment.CaptchaPhoneOldFragment
import com.obrodex.planner.module.settings.phone_authenticate.fragment.ModifyPhoneFragment
import com.obrodex.planner.module.settings.phone_authenticate.viewmodel.CaptchaPhoneNewViewModel
import com.obrodex.planner.R
import androidx.navigation.fragment.NavHostFragment
import com.obrodex.planner.module.settings.profile.PersonalDataActivity
import com.obrodex.planner.module.settings.profile.fragment.ModifyUserNameFragment
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.StandInServer
import testing.StandIn
import java.io.File
import java.net.URL
import java.time.Duration

/** Phone change with the codes the stand-in printed, and the profile's nickname and avatar (shown from the stand-in). */
@RunWith(RobolectricTestRunner::class)
class PhoneChangeTest {
    /**
     * Started in start() and stopped in stop(), so each test gets its own server.
     */
    private lateinit var server: StandInServer

    @Before
    fun start() {
        server = StandIn.start()
        // This login makes 865550110 the current number, the key the first test later asks the
        // code for.
        StandIn.login("86", "5550110")
    }

    @After
    fun stop() = server.stop()

    @Test
    fun phoneChangesWithBothTypedCodes() {
        DebugActivity.setForceVerifyCaptcha(false) // the debug page's switch: the web captcha can't run in this host
        // setup() takes the activity to resumed, so its NavHostFragment is the single fragment the
        // next line expects.
        val activity = Robolectric.buildActivity(AuthenticatedPhoneHostActivity::class.java).setup().get()
        val host = activity.supportFragmentManager.fragments.single() as NavHostFragment
        // Waits until the nav host's primary fragment is an instance of type, then returns it
        // cast; pages change after a click or a code, so reading primaryNavigationFragment once
        // could still give the previous page.
        fun <T> shown(type: Class<T>) = StandIn.await { host.childFragmentManager.primaryNavigationFragment?.takeIf { type.isInstance(it) }?.let(type::cast) }
        // Appends one character at a time to the first child EditText of the code input, as
        // separate keystrokes would arrive, instead of setting the whole code at once.
        fun type(page: CaptchaBaseFragment, code: String) = code.forEach { (page.viewBinding.verifyCodeInput.getChildAt(0) as EditText).append(it.toString()) }

        shown(AuthenticatedPhoneFragment::class.java).viewBinding.submitButton.performClick()
        val oldPage = shown(CaptchaPhoneOldFragment::class.java)
        val code = StandIn.codeFor("865550110")
        // Each digit is shifted by one modulo 10, so 123459 becomes 234560 and every digit differs
        // from the right code.
        type(oldPage, code.map { '0' + (it - '0' + 1) % 10 }.joinToString("")) // a wrong code: the page shows the refusal
        // ifEmpty turns a blank error view into null, so the wait goes on until the refusal text
        // is set, and that text must equal the message ErrorMessageMapper gives for 100002.
        assertEquals(ErrorMessageMapper.getErrorMessage(100002), StandIn.await { oldPage.viewBinding.errorMessage.text.toString().ifEmpty { null } })
        // Empties the input so the right code is not appended after the wrong digits.
        oldPage.viewBinding.verifyCodeInput.clearContent()
        type(oldPage, code)
        val modify = shown(ModifyPhoneFragment::class.java)
        // Too short to be a phone number: the submit below must be refused and the page must stay.
        modify.viewBinding.phoneEditText.setText("139")
        modify.viewBinding.submitButton.performClick()
        // Runs the main looper's queued work so the error text set after the click is in place
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Please enter a valid phone number", modify.viewBinding.errorText.text.toString())
        modify.viewBinding.phoneEditText.setText("13955501110")
        modify.viewBinding.submitButton.performClick()
        // The new number's code is looked up with the same area-code-plus-number key form as the
        // old one's.
        type(shown(CaptchaPhoneNewFragment::class.java), StandIn.codeFor("8613955501110"))

        // The change counts as done only when the session's user reports the new number.
        StandIn.await { UserManager.currentUser?.phone?.takeIf { it == "13955501110" } }
    }

    @Test
    fun wrongNewCodeIsRefused() {
        // Two sends give two results: the old number's salt goes into the change request, and the
        // new number's result is handed to the view model.
        val use = SendCaptchaUseCase()
        val old = runBlocking { use.sendPhoneCaptcha(areaCode = "86", phone = "5550110") } as CaptchaResult.SuccessResult
        val new = runBlocking { use.sendPhoneCaptcha(areaCode = "86", phone = "5550111") } as CaptchaResult.SuccessResult
        val viewModel = CaptchaPhoneNewViewModel()
        viewModel.verifyCodeResult = new.result
        viewModel.verifyCode.value = "000000"
        // The old-number code passed here is the right one, so the refusal this test expects
        // hinges on the typed new-number code.
        viewModel.modifyAuthenticatedPhone(old.result.salt!!, StandIn.codeFor("865550110"), "86", "5550111", 0)
        // The wait stops only on a final state, Success or ApiError, skipping any state in
        // between; only ApiError passes.
        assertTrue(StandIn.await { viewModel.state.value.takeIf { it is LoadState.Success || it is LoadState.ApiError } } is LoadState.ApiError)
    }

    /** The nickname (not with a refused character), then the avatar: each save shows a status popup, the second after the first closed itself. */
    @Test
    fun nicknameThenAvatarAreSaved() {
        val crashes = mutableListOf<Throwable>() // on a device an uncaught error on the main thread ends the app
        // Errors thrown on this thread are collected so they can be asserted at the end, not lost
        // or ending the flow half-way.
        Thread.currentThread().uncaughtExceptionHandler = Thread.UncaughtExceptionHandler { _, e -> crashes += e }
        val activity = Robolectric.buildActivity(PersonalDataActivity::class.java).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.personal_nav_host_fragment) as NavHostFragment
        // Opens the nickname page through the nav graph action; idling then lets the navigation
        // run before the fragment is read.
        host.navController.navigate(R.id.action_personalDataFragment_to_modifyUserNameFragment)
        shadowOf(Looper.getMainLooper()).idle()
        val fragment = host.childFragmentManager.primaryNavigationFragment as ModifyUserNameFragment
        // The @ is a refused character: saveNickName must not start a save, so the state stays
        // Idle.
        fragment.viewBinding.usernameInput.setText("Al@ce")
        fragment.saveNickName()
        assertEquals(LoadState.Idle, fragment.viewModel.nickNameStateLiveData.value)
        fragment.viewBinding.usernameInput.setText("Alice Wang")
        fragment.saveNickName()
        // The valid name counts as saved once the session's user carries it.
        StandIn.await { UserManager.currentUser?.nickName?.takeIf { it == "Alice Wang" } }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)) // the popup closes itself after 2 s

        // Waits for the host's primary page to be PersonalDataFragment before using it.
        val page = StandIn.await { host.childFragmentManager.primaryNavigationFragment as? PersonalDataFragment }
        val image = File.createTempFile("avatar", ".png")
        // A 64 by 64 PNG in a temp file serves as the picked image; its width is checked again
        // after the upload.
        Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, image.outputStream())
        // Starts the picker for a result; no picker runs here, so its result is fed back by hand.
        page.onSecondaryClick(page.requireView())
        // nextStartedActivityForResult takes the picker's request off the queue, so the next call
        // gives the crop request that the picked URI leads to.
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(image)))
        val crop = shadowOf(activity).nextStartedActivityForResult.intent // uCrop's page: its square crop lands in the output file
        val output = crop.getParcelableExtra<Uri>(UCrop.EXTRA_OUTPUT_URI)!!
        // No crop runs, so the picked image is copied to the output path the crop request named,
        // and that file is what gets uploaded.
        image.copyTo(File(output.path!!), overwrite = true)
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output))

        val avatar = StandIn.await { UserManager.currentUser?.avatar?.takeIf { it.isNotEmpty() } }
        assertTrue(avatar.contains("Avatar"))
        // the app asks for the picture as Download/?ossid=<id>: the stand-in answers it with the uploaded image, and the page shows it
        val stored = URL(UserManager.currentUser!!.avatarUrl).readBytes()
        // Decoding the fetched bytes and finding width 64 shows the served picture is the one made
        // above.
        assertEquals(64, BitmapFactory.decodeByteArray(stored, 0, stored.size).width)
        // The image view counts as loaded once its drawable is anything but a plain ColorDrawable.
        StandIn.await { page.viewBinding.avatarImage.drawable.takeIf { it !is ColorDrawable } }
        // singleOrNull gives null for zero or several matches, so this waits until exactly one
        // status popup window is attached.
        StandIn.await { WindowManagerGlobal.getInstance().viewRootNames.singleOrNull { it.startsWith("StateWindow") } }
        // Cleared before asserting, so the handler stops collecting once this test is done.
        Thread.currentThread().uncaughtExceptionHandler = null
        assertEquals(emptyList<Throwable>(), crashes)
    }
}
