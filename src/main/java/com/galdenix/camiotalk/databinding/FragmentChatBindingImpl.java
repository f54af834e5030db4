/*
 * Implements the chat screen binding, which has no expressions of its own and only keeps the
 * included error binding in step. Construction maps five slots, registers the nested binding as a
 * child and schedules a first pass. In mDirtyFlags, bit 0 records a change reported by the nested
 * binding and bit 1 a full invalidation. Both pending checks and executeBindings reach into the
 * child, so one pass here also runs the child's pending work.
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
 * The layout declares no variables. Slot 0 is the root, 1 to 3 the views with ids, and 4 the
 * included error_layout, found under the root by its tag "layout/error_layout_0".
 */
public class FragmentChatBindingImpl extends FragmentChatBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Sized to the five slots. setIncludes(0, ...) places the include under the root in slot 0
        // and stores its binding in slot 4.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0,
            new String[] {"error_layout"},
            new int[] {4},
            new int[] {R.layout.error_layout});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rl_support, 1);
        sViewsWithIds.put(R.id.chat_list_recycler_view, 2);
        // The constructor casts slot 1 to RelativeLayout, slot 2 to RecyclerView and slot 3 to
        // ProgressBar, so these ids must keep those view types.
        sViewsWithIds.put(R.id.chat_progressbar, 3);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public FragmentChatBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentChatBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (com.galdenix.camiotalk.databinding.ErrorLayoutBinding) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (android.widget.ProgressBar) bindings[3]
            , (android.widget.RelativeLayout) bindings[1]
            );
        // Registers this binding as the nested binding's parent, so the child's rebind requests go
        // through this binding.
        setContainedBinding(this.chatErrorLayout);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets bit 1 and resets bit 0, then also invalidates the child so that both are
                // dirty.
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
        if (chatErrorLayout.hasPendingBindings()) {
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
        chatErrorLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeChatErrorLayout((com.galdenix.camiotalk.databinding.ErrorLayoutBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeChatErrorLayout(com.galdenix.camiotalk.databinding.ErrorLayoutBinding ChatErrorLayout, int fieldId) {
        if (fieldId == com.galdenix.camiotalk.BR._all) {
            synchronized(this) {
                    // For example, from the 0x2 set by invalidateAll, a BR._all change in the
                    // child makes 0x3, and the true result requests a rebind.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The flags are zeroed under the lock before the child runs, so a change raised
            // mid-pass sets a flag again and is picked up on the next pass.
            mDirtyFlags = 0;
        }
        executeBindingsOn(chatErrorLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): chatErrorLayout
        flag 1 (0x2L): null
    flag mapping end*/
}
