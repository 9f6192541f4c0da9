/*
 * Marks a progress update as upload (request) or download (response).
 */
package com.obrodex.stock.common.http.download

/**
 * 进度类
 */
enum class ProgressType(val type: Int) {
    request(0),
    response(1)
}
