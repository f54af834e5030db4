/*
 * Shows the user's chat rooms in a paged list, opens a chat room or a live support page, and
 * deletes rooms after a confirmation. On first view creation it reads the token from HomeActivity,
 * calls connect on the application's socket if it is not connected, and requests the first page of
 * 20. Scrolling near the end asks for the next page through the same view model call, and one
 * long-lived observer appends each page to the shared list the adapter reads. A delete keeps hold
 * of the chosen row while the request runs and removes it from that list when the server answers.
 */
package com.galdenix.camiotalk.activities.ui.chat;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.galdenix.camiotalk.activities.ChatActivity;
import com.galdenix.camiotalk.activities.HomeActivity;
import com.galdenix.camiotalk.activities.WebViewActivity;
import com.galdenix.camiotalk.activities.ui.home.PaginationListener;
import com.galdenix.camiotalk.adaters.ChatListAdapter;
import com.galdenix.camiotalk.application.AppController;
import com.galdenix.camiotalk.databinding.FragmentChatBinding;
import com.galdenix.camiotalk.model.chat.ChatDataSet;
import com.galdenix.camiotalk.model.chat.ChatList;
import com.galdenix.camiotalk.network.ApiUtils;
import com.galdenix.camiotalk.utils.CommonMethod;
import com.galdenix.camiotalk.utils.SessionManger;
import com.github.nkzawa.emitter.Emitter;
import com.github.nkzawa.socketio.client.Socket;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChatFragment extends Fragment implements ChatListAdapter.OnChatListClickListener
{
    private static final String TAG=ChatFragment.class.getSimpleName();
    private ChatViewModel chatViewModel;
    private FragmentChatBinding chatBinding;
    private ChatListAdapter chatListAdapter;
    int itemCount = 0;
    /**
     * Set while a page request is out and cleared when a page arrives; the scroll listener reads
     * it through isLoading.
     */
    private boolean isLoading = false;
    /**
     * Page number sent with each request; the first request uses PAGE_START, and each
     * scroll-triggered load adds one.
     */
    private int currentPage = PaginationListener.PAGE_START;
    /**
     * Set once a page comes back empty, after which the scroll listener reports the last page.
     */
    private boolean isLastPage = false;
    /**
     * The single list the adapter shows; pages are appended here and deleted rows are removed from
     * it.
     */
    private List<ChatDataSet> chatDataSetList;
    private String token;
    private HomeActivity activity;
    private Socket mSocket;
    private boolean isViewShown = false;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Log.e(TAG,"onCreateView");

        // Everything in this block runs only while no binding exists, so the list, adapter, socket
        // setup and first request happen once per fragment instance. Later view creations reuse
        // the same binding and its root view.
        if (chatBinding==null) {

            chatDataSetList = new ArrayList<>();
            chatViewModel = new ViewModelProvider(this).get(ChatViewModel.class);
            chatBinding = FragmentChatBinding.inflate(inflater, container, false);

            activity=(HomeActivity)getActivity();
            token=activity.getToken();
            // The socket comes from the Application object, not from this fragment, so it may
            // already be connected by earlier use.
            mSocket=((AppController)getActivity().getApplication()).getSocket();
            if (mSocket.connected())
            {
                Log.e(TAG,"Socket is already connected");
            }
            else
            {
                Log.e(TAG,"Socket is not connected");
                mSocket.connect();

                // The connect listener is added only when the socket was not connected here. Its
                // check runs through runOnUiThread on the activity captured above, and if the
                // socket still reports no connection, connect is called again.
                mSocket.on(Socket.EVENT_CONNECT, new Emitter.Listener() {
                    @Override
                    public void call(Object... args) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (mSocket.connected())
                                {
                                    Log.e(TAG,"socket connected");
                                }
                                else
                                {
                                    Log.e(TAG,"socket not connected");
                                    mSocket.connect();
                                }

                            }
                        });

                    }
                });
            }

            final LinearLayoutManager linearLayoutManager=new LinearLayoutManager(getActivity());
            chatListAdapter=new ChatListAdapter(getActivity(),ChatFragment.this,chatDataSetList,this);
            chatBinding.chatListRecyclerView.setLayoutManager(linearLayoutManager);




            chatBinding.chatListRecyclerView.setAdapter(chatListAdapter);

            // First page of 20 rows, numbered by currentPage as it stands.
            getChatListPaginated(token, currentPage, 20);


            chatBinding.rlSupport.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });


            chatBinding.chatListRecyclerView.addOnScrollListener(new PaginationListener(linearLayoutManager) {
                @Override
                protected void loadMoreItems()
                {
                    // Marks a load as running and moves to the next page before the request, for
                    // example from PAGE_START to PAGE_START + 1; the observer clears isLoading
                    // when a page arrives.
                    isLoading=true;
                    currentPage+=1;
                    getChatListPaginated(token,currentPage,20);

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

        }

        // Set on every view creation, outside the once-only block. It opens WebViewActivity titled
        // Live Support, with a support page address that carries the session's refresh token in
        // its query.
        chatBinding.rlSupport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                Intent intent=new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra("Title","Live Support");

                SessionManger  sessionManger=new SessionManger(getActivity());
                String refresh_token=sessionManger.getRefreshToken();
                String live_support_web_url="https://admin.support-portal.example/#/users/support/chat?token="+refresh_token;
                Log.e(ChatFragment.class.getName(),"Opening live support");
                intent.putExtra("web_url",live_support_web_url);
                startActivity(intent);


            }
        });
        return chatBinding.getRoot();
    }



    private void getChatList(String access_token, int current_page, int size) {
        chatViewModel.getChatList(access_token,current_page,size).observe(getViewLifecycleOwner(), new Observer<ChatList>() {
            @Override
            public void onChanged(ChatList chatList) {
                chatBinding.chatProgressbar.setVisibility(View.GONE);

                isLoading = false;
                if (chatList!=null)
                {
                    List<ChatDataSet> chatDataSetList = chatList.response.dataset;
                    if (chatDataSetList.isEmpty())
                    {
                        ChatFragment.this.isLastPage = true;
                        chatBinding.chatErrorLayout.errorLayout.setVisibility(View.VISIBLE);

                    }
                    else {

                        ChatFragment.this.chatDataSetList.addAll(chatDataSetList);
                        chatListAdapter.notifyDataSetChanged();

                    }
                }
                else
                {
                    chatBinding.chatErrorLayout.errorLayout.setVisibility(View.VISIBLE);

                }

            }
        });

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser)
    {
        super.setUserVisibleHint(isVisibleToUser);
        if (this.getView()!=null)
        {
            isViewShown=true;
        }
        else
        {
            isViewShown=false;
        }


    }




    private void getChatListPaginated(String token, int currentPage, int pageSize)
    {
        Log.d(TAG,"Page :- "+currentPage);
        // The view model is asked for the page before the observer check, so later calls still
        // reach it with their page number even when this method returns early below.
        LiveData<ChatList> chatListLiveData = chatViewModel.getChatList(token,currentPage,pageSize);
        // Every page arrives in the same LiveData: one observer takes them all, since a new one
        // would be handed the last page again at once. It lives as long as the fragment, as the
        // list and the binding do, so a page that comes while the view is away is shown on return.
        if (chatListLiveData.hasObservers()) {
            return;
        }
        chatListLiveData.observe(ChatFragment.this, new Observer<ChatList>() {
            @Override
            public void onChanged(ChatList chatList)
            {
                // Any arriving page hides the progress bar and the error layout, and clears
                // isLoading so the next page may be asked for.
                chatBinding.chatProgressbar.setVisibility(View.GONE);
                chatBinding.chatErrorLayout.errorLayout.setVisibility(View.GONE);
                isLoading = false;
                if (chatList!=null)
                {
                    // This local list is the page just received; the field of the same name is
                    // reached through ChatFragment.this.
                    List<ChatDataSet> chatDataSetList = chatList.response.dataset;

                    for (ChatDataSet chatDataSet:chatDataSetList)
                    {
                        Log.d(TAG,chatDataSet.name);

                    }


                    if (chatDataSetList.isEmpty())
                    {

                        // An empty page only ends paging; rows already shown stay.
                        ChatFragment.this.isLastPage = true;

                    }
                    else {
                        Log.d(TAG,"Before add"+ChatFragment.this.chatDataSetList.size());

                        // Adding and notifying go through the RecyclerView's message queue, so
                        // they run on the main thread after this callback returns, and the size
                        // logged above is the size before the page is added.
                        chatBinding.chatListRecyclerView.post(new Runnable() {
                            @Override
                            public void run() {
                                ChatFragment.this.chatDataSetList.addAll(chatDataSetList);
                                chatListAdapter.notifyDataSetChanged();
                            }
                        });
                    }
                }


            }
        });
    }



    @Override
    public void onChatListClick(ChatDataSet chatDataSet) {
        // The keys room_id, receiver_user_id, receiver_username and profilePic carry the room and
        // the other user's id, name and avatar to ChatActivity.
        Bundle bundle=new Bundle();
        bundle.putString("room_id",chatDataSet.roomId);
        bundle.putString("receiver_user_id",chatDataSet.userId);
        bundle.putString("receiver_username",chatDataSet.name);
        bundle.putString("profilePic",chatDataSet.avatar);

        Intent intent=new Intent(getActivity(), ChatActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);

    }

    @Override
    public void onPause() {
        super.onPause();
        Log.e(TAG,"on pause");
    }



    @Override
    public void onStop() {
        super.onStop();
        Log.e(TAG,"onStop");
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.e(TAG,"onDestroy");
    }

    /**
     * The dialog cannot be dismissed by back or by touching outside it; only Yes deletes, passing
     * the same position and room id on.
     */
    public void deleteChatDialog(int pos,String room_id)
    {
        AlertDialog.Builder builder=new AlertDialog.Builder(getActivity());
        builder.setMessage("Do you want to delete the chat?");
        builder.setTitle("Attention!");
        builder.setCancelable(false);
        builder.setPositiveButton("Yes",(dialog,which)->{
            dialog.dismiss();
            deleteChat(pos,room_id);
        });

        builder.setNegativeButton("No",(dialog,which)->{
            dialog.dismiss();
        });
        AlertDialog dialog=builder.create();
        dialog.show();
    }


    public void deleteChat(int pos,String room_id)
    {
        // The row is taken now, while pos still points at it, because the list may change before
        // the reply arrives.
        final ChatDataSet chatDataSet=chatDataSetList.get(pos);
        final Map<String,String> paramHeader=new HashMap<>();
        // The access token read from HomeActivity is sent as the Authorization header.
        paramHeader.put("Authorization",token);

        chatBinding.chatProgressbar.setVisibility(View.VISIBLE);
        ApiUtils.getApiInterface().deleteChat(paramHeader,room_id).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response)
            {
                chatBinding.chatProgressbar.setVisibility(View.GONE);
                // A reply without a body but with an error body shows the error text through
                // CommonMethod; a reply with neither changes nothing but the progress bar.
                if (response.body()!=null)
                {

                    try {
                        String responseString=response.body().string();
                        Log.d(TAG,responseString);

                        // The row is removed only after the server sends a body back: the row
                        // that was at pos when the delete was sent, wherever earlier replies have
                        // moved it since.
                        chatDataSetList.remove(chatDataSet);
                        chatListAdapter.notifyDataSetChanged();

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                else if (response.body()==null && response.errorBody()!=null)
                {
                    try {
                        CommonMethod.showErrorMessage(getActivity(),response.errorBody().string());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A network failure only hides the progress bar; the row stays in the list.
                chatBinding.chatProgressbar.setVisibility(View.GONE);

            }
        });


    }


}
