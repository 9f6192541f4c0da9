/*
 * Fills a view holder's views from one data item of type T.
 */
package com.obrodex.planner.views.recycler;

import androidx.annotation.Keep;

import injector.HolderInjector;

@Keep
public interface SlimInjector<T> {
    void onInject(T data, HolderInjector<? extends HolderInjector> injector);
}
