/*
 * Binds the new phone number once the user enters the verification code sent to it, reusing the
 * captcha input screen from CaptchaBaseFragment. bindViewModel fills the shared input view model
 * from the navigation arguments. onCaptchaVerified submits the old salt and code together with the
 * new phone. Two observers drive the UI: stateObserver, exposed as resultObserver, handles results
 * of sending a code, and statusObserver handles the LoadState of the modify request. A successful
 * modify shows a message whose callback finishes the host activity.
 */
package com.obrodex.planner.module.settings.phone_authenticate.fragment

import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.navArgs
import app.captcha.result.CaptchaResult
import com.obrodex.planner.R
import com.obrodex.planner.common.LoadState
import com.obrodex.planner.databinding.FragmentCaptchaCommonBinding
import com.obrodex.planner.module.settings.fragment.CaptchaBaseFragment
import com.obrodex.planner.module.settings.phone_authenticate.viewmodel.CaptchaPhoneNewViewModel
import com.obrodex.planner.module.settings.viewmodel.CaptchaInputViewModel
import com.obrodex.planner.module.user.UserUtils
import com.obrodex.planner.utils.tip.Tip
import app.image.ResourceHelper
import app.log.AppLogger
import app.login.ErrorMessageMapper

/**
 * 手机号校验完成后，绑定新手机号
 */
class CaptchaPhoneNewFragment : CaptchaBaseFragment() {

    private val pageType = 1

    private val pageTitle = "\u4fee\u6539\u624b\u673a\u53f7"

    /**
     * Returns the same CaptchaPhoneNewViewModel instance, so the base class and this fragment read
     * and write one shared set of input state.
     */
    override val inputViewModel: CaptchaInputViewModel get() {
        return viewModel
    }

    override val resultObserver: Observer<CaptchaResult> get() {
        return stateObserver
    }

    override val verifyCodeType: Int get() {
        return pageType
    }

    /**
     * Sends the earlier salt and code together with the new area code and phone; the outcome
     * arrives as LoadState through viewModel.state and is handled by handleStatus.
     */
    override fun onCaptchaVerified() {
        val args = getArgs()
        viewModel.modifyAuthenticatedPhone(
            args.oldSalt,
            args.oldCode,
            args.areaCode,
            args.phone,
            args.sync
        )
    }

    override val viewBinding: FragmentCaptchaCommonBinding get() {
        return binding
    }

    /**
     * Seeds the screen with the send result and timestamp carried in the arguments; codeSentAt is
     * 0 when lastCodeSendTs was absent from the bundle.
     */
    override fun bindViewModel(viewModel: CaptchaInputViewModel) {
        viewModel.verifyScene = 40
        viewModel.phoneNumber = ResourceHelper.getString(R.string.F0)
        val account = getArgs().phone
        viewModel.hintText = UserUtils.getAccountSpan(account)
        viewModel.account = account
        viewModel.areaCode = getArgs().areaCode
        viewModel.verifyCodeResult = getArgs().sendCaptchaResult
        viewModel.codeSentAt = getArgs().lastCodeSendTs
    }

    /**
     * Exposes the fragment's view model; handleStatus also uses it to set the error hint.
     */
    fun getViewModel(): CaptchaPhoneNewViewModel {
        return viewModel
    }

    // 修改手机号
    @get:JvmName("viewModelOfFragment")
    private val viewModel by viewModels<CaptchaPhoneNewViewModel>()

    /**
     * Inflated on first access and then kept for the lifetime of the fragment instance.
     */
    private val binding: FragmentCaptchaCommonBinding by lazy {
        FragmentCaptchaCommonBinding.inflate(layoutInflater)
    }

    /**
     * The arguments are parsed through CaptchaPhoneNewFragmentArgs.fromBundle on first access,
     * which throws if a required key is missing.
     */
    private val argsLazy by navArgs<CaptchaPhoneNewFragmentArgs>()

    private fun getArgs(): CaptchaPhoneNewFragmentArgs {
        return argsLazy
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewModel.clear()
    }

    override fun onInitView(view: View?) {
        super.onInitView(view)
        // Observing with viewLifecycleOwner ties delivery of modify results to the current view,
        // so no updates reach a destroyed view.
        viewModel.state.observe(viewLifecycleOwner, statusObserver)
    }

    private fun handleState(resultModel: CaptchaResult) {
        when (resultModel) {
            is CaptchaResult.IdleResult -> {}
            is CaptchaResult.LoginRequiredResult -> Tip.showLoading(requireActivity())
            is CaptchaResult.SuccessResult -> {
                Tip.dismissLoading()
                // The new send result is stored both in the input view model and in
                // verifyCodeResultViewModel, and the resend hint is cleared so no earlier error
                // text remains.
                inputViewModel.verifyCodeResult = resultModel.verifyCodeResult
                inputViewModel.resendHint.value = ""
                verifyCodeResultViewModel.pendingResult = resultModel.verifyCodeResult
                // Scene 30 calls onCaptchaSent and shows a toast after 200 ms; every other scene
                // restarts the resend countdown instead.
                if (resultModel.verifyScene == 30) {
                    onCaptchaSent()
                    Tip.toastShortDefault(getString(R.string.B0), delayMillis = 200L)
                } else {
                    inputViewModel.startResendCounter()
                }
                AppLogger.debug("60s", "verifyCodeResultViewModel.pendingResult = ${verifyCodeResultViewModel.pendingResult}")
            }
            is CaptchaResult.FailureResult -> {
                Tip.dismissLoading()
                AppLogger.debug(
                    logTag,
                    "send Captcha failed, verifyCodeType = ${resultModel.verifyCodeType}, errorCode = ${resultModel.errorCode}"
                )
                // Codes 110112 and 110113 get their own messages, and 110006 opens a captcha
                // dialog whose entry resends the code with the same verifyCodeType; any other code
                // shows a generic message.
                when (resultModel.errorCode) {
                    110112 ->
                        Tip.toastShortDefault(ResourceHelper.getString(R.string.b0), true)
                    110113 ->
                        Tip.toastShortDefault(ResourceHelper.getString(R.string.k0), true)
                    110006 ->
                        UserUtils.showCaptchaDialog(requireActivity()) { captcha: String ->
                            inputViewModel.sendVerifyCode(captcha, resultModel.verifyCodeType)
                        }
                    else ->
                        Tip.toastShortDefault(ResourceHelper.getString(R.string.Q2), true)
                }
            }
        }
    }

    private fun handleStatus(status: LoadState) {
        when (status) {
            is LoadState.Loading -> Tip.showLoading(requireActivity())
            is LoadState.Idle -> {}
            is LoadState.Success -> {
                Tip.dismissLoading()
                showExitDialog()
            }
            is LoadState.ApiError -> {
                Tip.dismissLoading()
                // The mapped error text goes into resendHint, leaving the user on this page to try
                // again.
                getViewModel().resendHint.value = ErrorMessageMapper.getErrorMessage(status.errorCode)
            }
        }
    }

    private fun showExitDialog() {
        // If attachedActivity is null when the callback runs, the safe call skips finish.
        Tip.showMessage(requireActivity(), ResourceHelper.getString(R.string.o)) {
            attachedActivity?.finish()
        }
    }

    private val stateObserver = Observer<CaptchaResult> { handleState(it) }
    private val statusObserver = Observer<LoadState> { handleStatus(it) }
}
