/*
 * Lets the fragment component inject the dependencies of a NewsCommonFragment.
 */
package injection;

import com.obrodex.planner.module.news.fragment.NewsCommonFragment;

public interface NewsCommonFragmentInjector {
    void inject(NewsCommonFragment newsCommonFragment);
}
