/*
 * Declares the views of a permission management layout and a bindable host of type
 * PermissionManagementActivity, together with the static entry points that inflate or attach
 * R.layout.o through the data binding library. The view references are fixed at construction and
 * never reassigned. Only host changes, through setHost, which
 * ActivityPermissionManagementBindingImpl implements by storing the host and scheduling a rebind.
 * That subclass toggles hostGroup against contentScroll from the host's empty state and wires
 * primaryActionText and secondaryActionText to the host.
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
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.obrodex.planner.R;
import com.obrodex.planner.module.settings.activity.PermissionManagementActivity;
import com.obrodex.planner.views.TitleBar;

public abstract class ActivityPermissionManagementBinding extends ViewDataBinding {

  /**
   * Holds the layout's top ConstraintLayout, the same view the subclass receives as its root.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final View firstDivider;

  @NonNull
  public final View secondDivider;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView primaryActionText;

  /**
   * A ConstraintLayout Group, so the visibility set on it is applied to every view it references
   * rather than to a single view.
   */
  @NonNull
  public final Group hostGroup;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final TextView secondaryActionText;

  @NonNull
  public final RecyclerView permissionList;

  @NonNull
  public final NestedScrollView contentScroll;

  @NonNull
  public final TitleBar titleBar;

  /**
   * The subclass announces a change to this property with id 3 whenever setHost runs.
   */
  @Bindable
  protected PermissionManagementActivity host;

  /**
   * Twelve views arrive already resolved. The subclass passes 1 as _localFieldCount for its one
   * observed flow.
   */
  protected ActivityPermissionManagementBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout root, View firstDivider, View secondDivider,
      TextView titleText, ImageView iconImage, TextView primaryActionText, Group hostGroup,
      TextView hintText, TextView secondaryActionText, RecyclerView permissionList,
      NestedScrollView contentScroll, TitleBar titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.root = root;
    this.firstDivider = firstDivider;
    this.secondDivider = secondDivider;
    this.titleText = titleText;
    this.iconImage = iconImage;
    this.primaryActionText = primaryActionText;
    this.hostGroup = hostGroup;
    this.hintText = hintText;
    this.secondaryActionText = secondaryActionText;
    this.permissionList = permissionList;
    this.contentScroll = contentScroll;
    this.titleBar = titleBar;
  }

  /**
   * Accepts null. With a null host the subclass shows contentScroll, hides hostGroup and ignores
   * clicks.
   */
  public abstract void setHost(@Nullable PermissionManagementActivity host);

  @Nullable
  public PermissionManagementActivity getHost() {
    // Null until setHost, or setVariable with id 3, has stored a host.
    return host;
  }

  @NonNull
  public static ActivityPermissionManagementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies DataBindingUtil's default component, so callers need not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityPermissionManagementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.o, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPermissionManagementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityPermissionManagementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root is neither attached nor given layout params from a container.
    return ViewDataBinding.inflateInternal(inflater, R.layout.o, null, false, component);
  }

  public static ActivityPermissionManagementBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPermissionManagementBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view was inflated from R.layout.o.
    return (ActivityPermissionManagementBinding) bind(component, view, R.layout.o);
  }
}
