/*
 * Builds a full-height, non-draggable bottom sheet that previews the share image and shows the
 * channel grid from ShareBottomSheetHost, whose actions all read the same ShareDispatcher builder.
 * In choice mode, a radio group switches between image and text sharing by setting or clearing the
 * builder's bitmap, and the bitmap captured at construction is the one put back. loadSnapshot
 * shows the preview and enables the download option, which saves the shown image through
 * ImageUtils and reports the result with SaveResultCallback.
 */
package com.obrodex.planner.views

import android.content.Context
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import app.image.ImageUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.obrodex.planner.R
import com.obrodex.planner.databinding.DialogShareCommonBinding
import com.obrodex.stock.common.SkinManager
import com.obrodex.stock.utils.UIUtil
import com.obrodex.stock.utils.getActivity
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import thirdparty.ShareDispatcher

/**
 * 底部分享弹窗，负责 UI 展示、分享配置以及与 [ShareFlow] 的交互。
 *
 * 支持大图展示：可通过 [showImage] 设置是否展示图片
 * 支持选择分享方式：当 [chooseShareType] 为 true 且有文字和图片时，展示分享方式选择组
 */
class ShareBottomSheetDialog(
    context: Context,
    themeResId: Int = R.style.d,
    val shareBuilder: ShareDispatcher.Builder,
    private val trackViewName: String = "",
    private val showImage: Boolean = false,
    private val showShadowBg: Boolean = true,
    private val chooseShareType: Boolean = false,
    private val overlayColorType: String = "1",
    private val dismissCallback: (() -> Unit)? = null
) : BottomSheetDialog(context, themeResId) {

    private val binding = DialogShareCommonBinding.inflate(LayoutInflater.from(context))
    /**
     * Captured once, before any mode switch, so that it can be restored after text mode sets the
     * builder's bitmap to null.
     */
    private val bitmap: Bitmap? = shareBuilder.getBitmap()
    /**
     * The image that loadSnapshot actually showed, which may come from a file or URI rather than
     * the builder; the download option saves this one first.
     */
    private var previewBitmap: Bitmap? = null
    private val host: ShareBottomSheetHost

    override fun dismiss() {
        super.dismiss()
        // The callback runs after the sheet is dismissed, including when the host's title click
        // closes it.
        dismissCallback?.invoke()
    }

    init {
        setContentView(binding.root)

        // The host's cancel action goes through dismiss, so dismissCallback also fires for it.
        host = ShareBottomSheetHost(
            context = context,
            binding = binding.shareBinding,
            spanCount = null,
            dataList = ShareBottomSheetHost.buildShareItems(shareBuilder, trackViewName),
            cancelCallback = { dismiss() }
        )
        binding.host = this

        // The Material bottom sheet container gets a transparent background and full height, so
        // only the layout's own background shows.
        window?.findViewById<View>(
            com.google.android.material.R.id.design_bottom_sheet
        )?.apply {
            setBackgroundResource(android.R.color.transparent)
            //设置高度为全屏
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        }
        // Dark mode is read only when a shadow is wanted; otherwise the area behind the sheet is
        // not dimmed at all.
        window?.setDimAmount(if (showShadowBg) computeDimAmount() else 0f)
        // With dragging off and the state set to expanded on attach, the sheet cannot be swiped
        // down; it closes through the title, a tap outside or dismiss.
        behavior.isDraggable = false
        setCanceledOnTouchOutside(true)

        // 根据 chooseShareType 来决定是否展示分享方式选择组
        if (chooseShareType && hasShareContent()) {
            // 设置分享方式选择组并同步展示对应内容
            setupShareModeGroup()
        } else {
            // 正常模式：展示对应的大图
            if (shareBuilder.getBitmap() != null || showImage) {
                // When showImage is false, loadSnapshot resolves no image and hides the preview,
                // even if the builder holds a bitmap.
                loadSnapshot()
            }
        }
    }

    /**
     * 判断是否有分享文字和图片
     */
    private fun hasShareContent(): Boolean {
        // Choice mode needs both non-empty text and a bitmap; an empty string counts as no text.
        val hasText = !shareBuilder.getMoreText().isNullOrEmpty()
        val hasImage = shareBuilder.getBitmap() != null
        return hasText && hasImage
    }

    private fun setupDownloadClick() {
        // Without a window there is nowhere to show the save result, so no click listener is set.
        val window = this@ShareBottomSheetDialog.window ?: return

        binding.firstOptionLayout.setOnClickListener {
            // A click from a context that is not a FragmentActivity does nothing.
            val fragmentActivity =
                context.getActivity() as? FragmentActivity ?: return@setOnClickListener
            val randomNumber = (1..10000).random()
            val date = System.currentTimeMillis()
            // The name joins the current time in milliseconds with a random number from 1 to
            // 10000; for example, time 1000 and number 42 give FH-1000-42.jpg.
            val fileName = "FH-$date-${randomNumber}.jpg"
            // Saves the previewed image when loadSnapshot found one, and otherwise the bitmap
            // captured at construction.
            ImageUtils.saveBitmapToLocal(
                fragmentActivity,
                previewBitmap ?: bitmap!!,
                fileName,
                false,
                listener = SaveResultCallback(window),
                notifyMedia = true
            )
        }
    }

    private fun setupShareModeGroup() {
        // 显示分享方式选择组
        binding.optionGroup.visibility = View.VISIBLE

        // Text mode hides the preview and the download option and clears the builder's bitmap, so
        // MoreShareAction falls through to the image file or text. Image mode restores the
        // captured bitmap and reloads the preview.
        val toggleBtn: (checkedId: Int) -> Unit = { checkedId ->
            when (checkedId) {
                R.id.second_radio_button -> {
                    binding.photoView.visibility = View.GONE
                    binding.firstOptionLayout.visibility = View.GONE
                    shareBuilder.setBitmap(null)
                }

                R.id.first_radio_button -> {
                    binding.photoView.visibility = View.VISIBLE
                    binding.firstOptionLayout.visibility = View.VISIBLE
                    shareBuilder.setBitmap(bitmap)
                    loadSnapshot()
                }
            }
        }
        // Applies the button that is checked at start before the listener is attached; an id that
        // matches neither button leaves the views as laid out.
        toggleBtn(binding.optionGroup.checkedRadioButtonId)

        // The download listener is set here as well as in loadSnapshot, so it exists even when
        // text mode is selected first.
        setupDownloadClick()

        // 设置选项切换监听
        binding.optionGroup.setOnCheckedChangeListener { _, checkedId ->
            toggleBtn(checkedId)
        }
    }

    /**
     * Resolves the preview image from the builder in the order bitmap, image file, then image URI,
     * and resolves nothing when showImage is false.
     */
    private fun loadSnapshot() {
        // 优先使用 shareBuilder 中的 bitmap
        val bitmap = when {
            !showImage -> null
            shareBuilder.getBitmap() != null -> shareBuilder.getBitmap()
            // 尝试从 shareBuilder 的 imageFile 加载
            shareBuilder.getImageFile() != null -> {
                android.graphics.BitmapFactory.decodeFile(shareBuilder.getImageFile()!!.absolutePath)
            }
            // 尝试从 shareBuilder 的 imageUri 加载
            shareBuilder.getImageUri() != null -> {
                // The stream is closed by use once decoding returns.
                context.contentResolver.openInputStream(shareBuilder.getImageUri()!!)
                    .use { android.graphics.BitmapFactory.decodeStream(it) }
            }
            else -> null
        }

        // 根据 bitmap 决定显示或隐藏 PhotoView
        binding.photoView.visibility = if (bitmap != null) View.VISIBLE else View.GONE

        val photoView = binding.photoView
        photoView.apply {
            // 设定缩放范围
            minimumScale = 1f
            mediumScale = 2.5f
            maximumScale = 5f
        }

        // With no image the preview is hidden, but the download option keeps whatever visibility
        // it had.
        if (bitmap != null) {
            // Glide rounds the corners by 12dp, converted to pixels, while loading into the
            // preview.
            Glide.with(context)
                .load(bitmap)
                .apply(
                    RequestOptions()
                        .transform(
                            RoundedCorners(UIUtil.dip2px(12f))
                        )
                )
                .into(binding.photoView)

            binding.firstOptionLayout.visibility = View.VISIBLE
            // Remembering the shown image lets the download save exactly what the user sees;
            // calling setupDownloadClick again replaces the earlier listener.
            previewBitmap = bitmap
            setupDownloadClick()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Expanding on attach, together with the full-height container, opens the sheet fully
        // instead of at a partial height.
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    /**
     * Dark mode always gives 0.65; in light mode, overlay type "2" gives 0.6 and any other value
     * gives 0.4, so the default "1" dims by 0.4.
     */
    fun computeDimAmount(): Float {
        val isColorTypeTwo = overlayColorType == "2"
        return when (isColorTypeTwo) {
            true -> if (SkinManager.isDarkModeActive(context)) 0.65f else 0.6f
            false -> if (SkinManager.isDarkModeActive(context)) 0.65f else 0.4f
        }
    }

    companion object
}
