package components;

import com.obrodex.planner.enter.FHHIltApplication;

/** Hilt's generated injector of the application (hand-kept, as AppComponent is). */
public interface ApplicationInjector {
  void injectApplication(FHHIltApplication fHHIltApplication);
}
