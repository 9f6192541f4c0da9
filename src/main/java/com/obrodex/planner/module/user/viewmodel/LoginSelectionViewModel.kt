/*
 * Base view model for a login-option grid: construction registers the local item by source type,
 * then groups the enabled items into rows of four. Subclasses react to taps by overriding
 * onItemClick.
 */
package com.obrodex.planner.module.user.viewmodel

import android.view.View
import com.obrodex.planner.R
import com.obrodex.planner.module.user.AreaCodeViewModel
import com.obrodex.planner.module.user.UserUtils
import app.source.ItemSource
import app.image.ResourceHelper
import java.util.ArrayList
import java.util.HashMap
import app.login.LoginSelectionData
import app.login.LoginSelectionLayoutData

abstract class LoginSelectionViewModel : AreaCodeViewModel() {
    companion object

    private val allItemMap = HashMap<Int, LoginSelectionData>()
    private val localItems: List<LoginSelectionLayoutData>

    init {
        val source = ItemSource.LOCAL
        // This must run before buildRows, which reads this entry with !! and would throw if it
        // were missing.
        allItemMap[source.type] =
            LoginSelectionData(source.type, ResourceHelper.getDrawable(R.drawable.ic_login_local))
        // The rows are built once, so later changes to the bypass state do not affect them.
        localItems = buildRows()
    }

    // Groups the available items into rows of spanSize entries.
    private fun buildRows(): List<LoginSelectionLayoutData> {
        val spanSize = 4
        val localRows = ArrayList<LoginSelectionLayoutData>()
        val sourceList = ArrayList<LoginSelectionData>()
        if (UserUtils.isLoginBypassed()) {
            sourceList.add(allItemMap[ItemSource.LOCAL.type]!!)
        }
        var rowItems = ArrayList<LoginSelectionData>()
        sourceList.forEachIndexed { index, item ->
            rowItems.add(item)
            // Every fourth item closes a row and the remainder is added after the loop, so five
            // items give rows of 4 and 1, both with span 4.
            if ((index + 1) % spanSize == 0) {
                localRows.add(LoginSelectionLayoutData(spanSize, rowItems))
                rowItems = ArrayList()
            }
        }
        if (rowItems.isNotEmpty()) {
            localRows.add(LoginSelectionLayoutData(spanSize, rowItems))
        }
        return localRows
    }

    open fun onItemClick(view: View, item: LoginSelectionData) {}
}
