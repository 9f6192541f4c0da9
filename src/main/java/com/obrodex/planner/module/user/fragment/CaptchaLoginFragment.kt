/*
 * Serves as the verification-code step of the phone login flow, sharing the activity-scoped
 * PhoneVerifyLoginViewModel with PhoneVerifyLoginFragment so both read and write the same
 * sendState. On init it binds the view model, observes sendState for the view's lifetime, focuses
 * the code input and switches the window to resize for the keyboard. A status of 0, or confirming
 * the title bar's back dialog, pops this screen and resets sendState to null. The system back key
 * only logs.
 */
package com.obrodex.planner.module.user.fragment

import android.view.View
import android.view.WindowManager
import androidx.activity.addCallback
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import app.log.AppLogger
import com.obrodex.planner.databinding.FragmentCaptchaLoginBinding
import com.obrodex.planner.module.user.UserUtils
import com.obrodex.planner.module.user.viewmodel.PhoneVerifyLoginViewModel
import com.obrodex.stock.base.BaseFragment
import com.obrodex.stock.base.IViewBindingable

class CaptchaLoginFragment : BaseFragment(), IViewBindingable<FragmentCaptchaLoginBinding> {
    private val binding: FragmentCaptchaLoginBinding by lazy {
        FragmentCaptchaLoginBinding.inflate(layoutInflater)
    }

    override val viewBinding: FragmentCaptchaLoginBinding get() {
        return binding
    }

    private val viewModel: PhoneVerifyLoginViewModel by activityViewModels()

    /**
     * Held as a field so a single observer instance is registered. A null value also reaches
     * onStatusChanged and falls through to the no-op branch.
     */
    private val stateObserver = Observer<Int?> { status -> onStatusChanged(status) }

    override fun onInitView(view: View?) {
        super.onInitView(view)
        binding.viewModel = viewModel
        viewModel.sendState.observe(viewLifecycleOwner, stateObserver)
        binding.verifyCodeInput.requestFocus()
        requireActivity().window.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        )
        // The system back press is swallowed; leaving goes through the title bar
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            AppLogger.debug(logTag, "onBackPressed")
        }

        binding.titleBar.setLeft1ClickListener { backBtn ->
            UserUtils.showBackConfirmDialog(requireContext()) {
                findNavController().popBackStack()
                // The activity-scoped sendState keeps its value after this screen is gone.
                // Clearing it stops a later observer from being handed the old status.
                viewModel.sendState.value = null
            }
        }
    }

    private fun onStatusChanged(status: Int?) {
        when (status) {
            // Status 0 ends this step the same way the back dialog does. Every other value,
            // including null, is ignored here.
            0 -> {
                findNavController().popBackStack()
                viewModel.sendState.value = null
            }
            else -> Unit
        }
    }
}
