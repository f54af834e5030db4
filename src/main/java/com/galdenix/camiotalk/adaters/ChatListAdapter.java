/*
 * Binds each ChatDataSet to a data-binding row, replaces the bound last message with its
 * AES-decrypted text and loads the avatar with Glide. Taps go to the listener the caller supplies.
 * A long press calls deleteChatDialog on the fragment with the row's current position and room id.
 * The list belongs to the caller, and the adapter only reads it by position and size.
 */
package com.galdenix.camiotalk.adaters;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galdenix.camiotalk.R;
import com.galdenix.camiotalk.activities.ui.chat.ChatFragment;
import com.galdenix.camiotalk.databinding.ChatListItemBinding;
import com.galdenix.camiotalk.model.chat.ChatDataSet;
import com.galdenix.camiotalk.utils.AppConfig;
import com.bumptech.glide.Glide;
import com.scottyab.aescrypt.AESCrypt;

import java.security.GeneralSecurityException;
import java.util.List;

/**
 * Rows of the chat list, bound through ChatListItemBinding (variable chat). A tap opens the chat;
 * a long press asks ChatFragment to delete it.
 */
public class ChatListAdapter extends RecyclerView.Adapter<ChatListAdapter.ChatViewHolder> {
    private static final String TAG = ChatListAdapter.class.getSimpleName();

    private Activity mContext;
    private ChatFragment chatFragment;
    private List<ChatDataSet> chatDataSetList;
    private OnChatListClickListener listener;

    public ChatListAdapter(Activity mContext, ChatFragment chatFragment, List<ChatDataSet> chatDataSetList, OnChatListClickListener listener) {
        this.mContext = mContext;
        this.chatFragment = chatFragment;
        this.chatDataSetList = chatDataSetList;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ChatViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ChatListItemBinding binding = ChatListItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ChatViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ChatViewHolder holder, int position) {
        final ChatDataSet chatDataSet = chatDataSetList.get(position);
        holder.binding.setChat(chatDataSet);

        // The last message is stored encrypted, as it was sent.
        String lastMessage = chatDataSet.lastMessage;
        try {
            // Uses the shared AppConfig password. If the text is not valid ciphertext for it, the
            // exception is logged and the raw stored string is displayed.
            lastMessage = AESCrypt.decrypt(AppConfig.ENCRYPTION_PASSWORD, chatDataSet.lastMessage);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            Log.e(TAG, "Failed to decrypt : " + e.getMessage());
        }
        holder.binding.chatLastMsgTextView.setText(lastMessage);

        // The placeholder drawable is shown while Glide loads the avatar URL.
        Glide.with(mContext)
                .load(chatDataSet.avatar)
                .placeholder(R.drawable.ic_avatar_placeholder)
                .into(holder.binding.chatItemProfileImage);

        holder.binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onChatListClick(chatDataSet);
            }
        });
        holder.binding.getRoot().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // The position is read at press time, so it reflects where the row is now even if
                // rows above it were removed after it was bound.
                chatFragment.deleteChatDialog(holder.getAdapterPosition(), chatDataSet.roomId);
                // Returning true consumes the long press, so the tap listener does not also open
                // the chat.
                return true;
            }
        });
        // Applies the bound values now instead of on the next frame, so a recycled row never shows
        // the previous chat's data.
        holder.binding.executePendingBindings();
    }

    @Override
    public int getItemCount() {
        return chatDataSetList.size();
    }

    public class ChatViewHolder extends RecyclerView.ViewHolder {
        ChatListItemBinding binding;

        public ChatViewHolder(ChatListItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Gets the whole ChatDataSet of the tapped row rather than its position.
     */
    public interface OnChatListClickListener {
        void onChatListClick(ChatDataSet chatDataSet);
    }
}
