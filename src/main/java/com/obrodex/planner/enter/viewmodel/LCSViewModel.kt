/*
 * Fetches client account statistics and publishes them as a formatted summary through LiveData.
 * queryLCSStat runs the API call through tryInvoke on viewModelScope, and only a successful
 * response replaces the stored summary; otherwise the previous value stays. The total asset is
 * rescaled before formatting, while the four counts are formatted as they arrive. currentStat
 * reads the latest value synchronously for callers that do not observe.
 */
package com.obrodex.planner.enter.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.bus.tryInvoke
import app.image.NumberFormatUtils
import app.log.AppLogger
import app.summary.LCSStatModel as AccountSummary
import com.obrodex.planner.enter.service.LCSStatApi
import com.obrodex.stock.common.http.isSuccess
import kotlinx.coroutines.launch

class LCSViewModel : ViewModel() {
    private val mutableStat: MutableLiveData<AccountSummary?> = MutableLiveData()
    val stat: LiveData<AccountSummary?> = mutableStat

    /**
     * Null until the first successful query has been published.
     */
    val currentStat: AccountSummary?
        get() = mutableStat.value

    fun queryLCSStat() {
        viewModelScope.launch {
            tryInvoke { LCSStatApi.queryClientStat() }.run {

                if (value.isSuccess()) {
                    val originTotalAsset = value?.result?.totalAsset
                    // Yields null when the result or its totalAsset is absent; otherwise a raw
                    // "1234567" becomes 1234567.0 / 10000, about 123.4567, and a non-numeric "abc"
                    // becomes 0.0 / 10000, giving "0.0".
                    val formatTotalAsset = if (value == null || value?.result == null ||
                        originTotalAsset == null
                    ) null else {
                        AppLogger.debug("LCSViewModel", "origin totalAsset: $originTotalAsset")
                        // 换算成万单位，无法解析时按 0 处理
                        ((originTotalAsset.toDoubleOrNull() ?: 0.0) / 10000).toString()
                    }
                    AppLogger.debug("LCSViewModel", "万单位，totalAsset: $formatTotalAsset")
                    // Assigning value directly relies on viewModelScope running on the main
                    // dispatcher.
                    mutableStat.value = AccountSummary(
                        NumberFormatUtils.formatNumericString(formatTotalAsset, 2),
                        NumberFormatUtils.formatNumericString(value?.result?.totalAccount.toString()),
                        NumberFormatUtils.formatNumericString(value?.result?.openAccountCount.toString()),
                        NumberFormatUtils.formatNumericString(value?.result?.depositCount.toString()),
                        NumberFormatUtils.formatNumericString(value?.result?.piCount.toString())
                    )
                }
            }
        }
    }

    companion object
}
