/*
 * Declares the one injection call that Hilt_MineFragment makes after casting its component to this
 * type.
 */
package com.obrodex.planner.enter.fragment;

public interface MineFragmentEntryPoint {
  void injectMineFragment(MineFragment mineFragment);
}
