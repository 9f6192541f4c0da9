/*
 * Sets spacing around RecyclerView items arranged in groups of spanCount. The orientation argument
 * picks the rule: VERTICAL uses applyLinearOffsets, and any other value uses applyGridOffsets.
 * Both take an item's index within its group as position modulo spanCount. includeEdge chooses
 * between padding the outer border and spacing items only between each other.
 */
package com.obrodex.planner.views

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class GridSpacingItemDecoration(
    private val spanCount: Int,
    private val hSpacing: Int,
    private val vSpacing: Int,
    private val includeEdge: Boolean,
    private val orientation: Int = LinearLayoutManager.VERTICAL,
    private val edgeHSpacing: Int = 0,
    private val edgeVSpacing: Int = 0
) : RecyclerView.ItemDecoration() {

    /**
     * Collects the first group and the last group of positions. For example, 10 items with
     * spanCount 3 give maxColumn 4 and the set {0, 1, 2, 9}.
     */
    private fun edgeItemPositions(totalItemCount: Int, maxColumn: Int): Set<Int> {
        val set = HashSet<Int>()
        for (i in 0 until totalItemCount) {
            if (i < spanCount || i >= (maxColumn - 1) * spanCount) {
                set.add(i)
            }
        }
        return set
    }

    private fun applyGridOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val column = position % spanCount

        (parent.layoutManager)?.also {
            val totalItemCount = it.itemCount
            // Ceiling division, so a partial last group counts: 10 items and 3 spans give 4
            // groups.
            val maxColumn = if (totalItemCount % spanCount == 0) totalItemCount / spanCount else totalItemCount / spanCount + 1

            val edgeItemPositions = edgeItemPositions(totalItemCount, maxColumn)

            if (includeEdge) {
                if (edgeItemPositions.contains(position)) {  //border item
                    // With only one group, an item is both first and last. This branch wins,
                    // giving it edgeHSpacing on the left and hSpacing on the right.
                    if (position < spanCount) {
                        // first column
                        outRect.left = edgeHSpacing
                        outRect.right = hSpacing
                    } else {
                        // last column
                        outRect.right = edgeHSpacing
                    }
                } else {
                    outRect.right = hSpacing
                }
                // The cross-axis side follows the index. Index 0 gets edgeVSpacing on top, the
                // last index gets edgeVSpacing below and vSpacing above, and the rest get vSpacing
                // above. With spanCount 3, position 7 has index 1 and gets top = vSpacing.
                if (column == 0) {
                    // top row
                    outRect.top = edgeVSpacing
                } else if (column == spanCount - 1) {
                    // bottom row
                    outRect.bottom = edgeVSpacing
                    outRect.top = vSpacing
                } else {
                    // middle rows
                    outRect.top = vSpacing
                }
            } else {
                // Every group except the last gets hSpacing on its right, and every index except 0
                // gets vSpacing on top, so gaps fall only between items.
                if (position < (maxColumn - 1) * spanCount) {
                    outRect.right = hSpacing
                }
                if (column > 0) {
                    outRect.top = vSpacing
                }
            }
        }
    }

    private fun applyLinearOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val column = position % spanCount
        if (includeEdge) {
            if (hSpacing != 0) {
                // The offset grows with the index: spanCount 3 and hSpacing 30 give 10, 20 and 30
                // for indexes 0, 1 and 2, with integer division truncating.
                outRect.right = (column + 1) * hSpacing / spanCount
            }

            if (position < spanCount) { // top edge
                outRect.top = vSpacing
            }
            outRect.bottom = vSpacing // item bottom
        } else {
            if (hSpacing != 0) {
                // With spanCount 1, every item has index 0 and takes this branch.
                if ((column) == 0) {
                    outRect.right = hSpacing
                } else if ((column + 1) == spanCount) {
                    outRect.left = hSpacing
                } else {
                    outRect.left = hSpacing / 2
                    outRect.right = hSpacing / 2
                }
            }

            if (position >= spanCount) {
                outRect.top = vSpacing // item top
            }
        }
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // The base call resets outRect to zero, so only the sides set below end up non-zero.
        super.getItemOffsets(outRect, view, parent, state)
        if (orientation == LinearLayoutManager.VERTICAL) {
            applyLinearOffsets(outRect, view, parent, state)
        } else {
            applyGridOffsets(outRect, view, parent, state)
        }
    }
}
