/*
 * Shows one advertisement image in a full-screen dialog and reports when it closes. The companion
 * show() builds the fragment through newInstance, which stores the AdRecord on the instance, then
 * registers the dismiss listener and shows it under TAG. onCreateView inflates the binding, hands
 * the fragment to the layout as host, sizes the image and calls loadAd, so the record has to be
 * set before the view is created. onDismiss passes the close on to the stored listener.
 */
package com.obrodex.planner.module.advertisement.fragment

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import androidx.fragment.app.FragmentManager
import com.obrodex.planner.R
import com.obrodex.planner.databinding.DialogAdvertisementBinding
import com.obrodex.planner.module.advertisement.service.AdRecord
import com.obrodex.planner.views.FHFullScreenDialogFragment
import com.obrodex.stock.base.BaseApplication
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle
import app.image.ImageLoader
import navigation.AdNavigator
import com.obrodex.stock.utils.DimensionUtils

private const val TAG = "AdvertisementDialogFragment"

@SensorsDataFragmentTitle(title = "首页弹窗广告")
class AdvertisementDialogFragment : FHFullScreenDialogFragment() {

    private var binding : DialogAdvertisementBinding?=null
    private var adRecord: AdRecord? = null
    private var dismissListener: PopupWindow.OnDismissListener? = null

    /**
     * Dereferences binding with !!, so it may only run after onCreateView has assigned it; a null
     * record or blank localized text leaves the image untouched.
     */
    fun loadAd(adRecord: AdRecord?) {
        if (!adRecord?.localizedImageText.isNullOrBlank()) {
            ImageLoader.loadImage(
                context?: BaseApplication.appContext,
                adRecord?.localizedImageText?:"",
                binding!!.confirmImage,
                DimensionUtils.dpToPx(8f),
                placeholder = R.drawable.ad_placeholder,
            )
        }
    }

    fun closeDialog() {
        dismiss()
    }

    fun onClickAd() {
        // requireContext throws if the fragment is no longer attached; the dialog closes only
        // after the record has been handed to AdNavigator.
        AdNavigator.openAd(requireContext(), adRecord)
        dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding=DialogAdvertisementBinding.inflate(inflater)
        binding?.lifecycleOwner=this.viewLifecycleOwner
        binding?.host=this
        // Image keeps a 270:390 width-to-height ratio
        val width = resources.displayMetrics.widthPixels - DimensionUtils.dpToPx(104f)
        // Width is the screen width minus 104 dp, and height uses integer math with the
        // multiplication first: a 768 px width gives 768 * 390 / 270 = 1109 px.
        val height = width * 390 / 270
        binding?.confirmImage?.layoutParams =
            LinearLayout.LayoutParams(width, height)
        loadAd(adRecord)
        return binding?.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The listener runs after the fragment's own dismissal handling, both for dismiss() calls
        // and for a user cancel.
        dismissListener?.onDismiss()
    }

    fun setOnDismissListener(dismissListener: PopupWindow.OnDismissListener?) {
        this.dismissListener = dismissListener
    }

    companion object {
        fun newInstance(adRecord: AdRecord?): AdvertisementDialogFragment {
            val dialog = AdvertisementDialogFragment()
            dialog.adRecord = adRecord
            return dialog
        }

        fun show(
            context: Context, supportFragmentManager: FragmentManager,
            adRecord: AdRecord?, dismissListener: PopupWindow.OnDismissListener?,
        ) {
            val dialog = newInstance(adRecord)
            dialog.setOnDismissListener(dismissListener)
            dialog.show(supportFragmentManager, TAG)
        }
    }

}
