/*
 * Profile settings page showing the user's name and round avatar, with avatar changes driven
 * through two view models. onSecondaryClick picks one image and starts a square crop. When the
 * activity-scoped shared model flags avatarUploadSuccess, the fragment uploads the file at
 * avatarPath. The upload callback hands the returned URL to modifyUserIcon, and iconStateLiveData
 * then drives the loading dialog, an error message or an avatar reload through ImageLoadListener.
 */
package com.obrodex.planner.module.settings.profile.fragment

import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.obrodex.planner.R
import com.obrodex.planner.common.LoadState
import com.obrodex.planner.databinding.FragmentPersonalDataBinding
import com.obrodex.planner.module.settings.profile.viewmodel.PersonalDataSharedViewModel
import com.obrodex.planner.module.settings.profile.viewmodel.PersonalDataViewModel
import com.obrodex.planner.utils.tip.Tip
import com.obrodex.stock.base.BaseActivity
import com.obrodex.stock.base.BaseFragment
import com.obrodex.stock.base.IViewBindingable
import app.user.session.UserManager
import app.image.ImageLoader
import app.image.PhotoUploader
import app.image.ResourceHelper
import app.image.UploadCallback
import android.net.Uri
import androidx.navigation.fragment.findNavController
import com.obrodex.stock.utils.MediaPicker
import com.yalantis.ucrop.UCrop
import java.io.File

/**
 * Personal settings page.
 */
class PersonalDataFragment : BaseFragment(), IViewBindingable<FragmentPersonalDataBinding> {
    /**
     * Activity-scoped so a result handed to the host activity reaches this fragment;
     * personalViewModel lives only as long as this fragment.
     */
    private val sharedViewModel by activityViewModels<PersonalDataSharedViewModel>()
    val personalViewModel by viewModels<PersonalDataViewModel>()

    // Binding is inflated reflectively through the generated static inflate(LayoutInflater)
    override val viewBinding by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        // The first access must come after the fragment is attached, because layoutInflater is
        // read at that moment.
        FragmentPersonalDataBinding::class.java.getDeclaredMethod("inflate", LayoutInflater::class.java)
            .invoke(null, layoutInflater) as FragmentPersonalDataBinding
    }

    override fun onInitView(view: View?) {
        super.onInitView(view)
        viewBinding.viewmodel = personalViewModel
        viewBinding.host = this

        val user = UserManager.getCurrentUser()

        // Shows "--" when there is no user, no lcsInfo, or an empty name.
        viewBinding.usernameMenuItem.setHintText(if (user?.lcsInfo?.name.isNullOrEmpty()) "--" else user?.lcsInfo?.name)
        viewBinding.usernameMenuItem.getRightArrowIv().visibility = View.INVISIBLE

        viewBinding.qrCodeImage.visibility = View.INVISIBLE
        // This first load passes no listener, so no dialog or message follows it.
        if (!UserManager.getCurrentUser()?.avatar.isNullOrEmpty()) {
            ImageLoader.loadCircleImage(requireActivity(), UserManager.getCurrentUser()?.avatarUrl!!, R.drawable.u, viewBinding.avatarImage)
        }
        // Runs here because the observers bind to viewLifecycleOwner, which only exists once the
        // view has been created.
        observeViewModels()
    }

    /**
     * An upload failure only shows a toast and leaves iconStateLiveData as it is.
     */
    inner class AvatarUploadCallback : UploadCallback {
        override fun onError(errMsg: String?) {
            Tip.toastShortDefault(errMsg ?: ResourceHelper.getString(R.string.J1), true)
        }

        override fun onSuccess(ossUrl: String?) {
            // A null URL is still sent, as an empty string.
            personalViewModel.modifyUserIcon(ossUrl ?: "")
        }
    }

    fun observeViewModels() {
        // Success reloads the avatar from the refreshed current user. If that user has no avatar,
        // the dialog is closed here instead. Other states do nothing.
        personalViewModel.iconStateLiveData.observe(viewLifecycleOwner) {
            if (it == LoadState.Success) {
                if (!UserManager.getCurrentUser()?.avatar.isNullOrEmpty()) {
                    ImageLoader.loadCircleImage(requireActivity(), UserManager.getCurrentUser()?.avatarUrl!!, R.drawable.u, viewBinding.avatarImage, ImageLoadListener(this@PersonalDataFragment))
                } else {
                    Tip.dismissLoadingDialogs()
                    Tip.showMessageDefault(requireActivity(), ResourceHelper.getString(R.string.R0))
                }
            } else if (it == LoadState.Loading) {
                Tip.showDefaultLoadingDialog(requireActivity())
            } else if (it is LoadState.ApiError) {
                Tip.dismissLoadingDialogs()
                Tip.showErrorMessageDefault(requireActivity(), it.errorMsg ?: "")
            }
        }
        // LiveData replays its last value to a new observer, so without the reset below a
        // recreated view would upload the same file again.
        sharedViewModel.avatarUploadSuccess.observe(viewLifecycleOwner) { success ->
            if (success == true) {
                PhotoUploader.uploadPhoto(
                    requireActivity() as BaseActivity,
                    sharedViewModel.avatarPath ?: "",
                    AvatarUploadCallback()
                )
                // Reset so the upload is not started again
                sharedViewModel.avatarUploadSuccess.value = null
            }
        }
    }

    fun onPrimaryClick(view: View) {
        findNavController().navigate(R.id.action_personalDataFragment_to_modifyUserNameFragment)
    }

    fun onSecondaryClick(view: View) {
        // pick an image and crop it square; PersonalDataActivity gets the crop back and this fragment uploads it
        (requireActivity() as BaseActivity).pickMedia(MediaPicker.Mode.Single) { uris ->
            uris.firstOrNull()?.let { uri ->
                UCrop.of(uri, Uri.fromFile(File(requireContext().cacheDir, "avatar.jpg"))).withAspectRatio(1f, 1f).start(requireActivity())
            }
        }
    }
}
