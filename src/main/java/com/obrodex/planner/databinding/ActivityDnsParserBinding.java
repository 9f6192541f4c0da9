/*
 * Declares the abstract data-binding class for the DNS parser screen. It exposes two
 * AppCompatButtons, a result text view, a TitleBar and a NoCopyCutShareEditText as final fields,
 * and it holds a DnsParserActivity as the bindable view model. Static factories inflate or bind
 * layout R$layout.g through ViewDataBinding, using the default component when none is given. The
 * generated subclass implements setViewModel and routes button clicks to the stored view model.
 */
package com.obrodex.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obrodex.planner.R;
import com.obrodex.planner.module.debug.DnsParserActivity;
import com.obrodex.planner.views.NoCopyCutShareEditText;
import com.obrodex.planner.views.TitleBar;

@SuppressWarnings("unchecked")
public abstract class ActivityDnsParserBinding extends ViewDataBinding {

  /**
   * The view fields are set once in the constructor from views the subclass casts out of the
   * bindings array.
   */
  @NonNull public final AppCompatButton parseButton;

  @NonNull public final AppCompatTextView resultText;

  @NonNull public final TitleBar titleBar;

  @NonNull public final NoCopyCutShareEditText domainInput;

  @NonNull public final AppCompatButton clearButton;

  /**
   * This is the object the click handlers call into; it is null until setViewModel runs, and only
   * the subclass writes it.
   */
  @Bindable protected DnsParserActivity mViewModel;

  /**
   * Parameters are positional: the subclass must pass the two AppCompatButtons in this order,
   * parse first and clear last, because swapping them passes type checks.
   */
  protected ActivityDnsParserBinding(
      Object _bindingComponent,
      View _root,
      int _localFieldCount,
      AppCompatButton parseButton,
      AppCompatTextView resultText,
      TitleBar titleBar,
      NoCopyCutShareEditText domainInput,
      AppCompatButton clearButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.parseButton = parseButton;
    this.resultText = resultText;
    this.titleBar = titleBar;
    this.domainInput = domainInput;
    this.clearButton = clearButton;
  }

  /**
   * Abstract so the subclass can store the value, raise its dirty bit, notify observers and
   * request a rebind in one step.
   */
  public abstract void setViewModel(@Nullable DnsParserActivity viewModel);

  @Nullable
  public DnsParserActivity getViewModel() {
    // Returns whatever setViewModel last stored, or null if it was never called.
    return mViewModel;
  }

  @NonNull
  public static ActivityDnsParserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing attachToRoot true adds the inflated tree to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityDnsParserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityDnsParserBinding bind(@NonNull View view) {
    // Binds a view already inflated from R$layout.g; the result is not annotated non-null.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityDnsParserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal is generic, so the explicit type argument gives this subclass type without a
    // cast.
    return ViewDataBinding.<ActivityDnsParserBinding>inflateInternal(inflater, R.layout.activity_dns_parser, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityDnsParserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityDnsParserBinding>inflateInternal(inflater, R.layout.activity_dns_parser, null, false, component);
  }

  @Deprecated
  public static ActivityDnsParserBinding bind(@NonNull View view, @Nullable Object component) {
    // The inherited bind returns a general ViewDataBinding, hence the cast.
    return (ActivityDnsParserBinding)bind(component, view, R.layout.activity_dns_parser);
  }
}
