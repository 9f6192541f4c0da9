package com.obrodex.stock.uikit.jsonviewer

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obrodex.stock.uikit.databinding.JsonviewerLayoutItemViewBinding
import org.json.JSONArray
import org.json.JSONObject
import org.json.JSONTokener

/**
 * JSON查看控件：每行一个键值，对象与数组可点击折叠/展开。
 */
class JsonRecyclerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    private class Node(val key: String, val value: Any?, val depth: Int, var expanded: Boolean = true) {
        val children = mutableListOf<Node>()
        val isContainer get() = value is JSONObject || value is JSONArray
    }

    private val rows = mutableListOf<Node>()
    private var root: Node? = null

    init {
        layoutManager = LinearLayoutManager(context)
        adapter = JsonAdapter()
    }

    fun bindJson(json: String?) {
        val value = runCatching { JSONTokener(json ?: "").nextValue() }.getOrElse { json }
        root = build("", value, 0)
        refresh()
    }

    private fun build(key: String, value: Any?, depth: Int): Node {
        val node = Node(key, value, depth)
        when (value) {
            is JSONObject -> value.keys().forEach { node.children.add(build(it, value.opt(it), depth + 1)) }
            is JSONArray -> for (i in 0 until value.length()) node.children.add(build("[$i]", value.opt(i), depth + 1))
        }
        return node
    }

    private fun refresh() {
        rows.clear()
        root?.let { collect(it) }
        adapter?.notifyDataSetChanged()
    }

    private fun collect(node: Node) {
        rows.add(node)
        if (node.expanded) node.children.forEach { collect(it) }
    }

    private fun summary(node: Node): String = when (val v = node.value) {
        is JSONObject -> if (node.expanded) "{" else "{...} ${v.length()}"
        is JSONArray -> if (node.expanded) "[" else "[...] ${v.length()}"
        is String -> "\"$v\""
        else -> v.toString()
    }

    private inner class JsonAdapter : Adapter<ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val binding = JsonviewerLayoutItemViewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return object : ViewHolder(binding.root) {}
        }

        override fun getItemCount(): Int = rows.size

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val node = rows[position]
            val binding = JsonviewerLayoutItemViewBinding.bind(holder.itemView)
            val indent = (node.depth * 12 * resources.displayMetrics.density).toInt()
            holder.itemView.setPadding(indent, holder.itemView.paddingTop, holder.itemView.paddingRight, holder.itemView.paddingBottom)
            binding.icon.visibility = if (node.isContainer) View.VISIBLE else View.INVISIBLE
            binding.icon.rotation = if (node.expanded) 90f else 0f
            binding.primaryText.text = if (node.key.isEmpty()) "" else "${node.key}:"
            binding.secondaryText.text = summary(node)
            holder.itemView.setOnClickListener {
                if (node.isContainer) {
                    node.expanded = !node.expanded
                    refresh()
                }
            }
        }
    }
}
