/*
 * Concrete binding for the call-list row. A static table assigns slots 1 to 8 to the row's
 * id-tagged views. The constructor maps them with the root in slot 0, casts them into the
 * superclass's parameter order, and marks the binding dirty. setVariable and setCall only store
 * the Call, and executeBindings clears the dirty flags under the lock without writing to any view.
 */
package com.beldetro.pro.uikit.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.beldetro.pro.core.Call;
import com.beldetro.pro.uikit.BR;
import com.beldetro.pro.uikit.R;
import com.beldetro.pro.uikit.ui_components.shared.beldetroAvatar.BeldeTroAvatar;

public class BeldetroCallListRowBindingImpl extends BeldetroCallListRowBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots follow this table, not the superclass parameter order. For example, call_iv is
        // slot 8 but the first constructor argument, and callView is slot 1 but the fifth.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.callView, 1);
        sViewsWithIds.put(R.id.user_detail_vw, 2);
        sViewsWithIds.put(R.id.call_sender_avatar, 3);
        sViewsWithIds.put(R.id.call_sender_name, 4);
        sViewsWithIds.put(R.id.call_message, 5);
        sViewsWithIds.put(R.id.tvSeprator, 6);
        sViewsWithIds.put(R.id.calltime_tv, 7);
        sViewsWithIds.put(R.id.call_iv, 8);
    }
    @NonNull
    private final RelativeLayout mboundView0;

    public BeldetroCallListRowBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: the root at 0 plus the eight ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private BeldetroCallListRowBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[8]
            , (TextView) bindings[5]
            , (BeldeTroAvatar) bindings[3]
            , (TextView) bindings[4]
            , (RelativeLayout) bindings[1]
            , (TextView) bindings[7]
            , (TextView) bindings[6]
            , (RelativeLayout) bindings[2]
            );
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs after the field initializer, so the starting all-ones flags become 0x2 and a rebind
        // is scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the whole flag word rather than OR-ing a bit in.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true until executeBindings has cleared the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Unknown ids return false, and a value that is not a Call throws ClassCastException at
        // the cast.
        if (BR.call == variableId) {
            setCall((Call) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCall(@Nullable Call Call) {
        // Stores only: no dirty bit, no change notification and no rebind request.
        this.mCall = Call;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Observed-field count is 0, so no field change is ever reported.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes and zeroes the flags atomically with respect to the other synchronized methods. No
        // view is updated from the captured value.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
