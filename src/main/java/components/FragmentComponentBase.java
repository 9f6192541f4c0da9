/*
 * Abstract type of Hilt's fragment component, adding the app's fragment entry points and injectors
 * to Hilt's own. Each inject overload from an injector interface forwards to the matching abstract
 * inject method, which the concrete component implements.
 */
package components;

import com.obrodex.planner.enter.fragment.HomeFragmentEntryPoint;
import com.obrodex.planner.enter.fragment.MineFragmentEntryPoint;
import com.obrodex.planner.module.news.fragment.NewsCommonFragment;
import com.obrodex.planner.module.news.fragment.NewsImportantFragment;

import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponent;

import injection.NewsCommonFragmentInjector;
import injection.NewsImportantFragmentInjector;

/** The fragment component's type: Hilt's entry point and the app's fragment injectors. */
public abstract class FragmentComponentBase implements FragmentComponent, GeneratedComponent,
    DefaultViewModelFactories.FragmentEntryPoint,
    HomeFragmentEntryPoint, MineFragmentEntryPoint,
    NewsCommonFragmentInjector, NewsImportantFragmentInjector {

  public abstract void injectNewsCommonFragment(NewsCommonFragment newsCommonFragment);

  public abstract void injectNewsImportantFragment(NewsImportantFragment newsImportantFragment);

  /**
   * Overload resolution by argument type picks this method for a NewsCommonFragment. The
   * NewsImportantFragment overload below works the same way.
   */
  @Override
  public void inject(NewsCommonFragment newsCommonFragment) {
    injectNewsCommonFragment(newsCommonFragment);
  }

  @Override
  public void inject(NewsImportantFragment newsImportantFragment) {
    injectNewsImportantFragment(newsImportantFragment);
  }
}
