/*
 * Connects the chat room screen's views to its chatDataset variable. mapBindings fills seven
 * slots: the root in 0, the title text from its tag in 1 and five views by id in 2 to 6. The title
 * text is kept in the private field mboundView1 because it has no public field. setChatDataset
 * stores the value, sets dirty bit 0x1 and schedules a rebind, and invalidateAll sets bit 0x2.
 * executeBindings clears the flags and, when either bit is set, writes chatDataset.name into the
 * title, or clears it when the data is null.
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
 * Binds @{chatDataset.name} into the toolbar title (slot 1, tag binding_1); the views with ids
 * take slots 2 to 6.
 */
public class ChatRoomFragmentBindingImpl extends ChatRoomFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each id maps to its slot, so the toolbar fills slot 2 and the send button slot 6.
        sViewsWithIds.put(R.id.chat_room_toolbar, 2);
        sViewsWithIds.put(R.id.chat_item_profile_image, 3);
        sViewsWithIds.put(R.id.message_recyclerView, 4);
        sViewsWithIds.put(R.id.chat_message_editText, 5);
        sViewsWithIds.put(R.id.chat_send_imageView, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;

    public ChatRoomFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: the root, the tagged title, and the five id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ChatRoomFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the superclass parameter order (image, input, toolbar, send, list), not
        // the slot order.
        super(bindingComponent, root, 0
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[3]
            , (android.widget.EditText) bindings[5]
            , (androidx.appcompat.widget.Toolbar) bindings[2]
            , (android.widget.ImageView) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Kept privately because only executeBindings writes to this title text.
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 forces a full rebind; together with bit 0x1 it makes the 0x3 mask.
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
        // Only BR.chatDataset is accepted; any other id returns false.
        if (BR.chatDataset == variableId) {
            setChatDataset((com.galdenix.camiotalk.model.chat.ChatDataSet) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setChatDataset(@Nullable com.galdenix.camiotalk.model.chat.ChatDataSet ChatDataset) {
        // The field is written before the flag so the scheduled pass sees the new value.
        this.mChatDataset = ChatDataset;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells listeners on this binding that the chatDataset property changed.
        notifyPropertyChanged(BR.chatDataset);
        // Schedules the pass instead of binding right away, so repeated sets share one pass.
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
            // Flags are read and cleared under the lock; a set during the pass sets a bit again
            // and schedules another rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String chatDatasetName = null;
        com.galdenix.camiotalk.model.chat.ChatDataSet chatDataset = mChatDataset;

        // Either bit triggers the read; after the constructor the flags are 0x2, so the title is
        // written once even before any data is set.
        if ((dirtyFlags & 0x3L) != 0) {
                if (chatDataset != null) {
                    // read chatDataset.name
                    chatDatasetName = chatDataset.name;
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // A null name, from null data or a null field, clears the title text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, chatDatasetName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): chatDataset
        flag 1 (0x2L): null
    flag mapping end*/
}
