/*
 * One-to-one chat screen that loads a room's encrypted message history page by page over REST and
 * exchanges live messages through the socket held by BaseActivity. init reads the room and partner
 * from the intent extras, requests the first page of 20 and installs a scroll listener that
 * requests further pages, with isLoading and isLastPage gating it. It joins the room at once if
 * the socket is already connected, or else on the connect event, and it appends each
 * RECEIVE_MESSAGE body after AESCrypt decryption. Outgoing text is shown locally in plain form,
 * then sent encrypted as SEND_MESSAGE. messageList is the single ordered list handed to the
 * adapter after every change.
 */
package com.galdenix.camiotalk.activities;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galdenix.camiotalk.R;
import com.galdenix.camiotalk.activities.ui.home.ChatListListener;
import com.galdenix.camiotalk.activities.ui.report.ReportFragment;
import com.galdenix.camiotalk.activities.ui.videocall.VideoCallFragment;
import com.galdenix.camiotalk.adaters.MessageListAdapter;
import com.galdenix.camiotalk.model.message.ChatHistory;
import com.galdenix.camiotalk.model.message.Message;
import com.galdenix.camiotalk.model.message.MessageDataSet;
import com.galdenix.camiotalk.network.ApiUtils;
import com.galdenix.camiotalk.utils.AppConfig;
import com.galdenix.camiotalk.utils.AppUtils;
import com.galdenix.camiotalk.utils.CommonMethod;
import com.bumptech.glide.Glide;
import com.github.nkzawa.emitter.Emitter;
import com.scottyab.aescrypt.AESCrypt;

import de.hdodenhof.circleimageview.CircleImageView;

import java.security.GeneralSecurityException;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChatActivity extends BaseActivity {
    @BindView(R.id.message_recyclerView)
    RecyclerView messageRecyclerView;
    @BindView(R.id.chat_item_profile_image)
    CircleImageView chatItemProfileImage;
    @BindView(R.id.chat_name_textView)
    TextView chatNameTextView;
    @BindView(R.id.chat_last_msg_textView)
    TextView chatLastMsgTextView;

    @BindView(R.id.chat_message_editText)
    EditText chatMessageEditText;

    private static final String TAG = ChatActivity.class.getSimpleName();

    /**
     * Filled from the intent extras in init; each defaults to an empty string when its extra is
     * absent, and all stay null when there are no extras at all.
     */
    private String room_id, receiver_user_id, receiver_username, profilePic, userId;
    /**
     * enMsg holds the ciphertext of the outgoing message between encryption and the emit.
     */
    private String password, enMsg = null;
    /**
     * Every message shown, oldest first: history pages are inserted at the front, while sent and
     * received messages go on the end.
     */
    private ArrayList<Message> messageList = new ArrayList<>();
    private MessageListAdapter messageListAdapter;

    /**
     * isLastPage is set once a history page comes back empty; isLoading is set when more items are
     * requested and cleared by either REST callback. The scroll listener reads both through the
     * overrides below.
     */
    boolean isLastPage = false;
    boolean isLoading = false;
    /**
     * Page counter; it starts at the listener's PAGE_START and is incremented before each further
     * request.
     */
    private int currentPage = ChatListListener.PAGE_START;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        ButterKnife.bind(this);
        // init runs after binding because it writes into the bound views.
        init();
    }

    private void init() {

        Bundle args = getIntent().getExtras();
        if (args != null) {
            room_id = args.getString("room_id", "");
            receiver_user_id = args.getString("receiver_user_id", "");
            receiver_username = args.getString("receiver_username", "");
            profilePic = args.getString("profilePic", "");

            chatNameTextView.setText(receiver_username);
            Glide.with(this)
                    .load(profilePic)
                    .circleCrop()
                    .into(chatItemProfileImage);

            // The request is asynchronous and its callback runs on the main thread after init
            // returns, so messageListAdapter, created further down, exists by then.
            getChatList(room_id, currentPage, 20);
        }

        password = AppConfig.ENCRYPTION_PASSWORD;
        // Compared with each history record's receiver id to decide whether the message is
        // incoming or outgoing.
        userId = mSessionManger.getUserId();

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        messageRecyclerView.setLayoutManager(layoutManager);
        messageListAdapter = new MessageListAdapter(this);
        messageRecyclerView.setAdapter(messageListAdapter);

        // loadMoreItems marks a load in progress and requests the next page, and the two flag
        // overrides hand this activity's state to ChatListListener.
        messageRecyclerView.addOnScrollListener(new ChatListListener(layoutManager) {
            @Override
            protected void loadMoreItems() {
                isLoading = true;
                currentPage += 1;
                getChatList(room_id, currentPage, 20);
            }

            @Override
            public boolean isLastPage() {
                return isLastPage;
            }

            @Override
            public boolean isLoading() {
                return isLoading;
            }
        });

        // The RECEIVE_MESSAGE listener is registered on both paths; only the timing of JOIN_CHAT
        // differs, either immediately here or from onConnect.
        if (mSocket != null && mSocket.connected()) {
            Log.e(TAG, "Socket is already connected");
            JSONObject json = new JSONObject();
            try {
                json.put("room_id", room_id);
                json.put("receiver_user_id", receiver_user_id);

                mSocket.emit("JOIN_CHAT", json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            mSocket.on("RECEIVE_MESSAGE", onReceiveMessage);
        } else {
            Log.e(TAG, "Socket is not connected");
            // mSocket is used on the next line, so initBaseSocket must leave it assigned.
            initBaseSocket();
            mSocket.on("connect", onConnect);
            mSocket.on("RECEIVE_MESSAGE", onReceiveMessage);
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaves the room and unregisters both listeners so a destroyed screen no longer receives
        // socket events.
        leaveChat(room_id);
        mSocket.off("connect", onConnect);
        mSocket.off("RECEIVE_MESSAGE", onReceiveMessage);
    }

    @OnClick({R.id.iv_back, R.id.iv_video_call, R.id.iv_report, R.id.chat_send_imageView})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.iv_video_call:
                // Premium users call without a coin check; other users need a balance of at least
                // the call rate, so with a rate of 10 exactly 10 coins is enough here.
                if (mSessionManger.getUserModelDetails().response.dataset.userType.equals("PREMIUM")) {
                    VideoCallFragment fragment = new VideoCallFragment(mSessionManger.getRefreshToken(), receiver_user_id, receiver_username, profilePic);
                    fragment.show(getSupportFragmentManager(), fragment.getTag());
                } else {
                    if (mSessionManger.getCoins() >= mSessionManger.getUserModelDetails().response.dataset.appConfig.userCallRate.intValue()) {
                        VideoCallFragment videoCallFragment = new VideoCallFragment(mSessionManger.getRefreshToken(), receiver_user_id, receiver_username, profilePic);
                        videoCallFragment.show(getSupportFragmentManager(), videoCallFragment.getTag());
                    } else {
                        CommonMethod.dialogToBuyCoins(ChatActivity.this);
                    }
                }

                break;
            case R.id.iv_report:
                ReportFragment fragment = new ReportFragment(mSessionManger.getRefreshToken(), receiver_user_id);
                fragment.show(getSupportFragmentManager(), fragment.getTag());
                break;
            case R.id.chat_send_imageView:
                String msg = chatMessageEditText.getText().toString();
                // Blank text, and text that AppUtils reports as or containing a phone number, is
                // rejected with a toast and stays in the input field.
                if (StringUtils.isBlank(msg) || AppUtils.validatePhoneNumber(msg) || AppUtils.msgHasPhoneNumber(msg)) {
                    Toast.makeText(getApplicationContext(), "Enter proper Message !!", Toast.LENGTH_SHORT).show();
                } else {
                    // The local copy shows the plain text stamped with the current UTC time in
                    // this pattern, while the server gets the ciphertext.
                    String time = AppUtils.convertCurrentTimeToUTC("yyyy-MM-dd HH:mm:ss");
                    messageList.add(new Message(msg, MessageListAdapter.MESSAGE_TYPE_OUT, time));
                    try {
                        enMsg = AESCrypt.encrypt(AppConfig.ENCRYPTION_PASSWORD, msg);
                        Log.e(TAG, "Encrypted msg: " + enMsg);
                    } catch (GeneralSecurityException e) {
                        Log.e(TAG, "Failed to encrypt : " + e.getMessage());
                    }

                    // Sent as a "Text" message; the socket payload carries the encrypted body.
                    sendMessage(enMsg, "Text");

                    // The whole list is handed to the adapter again after each change.
                    messageListAdapter.setList(messageList);

                    chatMessageEditText.setText("");

                    // Scrolls to the newest message at the bottom, the one just added.
                    messageRecyclerView.scrollToPosition(messageList.size() - 1);
                }

                break;
        }
    }

    /**
     * Socket callbacks arrive off the main thread, so the work is moved onto it with
     * runOnUiThread. If the socket reports it is not connected, connect is called again instead of
     * joining.
     */
    private Emitter.Listener onConnect = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            runOnUiThread(() -> {
                if (mSocket.connected()) {
                    Log.e(TAG, "Socket connected: " + mSocket.id());
                    JSONObject json = new JSONObject();
                    try {
                        json.put("room_id", room_id);
                        json.put("receiver_user_id", receiver_user_id);

                        mSocket.emit("JOIN_CHAT", json);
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
     * Parses the first argument as JSON, decrypts its message_body and appends it as an incoming
     * message stamped with the local receive time in UTC, not a time from the payload.
     */
    private Emitter.Listener onReceiveMessage = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            runOnUiThread(() -> {
                if (args == null) {
                    Log.e(TAG, "args are null");
                } else {
                    Log.e(TAG, "Args : " + args[0].toString());
                    for (Object object : args) {
                        Log.e(TAG, object.toString());

                        try {
                            JSONObject data = new JSONObject(args[0].toString());
                            Log.e(TAG, data.toString());
                            String encryptedMsg = data.getString("message_body");

                            String receivedTime = AppUtils.convertCurrentTimeToUTC("yyyy-MM-dd HH:mm:ss");
                            String decryptedMsg = null;
                            try {
                                decryptedMsg = AESCrypt.decrypt(AppConfig.ENCRYPTION_PASSWORD, encryptedMsg);

                            } catch (GeneralSecurityException e) {
                                e.printStackTrace();
                            }
                            messageList.add(new Message(decryptedMsg, MessageListAdapter.MESSAGE_TYPE_IN, receivedTime));

                            messageListAdapter.setList(messageList);
                            // Keeps the newest message visible after each arrival.
                            messageRecyclerView.scrollToPosition(messageList.size() - 1);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    };

    /**
     * Builds the SEND_MESSAGE payload with the room, the receiver, the body and its type, asking
     * the server to store it through save_message.
     */
    private void sendMessage(String msg, String type) {
        JSONObject data = new JSONObject();
        try {
            data.put("room_id", room_id);
            data.put("receiver_user_id", receiver_user_id);
            data.put("receiver_username", receiver_username);
            data.put("message_body", msg);
            data.put("message_type", type);
            data.put("save_message", true);
            // timeStamp uses the device locale's date pattern, so this field carries the date
            // only.
            data.put("time", timeStamp());

            mSocket.emit("SEND_MESSAGE", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the room id is needed to leave; onDestroy calls this with the room from the extras.
     */
    public void leaveChat(String room_id) {
        JSONObject json = new JSONObject();
        try {
            json.put("room_id", room_id);
            mSocket.emit("LEAVE_CHAT", json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void getChatList(String room_id, int current_page, int per_page) {
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", mSessionManger.getRefreshToken());

        ApiUtils.getApiInterface().getChatHistory(headers, room_id, current_page, per_page)
                .enqueue(new Callback<ChatHistory>() {
                    @Override
                    public void onResponse(Call<ChatHistory> call, Response<ChatHistory> response) {
                        // Cleared first in both callbacks so a later scroll can request again
                        // whatever the outcome.
                        isLoading = false;
                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                Log.e(TAG, "chat history response successful: " + response.body().response.dataset.size());
                                Log.e(TAG, "Chat history is not null");
                                List<MessageDataSet> messageDataSet = response.body().response.dataset;
                                // An empty page means there is no older history, so isLastPage
                                // stops further loads.
                                if (!messageDataSet.isEmpty()) {
                                    Log.e(TAG, "Chat room message list size: " + messageDataSet.size());

                                    ArrayList<Message> messages = createMessageList(messageDataSet);

                                    // Reversing puts the page's last record first: a server page
                                    // ordered c, b, a becomes a, b, c and is placed ahead of the
                                    // existing messages.
                                    Collections.reverse(messages);

                                    // Each page is older than the messages shown, so it goes on top.
                                    messageList.addAll(0, messages);
                                    messageListAdapter.setList(messageList);
                                    // Scrolls to the bottom after every page, including older
                                    // pages loaded while scrolling.
                                    messageRecyclerView.scrollToPosition(messageList.size() - 1);


                                } else {
                                    isLastPage = true;
                                    Log.e(TAG, "Chat room message list is empty");
                                }
                            }
                        } else {
                            // Unsuccessful responses are only logged, and the pagination flags
                            // stay unchanged.
                            if (response.body() == null) {
                                Log.e(TAG, "chat history response is null");
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ChatHistory> call, Throwable t) {
                        // A failed request only clears the loading flag.
                        isLoading = false;
                    }
                });
    }

    /**
     * Converts server records to Message objects, decrypting msgInfo.message and marking the
     * message incoming when the current user is its receiver, otherwise outgoing, with the
     * server's timestamp. A record that throws during decryption or field access is skipped by the
     * catch, so the result can be shorter than the input.
     */
    private ArrayList<Message> createMessageList(List<MessageDataSet> response) {
        ArrayList<Message> messages = new ArrayList<>();
        for (int index = 0; index < response.size(); index++) {

            String msg = response.get(index).msgInfo.message;
            try {
                String decryptedMsg = AESCrypt.decrypt(AppConfig.ENCRYPTION_PASSWORD, msg);
                if (userId.equals(response.get(index).receiver.id)) {
                    messages.add(new Message(decryptedMsg, MessageListAdapter.MESSAGE_TYPE_IN, response.get(index).msgInfo.timestamp));
                } else {
                    messages.add(new Message(decryptedMsg, MessageListAdapter.MESSAGE_TYPE_OUT, response.get(index).msgInfo.timestamp));
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        return messages;
    }

    /**
     * Formats the current moment with the device locale's date-only pattern, giving a date without
     * a time of day.
     */
    private String timeStamp() {
        //date
        Date date = new Date();

        //timestamp
        DateFormat dateFormat = android.text.format.DateFormat.getDateFormat(getApplicationContext());
        Log.v("time", dateFormat.format(date.getTime()));
        return dateFormat.format(date);
    }

}
