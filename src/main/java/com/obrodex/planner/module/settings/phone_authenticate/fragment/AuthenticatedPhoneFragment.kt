/*
 * Drives sending a verification code for the authenticated phone by turning the view model's
 * CaptchaResult state into loading dialogs, navigation or toasts. verifyWithCaptcha starts each
 * send, optionally through a captcha dialog, and every outcome returns through the observer. A
 * successful result is kept in an activity-scoped view model so that a later 110112 failure can
 * still navigate with it.
 */
package com.obrodex.planner.module.settings.phone_authenticate.fragment

import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import app.image.ResourceHelper
import app.log.AppLogger
import com.obrodex.planner.R
import com.obrodex.planner.databinding.FragmentAuthenticatedPhoneBinding
import com.obrodex.planner.module.debug.DebugActivity
import com.obrodex.planner.module.settings.phone_authenticate.viewmodel.AuthenticatedPhoneViewModel
import com.obrodex.planner.module.settings.viewmodel.VerifyCodeResultViewModel
import com.obrodex.planner.module.user.UserUtils
import com.obrodex.planner.utils.tip.Tip
import com.obrodex.stock.base.BaseFragment
import com.obrodex.stock.base.IViewBindingable
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle
import app.captcha.result.CaptchaResult

@SensorsDataFragmentTitle(title = "认证手机号")
class AuthenticatedPhoneFragment : BaseFragment(), IViewBindingable<FragmentAuthenticatedPhoneBinding> {
    /**
     * Inflated once per fragment instance, so viewBinding returns the same binding object on every
     * access.
     */
    private val binding: FragmentAuthenticatedPhoneBinding by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        FragmentAuthenticatedPhoneBinding.inflate(layoutInflater)
    }

    val viewModel: AuthenticatedPhoneViewModel by viewModels()

    /**
     * Activity-scoped, so pendingResult outlives this fragment and is shared with other fragments
     * of the same activity.
     */
    private val codeResultViewModel by activityViewModels<VerifyCodeResultViewModel>()

    ///每次发送验证码的结果处理
    private val resultObserver = Observer<CaptchaResult> {
        when (it) {

            is CaptchaResult.IdleResult -> {
                // nothing, just idle
            }

            is CaptchaResult.LoginRequiredResult -> {
                // Only shows the dialog; it is dismissed when a SuccessResult or FailureResult
                // arrives.
                Tip.showDefaultLoadingDialog(requireActivity())
            }

            is CaptchaResult.SuccessResult -> {

               Tip.dismissLoadingDialogs()
                // Stored before navigating so that a later 110112 failure can reopen the next
                // screen with this same result.
                codeResultViewModel.pendingResult = it.result

                findNavController().navigate(
                    AuthenticatedPhoneFragmentDirections.actionToCaptchaPhoneOld(it.result)
                )
            }

            is CaptchaResult.FailureResult -> {
                Tip.dismissLoadingDialogs()

                when (it.code) {
                    // Retries the send and forces the captcha dialog, whatever the debug switch
                    // says.
                    110006 -> {
                        //需要行为验证码后重试
                        verifyWithCaptcha(true)
                    }

                    110112->{
                        // Navigates only if an earlier success stored a result; otherwise the
                        // toast below is shown. A null time is passed as 0L.
                        codeResultViewModel.pendingResult?.let { result->
                            AppLogger.debug("60s","codeResultViewModel.verifyCodeResult = ${codeResultViewModel.pendingResult}")
                            findNavController()
                                .navigate(
                                    AuthenticatedPhoneFragmentDirections.actionToCaptchaPhoneOld(result,
                                        it.time?:0L)
                                )
                        }?:run {
                            Tip.toastShortDefault(ResourceHelper.getString(R.string.error_verify_code_unavailable) )
                        }
                    }
                    else -> {
                        Tip.toastShortDefault( ResourceHelper.getString(R.string.error_verify_code_failed), true)
                    }
                }
            }

        }
    }

    override fun onInitView(view: View?) {
        super.onInitView(view)
        viewBinding.apply {
            host = this@AuthenticatedPhoneFragment
            viewModel = this@AuthenticatedPhoneFragment.viewModel
            lifecycleOwner = viewLifecycleOwner
        }
        // Bound to viewLifecycleOwner, so the observer is removed when the view is destroyed and
        // added again when the view is recreated.
        viewModel.state.observe(viewLifecycleOwner, resultObserver)

    }

    /**
     * 验证码校验
     */
    fun verifyWithCaptcha(needCaptcha: Boolean) {
        //如果需要行为验证码或者debug 强制验证开关打开,就需要进行行为验证码验证
        if (needCaptcha|| DebugActivity.isForceVerifyCaptcha()) {
            // The send happens only after the dialog returns a captcha, and its outcome arrives
            // through the state observer.
            UserUtils.showCaptchaDialog(requireActivity()) { captcha -> viewModel.sendVerifyCode(captcha) }
        }else{
            //free verify code verify
            viewModel.sendVerifyCode()
        }
    }

    override val viewBinding: FragmentAuthenticatedPhoneBinding get() {
        return binding
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Runs on each view teardown, after super.onDestroyView(), rather than only when the
        // fragment itself is destroyed.
        viewModel.clear()
    }


}
