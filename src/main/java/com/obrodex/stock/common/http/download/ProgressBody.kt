package com.obrodex.stock.common.http.download

/**
 * 网络请求及响应进度
 */
private const val logTag = "ProgressBody"
