/*
 * Builds the redeem-history binding around one included error layout. The static tables give
 * mapBindings eight slots: the root at 0, the include at 1 and six views with ids at 2 to 7. The
 * include's binding is observed as local field 0, and two dirty bits record work: 0x2 from
 * invalidateAll and 0x1 when the include reports a change.
 */
package com.galdenix.camiotalk.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.galdenix.camiotalk.BR;
import com.galdenix.camiotalk.R;

/**
 * The included error layout is a contained binding: it is invalidated, executed and given the
 * lifecycle owner together with this one.
 */
public class ActivityRedeemHistoryBindingImpl extends ActivityRedeemHistoryBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The table is sized 8 to match the slot count; setIncludes(0, ...) says the include sits
        // directly under the view in slot 0, carries the tag error_layout, goes to slot 1 and is
        // inflated from R.layout.error_layout.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0,
            new String[] {"error_layout"},
            new int[] {1},
            new int[] {R.layout.error_layout});
        sViewsWithIds = new SparseIntArray();
        // Ids start at slot 2 because slot 1 is taken by the include.
        sViewsWithIds.put(R.id.account_toolbar, 2);
        sViewsWithIds.put(R.id.month_row, 3);
        sViewsWithIds.put(R.id.selected_month, 4);
        sViewsWithIds.put(R.id.date_pick, 5);
        sViewsWithIds.put(R.id.recycler, 6);
        sViewsWithIds.put(R.id.progress_bar, 7);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ActivityRedeemHistoryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityRedeemHistoryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 reserves field 0 for the included binding, the field onFieldChange
        // switches on.
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.Toolbar) bindings[2]
            , (com.galdenix.camiotalk.databinding.ErrorLayoutBinding) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.ProgressBar) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setContainedBinding(this.chatErrorLayout);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 marks a full invalidation, separate from bit 0x1 set by
                // onChangeChatErrorLayout, so one value can record both.
                mDirtyFlags = 0x2L;
        }
        chatErrorLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the include counts as pending here even when this binding's own flags
        // are clear.
        if (chatErrorLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        chatErrorLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Field 0 is the included binding; any other field id reports no change.
                return onChangeChatErrorLayout((com.galdenix.camiotalk.databinding.ErrorLayoutBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeChatErrorLayout(com.galdenix.camiotalk.databinding.ErrorLayoutBinding ChatErrorLayout, int fieldId) {
        // Only a whole-object change (BR._all) sets bit 0x1 and returns true; for any other field
        // id the flags stay as they are and false is returned.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a change flagged after this point sets a
            // fresh bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs the include's pending bindings within this pass rather than leaving them to a
        // separate one.
        executeBindingsOn(chatErrorLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
