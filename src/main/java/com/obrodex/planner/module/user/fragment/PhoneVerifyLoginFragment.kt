/*
 * Serves as the phone-number step of the same login flow, sharing the activity-scoped
 * PhoneVerifyLoginViewModel with CaptchaLoginFragment and handing itself to it through
 * setFragment. Observers copy loginInfo into LoginInfoHolder as the session token and phoneInput
 * as the session uid, and a phone change also clears noticeText. When sendState becomes 1 it
 * navigates to the code screen and resets the state to null. onResume refocuses the input in pan
 * mode and rebuilds the title bar's right button, which opens PhoneDirectLoginActivity only when
 * login is bypassed. A login update with the limit reached finishes the activity.
 */
package com.obrodex.planner.module.user.fragment

import android.view.View
import android.view.WindowManager
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import app.bus.EventBus
import app.image.ResourceHelper
import app.log.AppLogger
import app.login.LoginInfoHolder
import app.user.session.UserManager
import app.user.session.UserUpdateEvent
import com.obrodex.planner.R
import com.obrodex.planner.databinding.FragmentPhoneVerifyLoginBinding
import com.obrodex.planner.module.user.UserUtils
import com.obrodex.planner.module.user.activity.PhoneDirectLoginActivity
import com.obrodex.planner.module.user.viewmodel.PhoneVerifyLoginViewModel
import com.obrodex.stock.base.BaseFragment
import com.obrodex.stock.base.IViewBindingable
import com.obrodex.stock.utils.ViewUtils

class PhoneVerifyLoginFragment : BaseFragment(), IViewBindingable<FragmentPhoneVerifyLoginBinding> {
    private val binding: FragmentPhoneVerifyLoginBinding by lazy {
        FragmentPhoneVerifyLoginBinding.inflate(layoutInflater)
    }
    private val viewModel: PhoneVerifyLoginViewModel by activityViewModels()
    override val viewBinding: FragmentPhoneVerifyLoginBinding get() = binding

    override fun onInitView(view: View?) {
        super.onInitView(view)

        viewModel.setFragment(this)
        binding.viewModel = viewModel
        initPlaceholder()
        setupPhoneInputFocus()
        observeUserUpdate()
        viewModel.loginInfo.observe(viewLifecycleOwner) {
            LoginInfoHolder.setSessionToken(it)
        }
        // Every edit of the number clears noticeText, so a message about an earlier number does
        // not stay on screen.
        viewModel.phoneInput.observe(viewLifecycleOwner) {
            LoginInfoHolder.setSessionUid(it)
            viewModel.noticeText.value = ""
        }
        viewModel.sendState.observe(viewLifecycleOwner) { status ->
            when (status) {
                1 -> {
                    // runCatching keeps a failed navigate call from crashing the screen. In that
                    // case the debug log is skipped.
                    runCatching {
                        val params =
                            UserFragmentDirections.actionOnlyNav()
                        findNavController().navigate(params)

                        AppLogger.debug(
                            logTag,
                            "STATUS_INPUT_VERIFY_CODE actionPhoneVerifyFragmentToCaptchaLoginFragment"
                        )
                    }
                    // This runs outside runCatching, so status 1 is consumed even if navigation
                    // threw. Because null is now the last value, coming back to this view does not
                    // navigate again.
                    viewModel.sendState.value = null
                }
            }
        }
    }

    private fun initPlaceholder() {
    }

    private fun setupPhoneInputFocus() {
        // 监听 phoneInput 的焦点变化
        binding.phoneInput.onFocusChangeListener =
            View.OnFocusChangeListener { v, hasFocus -> onPhoneFocusChanged(v, hasFocus) }
    }

    private fun onPhoneFocusChanged(v: View, hasFocus: Boolean) {
        // This is evaluated only on focus changes, not on text changes. For example, focusing an
        // empty field leaves the clear button hidden.
        if (hasFocus && binding.phoneInput.text!!.isNotEmpty()) {
            binding.clearButton.visibility = View.VISIBLE
        } else {
            binding.clearButton.visibility = View.GONE
        }
    }

    private fun observeUserUpdate() {
        // The subscription is bound to the fragment's lifecycle rather than viewLifecycleOwner.
        EventBus.observe(UserUpdateEvent::class)
            .bindLifecycle(this.lifecycle)
            .subscribe { event ->
                if (event.isLoginEvent && UserManager.isLoggedIn()) {
                    requireActivity().finish()
                }
            }
    }

    private fun updateRightButton() {
        if (UserUtils.isLoginBypassed()) {
            binding.titleBar.tvRight1.text = ResourceHelper.getString(R.string.H1)
            binding.titleBar.setRight1ClickListener { onRightButtonClick(it) }
        } else {
            // Both the text and the listener are cleared, so the right slot shows nothing and does
            // nothing.
            binding.titleBar.tvRight1.text = null
            binding.titleBar.setRight1ClickListener(null)
        }
    }

    override fun onResume() {
        super.onResume()
        // This puts the cursor after any number already typed before the keyboard is shown.
        binding.phoneInput.setSelection(binding.phoneInput.text!!.length)
        binding.phoneInput.isFocusableInTouchMode = true
        ViewUtils.showKeyboard(binding.phoneInput)
        // CaptchaLoginFragment sets ADJUST_RESIZE on the same window, so each resume here switches
        // the mode back to pan.
        requireActivity().window.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
        )
        // This is recomputed on every resume, so the button follows the current
        // UserUtils.isLoginBypassed() result.
        updateRightButton()
    }

    private fun onRightButtonClick(view: View) {
        PhoneDirectLoginActivity.start(requireActivity())
        // Finishing after the start means back from the direct-login screen does not return to
        // this flow.
        requireActivity().finish()
    }
}
