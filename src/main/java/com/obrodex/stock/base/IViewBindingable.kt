/*
 * Exposes a view binding; BaseFragment uses its root as content view.
 */
package com.obrodex.stock.base

import androidx.annotation.Keep
import androidx.viewbinding.ViewBinding

@Keep
interface IViewBindingable<T : ViewBinding> {

    val viewBinding: T
}
