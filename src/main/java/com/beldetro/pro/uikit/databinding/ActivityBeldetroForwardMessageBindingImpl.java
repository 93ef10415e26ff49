/*
 * Binds the forward-message screen's layout. It finds nine views in one pass by id, keeps slot 0
 * as the root RelativeLayout, and hands the other eight to the superclass as typed fields. A
 * conversation list can arrive through setConversationList or setVariable, but it is only stored
 * and nothing reads it, so no view is filled from it. invalidateAll and executeBindings set and
 * clear a dirty flag under this object's lock, and hasPendingBindings only reports that flag.
 */
package com.beldetro.pro.uikit.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableList;
import androidx.databinding.ViewDataBinding;

import com.beldetro.pro.models.Conversation;
import com.beldetro.pro.uikit.BR;
import com.beldetro.pro.uikit.R;
import com.beldetro.pro.uikit.ui_components.shared.beldetroConversations.BeldeTroConversations;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.ChipGroup;

/**
 * Concrete forward-screen binding. It stores the conversation list without updating any view.
 */
public class ActivityBeldetroForwardMessageBindingImpl extends ActivityBeldetroForwardMessageBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Each view id maps to its slot in the array that mapBindings fills. Slot 0 belongs to the
        // root, so the ids start at 1, and the highest slot, 8, gives the array size of 9 passed
        // below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.forward_toolbar, 1);
        sViewsWithIds.put(R.id.searchbar_view, 2);
        sViewsWithIds.put(R.id.search_bar, 3);
        sViewsWithIds.put(R.id.clear_search, 4);
        sViewsWithIds.put(R.id.selected_view, 5);
        sViewsWithIds.put(R.id.selected_user, 6);
        sViewsWithIds.put(R.id.rv_conversation_list, 7);
        sViewsWithIds.put(R.id.btn_forward, 8);
    }
    @NonNull
    private final RelativeLayout mboundView0;

    public ActivityBeldetroForwardMessageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityBeldetroForwardMessageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observable local fields, so none is watched and onFieldChange has
        // nothing to report. The casts follow the superclass parameter order, not the slot order:
        // slot 8 (btn_forward) comes first as the MaterialButton.
        super(bindingComponent, root, 0
            , (MaterialButton) bindings[8]
            , (ImageView) bindings[4]
            , (MaterialToolbar) bindings[1]
            , (BeldeTroConversations) bindings[7]
            , (EditText) bindings[3]
            , (RelativeLayout) bindings[2]
            , (ChipGroup) bindings[6]
            , (HorizontalScrollView) bindings[5]
            );
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clearing the root's tag and then calling setRootTag ties this binding to the root view,
        // so the view leads back to this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2L is a single pending bit. Any nonzero value keeps hasPendingBindings true
                // until executeBindings zeroes it.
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
        // Only the conversationList id is accepted. Any other id leaves everything as it was and
        // returns false, and a non-null value that is not an ObservableList throws on the cast.
        if (BR.conversationList == variableId) {
            setConversationList((ObservableList<Conversation>) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setConversationList(@Nullable ObservableList<Conversation> ConversationList) {
        this.mConversationList = ConversationList;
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
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
