/*
 * Wraps the app's REST endpoints for profile, in-app products, transactions, chats, reporting,
 * token refresh, matches, follows and call history so that screens can observe the results as
 * LiveData. Each public method starts an asynchronous Retrofit call through a helper and
 * immediately returns a LiveData field owned by this instance; the field stays empty until the
 * callback sets it. Every helper builds a one-entry header map carrying the given token as the
 * Authorization value, enqueues the call, and in its callback either publishes the parsed body or
 * publishes null. Because results live in instance fields, a caller must keep using the same
 * instance to see the results of calls it started.
 */
package com.galdenix.camiotalk;

import android.content.Context;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.galdenix.camiotalk.model.CallHistoryModel;
import com.galdenix.camiotalk.model.auth.LogOut;
import com.galdenix.camiotalk.model.chat.ChatList;
import com.galdenix.camiotalk.model.chatroom.ChatRoom;
import com.galdenix.camiotalk.model.chatroom.ChatRoomRequest;
import com.galdenix.camiotalk.model.followUnfollow.FollowUn;
import com.galdenix.camiotalk.model.followUnfollow.FollowUnRequest;
import com.galdenix.camiotalk.model.matchhistory.MatchHistory;
import com.galdenix.camiotalk.model.message.ChatHistory;
import com.galdenix.camiotalk.model.product.InAppProducts;
import com.galdenix.camiotalk.model.refreshtoken.RefreshToken;
import com.galdenix.camiotalk.model.refreshtoken.RefreshTokenRequest;
import com.galdenix.camiotalk.model.report.ReportUser;
import com.galdenix.camiotalk.model.report.ReportUserRequest;
import com.galdenix.camiotalk.model.transaction.TransactionHistory;
import com.galdenix.camiotalk.model.updateProfile.UpdateProfile;
import com.galdenix.camiotalk.model.updateProfile.UpdateProfileResult;
import com.galdenix.camiotalk.model.userinfo.UserDetails;
import com.galdenix.camiotalk.network.ApiInterface;
import com.galdenix.camiotalk.network.ApiUtils;
import com.galdenix.camiotalk.network.RetrofitClientInstance;
import com.galdenix.camiotalk.utils.CommonMethod;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds one MutableLiveData per endpoint. Repeated calls to the same public method push new
 * results into the same field, so an observer attached earlier also receives later results.
 * Nothing cancels or orders overlapping calls, so whichever response completes last decides the
 * stored value, even if its request was sent first.
 */
public class Repository {

    /**
     * Log tag built from the class's simple name, so it stays in step with the class name.
     */
    private static final String TAG = Repository.class.getSimpleName();
    /**
     * Shared Retrofit interface used by every helper except getCallDetails, which creates its own
     * from RetrofitClientInstance on each call.
     */
    ApiInterface apiInterface = ApiUtils.getApiInterface();
    /**
     * Result holders. Each one is written only from its matching helper's callbacks and is set to
     * null on any failure. Observers must therefore read null as the error signal, because before
     * a reply arrives the field has no value at all and observers are not called.
     */
    private final MutableLiveData<UserDetails> userDetailsMutableLiveData  = new MutableLiveData<>();
    private final MutableLiveData<UpdateProfileResult> updateProfileResultMutableLiveData  = new MutableLiveData<>();
    private final MutableLiveData<InAppProducts> inAppProductsMutableLiveData  = new MutableLiveData<>();
    private final MutableLiveData<TransactionHistory> transactionHistoryMutableLiveData  = new MutableLiveData<>();
    private final MutableLiveData<ChatList> chatListMutableLiveData  = new MutableLiveData<>();
    private final MutableLiveData<ChatHistory> chatHistoryMutableLiveData  = new MutableLiveData<>();
    private final MutableLiveData<LogOut> logOutMutableLiveData  = new MutableLiveData<>();
    private final MutableLiveData<ReportUser> reportUserMutableLiveData  = new MutableLiveData<>();
    private final MutableLiveData<RefreshToken> refreshTokenMutableLiveData  = new MutableLiveData<>();
    private final MutableLiveData<MatchHistory> matchHistoryMutableLiveData  = new MutableLiveData<>();

    private final MutableLiveData<ChatRoom> chatRoomMutableLiveData  = new MutableLiveData<>();
    private final MutableLiveData<FollowUn> followUnMutableLiveData  = new MutableLiveData<>();

    /**
     * Filled by the public getCallDetails, so besides getCallHistory's fixed "ALL" request it can
     * also be refreshed by calling getCallDetails directly with another type.
     */
    private final MutableLiveData<CallHistoryModel> callHistoryLiveData = new MutableLiveData<>();

    /**
     * Creates a new Repository on every call rather than reusing one, so each caller gets its own
     * empty LiveData fields and does not see results of requests made through another instance.
     */
    public static Repository getInstance() {
        return new Repository();
    }

    /*

    user info

     */
    public LiveData<UserDetails> getUserInfo(String userId,String token){
        // The request is only enqueued here, so the returned LiveData is normally still empty when
        // this method returns; the value arrives later from the callback in getUserDetails.
        getUserDetails(userId, token);
        return userDetailsMutableLiveData;
    }
    /*

    user update profile

     */
    public LiveData<UpdateProfileResult> updateProfile(String token, UpdateProfile updatePayload){
        // Returns the same field on every call. An observer attached after an earlier update
        // receives that earlier result at once, before the new request has completed.
        updateProfileInfo(token, updatePayload);
        return updateProfileResultMutableLiveData;
    }
    /*

    in app products

     */
    public LiveData<InAppProducts> getInAppProducts(String authToken){
        // Same pattern as the other public methods: start the request, then hand back the
        // long-lived field that its callback fills.
        getAppProducts(authToken);
        return inAppProductsMutableLiveData;
    }
    /*

    transactions

     */
    public LiveData<TransactionHistory> getTransactionHistory(String authToken){
        // getTransactions ignores any paging from the caller and always sends the same fixed pair
        // of values.
        getTransactions(authToken);
        return transactionHistoryMutableLiveData;
    }
    /*

    get ALl chat list

     */
    public LiveData<ChatList> getChatList(String authToken,int page,int limit){
        // page and limit are forwarded as strings, e.g. page 2 and limit 20 become "2" and "20".
        // Results for every page land in the same field, so an observer sees only the latest page
        // and not an accumulated list.
        getAllChats(authToken,page,limit);
        return chatListMutableLiveData;
    }
    /*

    get ALl chat messages

     */
    public LiveData<ChatHistory> getChatHistory(String authToken,String chatId){
        // getAllMessages always sends the fixed numbers 1 and 20 alongside chatId, so this method
        // cannot vary them. Replies for different chats also share one field.
        getAllMessages(authToken,chatId);
        return chatHistoryMutableLiveData;
    }
    /*

    logout user

     */
    public LiveData<LogOut> logoutUser(String authToken){
        // Only the server call is made and its reply published; nothing in this class clears any
        // locally stored token or user data.
        signOutUser(authToken);
        return logOutMutableLiveData;
    }

    /*

    report user

     */
    public LiveData<ReportUser> reportUser(Context mContext,String authToken,ReportUserRequest reportUserRequest){
        // The context is used only when the server answers with an unsuccessful status, to show
        // its error text; transport failures are only logged, and null is published.
        reportAbuse(mContext,authToken,reportUserRequest);
        return reportUserMutableLiveData;
    }
    /*

    refresh token

     */
    public LiveData<RefreshToken> refreshToken(String authToken, RefreshTokenRequest refreshTokenRequest,Context mContext){
        // The context is used only on transport failure, to show a generic server error; an
        // unsuccessful HTTP status is only logged, and null is published.
        getRefreshToken(authToken,refreshTokenRequest,mContext);
        return refreshTokenMutableLiveData;
    }

    /*

    match history

     */
    public LiveData<MatchHistory> getMatchHistory(String authToken){
        // getMatches sends the fixed values 1 and 50, which are larger than those used by the
        // transaction and chat message requests.
        getMatches(authToken);
        return matchHistoryMutableLiveData;
    }

    public LiveData<ChatRoom> createChatRoom(String authToken, ChatRoomRequest chatRoomRequest){
        // Publishes the server's reply for the request object as given; any validation of
        // chatRoomRequest is left to the caller or the server.
        getChatRoomResponse(authToken,chatRoomRequest);
        return chatRoomMutableLiveData;
    }

    /*

         follow unfollow user

     */
    public LiveData<FollowUn> followUnfollowUser(String authToken, FollowUnRequest followUnRequest){
        // One request type serves both following and unfollowing, so what is done depends entirely
        // on the contents of followUnRequest.
        getFollowUnResponse(authToken,followUnRequest);
        return followUnMutableLiveData;
    }

    //call history
    public LiveData<CallHistoryModel> getCallHistory(String authToken){
        // Always asks for type "ALL". For other types, call getCallDetails directly, which
        // publishes into the same callHistoryLiveData.
        getCallDetails("ALL",authToken);
        return callHistoryLiveData;
    }

    /*

    get transactions

     */
    private void getTransactions(String authToken) {
        // A fresh map is built per call. The token is sent verbatim as the Authorization header,
        // so any scheme prefix the server expects must already be part of the string the caller
        // passes.
        Map<String, String> map = new HashMap<>();
        map.put("Authorization", authToken);

        // The fixed arguments "1" and "20" are passed as strings, so only that one request shape
        // is ever made for transaction history.
        Call<TransactionHistory> call = apiInterface.getTransactions(map,"1","20");

        // enqueue runs the request off the calling thread and returns at once. setValue is only
        // legal on the main thread, which is where Retrofit delivers callbacks on Android by
        // default.
        call.enqueue(new Callback<TransactionHistory>() {
            @Override
            public void onResponse(Call<TransactionHistory> call, Response<TransactionHistory> response) {
                // isSuccessful covers 2xx status codes. A 2xx reply with no body, such as 204,
                // reaches the inner else branch and publishes null, just like an error status.
                if (response.isSuccessful()) {
                    if (response.body() != null){
                        Log.e(TAG,"Transaction history fetched successfully : "+response.body().response.message);
                        transactionHistoryMutableLiveData.setValue(response.body());
                    }else{
                        Log.e(TAG,"transaction reponse is null");
                        transactionHistoryMutableLiveData.setValue(null);
                    }


                } else {
                    try {
                        // Null is published before the error body is read, so observers are still
                        // notified if string() throws IOException.
                        transactionHistoryMutableLiveData.setValue(null);
                        Log.e(TAG,"Transaction history fetched error: "+ response.errorBody().string());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<TransactionHistory> call, Throwable t) {
                //io error or mapper error
                Log.e(TAG,"Failed to get Transaction history");
                // Reached for network errors, cancellation or a body that could not be converted.
                // Observers get the same null as for an HTTP error, so they cannot tell the causes
                // apart.
                transactionHistoryMutableLiveData.setValue(null);

            }
        });
    }


    /*

    get in-app products

     */
    private void getAppProducts(String authToken) {
        Map<String, String> map = new HashMap<>();
        map.put("Authorization", authToken);

        // Only the header map is sent; the product list comes entirely from the server reply.
        Call<InAppProducts> call = apiInterface.getInAppProducts(map);

        call.enqueue(new Callback<InAppProducts>() {
            @Override
            public void onResponse(Call<InAppProducts> call, Response<InAppProducts> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null){
                        Log.e(TAG,"Update profile successfully : "+response.body().response.message);
                        inAppProductsMutableLiveData.setValue(response.body());

                    }else{
                        inAppProductsMutableLiveData.setValue(null);
                    }


                } else {
                    // Here null is published outside the try block, so publishing does not depend
                    // on the error body being readable.
                    inAppProductsMutableLiveData.setValue(null);
                    try {
                        Log.e(TAG,"In app products error: "+ response.errorBody().string());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<InAppProducts> call, Throwable t) {
                //io error or mapper error
                Log.e(TAG,"Falied to get in-app products: "+t.getMessage());
                inAppProductsMutableLiveData.setValue(null);

            }
        });
    }

    // get Call Details

    public void getCallDetails(String type, String token) {
        // Unlike the private helpers, this one is public and builds a new ApiInterface from
        // RetrofitClientInstance on every call instead of using the shared apiInterface field.
        HashMap<String, String> headers = new HashMap<>();

        headers.put("Authorization", token);
        Call<CallHistoryModel> call =
                RetrofitClientInstance.getRetrofitInstance().create(ApiInterface.class).getCallDetails(headers,type);

        call.enqueue(new Callback<CallHistoryModel>() {
            @Override
            public void onResponse(Call<CallHistoryModel> call, final Response<CallHistoryModel> response) {
                try {
                    // There is no isSuccessful check. A parsed body is published whenever one is
                    // present, and null is published when there is an error body instead. If both
                    // are absent, as for a 204 reply, nothing is published and observers keep
                    // their previous value.
                    if (response.body() != null) {
                        callHistoryLiveData.setValue(response.body());
                    } else if (response.errorBody() != null) {
                        callHistoryLiveData.setValue(null);

                    }
                } catch (Exception e) {
                    // Any exception thrown while publishing is printed and swallowed. In that case
                    // the observer may receive nothing for this request.
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(Call<CallHistoryModel> call, Throwable t) {
                callHistoryLiveData.setValue(null);
                // Logged at verbose level under the literal tag "response" instead of TAG.
                // String.valueOf turns a null message into the text "null".
                Log.v("response",String.valueOf(t.getMessage()));
            }
        });
    }


    /*

    update profile

     */
    private void updateProfileInfo(String authToken, UpdateProfile updateProfile) {
        Map<String, String> map = new HashMap<>();
        map.put("Authorization", authToken);

        // The UpdateProfile payload is sent as supplied; this class does not check or fill any of
        // its fields.
        Call<UpdateProfileResult> call = apiInterface.updateProfile(map,updateProfile);

        call.enqueue(new Callback<UpdateProfileResult>() {
            @Override
            public void onResponse(Call<UpdateProfileResult> call, Response<UpdateProfileResult> response) {
                // Three outcomes, as in the other helpers: a non-null body is published, while an
                // empty 2xx body or an error status both publish null.
                if (response.isSuccessful()) {
                    if (response.body() != null){
                        Log.e(TAG,"Update profile successfully : "+response.body().getResponse().getMessage());
                        updateProfileResultMutableLiveData.setValue(response.body());

                    }else{
                        updateProfileResultMutableLiveData.setValue(null);
                    }


                } else {
                    // Null is set before the error body is read, for the same reason as in
                    // getTransactions.
                    updateProfileResultMutableLiveData.setValue(null);
                    try {
                        Log.e(TAG,"Update profile error: "+ response.errorBody().string());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<UpdateProfileResult> call, Throwable t) {
                //io error or mapper error
                updateProfileResultMutableLiveData.setValue(null);
                Log.e(TAG,"Failed to update profile: "+t.getLocalizedMessage());

            }
        });
    }

    /*

    get user details

     */
    private void getUserDetails(String userId, String authToken) {
        Map<String, String> map = new HashMap<>();
        map.put("Authorization", authToken);

        // Only the header map is passed to the endpoint method here.
        Call<UserDetails> call = apiInterface.getUserInfo(map);

        call.enqueue(new Callback<UserDetails>() {
            @Override
            public void onResponse(Call<UserDetails> call, Response<UserDetails> response) {
                // A successful status with a body publishes the body. Any other outcome, including
                // an empty 2xx body, publishes null.
                if (response.isSuccessful()) {
                    if (response.body() != null){
                        userDetailsMutableLiveData.setValue(response.body());
                        Log.e(TAG,"User info response successful: "+response.body().getResponse().getMessage());
                    }else if (response.body() == null){
                        userDetailsMutableLiveData.setValue(null);
                        Log.e(TAG,"User info response is null");
                    }


                } else {
                    try {
                        // Publishing comes first inside the try, so an IOException from reading
                        // the error body cannot skip it.
                        userDetailsMutableLiveData.setValue(null);
                        Log.e(TAG,"User info response is not successful : "+response.errorBody().string());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<UserDetails> call, Throwable t) {
                //io error or mapper error
                Log.e(TAG,"Failed to get user info : "+ t.getLocalizedMessage());
                userDetailsMutableLiveData.setValue(null);

            }
        });
    }


    /*

    get all chats

     */
    private void getAllChats(String authToken,int page,int limit) {
        Map<String, String> map = new HashMap<>();
        map.put("Authorization", authToken);

        // String.valueOf converts the int page and limit into the string parameters the endpoint
        // method takes, e.g. page 1 becomes "1".
        Call<ChatList> call = apiInterface.getChatList(map,String.valueOf(page),String.valueOf(limit));

        call.enqueue(new Callback<ChatList>() {
            @Override
            public void onResponse(Call<ChatList> call, Response<ChatList> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null){
                        // The body is published before it is logged, so observers receive the page
                        // as soon as the reply is parsed.
                        chatListMutableLiveData.setValue(response.body());
                        Log.e(TAG,"ChatList response successful: "+response.body().response.message);
                    }else if (response.body() == null){
                        chatListMutableLiveData.setValue(null);
                        Log.e(TAG,"ChatList response is null");
                    }


                } else {
                    try {
                        // A failed page also publishes null into the same field, which replaces
                        // whatever page was shown before.
                        chatListMutableLiveData.setValue(null);
                        Log.e(TAG,"Chat List response is not successful : "+response.errorBody().string());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ChatList> call, Throwable t) {
                //io error or mapper error
                chatListMutableLiveData.setValue(null);
                Log.e(TAG,"Failed to get chat list: "+t.getMessage());

            }
        });
    }
    /*

    get all messages

     */
    private void getAllMessages(String authToken,String chatId) {
        Map<String, String> map = new HashMap<>();
        map.put("Authorization", authToken);

        // Here the numbers 1 and 20 are passed as ints, while getTransactions passes strings, so
        // the two endpoint methods take different parameter types.
        Call<ChatHistory> call = apiInterface.getChatHistory(map,chatId,1,20);

        call.enqueue(new Callback<ChatHistory>() {
            @Override
            public void onResponse(Call<ChatHistory> call, Response<ChatHistory> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null){
                        // The published ChatHistory is for the chatId of this call; the caller has
                        // to know which chat it asked for, because the field itself does not
                        // record that.
                        chatHistoryMutableLiveData.setValue(response.body());
                        Log.e(TAG,"chat history response successful: "+response.body().response.message);
                    }else if (response.body() == null){
                        chatHistoryMutableLiveData.setValue(null);
                        Log.e(TAG,"chat history response is null");
                    }


                } else {
                    try {
                        chatHistoryMutableLiveData.setValue(null);
                        Log.e(TAG,"Chat history response is not successful : "+response.errorBody().string());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ChatHistory> call, Throwable t) {
                //io error or mapper error
                chatHistoryMutableLiveData.setValue(null);
                Log.e(TAG,"Failed to get chat history: "+t.getMessage());

            }
        });
    }
    /*

    logout

     */

    private void signOutUser(String authToken) {
        Map<String, String> map = new HashMap<>();
        map.put("Authorization", authToken);

        // The logout request carries only the Authorization header; no body is sent.
        Call<LogOut> call = apiInterface.logoutUser(map);

        call.enqueue(new Callback<LogOut>() {
            @Override
            public void onResponse(Call<LogOut> call, Response<LogOut> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null){
                        // The reply is published as-is; any follow-up work after logout is up to
                        // the observer.
                        logOutMutableLiveData.setValue(response.body());
                        Log.e(TAG,"logout response successful: "+response.body().getResponse().getMessage());
                    }else if (response.body() == null){
                        logOutMutableLiveData.setValue(null);
                        Log.e(TAG,"logout response is null");
                    }


                } else {
                    try {
                        logOutMutableLiveData.setValue(null);
                        Log.e(TAG,"logout response is not successful : "+response.errorBody().string());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<LogOut> call, Throwable t) {
                //io error or mapper error
                Log.e(TAG,"Failed to get logout response");
                logOutMutableLiveData.setValue(null);

            }
        });
    }

    /*

    report abuse

     */

    private void reportAbuse(Context mContext,String authToken, ReportUserRequest reportUserRequest) {
        Map<String, String> map = new HashMap<>();
        map.put("Authorization", authToken);

        // The report payload is sent unchanged together with the Authorization header.
        Call<ReportUser> call = apiInterface.reportUser(map,reportUserRequest);

        call.enqueue(new Callback<ReportUser>() {
            @Override
            public void onResponse(Call<ReportUser> call, Response<ReportUser> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null){
                        reportUserMutableLiveData.setValue(response.body());
                        Log.e(TAG,"report response successful: "+response.body().response.message);
                    }else if (response.body() == null){
                        reportUserMutableLiveData.setValue(null);
                        Log.e(TAG,"report response is null");
                    }


                } else {
                    try {
                        // Null is published first, so observers hear about the failure even if
                        // reading the error text throws.
                        reportUserMutableLiveData.setValue(null);
                        // the error body can be read only once
                        String errorMessage = response.errorBody().string();
                        // Shows the raw server error text through CommonMethod. mContext must
                        // still be usable when this callback fires, which can be after the screen
                        // that started the report has closed.
                        CommonMethod.showErrorMessage(mContext,errorMessage);
                        Log.e(TAG,"report response is not successful : "+errorMessage);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ReportUser> call, Throwable t) {
                //io error or mapper error
                Log.e(TAG,"Failed to report user: "+t.getMessage());
                reportUserMutableLiveData.setValue(null);

            }
        });
    }


    /*

    refresh token

     */
    private void getRefreshToken(String authToken, RefreshTokenRequest refreshTokenRequest,Context mContext) {
        Map<String, String> map = new HashMap<>();
        map.put("Authorization", authToken);

        // The token is sent both as the Authorization header and alongside refreshTokenRequest;
        // what the request object holds is decided by the caller.
        Call<RefreshToken> call = apiInterface.refreshToken(map,refreshTokenRequest);

        call.enqueue(new Callback<RefreshToken>() {
            @Override
            public void onResponse(Call<RefreshToken> call, Response<RefreshToken> response) {
                // A successful reply publishes the whole RefreshToken body; storing any new token
                // it contains is left to the observer.
                if (response.isSuccessful()) {
                    if (response.body() != null){
                        refreshTokenMutableLiveData.setValue(response.body());
                        Log.e(TAG,"refresh token response successful: "+response.body().response.message);
                    }else if (response.body() == null){
                        refreshTokenMutableLiveData.setValue(null);
                        Log.e(TAG,"refresh token response is null");
                    }


                } else {
                    try {
                        // Unlike reportAbuse, an error status here is only logged and nothing is
                        // shown to the user.
                        refreshTokenMutableLiveData.setValue(null);
                        Log.e(TAG,"refresh token response is not successful : "+response.errorBody().string());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<RefreshToken> call, Throwable t) {
                //io error or mapper error
                Log.e(TAG,"Failed to refresh token");
                refreshTokenMutableLiveData.setValue(null);
                // Shows a generic server error using an empty message and the fixed value 500.
                // This runs only on transport failure; an HTTP error status never reaches this
                // line.
                CommonMethod.showServerErrorMessage(mContext,"",500);

            }
        });
    }

    /*

    match history

     */

    private void getMatches(String authToken) {
        Map<String, String> map = new HashMap<>();
        map.put("Authorization", authToken);

        // The fixed values 1 and 50 are passed as ints, so every call requests the same slice of
        // match history.
        Call<MatchHistory> call = apiInterface.getMatchHistory(map,1,50);

        call.enqueue(new Callback<MatchHistory>() {
            @Override
            public void onResponse(Call<MatchHistory> call, Response<MatchHistory> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null){
                        matchHistoryMutableLiveData.setValue(response.body());
                        Log.e(TAG,"match history response successful: "+response.body().response.message);
                    }else if (response.body() == null){
                        matchHistoryMutableLiveData.setValue(null);
                        Log.e(TAG,"match historyresponse is null");
                    }


                } else {
                    try {
                        matchHistoryMutableLiveData.setValue(null);
                        Log.e(TAG,"match history response is not successful : "+response.errorBody().string());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<MatchHistory> call, Throwable t) {
                //io error or mapper error
                Log.e(TAG,"Failed to get match history");
                matchHistoryMutableLiveData.setValue(null);

            }
        });
    }

    /*

    chat room creation

     */

    private void getChatRoomResponse(String authToken ,ChatRoomRequest chatRoomRequest) {
        Map<String, String> map = new HashMap<>();
        map.put("Authorization", authToken);

        // The ChatRoomRequest is sent as the request body with the Authorization header; repeated
        // calls send repeated requests, because nothing here de-duplicates them.
        Call<ChatRoom> call = apiInterface.createChatRoom(map,chatRoomRequest);

        call.enqueue(new Callback<ChatRoom>() {
            @Override
            public void onResponse(Call<ChatRoom> call, Response<ChatRoom> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null){
                        // The body is published before the success log line runs.
                        chatRoomMutableLiveData.setValue(response.body());
                        Log.e(TAG,"chat room response successful: "+response.body().response.message);
                    }else if (response.body() == null){
                        chatRoomMutableLiveData.setValue(null);
                        Log.e(TAG,"chat room response is null");
                    }


                } else {
                    try {
                        // Null is published before the error body is read, so a read failure still
                        // notifies observers.
                        chatRoomMutableLiveData.setValue(null);
                        Log.e(TAG,"chat room response is not successful : "+response.errorBody().string());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ChatRoom> call, Throwable t) {
                //io error or mapper error
                Log.e(TAG,"Failed to create chat room");
                chatRoomMutableLiveData.setValue(null);

            }
        });
    }

    /*

    follow unfollow

     */
    private void getFollowUnResponse(String authToken,FollowUnRequest followUnRequest) {
        Map<String, String> map = new HashMap<>();
        map.put("Authorization", authToken);

        // followUnfollowUser receives the request object unchanged, so what is done is decided
        // entirely by its contents.
        Call<FollowUn> call = apiInterface.followUnfollowUser(map,followUnRequest);

        call.enqueue(new Callback<FollowUn>() {
            @Override
            public void onResponse(Call<FollowUn> call, Response<FollowUn> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null){
                        // Observers receive the server's reply body; this class keeps no local
                        // follow state to update.
                        followUnMutableLiveData.setValue(response.body());
                        Log.e(TAG,"follow unfollow response successful: "+response.body().response.message);
                    }else if (response.body() == null){
                        followUnMutableLiveData.setValue(null);
                        Log.e(TAG,"follow unfollow response is null");
                    }


                } else {
                    try {
                        followUnMutableLiveData.setValue(null);
                        Log.e(TAG,"follow unfollow response is not successful : "+response.errorBody().string());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<FollowUn> call, Throwable t) {
                //io error or mapper error
                Log.e(TAG,"Failed to follow unfollow");
                // As in the other helpers, a transport failure publishes the same null as an HTTP
                // error.
                followUnMutableLiveData.setValue(null);

            }
        });
    }

}
