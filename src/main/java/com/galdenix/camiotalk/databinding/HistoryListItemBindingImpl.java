/*
 * Shows a MatchHistoryDataset in a history row. setUser records the value and sets a dirty bit,
 * and the next executeBindings reads name and likeCount from it and writes them to the two text
 * views. setVariable routes BR.user to setUser and returns false for any other id. The dirty
 * flags, guarded by this, carry the state between those calls: 0x1 means the user changed and 0x2
 * forces a full refresh, and either one triggers the same text update.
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
 * Binds @{user.name} (slot 1, tag binding_1) and @{String.valueOf(user.likeCount)} (slot 2, tag
 * binding_2); the picture, the report icon and the three fabs (slots 3 to 7) are mapped by id.
 */
public class HistoryListItemBindingImpl extends HistoryListItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.history_user_image_view, 3);
        sViewsWithIds.put(R.id.history_report_image_view, 4);
        sViewsWithIds.put(R.id.history_follow_fab, 5);
        sViewsWithIds.put(R.id.history_message_fab, 6);
        sViewsWithIds.put(R.id.history_call_fab, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public HistoryListItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 slots: the root, the two bound text views, and five views found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private HistoryListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[7]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[6]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        // Once the views are mapped, the tags that marked them as expression targets are no longer
        // needed and are cleared.
        this.historyFollowersTextView.setTag(null);
        this.historyUserNameTextView.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 forces the text update on the next pass even if no user was ever set, so a
                // fresh row shows an empty name and "0".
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // The cast throws ClassCastException if a non-null variable is not a MatchHistoryDataset.
        if (BR.user == variableId) {
            setUser((com.galdenix.camiotalk.model.matchhistory.MatchHistoryDataset) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setUser(@Nullable com.galdenix.camiotalk.model.matchhistory.MatchHistoryDataset User) {
        // Stored before the flag is set and the rebind requested, so the pass that follows reads
        // this value.
        this.mUser = User;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that user changed. requestRebind then schedules
        // executeBindings instead of running it now.
        notifyPropertyChanged(BR.user);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared in one locked step. A setUser that arrives after this
            // sets a new bit and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String userName = null;
        int userLikeCount = 0;
        java.lang.String stringValueOfUserLikeCount = null;
        // Read once into a local, so both texts come from the same object even if setUser runs
        // meanwhile.
        com.galdenix.camiotalk.model.matchhistory.MatchHistoryDataset user = mUser;

        // 0x3 covers both flags, so the texts are recomputed after either invalidateAll (0x2) or
        // setUser (0x1).
        if ((dirtyFlags & 0x3L) != 0) {
                // With a null user, name stays null and likeCount stays 0, so the row shows no
                // name and "0". A likeCount of 12 becomes the text "12".
                if (user != null) {
                    // read user.name
                    userName = user.name;
                    // read user.likeCount
                    userLikeCount = user.likeCount;
                }
                // read String.valueOf(user.likeCount)
                stringValueOfUserLikeCount = java.lang.String.valueOf(userLikeCount);
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // TextViewBindingAdapter.setText skips the update when the new text equals the current
            // one.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.historyFollowersTextView, stringValueOfUserLikeCount);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.historyUserNameTextView, userName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): user
        flag 1 (0x2L): null
    flag mapping end*/
}
