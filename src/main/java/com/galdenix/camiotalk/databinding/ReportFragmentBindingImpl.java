/*
 * Builds the concrete binding for report_fragment by collecting the layout's views into one array
 * and passing them to the abstract parent in its parameter order. A one-word dirty flag tracks
 * pending work: invalidateAll sets it and schedules a rebind, and executeBindings only clears it
 * because the layout binds no variables.
 */
package com.galdenix.camiotalk.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.galdenix.camiotalk.R;

public class ReportFragmentBindingImpl extends ReportFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Gives each view id a slot in the bindings array; slot 0 is the root, so the six ids take
        // slots 1 to 6 and mapBindings is asked for 7.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.report_porn_behave_tv, 1);
        sViewsWithIds.put(R.id.report_fake_gender_tv, 2);
        sViewsWithIds.put(R.id.report_cheat_tv, 3);
        sViewsWithIds.put(R.id.report_language_tv, 4);
        sViewsWithIds.put(R.id.others, 5);
        sViewsWithIds.put(R.id.cancel_report_button, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ReportFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ReportFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Indices come from the map above: cancel_report_button sits at 6, so bindings[6] becomes
        // cancelReportButton. The 0 means no observable fields are tracked, which is why
        // onFieldChange returns false.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's tag before setRootTag stores this binding on the root view, where the
        // library can look it up later.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Starts dirty so one rebind pass runs executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the all-ones start value, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
