/*
 * Lets the activity component inject the dependencies of a NewsCommonActivity.
 */
package com.obrodex.planner.module.news.activity;

public interface NewsActivityInjector {
    void inject(NewsCommonActivity newsCommonActivity);
}
