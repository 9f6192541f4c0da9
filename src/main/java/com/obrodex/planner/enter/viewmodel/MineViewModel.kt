/*
 * Holds state for the mine screen as StateFlows and refreshes the monthly order count and
 * estimated commission from the commission API. refresh launches on viewModelScope, and only a
 * successful response overwrites the "--" placeholders, so a failure keeps the placeholders or
 * earlier values. Nothing here changes loading, internalAdvisorVisibility or hasUnreadMessage.
 */
package com.obrodex.planner.enter.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.bus.tryInvoke
import app.image.NumberFormatUtils
import com.obrodex.planner.module.user.service.CommissionApi
import com.obrodex.stock.common.http.isSuccess
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class MineViewModel : ViewModel() {

    val loading = MutableStateFlow(true)

    val monthlyOrderCountValue = MutableStateFlow<String>("--")
    val monthlyEstimatedCommissionValue = MutableStateFlow<String>("--")

    val internalAdvisorVisibility = MutableStateFlow(8)

    val hasUnreadMessage = MutableStateFlow(false)

    /** 查询我的佣金 */
    fun refresh() {
        viewModelScope.launch {
            tryInvoke { CommissionApi.getMyCommission() }.run {
                if (value.isSuccess()) {
                    monthlyOrderCountValue.value = NumberFormatUtils.formatNumericString(value?.result?.currentMonthOrderCount?.toString())
                    // The commission is passed 2 for the formatter, unlike the order count above.
                    monthlyEstimatedCommissionValue.value = NumberFormatUtils.formatNumericString(value?.result?.currentMonthCommission?.toString(), 2)
                }
            }
        }
    }
}
