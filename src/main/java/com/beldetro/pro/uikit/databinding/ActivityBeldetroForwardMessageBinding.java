/*
 * Abstract data-binding class for the forward-message screen. It holds final, non-null references
 * to the eight views its constructor receives and one bindable list of conversations. Callers get
 * an instance through inflate or bind. Each of these ends in the library's inflateInternal or bind
 * with the activity_beldetro_forward_message layout. The concrete subclass supplies
 * setConversationList, and the overloads without a component forward to the deprecated ones with
 * DataBindingUtil's default component.
 */
package com.beldetro.pro.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableList;
import androidx.databinding.ViewDataBinding;

import com.beldetro.pro.models.Conversation;
import com.beldetro.pro.uikit.R;
import com.beldetro.pro.uikit.ui_components.shared.beldetroConversations.BeldeTroConversations;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.ChipGroup;

public abstract class ActivityBeldetroForwardMessageBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton btnForward;

  @NonNull
  public final ImageView clearSearch;

  @NonNull
  public final MaterialToolbar forwardToolbar;

  @NonNull
  public final BeldeTroConversations rvConversationList;

  @NonNull
  public final EditText searchBar;

  @NonNull
  public final RelativeLayout searchbarView;

  @NonNull
  public final ChipGroup selectedUser;

  @NonNull
  public final HorizontalScrollView selectedView;

  /**
   * Backing store for the conversationList variable. getConversationList reads it directly, but
   * writing it is left to the subclass's setConversationList, so whether a new list refreshes any
   * view depends on that override.
   */
  @Bindable
  protected ObservableList<Conversation> mConversationList;

  /**
   * Receives views the subclass has already looked up and stores each in its final field. The
   * binding component, root and observed-field count go to ViewDataBinding unchanged.
   */
  protected ActivityBeldetroForwardMessageBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MaterialButton btnForward, ImageView clearSearch,
      MaterialToolbar forwardToolbar, BeldeTroConversations rvConversationList,
      EditText searchBar, RelativeLayout searchbarView, ChipGroup selectedUser,
      HorizontalScrollView selectedView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnForward = btnForward;
    this.clearSearch = clearSearch;
    this.forwardToolbar = forwardToolbar;
    this.rvConversationList = rvConversationList;
    this.searchBar = searchBar;
    this.searchbarView = searchbarView;
    this.selectedUser = selectedUser;
    this.selectedView = selectedView;
  }

  /**
   * Abstract, so the concrete binding decides what storing a new list does to its dirty state.
   * Null is accepted.
   */
  public abstract void setConversationList(@Nullable ObservableList<Conversation> conversationList);

  @Nullable
  public ObservableList<Conversation> getConversationList() {
    return mConversationList;
  }

  /**
   * Same as the four-argument form with the default binding component. When attachToRoot is true,
   * the inflated root is added to root.
   */
  @NonNull
  public static ActivityBeldetroForwardMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBeldetroForwardMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflation always uses activity_beldetro_forward_message; a view from another layout cannot
    // produce this binding.
    return ViewDataBinding.<ActivityBeldetroForwardMessageBinding>inflateInternal(inflater, R.layout.activity_beldetro_forward_message, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent view. Layout params that need a parent are not applied, and the caller
   * must attach the returned root itself.
   */
  @NonNull
  public static ActivityBeldetroForwardMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBeldetroForwardMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityBeldetroForwardMessageBinding>inflateInternal(inflater, R.layout.activity_beldetro_forward_message, null, false, component);
  }

  /**
   * Wraps a view that is already inflated instead of creating a new one, using the default
   * component.
   */
  public static ActivityBeldetroForwardMessageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityBeldetroForwardMessageBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only when the view was inflated from activity_beldetro_forward_message.
    return (ActivityBeldetroForwardMessageBinding)bind(component, view, R.layout.activity_beldetro_forward_message);
  }
}
