/*
 * Binds a cursor of media rows to a grid: capture rows get a tinted hint tile, and all other rows
 * get a MediaGrid with a check mark. Thumbnail and check clicks go through toggleSelection. It
 * asks the shared SelectedItemCollection whether the item may be added, changes the collection,
 * then rebinds the whole grid and notifies the UpdateListener. When the selection spec shows
 * previews, a thumbnail click goes to the MediaClickListener instead. The RecyclerView must
 * already use a GridLayoutManager, because the thumbnail size comes from its span count on the
 * first media bind.
 */
package com.obrodex.planner.module.help_center.feedback.adpater

import android.content.Context
import android.database.Cursor
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obrodex.planner.module.help_center.feedback.model.SelectedItemCollection
import com.obrodex.planner.module.help_center.feedback.widget.CheckView
import com.obrodex.planner.module.help_center.feedback.widget.MediaGrid
import com.obrodex.stock.utils.ActivityUtils
import com.zhihu.matisse.R
import com.zhihu.matisse.internal.entity.Album
import com.zhihu.matisse.internal.entity.Item as MediaItem
import com.zhihu.matisse.internal.entity.SelectionSpec
import com.zhihu.matisse.internal.entity.IncapableCause as SelectionLimitChecker

class AlbumMediaAdapter(
    context: Context,
    private val selectedCollection: SelectedItemCollection,
    private val recyclerView: RecyclerView
) : RecyclerViewCursorAdapter<RecyclerView.ViewHolder>(null), MediaGrid.OnMediaGridClickListener {
    /**
     * Read once in init; its countable, showPreview and thumbnailScale values decide the check
     * style, the click handling and the thumbnail size.
     */
    private val mSelectionSpec: SelectionSpec
    private var mCheckStateListener //自定义 并不在matisse 的包内
            : UpdateListener? = null
    private var mOnMediaClickListener //自定义 并不在matisse 的包内
            : MediaClickListener? = null

    /**
     * Cached thumbnail edge in pixels; 0 means it has not been computed yet.
     */
    private var mThumbnailSize = 0
    /**
     * Theme drawable from item_placeholder; media binding dereferences it with !!, so the theme
     * must define that attribute.
     */
    private val mPlaceholder: Drawable?

    companion object {
        private const val VIEW_TYPE_CAPTURE = 1
        private const val VIEW_TYPE_MEDIA = 2
    }

    init {
        mSelectionSpec = SelectionSpec.getInstance()

        // placeholder
        val ta = context.theme.obtainStyledAttributes(intArrayOf(R.attr.item_placeholder))
        mPlaceholder = ta.getDrawable(0)
        ta.recycle()
    }

    /**
     * Passes the collection's restriction tip for this item to the handler on every call, and
     * allows selection only when no tip came back.
     */
    private fun canSelectItem(context: Context, item: MediaItem?): Boolean {
        val restrictTip = selectedCollection.restrictTipFor(item)
        SelectionLimitChecker.handle(context, restrictTip);
        return restrictTip == null
    }


    /**
     * Screen width minus (spanCount - 1) times R.dimen.c is split across the spans and then
     * scaled. For example, 1080 px, 4 spans and a 4 px dimension give (1080 - 12) / 4 = 267, and a
     * scale of 0.5 gives 133. A result of 0 is not cached, so it is computed again on the next
     * bind.
     */
    private fun getThumbnailSize(context: Context): Int {
        if (mThumbnailSize == 0) {
            val layoutManager: GridLayoutManager =
                (recyclerView.layoutManager as GridLayoutManager?)!!
            val spanCount = layoutManager.spanCount
            val screenWidth = context.resources.displayMetrics.widthPixels
            val availableWidth =
                screenWidth - context.resources.getDimensionPixelSize(R.dimen.c) * (spanCount - 1)
            mThumbnailSize = availableWidth / spanCount
            mThumbnailSize = (mThumbnailSize * mSelectionSpec.thumbnailScale).toInt()
        }
        return mThumbnailSize
    }

    /**
     * Rebinds every cell rather than one, because a single add or remove can flip the enabled
     * state of all unchecked cells when the maximum is reached or left.
     */
    private fun notifyUpdate() {
        notifyDataSetChanged()
        if (mCheckStateListener != null) {
            mCheckStateListener!!.onUpdate()
        }
    }


    /**
     * Selected items stay enabled and show either their number or a tick. Unselected items are
     * disabled while the maximum is reached, and are otherwise enabled and empty.
     */
    private fun updateCheckState(
        item: MediaItem,
        mediaGrid: MediaGrid,
        position: Int
    ) {
        if (mSelectionSpec.countable) {
            val checkedNum: Int = selectedCollection.checkedNumOf(item)
            if (checkedNum > 0) {
                mediaGrid.setCheckEnabled(true)
                mediaGrid.setCheckedNum(checkedNum)
            } else {
                if (selectedCollection.maxSelectableReached()) {
                    mediaGrid.setCheckEnabled(false)
                    // Int.MIN_VALUE marks an unchecked cell, the same value toggleSelection treats
                    // as not selected.
                    mediaGrid.setCheckedNum(Int.MIN_VALUE)
                } else {
                    mediaGrid.setCheckEnabled(true)
                    mediaGrid.setCheckedNum(checkedNum)
                }
            }
        } else {
            val selected: Boolean = selectedCollection.isSelected(item)
            if (selected) {
                mediaGrid.setCheckEnabled(true)
                mediaGrid.setChecked(true)
            } else {
                if (selectedCollection.maxSelectableReached()) {
                    mediaGrid.setCheckEnabled(false)
                    mediaGrid.setChecked(false)
                } else {
                    mediaGrid.setCheckEnabled(true)
                    mediaGrid.setChecked(false)
                }
            }
        }
    }

    /**
     * Removing is always allowed, but adding happens only when canSelectItem passes. holder must
     * be non-null when adding, because its context is used for the tip.
     */
    private fun toggleSelection(item: MediaItem?, holder: RecyclerView.ViewHolder?) {
        if (mSelectionSpec.countable) {
            if (selectedCollection.checkedNumOf(item) ==
                Int.MIN_VALUE
            ) {
                if (canSelectItem(holder!!.itemView.context, item)) {
                    selectedCollection.add(item)
                    notifyUpdate()
                }
            } else {
                selectedCollection.remove(item)
                notifyUpdate()
            }
        } else {
            val isSelected = selectedCollection.isSelected(item)
            if (isSelected) {
                selectedCollection.remove(item)
                notifyUpdate()
            } else if (canSelectItem(holder!!.itemView.context, item)) {
                selectedCollection.add(item)
                notifyUpdate()
            }
        }
    }


    /**
     * With previews on, this forwards the item and the holder's adapter position, with a null
     * album, and leaves the selection unchanged; nothing happens if no listener is registered.
     * With previews off, the thumbnail acts like the check box.
     */
    override fun onThumbnailClick(thumbnail: ImageView?, item: MediaItem?, holder: RecyclerView.ViewHolder?) {
        if (mSelectionSpec.showPreview) {
            if (mOnMediaClickListener != null) {
                mOnMediaClickListener!!.onMediaClick(null, item, holder!!.adapterPosition)
            }
        } else {
            toggleSelection(item, holder)
        }
    }

    override fun onCheckClick(checkView: CheckView?, item: MediaItem?, holder: RecyclerView.ViewHolder?) {
        toggleSelection(item, holder)
    }

    /**
     * Each row is parsed into an item only to ask whether it is the capture entry, which gets its
     * own layout.
     */
    override fun getItemViewType(position: Int, cursor: Cursor?): Int {
        val item = MediaItem.fromCursor(cursor)
        return if (item.isCapture()) {
            VIEW_TYPE_CAPTURE
        } else {
            VIEW_TYPE_MEDIA
        }
    }

    override fun onBindCursorViewHolder(
        holder: RecyclerView.ViewHolder?,
        cursor: Cursor?,
        position: Int
    ) {
        if (holder is CaptureViewHolder) {
            val drawables = holder.mHint.getCompoundDrawables()
            val context = holder.itemView.context
            val ta = context.theme.obtainStyledAttributes(intArrayOf(R.attr.capture_textColor))
            val color = ta.getColor(0, 0)
            ta.recycle()
            for (i in drawables.indices) {
                val drawable = drawables[i]
                if (drawable != null) {
                    val state = drawable.constantState
                    if (state != null) {
                        // Copying through constantState and then mutating keeps the color filter
                        // off other drawables that share the same state.
                        val newDrawable = state.newDrawable().mutate()
                        newDrawable.setColorFilter(color, PorterDuff.Mode.SRC_IN)
                        // Bounds are copied because setCompoundDrawables uses each drawable's
                        // existing bounds rather than its intrinsic size.
                        newDrawable.setBounds(drawable.bounds)
                        drawables[i] = newDrawable
                    }
                }
            }
            holder.mHint.setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3])
        } else if (holder is MediaViewHolder) {
            val item = MediaItem.fromCursor(cursor)
            holder.mMediaGrid.preBindMedia(
                MediaGrid.PreBindInfo(
                    getThumbnailSize(holder.mMediaGrid.context),
                    this.mPlaceholder!!,
                    mSelectionSpec.countable,
                    holder
                )
            )
            holder.mMediaGrid.bindMedia(item)
            // Set again on every bind because holders are recycled; clicks come back to
            // onThumbnailClick and onCheckClick.
            holder.mMediaGrid.setOnMediaGridClickListener(this)
            updateCheckState(item, holder.mMediaGrid, position)
        }
    }

    fun registerCheckStateListener(listener: UpdateListener?) {
        this.mCheckStateListener = listener
    }

    fun registerOnMediaClickListener(listener: MediaClickListener?) {
        this.mOnMediaClickListener = listener
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        //这里并不会在onCreateViewHolder 里面绑定数据 而是在onBindViewHolder
        val holder: RecyclerView.ViewHolder
        if (viewType == VIEW_TYPE_CAPTURE) {
            val v: View = LayoutInflater.from(parent.context)
                .inflate(R.layout.h, parent, false)
            holder = CaptureViewHolder(v)
            // A tap calls onCapture only when the activity found from the view's context
            // implements CaptureClickListener; otherwise it is ignored.
            holder.itemView.setOnClickListener { v ->
                val context = ActivityUtils.findActivity(v.context)
                if (context != null && context is CaptureClickListener) {
                    (context as CaptureClickListener).onCapture()
                }
            }
        } else {
            val v: View = LayoutInflater.from(parent.context)
                .inflate(com.obrodex.planner.R.layout.item_zhihu_album_media_grid, parent, false)
            holder = MediaViewHolder(v)
        }
        return holder
    }

    /**
     * Called when the selection changes.
     */
    interface UpdateListener {
        fun onUpdate()
    }

    /**
     * Called when a media item is clicked in preview mode.
     */
    interface MediaClickListener {
        fun onMediaClick(album: Album?, item: MediaItem?, adapterPosition: Int)
    }

    private class MediaViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        /**
         * The cast fails unless the inflated item_zhihu_album_media_grid root is a MediaGrid.
         */
        val mMediaGrid: MediaGrid = itemView as MediaGrid

    }


    private class CaptureViewHolder(itemView: View) :
        RecyclerView.ViewHolder(
            itemView
        ) {
        val mHint: TextView = itemView.findViewById(R.id.l)

    }

    interface CaptureClickListener {
        fun onCapture()
    }
}
