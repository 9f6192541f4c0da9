/*
 * Declares the one injection call that Hilt_HomeFragment makes after casting its component to this
 * type.
 */
package com.obrodex.planner.enter.fragment;

public interface HomeFragmentEntryPoint {
  void injectHomeFragment(HomeFragment homeFragment);
}
