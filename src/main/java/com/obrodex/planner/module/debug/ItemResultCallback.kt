/*
 * Applies the result of the page edit screen to the debug page list. On an OK result it decodes
 * the returned page JSON, then either copies it into the edited item or appends it as a new page,
 * and finally refreshes the list and saves it.
 */
package com.obrodex.planner.module.debug

import android.app.Activity
import android.content.Intent
import app.bus.JsonTools

/**********************************************
 * function:处理编辑页面返回结果，更新或添加页面
 ***********************************************/
internal class ItemResultCallback(
    private val item: WebDebugActivity.H5PageItem?,
    private val activity: WebDebugActivity
) : (Int, Intent?) -> Unit {

    override fun invoke(resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK && data != null) {
            // This is null when the extra is absent, and the !! below then throws.
            val page = data.getStringExtra("key_item_json")?.let {
                JsonTools.fromJson<WebDebugActivity.H5PageItem>(it)
            }
            // The item is updated in place, so the same object already held in the page list
            // changes without being re-added.
            if (item != null) {
                item.time = page!!.time
                item.name = page.name
                item.url = page.url
                item.isImmersive = page.isImmersive
                item.is_tc_btn = page.is_tc_btn
                item.is_title_bar = page.is_title_bar
            } else {
                activity.pages.add(page!!)
            }
            activity.adapter?.notifyDataSetChanged()
            activity.savePages()
        }
    }
}
