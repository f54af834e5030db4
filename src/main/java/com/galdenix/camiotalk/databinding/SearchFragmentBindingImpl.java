/*
 * Builds the concrete binding for search_fragment by collecting its views into one array and
 * passing them, cast to their declared types, to the abstract parent in parameter order. A
 * one-word dirty flag tracks pending work: invalidateAll sets it and schedules a rebind, and
 * executeBindings only clears it because the layout binds no variables.
 */
package com.galdenix.camiotalk.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.galdenix.camiotalk.R;

public class SearchFragmentBindingImpl extends SearchFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Gives each view id a slot in the bindings array; slot 0 is the root, so the twelve ids
        // fill slots 1 to 12 and mapBindings is asked for 13.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.search_view, 1);
        sViewsWithIds.put(R.id.adsSearch, 2);
        sViewsWithIds.put(R.id.camera_preview, 3);
        sViewsWithIds.put(R.id.lottieAnimationView, 4);
        sViewsWithIds.put(R.id.random, 5);
        sViewsWithIds.put(R.id.textView10, 6);
        sViewsWithIds.put(R.id.linearLayout, 7);
        sViewsWithIds.put(R.id.followers_fab, 8);
        sViewsWithIds.put(R.id.recent_calls_fab, 9);
        sViewsWithIds.put(R.id.switchWidget, 10);
        sViewsWithIds.put(R.id.ll_support, 11);
        sViewsWithIds.put(R.id.tv_contact_us, 12);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public SearchFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private SearchFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each index comes from the map above: followers_fab sits at 8, so bindings[8] is cast to
        // ImageView and passed as followersFab. If the view with that id had another class in the
        // layout, the cast would throw ClassCastException here.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[11]
            , (com.airbnb.lottie.LottieAnimationView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[9]
            , (android.view.View) bindings[1]
            , (com.github.angads25.toggle.widget.LabeledSwitch) bindings[10]
            , (android.widget.TextView) bindings[6]
            , (com.galdenix.camiotalk.customViews.CustomTextViewBold) bindings[12]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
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
            // Any set bit, including the all-ones start value, means bindings are still pending.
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
