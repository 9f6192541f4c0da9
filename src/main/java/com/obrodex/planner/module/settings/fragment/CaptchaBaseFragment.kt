/*
 * A base fragment that drives sending and checking a verification code, with subclasses supplying
 * the code type and the input view model. onInitView binds that view model and observes three of
 * its LiveData streams for the view's lifetime. Send results go to handleVerifyResult, check
 * outcomes to handleStatus, and countdown ticks to the resend button. requestCaptcha starts a
 * send, but only once the countdown has reached zero. The last successful send result is also kept
 * in an activity-scoped view model that other screens can share.
 */
package com.obrodex.planner.module.settings.fragment

import android.view.View
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.Observer
import com.obrodex.planner.R
import com.obrodex.planner.databinding.FragmentCaptchaCommonBinding
import com.obrodex.planner.module.debug.DebugActivity
import com.obrodex.planner.module.settings.viewmodel.CaptchaInputViewModel
import com.obrodex.planner.module.settings.viewmodel.VerifyCodeResultViewModel
import com.obrodex.planner.module.user.UserUtils
import com.obrodex.planner.utils.tip.Tip
import com.obrodex.stock.base.BaseFragment
import com.obrodex.stock.base.IViewBindingable
import app.image.ResourceHelper
import app.log.AppLogger
import app.login.ErrorMessageMapper
import app.captcha.result.CaptchaResult
import app.captcha.result.CaptchaStatus

abstract class CaptchaBaseFragment : BaseFragment(), IViewBindingable<FragmentCaptchaCommonBinding> {

    // 30 is the voice verification code type
    abstract val verifyCodeType: Int
    abstract val inputViewModel: CaptchaInputViewModel?

    private val viewModelLazy = createViewModelLazy(
        VerifyCodeResultViewModel::class,
        {
            requireActivity().viewModelStore
        },
        {
            requireActivity().defaultViewModelCreationExtras
        },
        {
            requireActivity().defaultViewModelProviderFactory
        },
    )

    val verifyCodeResultViewModel: VerifyCodeResultViewModel
        get() = viewModelLazy.value

    /**
     * This is open so a subclass can replace how send results are handled; onInitView attaches
     * whichever observer this property holds.
     */
    open val resultObserver = Observer<CaptchaResult> { resultModel ->
        handleVerifyResult(resultModel)
    }

    private val statusObserver = Observer<CaptchaStatus> { status ->
        handleStatus(status)
    }

    private val countdownObserver = Observer<Int> { count ->
        updateCountdownText(count)
    }

    /**
     * A count of zero means the wait is over, so the plain label shows in the enabled colour.
     * Otherwise a count of 42 shows resendText followed by "(42s)" in the disabled colour.
     */
    private fun updateCountdownText(count: Int) {
        if (count == 0) {
            viewBinding.resendButton.text = resendText
            viewBinding.resendButton.setTextColor(requireContext().getColor(R.color.resend_enabled))
        } else {
            viewBinding.resendButton.text = "$resendText(${count}s)"
            viewBinding.resendButton.setTextColor(requireContext().getColor(R.color.resend_disabled))
        }
    }

    /**
     * Idle results are ignored. LoginRequiredResult only shows the loading dialog, which a later
     * success or failure dismisses.
     */
    private fun handleVerifyResult(resultModel: CaptchaResult) {
        when (resultModel) {
            is CaptchaResult.IdleResult -> {

            }

            is CaptchaResult.LoginRequiredResult -> {
                Tip.showDefaultLoadingDialog(requireActivity())
            }

            is CaptchaResult.SuccessResult -> {
                // On success the code result is written to both the input view model and the
                // shared pendingResult, and the hint is cleared. Only the voice type calls
                // onCaptchaSent and shows a toast 200 ms late, while every type restarts the
                // resend counter.
                Tip.dismissLoadingDialogs()
                inputViewModel?.verifyCodeResult = resultModel.verifyCodeResult
                inputViewModel?.resendHint?.value = ""
                verifyCodeResultViewModel.pendingResult = resultModel.verifyCodeResult
                if (resultModel.verifyCodeType == 30) {
                    onCaptchaSent()
                    Tip.toastShort(
                        getString(R.string.had_send_vioce_captcha),
                        delay = 200L
                    )
                }
                inputViewModel?.startResendCounter()
                AppLogger.debug("60s", "codeResultViewModel.verifyCodeResult = ${verifyCodeResultViewModel.pendingResult}")
            }

            is CaptchaResult.FailureResult -> {
                Tip.dismissLoadingDialogs()
                AppLogger.debug(logTag, "send Captcha failed, verifyCodeType = ${resultModel.verifyCodeType}, errorCode = ${resultModel.errorCode}")
                when (resultModel.errorCode) {
                    // a captcha challenge has to be passed before sending again
                    110006 -> {
                        // After the challenge passes, the send is retried with its result and the
                        // same code type that failed.
                        UserUtils.showCaptchaDialog(requireActivity()) { challengeResult ->
                            inputViewModel?.sendVerifyCode(
                                challengeResult,
                                resultModel.verifyCodeType
                            )
                        }
                    }

                    110112 -> {
                        // For voice codes the hint is shown and the voice counter starts from the
                        // send time the result carries, or 0 when that is null. Other types only
                        // get a toast.
                        if (resultModel.verifyCodeType == 30) {
                            inputViewModel?.resendHint?.value = retryHint
                            inputViewModel?.voiceCodeSentAt = resultModel.voiceCodeSentAt ?: 0L
                            inputViewModel?.startVoiceResendCounter()
                        } else {
                            Tip.toastShort(ResourceHelper.getString(R.string.retry_code_60s), center = true)
                        }
                    }

                    110113 -> {
                        Tip.toastShort(ResourceHelper.getString(R.string.captcha_error_unavailable), center = true)
                    }

                    else -> {
                        Tip.toastShort(ResourceHelper.getString(R.string.send_captcha_failed), center = true)
                    }
                }
            }
        }
    }

    /**
     * Voice codes use their own resend label and retry hint, and every other type shares the
     * second pair of strings.
     */
    private val resendText: String
        get() = if (verifyCodeType == 30) getString(R.string.reacquire) else getString(
            R.string.resend
        )

    protected val retryHint: String
        get() = if (verifyCodeType == 30) getString(R.string.retry_voice_code_60s) else getString(
            R.string.retry_code_60s
        )

    /**
     * CompletedStatus dismisses the dialog before handing control to the subclass via
     * onCaptchaVerified. MessageStatus turns the error into the hint text through
     * ErrorMessageMapper.
     */
    private fun handleStatus(status: CaptchaStatus) {
        when (status) {
            is CaptchaStatus.IdleStatus -> {

            }

            is CaptchaStatus.ErrorStatus -> {
                Tip.showDefaultLoadingDialog(requireActivity())
            }

            is CaptchaStatus.CompletedStatus -> {
                Tip.dismissLoadingDialogs()
                onCaptchaVerified()
            }

            is CaptchaStatus.MessageStatus -> {
                Tip.dismissLoadingDialogs()
                inputViewModel?.resendHint?.value = ErrorMessageMapper.getErrorMessage(status.error)
            }
        }
    }

    abstract fun bindViewModel(captchaInputViewModel: CaptchaInputViewModel)
    abstract fun onCaptchaVerified()

    open fun onCaptchaSent() {
        // optional override
    }

    fun requestCaptcha() {
        // Sending needs the countdown to be exactly 0. A null view model or a null countdown value
        // compares as null != 0, so the call returns without sending.
        if (inputViewModel?.countdown?.value != 0) {
            return
        }

        // When the debug flag forces verification, the captcha dialog runs first and its result
        // goes along with the send.
        if (!DebugActivity.isForceVerifyCaptcha()) {
            inputViewModel?.sendVerifyCode(sendType = verifyCodeType)
        } else {
            UserUtils.showCaptchaDialog(requireActivity()) {
                inputViewModel?.sendVerifyCode(it, verifyCodeType)
            }
        }
    }

    /**
     * Open so subclasses can change what happens when the input is complete; by default the
     * content goes to the view model.
     */
    open fun setCaptchaContent(content: String) {
        inputViewModel?.verifyCodeInputCompleted(content)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Hides the soft keyboard tied to the code input when the view is torn down.
        viewBinding.verifyCodeInput.hideKeyboard()
    }

    override fun onInitView(view: View?) {
        super.onInitView(view)

        // The property is read once into a local so the null check and the calls below all use the
        // same instance. Observers use viewLifecycleOwner, so they are removed with the view and
        // attached again on the next onInitView.
        val captchaInputViewModel = inputViewModel
        if (captchaInputViewModel != null) {
            bindViewModel(captchaInputViewModel)
            captchaInputViewModel.startResendCounter()
            captchaInputViewModel.sendState.observe(viewLifecycleOwner, resultObserver)
            captchaInputViewModel.verifyState.observe(viewLifecycleOwner, statusObserver)
            captchaInputViewModel.countdown.observe(viewLifecycleOwner, countdownObserver)
        }

        // The layout gets the view model, even when it is null, and this fragment as host. Any old
        // input is cleared each time the view is created.
        viewBinding.apply {
            viewModel = inputViewModel
            host = this@CaptchaBaseFragment
            verifyCodeInput.clearContent()
        }
    }

    fun onPrepare() { }
}
