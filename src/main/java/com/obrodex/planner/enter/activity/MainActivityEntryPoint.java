/*
 * Declares the one injection call that Hilt_MainActivity makes after casting its component to this
 * type.
 */
package com.obrodex.planner.enter.activity;

public interface MainActivityEntryPoint {
  void injectMainActivity(MainActivity mainActivity);
}
