/*
 * Edits the user's nickname, and the input starts out holding the current nickname.
 * onUsernameChanged enables the save action only for non-empty text that differs from that
 * nickname. saveNickName trims and validates the text, then passes it to
 * PersonalDataViewModel.modifyNickName. observeResult watches nickNameStateLiveData to show a
 * loading dialog, pop back on success, or close the dialog and toast an API error message.
 */
package com.obrodex.planner.module.settings.profile.fragment

import android.view.View
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.obrodex.planner.R
import com.obrodex.planner.common.LoadState
import com.obrodex.planner.databinding.FragmentModifyUsernameBinding
import com.obrodex.planner.module.settings.profile.viewmodel.PersonalDataViewModel
import com.obrodex.planner.utils.tip.Tip
import com.obrodex.stock.base.BaseFragment
import com.obrodex.stock.base.IViewBindingable
import com.obrodex.stock.utils.dpToPx
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle
import extensions.setShape
import app.log.AppLogger
import app.image.ResourceHelper
import app.user.session.UserManager

/**
 * 修改用户名昵称
 */
@SensorsDataFragmentTitle(title = "修改昵称页面")
class ModifyUserNameFragment :
    BaseFragment(), IViewBindingable<FragmentModifyUsernameBinding> {
    //昵称校验：不能含有@#￥＜<¥字符
    private val nickNameRegex =
        "[^@#￥＜<¥]*".toRegex()
    override val viewBinding: FragmentModifyUsernameBinding by lazy {
        FragmentModifyUsernameBinding.inflate(
            layoutInflater
        )
    }
    val viewModel: PersonalDataViewModel by viewModels<PersonalDataViewModel>()

    /**
     * The order of the tests matters because the regex accepts the empty string, so a blank name
     * passes the first test and is caught by the second. For example, "a<b" fails the regex and
     * gets a dialog, while "" gets a toast.
     */
    private fun checkNickName(nickName: String): Boolean {
        AppLogger.debug(logTag, "checkNickName:nickName=$nickName")
        return if (!nickNameRegex.matches(nickName)) {
            Tip.showDialog(
                requireActivity(), content = ResourceHelper.getString(R.string.S0),
                title = ResourceHelper.getString(R.string.C0)
            )
            return false
        } else if (nickName.isBlank()) {
            Tip.toastShort(ResourceHelper.getString(R.string.L2))
            return false
        } else {
            return true
        }
    }

    private fun observeResult() {
        viewModel.nickNameStateLiveData.observe(viewLifecycleOwner) { loadState ->
            when (loadState) {
                LoadState.Success -> {
                    Tip.dismissLoadingDialogs()
                    Tip.showMessage(
                        requireActivity(),
                        ResourceHelper.getString(R.string.o)
                    )
                    // Leaves this screen only after the loading dialog is dismissed and the
                    // success message is shown.
                    findNavController().popBackStack()
                }
                LoadState.Loading -> {
                    Tip.showDefaultLoadingDialog(requireActivity())
                }
                is LoadState.ApiError -> {
                    Tip.dismissLoadingDialogs()
                    // A null error message closes the dialog without a toast.
                    loadState.errorMsg?.let { msg ->
                        Tip.toastShort(msg)
                    }
                }
                else -> {}
            }
        }
    }

    fun saveNickName() {
        val originStr = viewBinding.usernameInput.text.toString()
        // Trimming first means input made only of spaces becomes empty and is refused as blank.
        val nick = originStr.trim()
        if(checkNickName(nick)){
            viewModel.modifyNickName(nick)
        }
    }

    fun onUsernameChanged() {
        val length = viewBinding.usernameInput.text!!.length
        // The comparison uses the untrimmed text. With current nickname "Tom", "Tom" disables
        // saving but "Tom " enables it, and saving then sends "Tom".
        val enable = length > 0 && viewBinding.usernameInput.text.toString()
            .compareTo(UserManager.currentUser?.nickName ?: "") != 0
        viewBinding.clearButton.visibility =
            if (viewBinding.usernameInput.text!!.length > 0) View.VISIBLE else View.INVISIBLE
        viewBinding.titleBar.tvRight2.setTextColor(if (enable) ResourceHelper.getColor(R.color.n) else ResourceHelper.getColor(R.color.o))
        viewBinding.titleBar.tvRight2.isEnabled = enable
    }

    override fun onInitView(view: View?) {
        super.onInitView(view)
        viewBinding.setHost(this)
        viewBinding.usernameInput.setText(UserManager.currentUser?.nickName)
        // Starts disabled because the prefilled text equals the current nickname.
        viewBinding.titleBar.tvRight2.isEnabled = false
        //圆角
        viewBinding.usernameInput.setShape(dpToPx(12f))
        observeResult()
    }
}
