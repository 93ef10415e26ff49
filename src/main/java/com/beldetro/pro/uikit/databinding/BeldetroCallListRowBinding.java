/*
 * Abstract binding for a call-list row. It holds eight view references: an icon, message, sender
 * avatar, sender name, two RelativeLayout containers, a time text and a separator text. It also
 * holds one bindable Call. Instances come from inflate overloads that end in inflateInternal with
 * beldetro_call_list_row, or from bind on an already inflated view. The concrete subclass
 * implements setCall and looks up the views passed to the constructor.
 */
package com.beldetro.pro.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.beldetro.pro.core.Call;
import com.beldetro.pro.uikit.R;
import com.beldetro.pro.uikit.ui_components.shared.beldetroAvatar.BeldeTroAvatar;

public abstract class BeldetroCallListRowBinding extends ViewDataBinding {
  @NonNull
  public final ImageView callIv;

  @NonNull
  public final TextView callMessage;

  @NonNull
  public final BeldeTroAvatar callSenderAvatar;

  @NonNull
  public final TextView callSenderName;

  @NonNull
  public final RelativeLayout callView;

  @NonNull
  public final TextView calltimeTv;

  @NonNull
  public final TextView tvSeprator;

  @NonNull
  public final RelativeLayout userDetailVw;

  /**
   * Backing field for the call variable. getCall returns it as stored, and only the subclass's
   * setCall assigns it.
   */
  @Bindable
  protected Call mCall;

  /**
   * Each parameter is kept in the final field of the same name. Parameter order here fixes the
   * order in which the subclass must pass its mapped views.
   */
  protected BeldetroCallListRowBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView callIv, TextView callMessage,
      BeldeTroAvatar callSenderAvatar, TextView callSenderName, RelativeLayout callView,
      TextView calltimeTv, TextView tvSeprator, RelativeLayout userDetailVw) {
    super(_bindingComponent, _root, _localFieldCount);
    this.callIv = callIv;
    this.callMessage = callMessage;
    this.callSenderAvatar = callSenderAvatar;
    this.callSenderName = callSenderName;
    this.callView = callView;
    this.calltimeTv = calltimeTv;
    this.tvSeprator = tvSeprator;
    this.userDetailVw = userDetailVw;
  }

  /**
   * Accepts null. Whether a new value reaches the row's views is decided by the implementation.
   */
  public abstract void setCall(@Nullable Call call);

  @Nullable
  public Call getCall() {
    return mCall;
  }

  /**
   * Delegates to the deprecated four-argument overload with DataBindingUtil's default component.
   */
  @NonNull
  public static BeldetroCallListRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BeldetroCallListRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Always inflates beldetro_call_list_row.
    return ViewDataBinding.<BeldetroCallListRowBinding>inflateInternal(inflater, R.layout.beldetro_call_list_row, root, attachToRoot, component);
  }

  /**
   * Overload with no parent; it forwards to the component overload, which passes null and false.
   */
  @NonNull
  public static BeldetroCallListRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BeldetroCallListRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Leaves the row unattached with parent-dependent layout params unresolved.
    return ViewDataBinding.<BeldetroCallListRowBinding>inflateInternal(inflater, R.layout.beldetro_call_list_row, null, false, component);
  }

  /**
   * For a view already inflated from this layout. It uses the default component.
   */
  public static BeldetroCallListRowBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BeldetroCallListRowBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from beldetro_call_list_row.
    return (BeldetroCallListRowBinding)bind(component, view, R.layout.beldetro_call_list_row);
  }
}
