/*
 * Connects a chat list row's views to its chat variable. mapBindings fills five slots: the root in
 * 0, the name and time texts from their tags in 1 and 2, and the image and last message by id in 3
 * and 4. setChat stores the value, sets dirty bit 0x1 and schedules a rebind, and invalidateAll
 * sets bit 0x2. executeBindings clears the flags and, when either bit is set, copies chat.name and
 * chat.timestamp into the two texts. The last message and image are left for other code to fill.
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
 * Binds @{chat.name} (slot 1, tag binding_1) and @{chat.timestamp} (slot 2, tag binding_2); the
 * avatar and the last message (slots 3 and 4) are mapped by id.
 */
public class ChatListItemBindingImpl extends ChatListItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only these two views are found by id; the name and time texts are found by their binding
        // tags.
        sViewsWithIds.put(R.id.chat_item_profile_image, 3);
        sViewsWithIds.put(R.id.chat_last_msg_textView, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ChatListItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root plus slots 1 to 4 used below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ChatListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observed fields: changes inside the chat object are not watched, so mutating its
        // fields shows only after a new setChat or invalidateAll.
        super(bindingComponent, root, 0
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        // Clears the binding tags mapBindings read, leaving these views without a stale marker.
        this.chatNameTextView.setTag(null);
        this.chatTimeTextView.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 forces a full rebind; together with bit 0x1 it makes up the 0x3 mask
                // tested in executeBindings.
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
        // Only BR.chat is accepted; any other id returns false so the caller knows it was not
        // applied.
        if (BR.chat == variableId) {
            setChat((com.galdenix.camiotalk.model.chat.ChatDataSet) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setChat(@Nullable com.galdenix.camiotalk.model.chat.ChatDataSet Chat) {
        // The field is written before the flag so the scheduled pass sees the new value.
        this.mChat = Chat;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells listeners on this binding that the chat property changed.
        notifyPropertyChanged(BR.chat);
        // Schedules executeBindings instead of running it now, so several set calls share one
        // pass.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are read and cleared under the lock; a setChat during the pass sets a bit again
        // and gets its own rebind.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String chatName = null;
        java.lang.String chatTimestamp = null;
        com.galdenix.camiotalk.model.chat.ChatDataSet chat = mChat;

        // Mask 0x3 matches either a new chat (0x1) or a full invalidation (0x2); e.g. flags 0x2
        // after the constructor still refresh both texts.
        if ((dirtyFlags & 0x3L) != 0) {
                // With a null chat both values stay null and the texts are cleared.
                if (chat != null) {
                    // read chat.name
                    chatName = chat.name;
                    // read chat.timestamp
                    chatTimestamp = chat.timestamp;
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // Both texts are written together, even when only one value changed.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.chatNameTextView, chatName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.chatTimeTextView, chatTimestamp);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): chat
        flag 1 (0x2L): null
    flag mapping end*/
}
