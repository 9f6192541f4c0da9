/*
 * Builds the app's dependency-injection graph as nested components scoped to the application, the
 * activity-retained scope, activities, fragments and view models. AppComponentImpl is the root and
 * owns the application-wide providers. Each narrower component keeps references to the components
 * above it and is made by a builder taken from its parent, so creation runs
 * retainedComponentBuilder(), then activityComponentBuilder(), then fragmentComponentBuilder().
 * View models are reached through getHiltInternalFactoryFactory(), which pairs the known
 * view-model classes with a ViewModelCBuilder. Each provider picks its binding by an integer id in
 * a switch, and an unknown id throws AssertionError.
 */
package com.obrodex.planner.enter;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;

import com.obrodex.planner.enter.activity.LauncherActivity;
import com.obrodex.planner.enter.activity.MainActivity;
import com.obrodex.planner.enter.fragment.HomeFragment;
import com.obrodex.planner.enter.fragment.MineFragment;
import com.obrodex.planner.module.advertisement.service.BannerAdApi;
import com.obrodex.planner.module.advertisement.viewmodel.AdvertisementViewModel;
import com.obrodex.planner.module.news.activity.NewsCommonActivity;
import com.obrodex.planner.module.news.fragment.NewsCommonFragment;
import com.obrodex.planner.module.news.fragment.NewsImportantFragment;

import components.ActivityComponentBase;
import components.ActivityRetainedComponentBase;
import components.ApplicationComponentBase;
import components.FragmentComponentBase;
import components.ViewModelComponentBase;

import dagger.hilt.android.internal.modules.ApplicationContextModule;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;

import repository.AdvertisementRepository;

/**
 * Holds no state; it only gives access to AppComponentBuilder and contains the component classes.
 */
public final class AppComponent {
  /**
   * Each call returns a fresh builder. Each build() makes a separate AppComponentImpl with its own
   * providers, so two graphs built this way share no cached objects.
   */
  public static AppComponentBuilder builder() {
    return new AppComponentBuilder();
  }

  public static final class AppComponentBuilder {
    private AppComponentBuilder() {
    }

    @Deprecated
    public AppComponentBuilder applicationContextModule(ApplicationContextModule module) {
      // A null module throws here. Otherwise the module is dropped, since build() does not use it.
      Preconditions.checkNotNull(module);
      return this;
    }

    /**
     * Needs nothing from the builder, so build() works whether or not applicationContextModule was
     * called first.
     */
    public ApplicationComponentBase build() {
      return new AppComponentImpl();
    }
  }

  private static final class ActivityRetainedCBuilder implements ActivityRetainedComponentBuilder {
    private final AppComponentImpl appComponentImpl;

    /**
     * The holder is accepted for the interface but not stored, so build() behaves the same with or
     * without it.
     */
    @Override
    public ActivityRetainedCBuilder savedStateHandleHolder(SavedStateHandleHolder holder) {
      return this;
    }

    @Override
    public ActivityRetainedComponentBase build() {
      return new ActivityRetainedCImpl(appComponentImpl);
    }

    private ActivityRetainedCBuilder(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }
  }

  private static final class ActivityCBuilder implements ActivityComponentBuilder {
    private final AppComponentImpl appComponentImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private Activity activity;

    private ActivityCBuilder(AppComponentImpl appComponentImpl, ActivityRetainedCImpl activityRetainedCImpl) {
      this.appComponentImpl = appComponentImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ActivityCBuilder activity(Activity activity) {
      // A null activity fails at this call rather than later inside build().
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public ActivityComponentBase build() {
      // Throws IllegalStateException if activity(...) was never called on this builder.
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new ActivityCImpl(appComponentImpl, activityRetainedCImpl, activity);
    }
  }

  private static final class FragmentCBuilder implements FragmentComponentBuilder {
    private final AppComponentImpl appComponentImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private Fragment fragment;

    private FragmentCBuilder(AppComponentImpl appComponentImpl, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl) {
      this.appComponentImpl = appComponentImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public FragmentCBuilder fragment(Fragment fragment) {
      this.fragment = Preconditions.checkNotNull(fragment);
      return this;
    }

    @Override
    public FragmentComponentBase build() {
      // Throws IllegalStateException unless fragment(...) was called first.
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      return new FragmentCImpl(appComponentImpl, activityRetainedCImpl, activityCImpl, fragment);
    }
  }

  private static final class ViewModelCBuilder implements ViewModelComponentBuilder {
    private final AppComponentImpl appComponentImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private SavedStateHandle savedStateHandle;

    private ViewModelLifecycle viewModelLifecycle;

    private ViewModelCBuilder(AppComponentImpl appComponentImpl, ActivityRetainedCImpl activityRetainedCImpl) {
      this.appComponentImpl = appComponentImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
      this.savedStateHandle = Preconditions.checkNotNull(handle);
      return this;
    }

    @Override
    public ViewModelCBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
      this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle);
      return this;
    }

    @Override
    public ViewModelComponentBase build() {
      // Both the handle and the lifecycle must be set before build(); if either is missing, this
      // fails before any component is made.
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
      return new ViewModelCImpl(appComponentImpl, activityRetainedCImpl, savedStateHandle, viewModelLifecycle);
    }
  }

  /**
   * Fragment-scope component. It keeps its parent components but not the fragment passed to its
   * constructor.
   */
  private static final class FragmentCImpl extends FragmentComponentBase {
    private final AppComponentImpl appComponentImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl self = this;

    private FragmentCImpl(AppComponentImpl appComponentImpl, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl, Fragment fragmentParam) {
      this.appComponentImpl = appComponentImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;


    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Delegates to the enclosing activity component, so a fragment's view models come from the
      // same key set and retained parent as its activity's.
      return activityCImpl.getHiltInternalFactoryFactory();
    }

    /**
     * The inject methods here have empty bodies, so calling them leaves the given fragment
     * unchanged.
     */
    @Override
    public void injectHomeFragment(HomeFragment homeFragment) {
    }

    @Override
    public void injectNewsImportantFragment(NewsImportantFragment newsImportantFragment) {
    }

    @Override
    public void injectMineFragment(MineFragment mineFragment) {
    }

    @Override
    public void injectNewsCommonFragment(NewsCommonFragment newsCommonFragment) {
    }
  }

  private static final class ViewModelCImpl extends ViewModelComponentBase {
    private final AppComponentImpl appComponentImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ViewModelCImpl self = this;

    /**
     * Assigned by initialize() during construction, so it is non-null once the component exists.
     */
    private Provider<AdvertisementViewModel> advertisementViewModelProvider;

    private ViewModelCImpl(AppComponentImpl appComponentImpl, ActivityRetainedCImpl activityRetainedCImpl,
        SavedStateHandle savedStateHandleParam, ViewModelLifecycle viewModelLifecycleParam) {
      this.appComponentImpl = appComponentImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;

      // initialize() receives the SavedStateHandle and lifecycle but does not use them; only the
      // parent references reach the provider.
      initialize(savedStateHandleParam, viewModelLifecycleParam);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final SavedStateHandle savedStateHandleParam,
        final ViewModelLifecycle viewModelLifecycleParam) {
      // Id 0 selects the AdvertisementViewModel branch of ViewModelCProvider.get(). This provider
      // has no DoubleCheck wrapper, so each get() makes a new view model.
      this.advertisementViewModelProvider = new ViewModelCProvider<AdvertisementViewModel>(appComponentImpl, activityRetainedCImpl, self, 0);
    }

    @Override
    public Map<Class<?>, Provider<ViewModel>> getHiltViewModelMap() {
      // Its one entry is keyed by AdvertisementViewModel.class, so a lookup for any other class
      // finds nothing. The raw cast lets the typed provider stand as a Provider<ViewModel>.
      return Collections.<Class<?>, Provider<ViewModel>>singletonMap(AdvertisementViewModel.class, ((Provider) advertisementViewModelProvider));
    }

    @Override
    public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
      // No binding takes assisted arguments, so this map stays empty.
      return Collections.emptyMap();
    }

    /**
     * One provider class serves every view-model binding of this component, and the id chooses
     * which one.
     */
    private static final class ViewModelCProvider<T> implements Provider<T> {
      private final AppComponentImpl appComponentImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final ViewModelCImpl viewModelCImpl;

      private final int id;

      ViewModelCProvider(AppComponentImpl appComponentImpl, ActivityRetainedCImpl activityRetainedCImpl,
          ViewModelCImpl viewModelCImpl, int id) {
        this.appComponentImpl = appComponentImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.viewModelCImpl = viewModelCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0: // com.obrodex.planner.module.advertisement.viewmodel.AdvertisementViewModel 
          // The repository comes from the root's adRepositoryProvider, which caches its first
          // result. So every AdvertisementViewModel made from one AppComponentImpl gets the same
          // object.
          return (T) new AdvertisementViewModel(appComponentImpl.adRepositoryProvider.get());

          // initialize() assigns only id 0, so reaching this branch means a provider was built
          // with an id nothing handles.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  private static final class ActivityCImpl extends ActivityComponentBase {
    private final AppComponentImpl appComponentImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl self = this;

    private ActivityCImpl(AppComponentImpl appComponentImpl, ActivityRetainedCImpl activityRetainedCImpl,
        Activity activityParam) {
      this.appComponentImpl = appComponentImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    /**
     * Empty inject methods: the listed activities receive nothing from this component.
     */
    @Override
    public void injectMainActivity(MainActivity mainActivity) {
    }

    @Override
    public void injectLauncherActivity(LauncherActivity launcherActivity) {
    }

    @Override
    public void injectNewsCommonActivity(NewsCommonActivity newsCommonActivity) {
    }

    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      // Passes itself as the parent so the FragmentCImpl can later delegate its view-model factory
      // back here.
      return new FragmentCBuilder(appComponentImpl, activityRetainedCImpl, self);
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Each call makes a new factory and hands over an empty ViewModelCBuilder. That builder's
      // build() fails until savedStateHandle and viewModelLifecycle are set.
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getNames(), new ViewModelCBuilder(appComponentImpl, activityRetainedCImpl));
    }

    public Map<Class<?>, Boolean> getNames() {
      // Lists the same single class, AdvertisementViewModel, that
      // ViewModelCImpl.getHiltViewModelMap() keys its provider by.
      return Collections.<Class<?>, Boolean>singletonMap(AdvertisementViewModel.class, true);
    }
  }

  private static final class ActivityRetainedCImpl extends ActivityRetainedComponentBase {
    private final AppComponentImpl appComponentImpl;

    private final ActivityRetainedCImpl self = this;

    private Provider<ActivityRetainedLifecycle> activityRetainedComponentProvider;

    private ActivityRetainedCImpl(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;

      initialize();

    }

    @SuppressWarnings("unchecked")
    private void initialize() {
      // DoubleCheck makes the lifecycle a singleton per retained component: the first get()
      // creates it, and later calls from any thread return that same object.
      this.activityRetainedComponentProvider = 
          DoubleCheck.provider(new ActivityRetainedCProvider<ActivityRetainedLifecycle>(appComponentImpl, self, 0));
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      // Each call returns a new builder bound to this retained component, so every activity
      // component built from it shares this lifecycle provider.
      return new ActivityCBuilder(appComponentImpl, self);
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      return activityRetainedComponentProvider.get();
    }

    private static final class ActivityRetainedCProvider<T> implements Provider<T> {
      private final AppComponentImpl appComponentImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final int id;

      ActivityRetainedCProvider(AppComponentImpl appComponentImpl, ActivityRetainedCImpl activityRetainedCImpl,
          int id) {
        this.appComponentImpl = appComponentImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0: // ActivityRetainedLifecycle
          // Id 0 is the only id assigned in initialize().
          return (T) ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();

          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Root component; every narrower component reaches application-wide providers through a
   * reference to it.
   */
  private static final class AppComponentImpl extends ApplicationComponentBase {
    private final AppComponentImpl self = this;

    private Provider<BannerAdApi> bannerAdApiProvider;

    private Provider<AdvertisementRepository> adRepositoryProvider;

    private AppComponentImpl() {

      initialize();
    }

    @SuppressWarnings("unchecked")
    private void initialize() {
      // On its own, bannerAdApiProvider creates a new BannerAdApi on every get().
      this.bannerAdApiProvider = new SingletonCProvider<BannerAdApi>(self, 0);
      // Wraps that same provider in DoubleCheck, so the first get() runs SingletonCProvider once
      // and every later get() returns the cached object.
      this.adRepositoryProvider = DoubleCheck.provider((Provider) this.bannerAdApiProvider);
    }

    /**
     * Empty body: the application receives no members from this call.
     */
    @Override
    public void injectApplication(FHHIltApplication fHHIltApplication) {
    }

    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
      // The empty set means no binding asks to disable the fragment getContext() fix.
      return Collections.emptySet();
    }

    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
      // Each retained component built from here gets its own DoubleCheck lifecycle provider.
      return new ActivityRetainedCBuilder(self);
    }

    private static final class SingletonCProvider<T> implements Provider<T> {
      private final AppComponentImpl appComponentImpl;

      private final int id;

      SingletonCProvider(AppComponentImpl appComponentImpl, int id) {
        this.appComponentImpl = appComponentImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0: // com.obrodex.planner.module.advertisement.service.BannerAdApi
          // Returns a new object on each call; any sharing comes only from the DoubleCheck wrapper
          // in initialize().
          return (T) new BannerAdApi();

          default: throw new AssertionError(id);
        }
      }
    }
  }
}
