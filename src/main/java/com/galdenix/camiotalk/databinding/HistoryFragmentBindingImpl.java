/*
 * Fills HistoryFragmentBinding from an inflated history_fragment tree and keeps the nested
 * error-layout binding in step with it. The constructor maps the views into four slots, makes
 * itself the container of the included binding, and marks itself dirty. Invalidation, the pending
 * check, the lifecycle owner and the rebind are each forwarded to the error layout binding as
 * well. A full change reported by the include through onFieldChange sets flag 0x1.
 */
package com.galdenix.camiotalk.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.galdenix.camiotalk.R;

/**
 * The layout declares no variables. Slot 0 is the root, 1 and 2 the list and the progress bar,
 * and 3 the included error_layout, found under the root by its tag "layout/error_layout_0".
 */
public class HistoryFragmentBindingImpl extends HistoryFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Size 4 matches the slot count. The include entry says the root at index 0 holds
        // error_layout in slot 3, inflated from R.layout.error_layout.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0,
            new String[] {"error_layout"},
            new int[] {3},
            new int[] {R.layout.error_layout});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.history_recycler_view, 1);
        sViewsWithIds.put(R.id.history_progress_bar, 2);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public HistoryFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private HistoryFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is one observed local field: the included binding, as local field id 0, which
        // onFieldChange switches on.
        super(bindingComponent, root, 1
            , (com.galdenix.camiotalk.databinding.ErrorLayoutBinding) bindings[3]
            , (android.widget.ProgressBar) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            );
        // Marks this binding as the container of the included binding.
        setContainedBinding(this.historyErrorLayout);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the flag with no source in the mapping below. It marks the whole binding
                // stale without recording that the include changed.
                mDirtyFlags = 0x2L;
        }
        // The include is invalidated too, so both rebind together.
        historyErrorLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the include counts as pending here, even when this binding's own flags
        // are clear.
        if (historyErrorLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passed down so the included binding uses the same lifecycle owner as this one.
        historyErrorLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeHistoryErrorLayout((com.galdenix.camiotalk.databinding.ErrorLayoutBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeHistoryErrorLayout(com.galdenix.camiotalk.databinding.ErrorLayoutBinding HistoryErrorLayout, int fieldId) {
        // The code acts only on a change of every property (BR._all). A change to a single
        // property of the include returns false and leaves the flags as they are.
        if (fieldId == com.galdenix.camiotalk.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are cleared before the include is bound, so a change that arrives during
            // executeBindingsOn sets a fresh flag and is not lost.
            mDirtyFlags = 0;
        }
        // No expression here reads from the include, so the only work is to run the include's own
        // pending bindings.
        executeBindingsOn(historyErrorLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): historyErrorLayout
        flag 1 (0x2L): null
    flag mapping end*/
}
