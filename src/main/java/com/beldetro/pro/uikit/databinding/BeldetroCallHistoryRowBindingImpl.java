/*
 * Concrete binding for the call-history row. The constructor maps the root plus three id-tagged
 * TextViews into a four-slot array, passes the TextViews to the superclass in date, info, time
 * order, and marks the binding dirty. The only variable it accepts is call, whose setter just
 * stores the value. executeBindings clears the dirty flags under the lock and sets no view
 * content.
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

import com.beldetro.pro.core.Call;
import com.beldetro.pro.uikit.BR;
import com.beldetro.pro.uikit.R;

public class BeldetroCallHistoryRowBindingImpl extends BeldetroCallHistoryRowBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot numbers must match the casts in the private constructor: call_date_tv is
        // bindings[1], call_info_tv is [2] and call_time_tv is [3]. Slot 0 is the root, hence a
        // count of 4.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.call_date_tv, 1);
        sViewsWithIds.put(R.id.call_info_tv, 2);
        sViewsWithIds.put(R.id.call_time_tv, 3);
    }
    @NonNull
    private final RelativeLayout mboundView0;

    public BeldetroCallHistoryRowBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private BeldetroCallHistoryRowBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            );
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Called last, so the field initializer's all-ones value is replaced with 0x2 and a rebind
        // is requested.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites any earlier bits instead of combining with them.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports pending work until executeBindings zeroes the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.call is handled. Any other id returns false, and a non-Call value fails at the
        // cast.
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
        // Only stores the reference. No dirty bit or notification follows, so this assignment does
        // not trigger a rebind.
        this.mCall = Call;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Swaps the flags to zero under the same lock that invalidateAll and hasPendingBindings
        // use. The copy taken is not read afterwards.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
