/*
 * Kinds of page that a request can be tagged with.
 */
package com.obrodex.stock.common.http

enum class HttpPageType {
    Native, Flutter, Web
}
