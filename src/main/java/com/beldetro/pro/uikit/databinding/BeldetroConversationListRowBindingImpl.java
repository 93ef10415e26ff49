/*
 * Binds one conversation row. Nine views are found by id in one pass: slot 0 is the root
 * RelativeLayout, and slots 1 to 8 become the typed fields passed to the superclass.
 * setConversation and setVariable store the Conversation in the inherited field, but
 * executeBindings reads nothing from it, so the avatar, texts, badge and presence dot show only
 * what other code sets on them. The dirty flag, guarded by this object's lock, just records
 * whether a rebind is pending.
 */
package com.beldetro.pro.uikit.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.beldetro.pro.models.Conversation;
import com.beldetro.pro.uikit.BR;
import com.beldetro.pro.uikit.R;
import com.beldetro.pro.uikit.ui_components.shared.beldetroAvatar.BeldeTroAvatar;
import com.beldetro.pro.uikit.ui_components.shared.beldetroBadgeCount.BeldeTroBadgeCount;
import com.beldetro.pro.uikit.ui_components.shared.beldetroUserPresence.BeldeTroUserPresence;

/**
 * Concrete conversation row binding. It stores the Conversation without updating any view.
 */
public class BeldetroConversationListRowBindingImpl extends BeldetroConversationListRowBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Each id's number is its index in the bindings array. For example, message_count goes to
        // slot 7 and reaches the superclass as the BeldeTroBadgeCount.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.conversation_view, 1);
        sViewsWithIds.put(R.id.av_user, 2);
        sViewsWithIds.put(R.id.user_status, 3);
        sViewsWithIds.put(R.id.txt_user_name, 4);
        sViewsWithIds.put(R.id.txt_user_message, 5);
        sViewsWithIds.put(R.id.message_time, 6);
        sViewsWithIds.put(R.id.message_count, 7);
        sViewsWithIds.put(R.id.tvSeprator, 8);
    }
    @NonNull
    private final RelativeLayout mboundView0;

    public BeldetroConversationListRowBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private BeldetroConversationListRowBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order follows the superclass parameters, not the slots. The avatar in slot
        // 2 comes first, then the conversation_view container in slot 1.
        super(bindingComponent, root, 0
            , (BeldeTroAvatar) bindings[2]
            , (RelativeLayout) bindings[1]
            , (BeldeTroBadgeCount) bindings[7]
            , (TextView) bindings[6]
            , (TextView) bindings[8]
            , (TextView) bindings[5]
            , (TextView) bindings[4]
            , (BeldeTroUserPresence) bindings[3]
            );
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets a nonzero flag and schedules a rebind. Until executeBindings runs,
                // hasPendingBindings reports true.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any id but conversation returns false and stores nothing. A null value is stored as
        // null.
        if (BR.conversation == variableId) {
            setConversation((Conversation) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setConversation(@Nullable Conversation Conversation) {
        this.mConversation = Conversation;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Reading and zeroing happen in one locked step. An invalidateAll on another thread
            // therefore lands either before, and is cleared here, or after, and stays pending.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
