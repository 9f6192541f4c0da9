/*
 * Runs a complaint feedback screen with a three-column photo grid and a text input.
 * afterInitContentView binds the view model to the lazily inflated layout, then builds the grid,
 * the input's touch handling and the photo observer in turn. Leaving goes through onBackPressed:
 * when the view model says the form can be submitted, the draft is saved and a toast is shown
 * before finishing. Otherwise the activity goes back and then saves the draft.
 */
package com.obrodex.planner.module.help_center.feedback.activity

import android.annotation.SuppressLint
import androidx.activity.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import com.obrodex.planner.R
import com.obrodex.planner.databinding.ActivityComplaintFeedbackBinding
import com.obrodex.planner.module.help_center.feedback.adpater.ComplaintFeedbackPhotoRecyclerAdapter
import com.obrodex.planner.module.help_center.feedback.viewmodel.ComplaintFeedbackViewModel
import com.obrodex.planner.utils.tip.Tip
import com.obrodex.planner.views.GridSpacingItemDecoration
import com.obrodex.stock.base.BaseActivity
import com.obrodex.stock.base.IViewBindingable
import com.obrodex.stock.utils.dp2px
import kotlin.math.max
import app.media.ComplaintFeedbackPhotoItem
import app.image.ResourceHelper

class ComplaintFeedbackActivity : BaseActivity(), IViewBindingable<ActivityComplaintFeedbackBinding> {
    private val binding: ActivityComplaintFeedbackBinding by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        ActivityComplaintFeedbackBinding.inflate(layoutInflater)
    }

    val viewModel: ComplaintFeedbackViewModel by viewModels()

    var photoAdapter: ComplaintFeedbackPhotoRecyclerAdapter<ComplaintFeedbackPhotoItem>? = null
        private set

    override fun afterInitContentView() {
        super.afterInitContentView()
        viewBinding.apply {
            lifecycleOwner = this@ComplaintFeedbackActivity
            viewmodel = viewModel
            titleBar.setLeft1ClickListener {
                // Routes the title bar's left button through onBackPressed so it gets the same
                // draft and exit handling.
                this@ComplaintFeedbackActivity.onBackPressed()
            }
        }

        setupPhotoList()

        setupTouchListener()

        observeData()
    }

    override val viewBinding: ActivityComplaintFeedbackBinding
        get() = binding

    fun setupPhotoList() {
        // Guards against building a second adapter and stacking another item decoration if this is
        // called again.
        if (photoAdapter == null) {
            photoAdapter = ComplaintFeedbackPhotoRecyclerAdapter(
                this,
                R.layout.item_complaint_feedback_photo,
                viewModel,
                viewModel.photos,
                6
            )
            // Derives the horizontal gap left in each of three columns after a 96 dp item; e.g. on
            // a 1080 px screen where dp2px(40f) gives 120 and dp2px(96f) gives 288, (1080 - 120) /
            // 3 - 288 = 32.
            val space = (resources.displayMetrics.widthPixels - dp2px(40f)) / 3 - dp2px(96f)
            // Narrow screens can make the gap negative, so it is clamped to zero.
            val safeSpace = max(space, 0)
            viewBinding.imageList.let { list ->
                list.layoutManager = GridLayoutManager(list.context, 3)
                list.addItemDecoration(GridSpacingItemDecoration(3, safeSpace, dp2px(24f), false))
                list.adapter = photoAdapter
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun observeData() {
        viewModel.photoAdded.observe(this) {
            // Only a true value triggers a full redraw; false or null is ignored.
            if (it == true) photoAdapter?.notifyDataSetChanged()
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    fun setupTouchListener() {
        // Keep the parent from taking over touch events while the input is being scrolled
        viewBinding.feedbackInput.setOnTouchListener { v, event ->
            v.parent.requestDisallowInterceptTouchEvent(true)
            // Returning false leaves the touch to the input itself, so it still scrolls and places
            // the cursor.
            return@setOnTouchListener false
        }
    }

    override fun onBackPressed() {
        if (viewModel.canSubmit()) {
            showExitDialog()
        } else {
            super.onBackPressed()
            // The draft is saved after the back navigation has already started.
            viewModel.saveDraft()
        }
    }

    private fun showExitDialog() {
        viewModel.saveDraft()
        Tip.showActivityToastDefault(
            this,
            ResourceHelper.getString(R.string.complaint_feedback_exit_tip),
            duration = 1000L
        ) {
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
