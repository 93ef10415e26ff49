/*
 * Abstract binding for one call-history row. It exposes the date, info and time TextViews as
 * final, non-null fields and holds a bindable Call. The inflate overloads and bind all end in the
 * library's inflateInternal or bind with the beldetro_call_history_row layout. The shorter
 * overloads fill in DataBindingUtil's default component, and the concrete subclass implements
 * setCall.
 */
package com.beldetro.pro.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.beldetro.pro.core.Call;
import com.beldetro.pro.uikit.R;

public abstract class BeldetroCallHistoryRowBinding extends ViewDataBinding {
  @NonNull
  public final TextView callDateTv;

  @NonNull
  public final TextView callInfoTv;

  @NonNull
  public final TextView callTimeTv;

  /**
   * Read by getCall and written only through the subclass's setCall.
   */
  @Bindable
  protected Call mCall;

  /**
   * Stores the three views passed by the subclass. The super call receives the component, root and
   * observed-field count unchanged.
   */
  protected BeldetroCallHistoryRowBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView callDateTv, TextView callInfoTv, TextView callTimeTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.callDateTv = callDateTv;
    this.callInfoTv = callInfoTv;
    this.callTimeTv = callTimeTv;
  }

  /**
   * Nullable: a null Call is accepted, and what it does to the views is up to the implementation.
   */
  public abstract void setCall(@Nullable Call call);

  @Nullable
  public Call getCall() {
    return mCall;
  }

  /**
   * Passing a root with attachToRoot false still lets the root's layout params apply while leaving
   * attachment to the caller.
   */
  @NonNull
  public static BeldetroCallHistoryRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BeldetroCallHistoryRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Always inflates beldetro_call_history_row; the layout id is fixed here.
    return ViewDataBinding.<BeldetroCallHistoryRowBinding>inflateInternal(inflater, R.layout.beldetro_call_history_row, root, attachToRoot, component);
  }

  @NonNull
  public static BeldetroCallHistoryRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BeldetroCallHistoryRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, layout attributes that need one are not resolved and the row is left
    // detached.
    return ViewDataBinding.<BeldetroCallHistoryRowBinding>inflateInternal(inflater, R.layout.beldetro_call_history_row, null, false, component);
  }

  /**
   * Binds an existing view rather than inflating one, using the default component.
   */
  public static BeldetroCallHistoryRowBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BeldetroCallHistoryRowBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is valid only for a view inflated from beldetro_call_history_row.
    return (BeldetroCallHistoryRowBinding)bind(component, view, R.layout.beldetro_call_history_row);
  }
}
