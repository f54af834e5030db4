/*
 * Shows one chat room: it loads the room's stored history through the view model, decrypts each
 * message with a fixed shared password, and lists each one as incoming or outgoing in a
 * RecyclerView. Live traffic uses the application's shared socket.io connection: the fragment
 * emits JOIN_CHAT for the room, appends each RECEIVE_MESSAGE payload after decrypting it, and
 * sends typed text encrypted as SEND_MESSAGE. The history observer, the send button and the
 * receive listener all change the one messageList and hand it to the adapter again afterwards. The
 * socket listeners are detached in onDestroyView, and a toolbar menu opens a report dialog for the
 * other user.
 */
package com.galdenix.camiotalk.activities.ui.chat;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.galdenix.camiotalk.R;
import com.galdenix.camiotalk.activities.HomeActivity;
import com.galdenix.camiotalk.activities.ui.report.ReportFragment;
import com.galdenix.camiotalk.adaters.MessageListAdapter;
import com.galdenix.camiotalk.application.AppController;
import com.galdenix.camiotalk.databinding.ChatRoomFragmentBinding;
import com.galdenix.camiotalk.model.chat.ChatDataSet;
import com.galdenix.camiotalk.model.message.ChatHistory;
import com.galdenix.camiotalk.model.message.Message;
import com.galdenix.camiotalk.model.message.MessageDataSet;
import com.galdenix.camiotalk.utils.AppConfig;
import com.galdenix.camiotalk.utils.AppUtils;
import com.github.nkzawa.emitter.Emitter;
import com.github.nkzawa.socketio.client.Socket;
import com.scottyab.aescrypt.AESCrypt;
import com.squareup.picasso.Picasso;

import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatRoomFragment extends Fragment {

    private static final String TAG = ChatRoomFragment.class.getSimpleName();

    private ChatRoomViewModel mViewModel;
    private ChatRoomFragmentBinding chatRoomFragmentBinding;
    private Socket mSocket;
    HomeActivity activity;
    private String message;
    private MessageListAdapter messageListAdapter;
    /**
     * Backing list for the adapter, in display order with the newest message last; a history
     * result replaces its contents, while sending and receiving append to it.
     */
    private ArrayList<Message> messageList = new ArrayList<>();
    private ChatDataSet chatDataSet;
    private String userId;
    private String password;
    /**
     * Ciphertext of the most recently typed message, written by the send button just before
     * sendMessage uses it.
     */
    String enMsg;
    private String token;

    public static ChatRoomFragment newInstance() {
        return new ChatRoomFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        chatRoomFragmentBinding = ChatRoomFragmentBinding.inflate(inflater, container, false);
        Toolbar toolbar = chatRoomFragmentBinding.chatRoomToolbar;
        mViewModel = new ViewModelProvider(this).get(ChatRoomViewModel.class);
        // The socket, token and user id come from the host; these casts require the fragment to
        // sit in a HomeActivity inside an AppController application and throw ClassCastException
        // otherwise.
        AppController app = ((AppController) getActivity().getApplication());
        mSocket = app.getSocket();
        activity = (HomeActivity) getActivity();
        token = activity.getToken();
        userId = activity.getCurrentUserId();

        activity.setSupportActionBar(toolbar);
        password = AppConfig.ENCRYPTION_PASSWORD;

        // Throws IllegalArgumentException when the navigation arguments lack a non-null
        // chat_data_set, so the screen can only open with a room.
        chatDataSet = ChatRoomFragmentArgs.fromBundle(requireArguments()).getChatDataSet();
        chatRoomFragmentBinding.setChatDataset(chatDataSet);
        Picasso.get().load(chatDataSet.avatar).into(chatRoomFragmentBinding.chatItemProfileImage);


        messageListAdapter = new MessageListAdapter(requireContext());
        chatRoomFragmentBinding.messageRecyclerView.setAdapter(messageListAdapter);

        /* Update the status bar color to white when chat room fragment is active */
        activity.updateStatusBarColor("#ffffff", true);

        // The observer is tied to the view lifecycle, so it stops receiving after onDestroyView;
        // each non-empty result replaces the whole list rather than merging into it.
        mViewModel.getChatHistory(token, chatDataSet.roomId).observe(getViewLifecycleOwner(), new Observer<ChatHistory>() {
            @Override
            public void onChanged(ChatHistory chatHistory) {
                if (chatHistory != null) {
                    Log.e(TAG, "Chat history is not null");
                    List<MessageDataSet> messageDataSetList = chatHistory.response.dataset;
                    if (!messageDataSetList.isEmpty()) {
                        Log.e(TAG, "Chat room message list size: " + messageDataSetList.size());
                        ArrayList<Message> previousChats = createMessageList(messageDataSetList);
                        // Reversed after conversion: server entries A, B, C become C, B, A, and
                        // the scroll to index 2 below lands on A, the server's first entry.
                        Collections.reverse(previousChats);
                        messageList.clear();
                        messageList.addAll(previousChats);
                        messageListAdapter.setList(messageList);
                        messageListAdapter.notifyDataSetChanged();
                        chatRoomFragmentBinding.messageRecyclerView.scrollToPosition(messageList.size() - 1);
                    } else {
                        Log.e(TAG, "Chat room message list is empty");
                    }
                } else {
                    Log.e(TAG, "Chat history is null");
                }
            }
        });

        // Dark status-bar icons, so they stay visible on the white bar set just above.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);


        // Two paths lead to JOIN_CHAT: if the shared socket is already up the room is joined at
        // once, otherwise connect() is started and onConnect joins when the connection event
        // arrives. RECEIVE_MESSAGE is registered on both paths.
        if(mSocket.connected()) {
            Log.e(TAG, "Socket is already connected");
            JSONObject data = new JSONObject();
            try {
                data.put("room_id", chatDataSet.roomId);
                data.put("receiver_user_id", chatDataSet.userId);
                mSocket.emit("JOIN_CHAT", data);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            mSocket.on("RECEIVE_MESSAGE", onReceiveMessage);
        } else {
            Log.e(TAG, "Socket is not connected");
            mSocket.connect();
            // onConnect is already set here because field initialisers run when the fragment is
            // constructed, before onCreateView.
            mSocket.on(Socket.EVENT_CONNECT, onConnect);
            mSocket.on("RECEIVE_MESSAGE", onReceiveMessage);
        }

        chatRoomFragmentBinding.chatSendImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Input is trimmed, so text made only of spaces counts as empty and nothing is
                // sent.
                message = chatRoomFragmentBinding.chatMessageEditText.getText().toString().trim();
                if (!message.isEmpty()) {
                    // The outgoing message is shown at once, stamped with the current time
                    // converted to UTC in this pattern, before the server has answered.
                    Message messageObj = new Message(message, MessageListAdapter.MESSAGE_TYPE_OUT, AppUtils.convertCurrentTimeToUTC("yyyy-MM-dd HH:mm:ss"));
                    messageList.add(messageObj);
                    try {
                        // Only the ciphertext goes over the socket; the list keeps the plain text.
                        enMsg = AESCrypt.encrypt(password, message);
                        Log.e(TAG, "Encrypted msg: " + enMsg);
                    } catch (GeneralSecurityException e) {
                        Log.e(TAG, "Failed to encrypt : " + e.getMessage());
                    }
                    sendMessage(enMsg, "Text");
                    messageListAdapter.setList(messageList);
                    messageListAdapter.notifyDataSetChanged();
                    // Clearing the field stops a second tap from sending the same text again.
                    chatRoomFragmentBinding.chatMessageEditText.setText("");
                    chatRoomFragmentBinding.messageRecyclerView.scrollToPosition(messageList.size() - 1);
                }
            }
        });

        // Without this the host never calls onCreateOptionsMenu for this fragment, and the report
        // item would not appear.
        setHasOptionsMenu(true);
        return chatRoomFragmentBinding.getRoot();
    }

    /**
     * Joins the room once the connection event arrives. The work is posted to the main thread
     * through the host activity; if the socket reports itself disconnected by then, connect() is
     * tried again.
     */
    private Emitter.Listener onConnect  = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            activity.runOnUiThread(() -> {
                if (mSocket.connected()) {
                    Log.e(TAG, "Socket connected: " + mSocket.id());
                    JSONObject data = new JSONObject();
                    try {
                        data.put("room_id", chatDataSet.roomId);
                        data.put("receiver_user_id", chatDataSet.userId);
                        mSocket.emit("JOIN_CHAT", data);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Log.e(TAG, "Socket not connected");
                    mSocket.connect();
                }
            });
        }
    };


    /**
     * Handles an incoming chat payload: it reads message_body and timestamp from the JSON,
     * decrypts the body with the same password used for sending, and appends it as an incoming
     * message. It runs on the main thread because it changes the list and the views; a payload
     * missing either key throws JSONException, which is only logged.
     */
    private Emitter.Listener onReceiveMessage = new Emitter.Listener() {
        @Override
        public void call(Object... args) {

            activity.runOnUiThread(() -> {

                if (args != null) {
                    Log.e(TAG, "Args : " + args[0].toString());
                    for (Object obj : args) {
                        Log.e(TAG, obj.toString());
                        try {
                            JSONObject data = new JSONObject(args[0].toString());
                            Log.e(TAG, data.toString());
                            String message = data.getString("message_body");
                            String decryptedMsg = null;
                            String timestamp = data.getString("timestamp");

                            try {
                                decryptedMsg = AESCrypt.decrypt(password, message);
                            } catch (GeneralSecurityException e) {
                                e.printStackTrace();
                            }

                            Message messageObj = new Message(decryptedMsg, MessageListAdapter.MESSAGE_TYPE_IN, timestamp);
                            messageList.add(messageObj);
                            messageListAdapter.setList(messageList);
                            messageListAdapter.notifyDataSetChanged();
                            chatRoomFragmentBinding.messageRecyclerView.scrollToPosition(messageList.size() - 1);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    Log.e(TAG, "args are null");
                }});
        }
    };

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.chat_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Only the report item is handled; super's result is returned for every item, the report item
     * included.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.chat_menu_report) {
            ReportFragment reportDialog = new ReportFragment(token, chatDataSet.userId);
            reportDialog.show(activity.getSupportFragmentManager(), reportDialog.getTag());
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Converts server records into display messages in the same order. A record whose receiver is
     * the current user is incoming and any other is outgoing; e.g. with userId u1, a record sent
     * to u1 shows on the incoming side. If decryption throws, the raw body from the server is kept
     * and shown.
     */
    private ArrayList<Message> createMessageList(List<MessageDataSet> messageDataSetList) {
        ArrayList<Message> messageList = new ArrayList<>();

        for(MessageDataSet messageDataSet : messageDataSetList) {

            String messageBody = messageDataSet.msgInfo.message;

            try {
                messageBody = AESCrypt.decrypt(password, messageBody);
            }catch (Exception e) {
                e.printStackTrace();
            }

            Message message;
            if (userId.equals(messageDataSet.receiver.id)) {
                message = new Message(messageBody, MessageListAdapter.MESSAGE_TYPE_IN, messageDataSet.msgInfo.timestamp);
            } else {
                message = new Message(messageBody, MessageListAdapter.MESSAGE_TYPE_OUT, messageDataSet.msgInfo.timestamp);
            }
            messageList.add(message);
        }

        return messageList;
    }

    /**
     * Emits one SEND_MESSAGE event addressed to this room and to the other user, with save_message
     * set to true; messageType is passed through unchanged, and the send button always uses Text.
     */
    private void sendMessage(String message, String messageType) {

        JSONObject data = new JSONObject();
        try {
            data.put("room_id", chatDataSet.roomId);
            data.put("receiver_user_id", chatDataSet.userId);
            data.put("receiver_username", chatDataSet.name);
            data.put("message_body", message);
            data.put("message_type", messageType);
            data.put("save_message", true);
            mSocket.emit("SEND_MESSAGE", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Detaches both listeners from the shared socket, which outlives this fragment. Without this,
     * events would keep reaching a fragment whose views are gone, and each new instance of the
     * room would add another pair of handlers.
     */
    @Override
    public void onDestroyView() {
       super.onDestroyView();
       mSocket.off(Socket.EVENT_CONNECT, onConnect);
       mSocket.off("RECEIVE_MESSAGE", onReceiveMessage);
    }


}
