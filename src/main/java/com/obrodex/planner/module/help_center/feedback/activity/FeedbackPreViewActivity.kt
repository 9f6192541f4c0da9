/*
 * Full-screen pager for previewing media picked for feedback. The screen runs in one of three
 * modes, chosen by the "extra_pre_type" extra: a caller-supplied list, the current selection, or a
 * whole album that loads asynchronously. onCreate restores the selection and the original-size
 * flag, afterInitContentView wires the pager and buttons, and initByPreType fills the adapter. The
 * check view, apply label, bottom bar and page counter are refreshed whenever the page or the
 * selection changes. On back or apply, sendResult returns the selection bundle, an apply flag and
 * the original-size flag to the caller.
 */
package com.obrodex.planner.module.help_center.feedback.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.database.Cursor
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import androidx.viewpager.widget.ViewPager
import com.obrodex.planner.R
import com.obrodex.planner.databinding.ActivityFeedbackPreviewBinding
import com.obrodex.planner.module.help_center.feedback.model.SelectedItemCollection
import com.obrodex.stock.base.BaseActivity
import com.obrodex.stock.base.IViewBindingable
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.zhihu.matisse.internal.model.AlbumMediaCollection
import com.zhihu.matisse.internal.ui.PreviewItemFragment
import com.zhihu.matisse.internal.ui.adapter.PreviewPagerAdapter
import com.zhihu.matisse.internal.ui.widget.IncapableDialog
import com.zhihu.matisse.internal.entity.Album
import com.zhihu.matisse.internal.entity.Item as MediaItem
import com.zhihu.matisse.internal.entity.SelectionSpec
import com.zhihu.matisse.internal.entity.IncapableCause as SelectionLimitChecker
import com.zhihu.matisse.internal.utils.PhotoMetadataUtils as SizeUtils
import com.zhihu.matisse.listener.OnFragmentInteractionListener as PreviewCallbacks

class FeedbackPreViewActivity : BaseActivity(), IViewBindingable<ActivityFeedbackPreviewBinding>,
    View.OnClickListener, ViewPager.OnPageChangeListener, PreviewCallbacks,
    AlbumMediaCollection.AlbumMediaCallbacks {
    /**
     * Shared media settings. It is assigned in onCreate before super.onCreate, so it is ready
     * before any other method reads it.
     */
    private lateinit var spec: SelectionSpec

    /**
     * Inflated once on first access and handed to the base class through getViewBinding.
     */
    private val binding: ActivityFeedbackPreviewBinding by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        ActivityFeedbackPreviewBinding.inflate(layoutInflater)
    }

    private var previewAdapter: PreviewPagerAdapter? = null
    /**
     * -1 means no page has been recorded yet. onPageSelected uses this to skip resetting a
     * previous page.
     */
    private var currentPosition = -1
    private lateinit var selectedCollection: SelectedItemCollection
    private var originalChecked = false
    private var controlsHidden = false
    /**
     * Album loads can report more than once. This flag makes only the first batch move the pager
     * to the requested item.
     */
    private var initialPositionApplied = false
    private val albumCollection = AlbumMediaCollection()

    /**
     * Counts selected images whose size in megabytes is above spec.maxOriginalSize; videos are
     * never counted. For example, with a limit of 15, a 20 MB image counts and a 40 MB video does
     * not.
     */
    private fun countOversizedSelected(): Int {
        var count = 0
        val size = selectedCollection.count()
        for (i in 0 until size) {
            val item = selectedCollection.asList()[i]
            if (item.isImage() && SizeUtils.toMegabytes(item.size) > spec.maxOriginalSize) {
                count++
            }
        }
        return count
    }

    /** 预览类型：1 为传入的列表，2 为已选中的条目，3 为相册内的条目 */
    private var preType = 0

    /**
     * Album mode (type 3). It starts the album media loader, whose results arrive in
     * onAlbumMediaLoad. The check view and size label are set up from the single item passed in,
     * before any pages exist.
     */
    private fun initFromSingleItem() {
        albumCollection.onCreate(this, this)
        val album: Album? = intent.getParcelableExtra(EXTRA_ALBUM)
        album?.let { albumCollection.load(it) }

        val mediaItem: MediaItem? = intent.getParcelableExtra(EXTRA_ITEM)
        mediaItem?.let {
            if (spec.countable) {
                binding.itemCheckView.setCheckedNum(selectedCollection.countOf(it))
            } else {
                binding.itemCheckView.setChecked(selectedCollection.isSelected(it))
            }
            updateSizeLabel(it)
        }
    }

    /**
     * isAcceptable returns null when the item may be added. Any other value is passed to
     * SelectionLimitChecker.show, and selection is refused.
     */
    private fun canSelectItem(item: MediaItem): Boolean {
        val result = selectedCollection.isAcceptable(item)
        SelectionLimitChecker.show(this, result)
        return result == null
    }

    /**
     * List mode (type 1) is read-only browsing. Selection, apply and preview controls are hidden,
     * and the pager jumps to EXTRA_POSITION, which defaults to 0.
     */
    private fun initFromItems() {

        val items = intent.getParcelableArrayListExtra<MediaItem>(EXTRA_ITEMS)
        val position = intent.getIntExtra(EXTRA_POSITION, 0)

        binding.itemCheckView.visibility = View.GONE
        binding.indexText.visibility = View.GONE
        binding.previewRoot.visibility = View.GONE

        previewAdapter?.addAll(items)
        previewAdapter?.notifyDataSetChanged()
        currentPosition = position
        binding.viewPager.setCurrentItem(currentPosition, false)
        updateCounter()
    }

    /**
     * An unknown or missing type, including the default 0, leaves the pager empty after the common
     * setup.
     */
    private fun initByPreType() {
        preType = intent.getIntExtra("extra_pre_type", 0)
        when (preType) {
            1 -> {
                initFromItems()
            }

            2 -> {
                initFromBundle()
            }

            3 -> {
                initFromSingleItem()
            }
        }
    }

    /**
     * Selection mode (type 2). The bundle is the same one restored into selectedCollection in
     * onCreate, and its "state_selection" list becomes the pages. Every page is therefore already
     * selected, so the first page's check starts checked, or at count 1 when countable. A missing
     * bundle or list returns early and leaves the pager empty.
     */
    private fun initFromBundle() {
        val bundle = intent.getBundleExtra(EXTRA_DEFAULT_BUNDLE) ?: return
        val list = bundle.getParcelableArrayList<MediaItem>("state_selection")
            ?: return
        previewAdapter!!.addAll(list)
        previewAdapter!!.notifyDataSetChanged()
        if (spec.countable) {
            binding.itemCheckView.setCheckedNum(1)
        } else {
            binding.itemCheckView.setChecked(true)
        }
        currentPosition = 0
        updateSizeLabel(list[0])
        updateCounter()
    }

    /**
     * Always reports RESULT_OK. The caller tells back from apply by "extra_result_apply", and gets
     * the current selection and original-size flag either way.
     */
    private fun sendResult(apply: Boolean) {
        val intent = Intent()
        intent.putExtra("extra_result_bundle", selectedCollection.bundle())
        intent.putExtra("extra_result_apply", apply)
        intent.putExtra(EXTRA_RESULT_ORIGINAL_ENABLE, originalChecked)
        setResult(RESULT_OK, intent)
    }

    override fun onAlbumMediaReset() {
    }

    /**
     * Shows a one-based position over the adapter size. For example, page index 2 of 5 gives
     * "3/5".
     */
    @SuppressLint("SetTextI18n")
    private fun updateCounter() {
        // In album mode the counter text is never written.
        if (preType == 3 ){
            return
        }
        binding.doneText.text =
            (currentPosition + 1).toString() + "/" + previewAdapter?.count
    }

    /**
     * The label is enabled only when something is selected. With a count of 1 in single-media-type
     * mode it shows the plain string; otherwise the count is appended, so 3 items give the label
     * followed by "(3)".
     */
    private fun updateApplyButton() {
        val selectedCount = selectedCollection.count()
        when {
            selectedCount == 0 -> {
                binding.indexText.setText(R.string.E)
                binding.indexText.isEnabled = false
            }

            selectedCount == 1 && spec.isSingleMediaType() -> {
                binding.indexText.setText(R.string.E)
                binding.indexText.isEnabled = true
            }

            else -> {
                binding.indexText.isEnabled = true
                binding.indexText.text = getString(R.string.E) + "(" + selectedCount + ")"
            }
        }

        // Bottom-bar visibility follows spec.showBottomBar. The original-size state is rechecked
        // only when the bar is shown.
        if (spec.showBottomBar) {
            binding.bottomBar.visibility = View.VISIBLE
            updateOriginalState()
        } else {
            binding.bottomBar.visibility = View.GONE
        }
    }

    /**
     * Keeps the original-size check view in step with originalChecked.
     */
    private fun updateOriginalState() {
        binding.originalCheckView.setChecked(originalChecked)
        if (!originalChecked) {
            binding.originalCheckView.setColor(Color.WHITE)
        }

        // If the original flag is on while an oversized image is selected, a dialog with the size
        // limit is shown and the flag is forced off. This means an added oversized image turns the
        // flag off.
        if (countOversizedSelected() > 0 && originalChecked) {
            IncapableDialog.newInstance(
                "",
                getString(com.zhihu.matisse.R.string.i, spec.maxOriginalSize)
            ).show(supportFragmentManager, IncapableDialog::class.java.name)
            binding.originalCheckView.setChecked(false)
            binding.originalCheckView.setColor(Color.WHITE)
            originalChecked = false
        }
    }

    /**
     * Videos show their size in megabytes as "<n>M". GIFs hide the bottom bar, and other items
     * restore it only when spec.showBottomBar allows.
     */
    @SuppressLint("SetTextI18n")
    private fun updateSizeLabel(item: MediaItem) {
        if (item.isVideo()) {
            binding.sizeText.visibility = View.VISIBLE
            val size = SizeUtils.toMegabytes(item.size).toString()
            binding.sizeText.text = "${size}M"
        } else {
            binding.sizeText.visibility = View.GONE
        }

        if (item.isGif()) {
            binding.bottomBar.visibility = View.GONE
        } else {
            if (spec.showBottomBar) {
                binding.bottomBar.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Slides the top bar up and the preview root down by their measured heights, or back again.
     * translationYBy is relative, so controlsHidden must flip on every call to keep the two
     * directions paired.
     */
    override fun toggleControls() {
        if (!spec.showControlsToggle) {
            return
        }

        if (controlsHidden) {
            binding.topBarContainer.animate().setInterpolator(FastOutSlowInInterpolator())
                .translationYBy(binding.topBarContainer.measuredHeight.toFloat()).start()
            binding.previewRoot.animate().translationYBy(-binding.previewRoot.measuredHeight.toFloat())
                .setInterpolator(FastOutSlowInInterpolator()).start()
        } else {
            binding.topBarContainer.animate().setInterpolator(FastOutSlowInInterpolator())
                .translationYBy(-binding.topBarContainer.measuredHeight.toFloat()).start()
            binding.previewRoot.animate().setInterpolator(FastOutSlowInInterpolator())
                .translationYBy(binding.previewRoot.measuredHeight.toFloat()).start()
        }

        controlsHidden = !controlsHidden
    }

    override fun afterInitContentView() {
        super.afterInitContentView()
        // With preview disabled in the shared settings, the screen cancels and closes before any
        // view wiring.
        if (!SelectionSpec.instance().previewEnabled) {
            setResult(RESULT_CANCELED)
            finish()
            return
        }

        binding.backText.setOnClickListener(this)
        binding.totalText.setOnClickListener(this)
        binding.indexText.setOnClickListener(this)

        // The adapter must be attached before initByPreType, because every init path adds items to
        // previewAdapter.
        previewAdapter = PreviewPagerAdapter(supportFragmentManager, null)
        binding.viewPager.adapter = previewAdapter
        binding.viewPager.addOnPageChangeListener(this)

        binding.itemCheckView.setCountable(spec.countable)
        // Toggles selection of the page currently shown. Removing needs no check. Adding goes
        // through canSelectItem and leaves the view unchanged if refused. In countable mode,
        // removal sets the number to Int.MIN_VALUE rather than a count.
        binding.itemCheckView.setOnClickListener { v ->
            val item = previewAdapter!!.getMediaItem(binding.viewPager.currentItem)
            if (selectedCollection.isSelected(item)) {
                selectedCollection.remove(item)
                if (spec.countable) {
                    binding.itemCheckView.setCheckedNum(Int.MIN_VALUE)
                } else {
                    binding.itemCheckView.setChecked(false)
                }
            } else if (canSelectItem(item)) {
                selectedCollection.add(item)
                if (spec.countable) {
                    binding.itemCheckView.setCheckedNum(selectedCollection.countOf(item))
                } else {
                    binding.itemCheckView.setChecked(true)
                }
            }
            updateApplyButton()
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
        // Toggles the original-size flag. While any selected image is over the limit, the toggle
        // is refused and a dialog reports how many images are oversized and what the limit is.
        binding.bottomBar.setOnClickListener { v: View ->
            val oversized = countOversizedSelected()
            if (oversized > 0) {
                IncapableDialog.newInstance(
                    "",
                    getString(com.zhihu.matisse.R.string.h, oversized, spec.maxOriginalSize)
                ).show(supportFragmentManager, IncapableDialog::class.java.name)
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
                return@setOnClickListener
            }

            originalChecked = !originalChecked
            binding.originalCheckView.setChecked(originalChecked)
            if (!originalChecked) {
                binding.originalCheckView.setColor(Color.WHITE)
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
        updateApplyButton()

        initByPreType()
    }

    override val viewBinding get() = binding

    /**
     * Reads every cursor row into MediaItems and appends them to the pager. An empty batch changes
     * nothing.
     */
    override fun onAlbumMediaLoad(cursor: Cursor?) {
        val items = ArrayList<MediaItem>()
        while (cursor!!.moveToNext()) {
            items.add(MediaItem.fromCursor(cursor))
        }

        if (items.isEmpty()) {
            return
        }

        val adapter = viewBinding.viewPager.adapter as PreviewPagerAdapter
        adapter.addAll(items)
        adapter.notifyDataSetChanged()
        // Only the first non-empty batch positions the pager, at the index of EXTRA_ITEM in that
        // batch.
        if (!initialPositionApplied) {
            initialPositionApplied = true
            val initialItem: MediaItem? = intent.getParcelableExtra(EXTRA_ITEM)
            if (initialItem != null) {
                val position = items.indexOf(initialItem)
                binding.viewPager.setCurrentItem(position, false)
                currentPosition = position
            }
        }
    }

    /**
     * The result is set before super finishes the activity, so the caller receives it.
     */
    override fun onBackPressed() {
        sendResult(false)
        super.onBackPressed()
    }

    /**
     * Clicks come from backText, totalText and indexText. Two of the ids behave like back,
     * returning apply = false, and the third returns apply = true and closes.
     */
    @SensorsDataInstrumented
    override fun onClick(v: View) {
        when (v.id) {
            R.id.z, R.id.j3 -> {
                this.onBackPressed()
            }

            R.id.y -> {
                sendResult(true)
                finish()
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * setTheme and the orientation lock are applied before super.onCreate, ahead of content
     * creation. A first launch restores the selection and original flag from the intent; a
     * recreation uses the saved state instead.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        spec = SelectionSpec.instance()
        setTheme(spec.themeId)
        if (spec.shouldLockOrientation()) {
            requestedOrientation = spec.orientation
        }

        selectedCollection = SelectedItemCollection(this)
        originalChecked = if (savedInstanceState == null) {
            selectedCollection.restore(intent.getBundleExtra(EXTRA_DEFAULT_BUNDLE))
            intent.getBooleanExtra(EXTRA_RESULT_ORIGINAL_ENABLE, false)
        } else {
            selectedCollection.restore(savedInstanceState)
            savedInstanceState.getBoolean(CHECK_STATE)
        }
        super.onCreate(savedInstanceState)
    }

    /**
     * Releases the album loader that initFromSingleItem starts in album mode.
     */
    override fun onDestroy() {
        super.onDestroy()
        albumCollection.onDestroy()
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    /**
     * When leaving a recorded page, the previous page's fragment view is reset. The check view is
     * then synced to the new item: it is always enabled if the item is already selected, and
     * otherwise enabled only while the selection limit is not reached.
     */
    override fun onPageSelected(position: Int) {
        val adapter = binding.viewPager.adapter as PreviewPagerAdapter?
        if (currentPosition != -1 && currentPosition != position) {
            (adapter!!.instantiateItem(
                binding.viewPager, currentPosition
            ) as PreviewItemFragment).resetView()
            val item = adapter.getMediaItem(position)
            if (spec.countable) {
                val checkedNum = selectedCollection.countOf(item)
                binding.itemCheckView.setCheckedNum(checkedNum)
                if (checkedNum > 0) {
                    binding.itemCheckView.setEnabled(true)
                } else {
                    binding.itemCheckView.setEnabled(!selectedCollection.isMaxReached)
                }
            } else {
                val checked = selectedCollection.isSelected(item)
                binding.itemCheckView.setChecked(checked)
                if (checked) {
                    binding.itemCheckView.setEnabled(true)
                } else {
                    binding.itemCheckView.setEnabled(!selectedCollection.isMaxReached)
                }
            }

            updateSizeLabel(item)
        }
        // Recorded even on the first call, when nothing was reset, so later page changes know
        // which fragment to reset.
        currentPosition = position
        updateCounter()
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    /**
     * Saves the selection and the original flag under CHECK_STATE, which is read back in onCreate.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        selectedCollection.saveState(outState)
        outState.putBoolean(CHECK_STATE, originalChecked)
        super.onSaveInstanceState(outState)
    }

    companion object {
        const val EXTRA_ALBUM = "extra_album"
        const val EXTRA_ITEM = "extra_item"
        /**
         * Keys for list mode (type 1). No starter below builds that intent, so callers set these
         * extras themselves.
         */
        const val EXTRA_ITEMS = "extra_items"      // ✅ 列表
        const val EXTRA_POSITION = "extra_position"   // ✅ 下标
        private const val EXTRA_DEFAULT_BUNDLE = "extra_default_bundle"
        private const val EXTRA_RESULT_ORIGINAL_ENABLE = "extra_result_original_enable"
        private const val CHECK_STATE = "checkState"


        /**
         * Starts album mode (type 3). It passes the album to load, the item to open, the current
         * selection bundle and the original flag, and expects a result on requestCode.
         */
        fun startForItem(
            activity: Activity, album: Album, item: MediaItem,
            bundle: Bundle, originalEnable: Boolean, requestCode: Int
        ) {
            val intent = Intent(activity, FeedbackPreViewActivity::class.java)
            intent.putExtra(EXTRA_ALBUM, album)
            intent.putExtra(EXTRA_ITEM, item)
            intent.putExtra(EXTRA_DEFAULT_BUNDLE, bundle)
            intent.putExtra(EXTRA_RESULT_ORIGINAL_ENABLE, originalEnable)
            intent.putExtra("extra_pre_type", 3)
            activity.startActivityForResult(intent, requestCode)

        }

        /**
         * Starts selection mode (type 2). The bundle is both the restored selection and the source
         * of the pages.
         */
        fun startForBundle(
            activity: Activity,
            bundle: Bundle,
            originalEnable: Boolean,
            requestCode: Int,
        ) {
            val intent = Intent(activity, FeedbackPreViewActivity::class.java)
            intent.putExtra(EXTRA_DEFAULT_BUNDLE, bundle)
            intent.putExtra(EXTRA_RESULT_ORIGINAL_ENABLE, originalEnable)
            intent.putExtra("extra_pre_type", 2)
            activity.startActivityForResult(intent, requestCode)

        }
    }
}
