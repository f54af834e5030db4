/*
 * Declares the backend's HTTP endpoints for Retrofit, which builds the implementation at run time
 * when ApiUtils calls create on the shared Retrofit instance. Each method returns a Call that
 * sends nothing until execute or enqueue is called, and a Call runs only once, so a retry needs
 * clone. Paths have no leading slash, so they resolve beneath the base URL set in
 * RetrofitClientInstance, and typed bodies and results go through its Gson converter. Most calls
 * take their headers as a map the caller builds; the interface adds only fixed Content-Type
 * headers.
 */
package com.galdenix.camiotalk.network;

import com.galdenix.camiotalk.model.CallHistoryModel;
import com.galdenix.camiotalk.model.FollowModel;
import com.galdenix.camiotalk.model.FriendsModel;
import com.galdenix.camiotalk.model.GiftModel;
import com.galdenix.camiotalk.model.NotificationModel;
import com.galdenix.camiotalk.model.OfferProductModel;
import com.galdenix.camiotalk.model.SuggestedUserModel;
import com.galdenix.camiotalk.model.auth.LogOut;
import com.galdenix.camiotalk.model.chat.ChatList;
import com.galdenix.camiotalk.model.chatroom.ChatRoom;
import com.galdenix.camiotalk.model.chatroom.ChatRoomRequest;
import com.galdenix.camiotalk.model.dashboard.MyDashboard;
import com.galdenix.camiotalk.model.dashboard.PartialDashBoard;
import com.galdenix.camiotalk.model.dashboard.PremiumGiftEarning;
import com.galdenix.camiotalk.model.dashboard.TopEarnerList;
import com.galdenix.camiotalk.model.dashboard.ViewAll;
import com.galdenix.camiotalk.model.femaleEarning.PremiumMyearning;
import com.galdenix.camiotalk.model.followUnfollow.FollowUn;
import com.galdenix.camiotalk.model.followUnfollow.FollowUnRequest;
import com.galdenix.camiotalk.model.matchhistory.MatchHistory;
import com.galdenix.camiotalk.model.message.ChatHistory;
import com.galdenix.camiotalk.model.product.InAppProducts;
import com.galdenix.camiotalk.model.redeem.RedeemHistory;
import com.galdenix.camiotalk.model.refreshtoken.RefreshToken;
import com.galdenix.camiotalk.model.refreshtoken.RefreshTokenRequest;
import com.galdenix.camiotalk.model.report.ReportUser;
import com.galdenix.camiotalk.model.report.ReportUserRequest;
import com.galdenix.camiotalk.model.transaction.TransactionHistory;
import com.galdenix.camiotalk.model.transaction.transaction.TransactionHistoryModel;
import com.galdenix.camiotalk.model.updateProfile.UpdateProfile;
import com.galdenix.camiotalk.model.updateProfile.UpdateProfileResult;
import com.galdenix.camiotalk.model.userfeed.UserFeedModel;
import com.galdenix.camiotalk.model.userinfo.UserDetails;
import com.galdenix.camiotalk.model.userinfo.UserInfoModel;
import com.galdenix.camiotalk.model.video.VideoFeed;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ApiInterface {


    /**
     * Takes no user id, so the server picks the profile from the headers alone; the overload below
     * names the user in the path.
     */
    @GET("profile")
    Call<UserDetails> getUserInfo(@HeaderMap Map<String, String> headers);


    /*
     * for login
     *
     */
    @Headers("Content-Type: application/json")
    @POST("auth/attemptSignin")
    Call<ResponseBody> login(@Body HashMap<String, Object> loginRequest);
    /*
     * for signup
     *
     */

    @Headers("Content-Type: application/json")
    @POST("auth/socialSignup")
    Call<ResponseBody> socialLogin(@Body HashMap<String, Object> loginRequest);



    /**
     * Sends no header map, so the request carries only the fixed Content-Type and the map
     * serialized as a JSON object.
     */
    @Headers("Content-Type: application/json")
    @POST("auth/guestLogin")
    Call<ResponseBody> guestlogin(@Body HashMap<String, Object> loginRequest);



    /**
     * A body-less POST, so Retrofit sends an empty body; only the headers go with it.
     */
    @POST("auth/sign-out")
    Call<LogOut> logoutUser(@HeaderMap Map<String, String> headers);



    /**
     * Gson serializes RefreshTokenRequest as the JSON body, and the headers go with it.
     */
    @POST("auth/getRefreshToken")
    Call<RefreshToken> refreshToken(@HeaderMap Map<String, String> headers, @Body RefreshTokenRequest refreshTokenRequest);



    @POST("profile/update")
    Call<UpdateProfileResult> updateProfile(@HeaderMap Map<String, String> headers, @Body UpdateProfile updateProfile);

    @Multipart
    @POST("profile/uploadProfileImage")
    Call<ResponseBody> uploadProfileImage(@HeaderMap HashMap<String, Object> headers, @Part MultipartBody.Part image);


    /**
     * Same path as refreshToken, but as a GET with no headers or body; the raw ResponseBody must
     * be read and closed by the caller.
     */
    @GET("auth/getRefreshToken")
    Call<ResponseBody> getRefreshToken();


    @GET("main/userSuggestion")
    Call<SuggestedUserModel> getUserSuggestion(@HeaderMap Map<String, String> headers);

    /**
     * All four query values are Strings, so Retrofit leaves a null one out of the URL instead of
     * sending it empty.
     */
    @GET("main/userFeed")
    Call<UserFeedModel> getUserFeed(@HeaderMap Map<String, String> headers,
                                    @Query("page_num") String page_num,@Query("page_size") String page_size,
                                    @Query("filter_by") String filter_by,@Query("tab_name") String tab_name);


    /**
     * Typed form of this endpoint; doFollowUnFollow posts to the same path with a raw map and an
     * unparsed reply.
     */
    @POST("profile/followUnfollowUser")
    Call<FollowUn> followUnfollowUser(@HeaderMap Map<String, String> headers, @Body FollowUnRequest followUnRequest);


    /**
     * page_num and page_size are ints and can't be null, so both are always in the URL, even when
     * 0.
     */
    @GET("profile/followersAndFollowingList")
    Call<FollowModel> getFollowers(@HeaderMap Map<String, String> headers,
                                   @Query("type") String type,@Query("page_num") int page_num,
                                   @Query("page_size") int page_size);


    /**
     * The map's entries form the whole JSON body, and the caller parses the raw reply.
     */
    @POST("profile/followUnfollowUser")
    Call<ResponseBody> doFollowUnFollow(@HeaderMap HashMap<String, Object> headers, @Body HashMap<String, Object> body);



    /**
     * A null user_id makes Retrofit throw when it builds the request; getOtherUserInfo uses the
     * same path but parses into UserInfoModel.
     */
    @GET("main/userInfo/{user_id}")
    Call<UserDetails> getUserInfo(@HeaderMap Map<String, String> headers,
                                  @Path("user_id") String user_id);


    /**
     * The videos sit in response.dataset, which is null when the reply omits that key.
     */
    @GET("video/feed")
    Call<VideoFeed> getVideoFeed(@HeaderMap Map<String, String> headers,
                                 @Query("page_num") int page_num,@Query("page_size") int page_size);


    @GET("profile/myCallEarning")
    Call<PremiumMyearning> getMyEarning(@HeaderMap Map<String, String> headers,
                                        @Query("page_num") int page_num,@Query("page_size") int page_size);

    /**
     * The map becomes the JSON body, with its keys as field names; the reply is returned raw.
     */
    @POST("payout/request")
    Call<ResponseBody> saveRedeemRequest(@HeaderMap Map<String, String> headers,
                                         @Body HashMap<String, Object> userRedeem);


    @POST("main/sendFeedback")
    Call<ResponseBody> saveSupport(@HeaderMap Map<String, String> headers,
                                   @Body HashMap<String, Object> feedback);

    /**
     * The caller's map is the entire JSON body, sent as given.
     */
    @POST("friend/manageRequest")
    Call<ResponseBody> updateFriends(@HeaderMap Map<String, String> headers, @Body HashMap<String, Object> friends);


    @GET("profile/dashboardPartial")
    Call<PartialDashBoard> getPartialDashbaord(@HeaderMap Map<String, String> headers);


    /**
     * Paged with int values, so both paging keys are always sent.
     */
    @GET("gift/earnings")
    Call<PremiumGiftEarning> getPremiumGiftEarning(@HeaderMap Map<String, String> headers,@Query("page_num") int page_num,
                                                   @Query("page_size") int page_size);


    /**
     * Same path and queries as getTopEarnerList; only the class Gson fills differs, whatever the
     * type value is.
     */
    @GET("profile/dashboardViewAll")
    Call<ViewAll> viewAllDashboard(@HeaderMap Map<String, String> headers,
                                   @Query("page_num") int page_num,
                                   @Query("page_size") int page_size,
                                   @Query("type") String type);

    /**
     * Same request as viewAllDashboard, parsed into TopEarnerList instead.
     */
    @GET("profile/dashboardViewAll")
    Call<TopEarnerList> getTopEarnerList(@HeaderMap Map<String, String> headers,
                                   @Query("page_num") int page_num,
                                   @Query("page_size") int page_size,
                                   @Query("type") String type);





    @GET("gift/list")
    Call<GiftModel> getGiftList(@HeaderMap Map<String, String> headers);

    @GET("main/matchedUsers")
    Call<MatchHistory> getMatchHistory(@HeaderMap Map<String, String> headers,
                                       @Query("page_num") int page_num,@Query("page_size") int page_size);


    /**
     * When type is null, Retrofit drops it and the URL carries no type parameter.
     */
    @GET("main/callHistory")
    Call<CallHistoryModel> getCallDetails(@HeaderMap Map<String, String> headers, @Query("type") String type);

    /**
     * Unlike getChatHistory, the paging values here are Strings, so a null one is left out of the
     * URL.
     */
    @GET("main/chatList")
    Call<ChatList> getChatList(@HeaderMap Map<String, String> headers, @Query("page_num") String pageNum, @Query("page_size") String pageSize);

    /**
     * chat_id is a query, not a path segment, so a null chatId is omitted while the int paging
     * values are always sent.
     */
    @GET("main/messages")
    Call<ChatHistory> getChatHistory(@HeaderMap Map<String, String> headers, @Query("chat_id") String chatId,
                                     @Query("page_num")int pageNum, @Query("page_size")int pageSize);

    @POST("profile/reportAbuse")
    Call<ReportUser> reportUser(@HeaderMap Map<String, String> headers, @Body ReportUserRequest reportUserRequest);

    @POST("main/sendMessageAsPush")
    Call<ResponseBody> sendMessagePush(@HeaderMap Map<String, String> headers, @Body HashMap<String, Object> body);

    /**
     * This and the two payment calls below share one shape: Object-valued header and body maps,
     * with raw replies the caller must parse and close.
     */
    @POST("buycoins/CreateOrder")
    Call<ResponseBody> createOrder(@HeaderMap HashMap<String, Object> headers, @Body HashMap<String, Object> loginRequest);

    @POST("buycoins/verifyRazorPay")
    Call<ResponseBody> verifyRzorPay(@HeaderMap HashMap<String, Object> headers, @Body HashMap<String, Object> loginRequest);

    /**
     * Posts to buycoins/createPaymentIntent and returns the reply unparsed.
     */
    @POST("buycoins/createPaymentIntent")
    Call<ResponseBody> verifyStripeIntentPay(@HeaderMap HashMap<String, Object> headers, @Body HashMap<String, Object> loginRequest);


    /**
     * The date goes out under the calanderDate key exactly as given, so its format is up to the
     * caller.
     */
    @GET("payout/myrequest")
    Call<RedeemHistory> getRedeemhistory(@HeaderMap Map<String, String> headers, @Query("calanderDate") String date);


    @GET("buycoins/currentOffers")
    Call<ResponseBody> getCurrentOffer(@HeaderMap Map<String, String> headers);

    /**
     * A GET with headers only; the raw reply must be read and closed by the caller.
     */
    @GET("main/receiveBonus")
    Call<ResponseBody> getReceiveBoous(@HeaderMap Map<String, String>  headers);


    /*
    *  FOR MANAGING THE CHATROOM
    * */

        @POST("main/createChatRoom")
    Call<ChatRoom> createChatRoom(@HeaderMap Map<String, String> headers,
                                  @Body ChatRoomRequest  chatRoomRequest);

    /**
     * Header values are sent in their string form, and the body map is serialized as JSON.
     */
    @POST("main/updateCallInfo")
     Call<ResponseBody> updateCallInfo(@HeaderMap HashMap<String, Object> headers,
                                       @Body HashMap<String, Object> updateCallInforequest);

    @GET("buycoins/productList")
    Call<OfferProductModel> getProductOffer(@HeaderMap Map<String, String> headers);


    @POST("gift/send")
    Call<ResponseBody> sendGift(@HeaderMap HashMap<String, Object> headers, @Body HashMap<String, Object> body);


    /**
     * call_id fills the path segment and is URL-encoded by Retrofit; a null id throws when the
     * request is built.
     */
    @GET("main/callSummary/{call_id}")
    Call<ResponseBody> getCallSummary(@HeaderMap Map<String, String> headers,
                                      @Path("call_id") String callId);


    /**
     * A DELETE with no body, so only the headers identify the account.
     */
    @DELETE("profile/removeAccount")
    Call<ResponseBody> deleteAccount(@HeaderMap Map<String, String> headers);

    /**
     * All three queries are Strings, and any null among them is left out of the query.
     */
    @GET("notification/list")
    Call<NotificationModel> getNotification(@HeaderMap Map<String, String> headers,
                                            @Query("page_num") String page_num, @Query("page_size") String page_size, @Query("time_zone") String time_zone);



    /**
     * calanderDate is passed as a raw string, with no formatting applied.
     */
    @GET("profile/mydashboard")
    Call<MyDashboard> getDashboardData(@HeaderMap Map<String, String> headers,
                                       @Query("calanderDate") String calanderDate);


    @POST("profile/toggleCallMode")
    Call<ResponseBody> updateCallMode(@HeaderMap HashMap<String, Object> headers,
                                      @Body HashMap<String, Object> body);


    @POST("main/initiateCall")
    Call<ResponseBody> initiateCall(@HeaderMap HashMap<String, Object> headers,
                                      @Body HashMap<String, Object> body);


    @POST("main/callFeedback")
    Call<ResponseBody> sendCallFeedback(@HeaderMap Map<String, String> headers,
                                      @Body HashMap<String, Object> body);


    /**
     * chat_id is a path segment, so a null id fails when the request is built.
     */
    @DELETE("main/chat/{chat_id}")
    Call<ResponseBody> deleteChat(@HeaderMap Map<String, String> headers,
                                        @Path("chat_id") String chatId);


    /**
     * Adds a fixed JSON Content-Type header alongside the caller's header map.
     */
    @Headers("Content-Type:application/json")
    @POST("main/iap/saveTransaction")
    Call<ResponseBody> saveTransaction(@HeaderMap HashMap<String, Object> headers,
                                      @Body HashMap<String, Object> loginRequest);


    @GET("main/iap/productList")
    Call<InAppProducts> getInAppProducts(@HeaderMap Map<String, String> headers);

    /**
     * getTransactionsHistory below requests the same path with the same queries but parses into
     * TransactionHistoryModel.
     */
    @GET("main/iap/transactionHistory")
    Call<TransactionHistory> getTransactions(@HeaderMap Map<String, String> headers,
                                             @Query("page_num") String page_num,
                                             @Query("page_size") String page_size);


    @GET("main/iap/transactionHistory")
    Call<TransactionHistoryModel> getTransactionsHistory(@HeaderMap Map<String, String> headers,
                                             @Query("page_num") String page_num,
                                             @Query("page_size") String page_size);


    /**
     * Both maps are Object-valued, and the reply comes back unparsed.
     */
    @POST("main/getAdRewards")
    Call<ResponseBody> postReward(@HeaderMap HashMap<String, Object> headers,
                                             @Body HashMap<String, Object> body);


    /**
     * Same URL as the getUserInfo overload that takes user_id, parsed into UserInfoModel instead.
     */
    @GET("main/userInfo/{user_id}")
    Call<UserInfoModel> getOtherUserInfo(@HeaderMap Map<String, String> headers,
                                         @Path("user_id") String userId);


    /**
     * Paging and type are all Strings, so any null one is omitted from the query.
     */
    @GET("friend/lists")
    Call<FriendsModel> getFriendsList(@HeaderMap Map<String, String> headers,
                                         @Query("page_num") String pageNum,@Query("page_size") String pageSize,
                                      @Query("type") String type);
}
