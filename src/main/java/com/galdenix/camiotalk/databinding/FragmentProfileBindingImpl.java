/*
 * Holds the views of the profile screen layout, which has a scroll view root and no bound
 * variables. The static table maps each view id to a slot in the bindings array. The public
 * constructor has mapBindings fill that 21-slot array from the inflated tree, and the private one
 * casts the slots into the view fields of FragmentProfileBinding. The dirty flag is the only
 * mutable state: invalidateAll sets it and requests a rebind, executeBindings clears it, and
 * hasPendingBindings reports whether it is still set.
 */
package com.galdenix.camiotalk.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.galdenix.camiotalk.R;

public class FragmentProfileBindingImpl extends FragmentProfileBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers are positions in the bindings array, not screen order. Slot 0 is the root,
        // so the ids use 1 to 20. The constructor below reads each view back by these numbers, so
        // any change here must be matched there.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.profile_image, 1);
        sViewsWithIds.put(R.id.edit_button, 2);
        sViewsWithIds.put(R.id.settings, 3);
        sViewsWithIds.put(R.id.notification, 4);
        sViewsWithIds.put(R.id.name, 5);
        sViewsWithIds.put(R.id.user_id, 6);
        sViewsWithIds.put(R.id.wallet_icon, 7);
        sViewsWithIds.put(R.id.my_balance, 8);
        sViewsWithIds.put(R.id.coin_icon, 9);
        sViewsWithIds.put(R.id.label_coin, 10);
        sViewsWithIds.put(R.id.trans, 11);
        sViewsWithIds.put(R.id.trans_text, 12);
        sViewsWithIds.put(R.id.friend_requests, 18);
        sViewsWithIds.put(R.id.your_friends, 19);
        sViewsWithIds.put(R.id.requests_sent, 20);
        sViewsWithIds.put(R.id.contact, 13);
        sViewsWithIds.put(R.id.support, 14);
        sViewsWithIds.put(R.id.share, 15);
        sViewsWithIds.put(R.id.faq_user, 16);
        sViewsWithIds.put(R.id.rateus, 17);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;

    public FragmentProfileBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 21 is one more than the highest slot, 20. mapBindings walks the view tree and places
        // each view whose id appears in sViewsWithIds at its slot, and the root at slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private FragmentProfileBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no local fields are observed. The arguments follow the order of the
        // superclass constructor's parameters, which is why the slot numbers appear out of
        // sequence.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[9]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.TextView) bindings[2]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[3]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[19]
            );
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        // Clears the tag the inflated root carried once mapping is done. setRootTag then attaches
        // this binding to the root, so a later bind on the same view finds it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is this binding's only flag, so assigning it is enough and nothing needs to
                // be OR-ed in.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads under the same lock that invalidateAll and executeBindings write under, so a
            // flag set on another thread is seen here.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local fields were registered (the superclass was given 0), so no change can mark this
        // binding dirty through this path.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There are no expressions to evaluate, so a rebind only clears the flag. After that,
            // hasPendingBindings returns false until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
