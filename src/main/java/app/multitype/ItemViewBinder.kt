/*
 * An empty abstract base that ties an item type to a ViewHolder type.
 */
package app.multitype

import androidx.recyclerview.widget.RecyclerView

abstract class ItemViewBinder<T, VH : RecyclerView.ViewHolder> {
}
