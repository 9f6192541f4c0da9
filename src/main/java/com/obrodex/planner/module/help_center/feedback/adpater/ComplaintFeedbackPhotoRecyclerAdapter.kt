/*
 * Shows picked feedback photos as rounded thumbnails, followed by an add-photo tile that is hidden
 * once the list holds maxSize photos. The item count is always the list size plus one, so position
 * data.size is the add tile. Photo taps go to the ComplaintFeedbackViewModel. The remove button
 * deletes from the list in place, so the list passed in must be an ArrayList.
 */
package com.obrodex.planner.module.help_center.feedback.adpater

import android.content.Context
import android.view.View
import androidx.annotation.LayoutRes
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModel
import com.bumptech.glide.Glide
import com.obrodex.planner.R
import com.obrodex.planner.databinding.ItemComplaintFeedbackPhotoBinding
import app.media.ComplaintFeedbackPhotoItem
import com.obrodex.planner.utils.tip.Tip
import com.obrodex.stock.utils.ActivityUtils
import com.obrodex.stock.utils.DimensionUtils
import com.bumptech.glide.request.RequestOptions
import app.image.ResourceHelper as ResourceUtils
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.obrodex.planner.module.help_center.feedback.viewmodel.ComplaintFeedbackViewModel

class ComplaintFeedbackPhotoRecyclerAdapter<T : Any>(
    _context: Context,
    @LayoutRes layoutId: Int,
    private val viewModel: ViewModel,
    data: List<T>,
    private val maxSize: Int,
    hasFooter: Boolean = true
) : BaseRecyclerAdapter<T, ViewDataBinding>(_context, layoutId, data, hasFooter) {

    override fun bindItem(holder: RecyclerHolder<ViewDataBinding>, t: T?, position: Int) {

        //由于 ViewHolder 进行了复用。所以当改变数据的时候。需要重新赋值
        holder.binding.setVariable(4, t)
        holder.binding.setVariable(8, viewModel)
        holder.binding.executePendingBindings()
        val binding = holder.binding as ItemComplaintFeedbackPhotoBinding

        // The Glide request is cleared first, so a pending photo load from a recycled holder
        // cannot overwrite the add icon.
        if (position == data!!.size) {
            //最后一项添加
            Glide.with(context).clear(binding.photoImage)
            binding.photoImage.setImageDrawable(
                ResourceUtils.getDrawable(
                    R.drawable.ic_add_photo
                )
            )
            // With maxSize 3, three photos put the tile at position 3 and hide it, while two
            // photos put it at position 2 and show it.
            if (position < maxSize) {
                (holder.binding as ItemComplaintFeedbackPhotoBinding).root.visibility = View.VISIBLE
            } else {
                (holder.binding as ItemComplaintFeedbackPhotoBinding).root.visibility = View.GONE
            }
        } else {
            val item = t as ComplaintFeedbackPhotoItem
            (holder.binding as ItemComplaintFeedbackPhotoBinding).root.visibility = View.VISIBLE
            //加图的圆角
            Glide.with(context)
                .load(item.uri)
                .apply(RequestOptions().transform(CenterCrop(),
                    RoundedCorners(
                        DimensionUtils.dpToPx(4f)
                    )))
                .into(binding.photoImage)
            binding.photoImage.setOnClickListener { (viewModel as ComplaintFeedbackViewModel).onPhotoClick(context, item) }
            binding.removeImage.setOnClickListener {
                // The layout position is read at click time, because earlier removals may have
                // shifted this row since it was bound.
                val layoutPosition = holder.layoutPosition
                if (layoutPosition < data!!.size) {
                    (data as ArrayList<T>).removeAt(layoutPosition)
                    notifyItemRemoved(layoutPosition)
                    // Rebinds the add tile at the new list size, so it can reappear. For maxSize 3
                    // and 3 photos, removing one rebinds position 2, which is then shown.
                    notifyItemChanged(data!!.size)
                    val activity = ActivityUtils.findActivity(context)
                    if (activity != null) {
                        Tip.showActivityToastDefault(
                            activity,
                            ResourceUtils.getString(
                                R.string.photo_deleted_tip
                            ),
                            R.drawable.ic_tip,
                            2000L
                        )
                    }
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return if (data == null) 1 else data!!.size + 1
    }
}
