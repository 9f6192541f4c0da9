package com.obrodex.stock.base

interface Destroyable {
    fun destroy()
}
