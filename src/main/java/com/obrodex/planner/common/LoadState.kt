/*
 * Describes the stages of a load, with ApiError carrying an optional code and message.
 */
package com.obrodex.planner.common

sealed interface LoadState {
    object Idle : LoadState
    object Loading : LoadState

    object Success : LoadState

    class ApiError(
        val errorCode: Int?,
        val errorMsg: String? = null,
        private val data: Map<String, Any> = emptyMap()
    ) : LoadState
}
