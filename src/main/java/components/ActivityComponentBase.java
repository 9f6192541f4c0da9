/*
 * Abstract type of Hilt's activity component, gathering Hilt's entry points with the app's
 * activity entry points and injector. The inject call from NewsActivityInjector forwards to
 * injectNewsCommonActivity, which the concrete component implements.
 */
package components;

import com.obrodex.planner.enter.activity.LauncherActivityEntryPoint;
import com.obrodex.planner.enter.activity.MainActivityEntryPoint;
import com.obrodex.planner.module.news.activity.NewsActivityInjector;
import com.obrodex.planner.module.news.activity.NewsCommonActivity;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponent;

/** The activity component's type: Hilt's entry points and the app's activity injectors. */
public abstract class ActivityComponentBase implements ActivityComponent, GeneratedComponent,
    DefaultViewModelFactories.ActivityEntryPoint,
    FragmentComponentManager.FragmentComponentBuilderEntryPoint,
    MainActivityEntryPoint, LauncherActivityEntryPoint, NewsActivityInjector {

  /**
   * Implemented by the concrete component to inject the members of a NewsCommonActivity.
   */
  public abstract void injectNewsCommonActivity(NewsCommonActivity newsCommonActivity);

  @Override
  public void inject(NewsCommonActivity newsCommonActivity) {
    injectNewsCommonActivity(newsCommonActivity);
  }
}
