/*
 * Screen for entering a new phone number for authentication. It binds the layout to
 * ModifyPhoneViewModel, asks that view model to send a verification code, and watches its
 * codeState to decide the next step. Each CaptchaResult goes through handleResult, which does one
 * of several things: shows or dismisses loading dialogs, reopens the captcha dialog, shows an
 * error, or navigates to the next page. That navigation carries the old salt and code from the
 * navigation arguments plus the entered phone and area code. Successful results are stored in the
 * activity-scoped VerifyCodeResultViewModel, so a later failure with code 110112 can still move on
 * using the stored one.
 */
package com.obrodex.planner.module.settings.phone_authenticate.fragment

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.image.ResourceHelper
import com.obrodex.planner.R
import com.obrodex.planner.databinding.FragmentModifyPhoneBinding
import com.obrodex.planner.module.debug.DebugActivity
import com.obrodex.planner.module.settings.phone_authenticate.viewmodel.ModifyPhoneViewModel
import com.obrodex.planner.module.settings.viewmodel.VerifyCodeResultViewModel
import com.obrodex.planner.module.user.UserUtils
import com.obrodex.planner.module.user.activity.AreaCodePickActivity
import com.obrodex.planner.utils.tip.Tip
import com.obrodex.stock.base.BaseActivity
import com.obrodex.stock.base.BaseFragment
import com.obrodex.stock.base.IViewBindingable
import com.obrodex.stock.utils.ViewUtils
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle
import app.captcha.result.CaptchaResult

/**
 * The title attribute is the page title this fragment reports to the Sensors analytics SDK.
 */
@SensorsDataFragmentTitle(title = "修改认证手机号")
class ModifyPhoneFragment : BaseFragment(), IViewBindingable<FragmentModifyPhoneBinding> {

    /**
     * Inflates the binding by calling its static inflate(LayoutInflater) through reflection with
     * the fragment's layoutInflater. Being lazy, it runs on the first access to viewBinding, so
     * that access must come after the fragment can provide a layoutInflater. The same binding
     * object is returned on every later access.
     */
    private val bindingLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        FragmentModifyPhoneBinding::class.java
            .getDeclaredMethod("inflate", LayoutInflater::class.java)
            .invoke(null, layoutInflater) as FragmentModifyPhoneBinding
    }

    override val viewBinding: FragmentModifyPhoneBinding
        get() = bindingLazy.value

    /**
     * 页面数据源
     */
    val viewModel: ModifyPhoneViewModel by viewModels()

    /**
     * 验证码的 ViewModel（Activity 范围内共享）
     */
    private val verifyCodeViewModel: VerifyCodeResultViewModel by activityViewModels()

    /**
     * Holds oldSalt and oldCode, read from the fragment's arguments on first access; both are
     * passed unchanged into every navigation to the next page.
     */
    private val args: ModifyPhoneFragmentArgs by navArgs()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The callback is owned by this fragment, so it is removed when the fragment is destroyed;
        // while enabled it replaces the default back action.
        requireActivity().onBackPressedDispatcher.addCallback(this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // Pops back to back_destination with inclusive set to false, so that
                    // destination itself stays on the stack and becomes the visible screen.
                    findNavController().popBackStack(R.id.back_destination, false)
                }
            })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Runs on every view teardown, so the view model is cleared each time this view goes away,
        // not only when the fragment is finally destroyed.
        viewModel.clear()
    }

    override fun onResume() {
        super.onResume()
        // Requests the keyboard for the phone field on every resume, including after returning
        // from the captcha dialog or the area-code picker.
        ViewUtils.showKeyboard(viewBinding.phoneEditText)
    }

    override fun onInitView(root: View?) {
        super.onInitView(root)
        viewBinding.run {
            // Sets the layout's host and viewModel variables so the layout's bindings can reach
            // this fragment and its view model.
            host = this@ModifyPhoneFragment
            viewModel = this@ModifyPhoneFragment.viewModel
        }
        // Clears any error text left from an earlier view before observing.
        viewModel.errorMessage.value = ""
        // Observing with viewLifecycleOwner ends the subscription in onDestroyView, so a recreated
        // view adds one fresh observer instead of stacking them.
        viewModel.codeState.observe(viewLifecycleOwner, resultObserver)
    }

    /**
     * 获取校验码的结果（在跳转到下一个页面之前的结果）
     */
    private val resultObserver = Observer<CaptchaResult> { resultModel ->
        handleResult(this, resultModel)
    }

    companion object {
        /**
         * Static, with the fragment passed in explicitly; being in the companion object, it may
         * still read the fragment's private view models and args.
         */
        private fun handleResult(fragment: ModifyPhoneFragment, resultModel: CaptchaResult) {
            when (resultModel) {
                is CaptchaResult.IdleResult -> {}
                is CaptchaResult.LoginRequiredResult -> Tip.showDefaultLoadingDialog(fragment.requireActivity())
                is CaptchaResult.FailureResult -> {
                    // The loading dialog is dismissed before any failure branch, so a captcha
                    // retry or an error message never sits behind it.
                    Tip.dismissLoadingDialogs()
                    when (resultModel.code) {
                        110006 -> {
                            // 需要图形验证码
                            fragment.requestVerifyCode(true)
                        }
                        // A stored result is reused as is, and the failure's time is passed on,
                        // becoming 0 when null. Without a stored result only a toast is shown and
                        // the page stays.
                        110112 -> {
                            // 有缓存的验证码结果时直接用它跳转到下一页
                            if (fragment.verifyCodeViewModel.currentResult != null) {
                                // Phone and area code fall back to empty strings when their
                                // LiveData holds null.
                                fragment.findNavController().navigate(
                                    ModifyPhoneFragmentDirections.actionToCaptchaPhoneNew(
                                        fragment.args.oldSalt,
                                        fragment.args.oldCode,
                                        fragment.verifyCodeViewModel.currentResult!!,
                                        fragment.viewModel.phone.value ?: "",
                                        fragment.viewModel.areaCode.value ?: "",
                                        0,
                                        resultModel.time ?: 0
                                    )
                                )
                            } else {
                                Tip.toastShortDefault(ResourceHelper.getString(R.string.verify_code_result_missing))
                            }
                        }
                        else -> {
                            // Any other failure code only sets the inline error text, leaving the
                            // user on this page to request again.
                            fragment.viewModel.errorMessage.value = ResourceHelper.getString(R.string.verify_code_send_failed)
                        }
                    }
                }
                is CaptchaResult.SuccessResult -> {
                    Tip.dismissLoadingDialogs()
                    // Stored before navigating so a later 110112 failure can reuse this result.
                    fragment.verifyCodeViewModel.currentResult = resultModel.result
                    // Unlike the 110112 path, the time argument is left out here, so its declared
                    // default is used.
                    fragment.findNavController()
                        .navigate(
                            ModifyPhoneFragmentDirections.actionToCaptchaPhoneNew(
                                fragment.args.oldSalt,
                                fragment.args.oldCode,
                                resultModel.result,
                                fragment.viewModel.phone.value ?: "",
                                fragment.viewModel.areaCode.value ?: "",
                                0
                            )
                        )
                }
            }
        }
    }

    /**
     * Shows the captcha dialog when needCaptcha is true or the debug setting forces it, then sends
     * the code with the dialog's result; otherwise it sends without a captcha. handleResult calls
     * this with true for code 110006.
     */
    fun requestVerifyCode(needCaptcha: Boolean) {
        if (needCaptcha || DebugActivity.isForceVerifyCaptcha()) {
            UserUtils.showCaptchaDialog(requireActivity()) {
                viewModel.sendVerifyCode(it)
            }
        } else {
            viewModel.sendVerifyCode()
        }
    }

    fun showAreaCodePicker() {
        ((attachedActivity) as? BaseActivity)?.run {
            AreaCodePickActivity.startForResult(this) { result, data ->
                if (result == Activity.RESULT_OK) {
                    val areaCode = data?.getStringExtra("key_area_code")
                    // A cancelled pick, a missing extra or an empty string leaves the area code
                    // unchanged and saves nothing.
                    if (!areaCode.isNullOrEmpty()) {
                        (viewModel.areaCode as MutableLiveData<String>).value = areaCode
                        // Saved only after the LiveData already holds the new value.
                        viewModel.saveAreaCode()
                    }
                }
            }
        }
    }
}
