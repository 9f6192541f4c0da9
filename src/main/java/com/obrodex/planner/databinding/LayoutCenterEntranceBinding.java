/*
 * Declares the data-binding contract for the layout_center_entrance layout: five groups, each made
 * of an icon, a container and a label, plus two bindable variables for the fragment and the view
 * model. The concrete subclass supplies the setters and the binding logic. The static inflate and
 * bind methods go through the data binding framework, which builds the subclass registered for
 * this layout ID. The overloads without a component fall back to the default component held by
 * DataBindingUtil.
 */
package com.obrodex.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obrodex.planner.R;
import com.obrodex.planner.enter.fragment.MineFragment;
import com.obrodex.planner.enter.viewmodel.MineViewModel;

public abstract class LayoutCenterEntranceBinding extends ViewDataBinding {
  @NonNull
  public final ImageView icon1;

  /**
   * Each containerN is the view that receives clicks in the subclass; iconN and labelN are its
   * image and text.
   */
  @NonNull
  public final ConstraintLayout container1;

  @NonNull
  public final TextView label1;

  @NonNull
  public final ImageView icon2;

  @NonNull
  public final ConstraintLayout container2;

  @NonNull
  public final TextView label2;

  @NonNull
  public final ImageView icon3;

  @NonNull
  public final ConstraintLayout container3;

  @NonNull
  public final TextView label3;

  @NonNull
  public final ImageView icon4;

  @NonNull
  public final ConstraintLayout container4;

  @NonNull
  public final TextView label4;

  @NonNull
  public final ImageView icon5;

  @NonNull
  public final ConstraintLayout container5;

  @NonNull
  public final TextView label5;

  /**
   * Written by setMine; the subclass reads it to route container clicks to the fragment.
   */
  @Bindable
  protected MineFragment mMine;

  /**
   * getViewmodel returns whatever setViewmodel last stored here.
   */
  @Bindable
  protected MineViewModel mViewmodel;

  /**
   * _localFieldCount is the number of observable fields the framework tracks for this binding; the
   * subclass passes 0.
   */
  protected LayoutCenterEntranceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icon1, ConstraintLayout container1, TextView label1, ImageView icon2,
      ConstraintLayout container2, TextView label2, ImageView icon3, ConstraintLayout container3,
      TextView label3, ImageView icon4, ConstraintLayout container4, TextView label4,
      ImageView icon5, ConstraintLayout container5, TextView label5) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon1 = icon1;
    this.container1 = container1;
    this.label1 = label1;
    this.icon2 = icon2;
    this.container2 = container2;
    this.label2 = label2;
    this.icon3 = icon3;
    this.container3 = container3;
    this.label3 = label3;
    this.icon4 = icon4;
    this.container4 = container4;
    this.label4 = label4;
    this.icon5 = icon5;
    this.container5 = container5;
    this.label5 = label5;
  }

  /**
   * Implementations are expected to store the value in mMine and schedule a rebind.
   */
  public abstract void setMine(@Nullable MineFragment mine);

  @Nullable
  public MineFragment getMine() {
    return mMine;
  }

  public abstract void setViewmodel(@Nullable MineViewModel viewmodel);

  @Nullable
  public MineViewModel getViewmodel() {
    return mViewmodel;
  }

  @NonNull
  public static LayoutCenterEntranceBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the component set on DataBindingUtil, which may be null when none was configured.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutCenterEntranceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutCenterEntranceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates by layout ID and returns the binding class that the framework maps
    // to that layout.
    return ViewDataBinding.inflateInternal(inflater, R.layout.layout_center_entrance, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static LayoutCenterEntranceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.layout_center_entrance, null, false, component);
  }

  public static LayoutCenterEntranceBinding bind(@NonNull View view) {
    // Returns the binding for a view inflated from this layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutCenterEntranceBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast depends on the framework mapping layout_center_entrance to a subclass of this type.
    return (LayoutCenterEntranceBinding)bind(component, view, R.layout.layout_center_entrance);
  }
}
