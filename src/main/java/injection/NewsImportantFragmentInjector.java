/*
 * Lets the fragment component inject the dependencies of a NewsImportantFragment.
 */
package injection;

import com.obrodex.planner.module.news.fragment.NewsImportantFragment;

public interface NewsImportantFragmentInjector {
    void inject(NewsImportantFragment newsImportantFragment);
}
