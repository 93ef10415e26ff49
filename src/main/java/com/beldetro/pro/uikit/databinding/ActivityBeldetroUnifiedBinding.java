/*
 * Declares the typed handle for the activity_beldetro_unified layout. The bottom navigation and
 * the frame come in through the constructor and never change. The user list and the Context held
 * as mItemClicklistener are bindable values whose setters a subclass supplies. Every static
 * inflate and bind method ends in the library's inflateInternal or bind with this layout id, and
 * the shorter overloads fill in the default binding component.
 */
package com.beldetro.pro.uikit.databinding;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.beldetro.pro.models.User;
import com.beldetro.pro.uikit.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.List;

/**
 * Binding for the unified screen: the frame that holds the current tab and the bottom navigation.
 */
public abstract class ActivityBeldetroUnifiedBinding extends ViewDataBinding {
  @NonNull
  public final BottomNavigationView bottomNavigation;

  @NonNull
  public final FrameLayout frame;

  /**
   * Both values are null until the matching setter stores one, and each getter returns whatever
   * was stored last.
   */
  @Bindable
  protected List<User> mUserList;

  @Bindable
  protected Context mItemClicklistener;

  /**
   * _localFieldCount goes to the superclass, which sizes its set of watched observable fields from
   * it.
   */
  protected ActivityBeldetroUnifiedBinding(Object _bindingComponent, View _root,
      int _localFieldCount, BottomNavigationView bottomNavigation, FrameLayout frame) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomNavigation = bottomNavigation;
    this.frame = frame;
  }

  public abstract void setUserList(@Nullable List<User> userList);

  @Nullable
  public List<User> getUserList() {
    return mUserList;
  }

  public abstract void setItemClicklistener(@Nullable Context ItemClicklistener);

  @Nullable
  public Context getItemClicklistener() {
    return mItemClicklistener;
  }

  @NonNull
  public static ActivityBeldetroUnifiedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, the inflated views are added to root. With false, root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBeldetroUnifiedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityBeldetroUnifiedBinding>inflateInternal(inflater, R.layout.activity_beldetro_unified, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityBeldetroUnifiedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBeldetroUnifiedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent and false for attaching, so the result stands alone and gets no parent
    // layout parameters.
    return ViewDataBinding.<ActivityBeldetroUnifiedBinding>inflateInternal(inflater, R.layout.activity_beldetro_unified, null, false, component);
  }

  public static ActivityBeldetroUnifiedBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityBeldetroUnifiedBinding bind(@NonNull View view, @Nullable Object component) {
    // The library call looks up the binding for this layout id on the view, and the cast assumes
    // the view is that layout's root.
    return (ActivityBeldetroUnifiedBinding)bind(component, view, R.layout.activity_beldetro_unified);
  }
}
