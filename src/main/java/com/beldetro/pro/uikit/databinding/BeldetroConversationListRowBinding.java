/*
 * Abstract binding for a conversation-list row. It holds eight view references: an avatar, a
 * container layout, an unread-count badge, a time text, a separator, message and name texts, and a
 * presence indicator. It also holds one bindable Conversation. inflate overloads resolve to
 * inflateInternal with beldetro_conversation_list_row, and bind wraps an existing view. The
 * overloads without a component use DataBindingUtil's default. The concrete subclass implements
 * setConversation and supplies the views through the constructor.
 */
package com.beldetro.pro.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.beldetro.pro.models.Conversation;
import com.beldetro.pro.uikit.R;
import com.beldetro.pro.uikit.ui_components.shared.beldetroAvatar.BeldeTroAvatar;
import com.beldetro.pro.uikit.ui_components.shared.beldetroBadgeCount.BeldeTroBadgeCount;
import com.beldetro.pro.uikit.ui_components.shared.beldetroUserPresence.BeldeTroUserPresence;

public abstract class BeldetroConversationListRowBinding extends ViewDataBinding {
  @NonNull
  public final BeldeTroAvatar avUser;

  @NonNull
  public final RelativeLayout conversationView;

  @NonNull
  public final BeldeTroBadgeCount messageCount;

  @NonNull
  public final TextView messageTime;

  @NonNull
  public final TextView tvSeprator;

  @NonNull
  public final TextView txtUserMessage;

  @NonNull
  public final TextView txtUserName;

  @NonNull
  public final BeldeTroUserPresence userStatus;

  /**
   * Backing field for the conversation variable. getConversation returns it directly, and only the
   * subclass's setConversation writes it.
   */
  @Bindable
  protected Conversation mConversation;

  /**
   * Stores each view in its final field of the same name. The subclass must pass its mapped views
   * in exactly this parameter order, since several share the TextView type and a swap would not
   * fail to compile.
   */
  protected BeldetroConversationListRowBinding(Object _bindingComponent, View _root,
      int _localFieldCount, BeldeTroAvatar avUser, RelativeLayout conversationView,
      BeldeTroBadgeCount messageCount, TextView messageTime, TextView tvSeprator,
      TextView txtUserMessage, TextView txtUserName, BeldeTroUserPresence userStatus) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avUser = avUser;
    this.conversationView = conversationView;
    this.messageCount = messageCount;
    this.messageTime = messageTime;
    this.tvSeprator = tvSeprator;
    this.txtUserMessage = txtUserMessage;
    this.txtUserName = txtUserName;
    this.userStatus = userStatus;
  }

  /**
   * Abstract, so the implementation controls how a new Conversation, including null, affects the
   * row.
   */
  public abstract void setConversation(@Nullable Conversation conversation);

  @Nullable
  public Conversation getConversation() {
    return mConversation;
  }

  /**
   * Delegates to the deprecated overload with the default component. attachToRoot true adds the
   * row to root, and false only borrows root's layout params.
   */
  @NonNull
  public static BeldetroConversationListRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BeldetroConversationListRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Always inflates beldetro_conversation_list_row.
    return ViewDataBinding.<BeldetroConversationListRowBinding>inflateInternal(inflater, R.layout.beldetro_conversation_list_row, root, attachToRoot, component);
  }

  /**
   * Parentless overload that forwards to the component form, which passes null and false.
   */
  @NonNull
  public static BeldetroConversationListRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BeldetroConversationListRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent, so the row is returned detached and layout params that need a parent are not
    // applied.
    return ViewDataBinding.<BeldetroConversationListRowBinding>inflateInternal(inflater, R.layout.beldetro_conversation_list_row, null, false, component);
  }

  /**
   * Binds a view already inflated from this layout, using the default component.
   */
  public static BeldetroConversationListRowBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BeldetroConversationListRowBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast is valid only for a view inflated from beldetro_conversation_list_row.
    return (BeldetroConversationListRowBinding)bind(component, view, R.layout.beldetro_conversation_list_row);
  }
}
