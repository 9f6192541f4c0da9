/*
 * Sets up the shared captcha-entry screen to check the signed-in user's current phone number
 * before it is changed. bindViewModel fills the fragment-scoped CaptchaInputViewModel from the
 * current user and from the navigation arguments. The same instance is exposed to the base class
 * as inputViewModel, so both work on one shared state. Once onCaptchaVerified runs, it passes the
 * salt and the entered code on to the modify-phone destination.
 */
package com.obrodex.planner.module.settings.phone_authenticate.fragment

import android.view.LayoutInflater

import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs

import app.user.session.UserManager
import app.user.session.UserNameFormatter
import app.image.ResourceHelper

import com.obrodex.planner.R
import com.obrodex.planner.databinding.FragmentCaptchaCommonBinding
import com.obrodex.planner.module.settings.fragment.CaptchaBaseFragment
import com.obrodex.planner.module.settings.viewmodel.CaptchaInputViewModel
import com.obrodex.planner.module.user.UserUtils

class CaptchaPhoneOldFragment : CaptchaBaseFragment() {

    /**
     * 验证码界面用户操作场景
     */
    override val verifyCodeType = 1

    private val title = "修改手机号"

    private val viewModel: CaptchaInputViewModel by viewModels()

    // The binding is inflated through its static inflate(LayoutInflater) method
    override val viewBinding: FragmentCaptchaCommonBinding by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        // Calls the binding's static inflate through reflection, with a null receiver, and casts
        // the result; the synchronized lazy makes sure this happens once, on first access.
        FragmentCaptchaCommonBinding::class.java
            .getDeclaredMethod("inflate", LayoutInflater::class.java)
            .invoke(null, layoutInflater) as FragmentCaptchaCommonBinding
    }

    private val args: CaptchaPhoneOldFragmentArgs by navArgs()

    /**
     * Returns the same instance that this fragment writes to in bindViewModel.
     */
    override val inputViewModel: CaptchaInputViewModel get() {
        return viewModel
    }

    override fun onCaptchaVerified() {
        // A missing salt or an empty entered code each become an empty string instead of failing
        // navigation.
        val code = args.sendCaptchaResult.salt ?: ""
        val action = CaptchaPhoneOldFragmentDirections.actionToModifyPhone(code, viewModel.verifyCode.value ?: "")
        findNavController().navigate(action)
    }

    override fun bindViewModel(viewModel: CaptchaInputViewModel) {
        viewModel.verifyScene = 40
        viewModel.phoneNumber = ResourceHelper.getString(R.string.F0)
        // With no current user, the hint, account and area code all fall back to empty strings.
        viewModel.hintText = UserUtils.getAccountSpan(UserNameFormatter.format(UserManager.getCurrentUser()?.phone ?: ""))
        viewModel.account = UserManager.getCurrentUser()?.phone ?: ""
        viewModel.areaCode = UserManager.getCurrentUser()?.areaCode ?: ""
        // Carries the earlier send result and its timestamp over from the arguments.
        viewModel.verifyCodeResult = args.sendCaptchaResult
        viewModel.codeSentAt = args.lastCodeSendTs
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the shared view model whenever the view is torn down.
        viewModel.clear()
    }
}
