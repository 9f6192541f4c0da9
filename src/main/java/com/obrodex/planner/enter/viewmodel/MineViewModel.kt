package com.obrodex.planner.enter.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import bus.BusUtils
import com.obrodex.planner.module.user.service.CommissionApi
import com.obrodex.stock.common.http.isSuccess
import commission.CommissionFormatter
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class MineViewModel : ViewModel() {

    val loading = MutableStateFlow(true)

    val commissionTotal = MutableStateFlow<String>("--")
    val commissionMonth = MutableStateFlow<String>("--")

    val status = MutableStateFlow(8)

    /** 查询我的佣金 */
    fun queryMyCommission() {
        viewModelScope.launch {
            BusUtils.call { CommissionApi.queryMyCommission() }.run {
                if (value.isSuccess()) {
                    commissionTotal.value = CommissionFormatter.formatTotal(value?.result)
                    commissionMonth.value = CommissionFormatter.formatMonth(value?.result)
                }
            }
        }
    }
}
