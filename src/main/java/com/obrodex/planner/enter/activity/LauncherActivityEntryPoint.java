/*
 * Declares the one injection call that Hilt_LauncherActivity makes after casting its component to
 * this type.
 */
package com.obrodex.planner.enter.activity;

public interface LauncherActivityEntryPoint {
  void injectLauncherActivity(LauncherActivity launcherActivity);
}
