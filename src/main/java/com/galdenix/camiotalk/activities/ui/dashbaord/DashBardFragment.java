/*
 * Builds the home dashboard screen and keeps it filled from the server. onCreateView binds the
 * views, puts three horizontal lists over field-owned lists, and starts two asynchronous requests.
 * One request fills the missed-call, most-active and top-earner sections. The other fills the
 * 30-day call and earning figures for a date, the preset messages and the call-mode flag. The date
 * picker reruns that second request for another day. The call-mode switch asks for confirmation
 * and changes the session value only after the server accepts it, while the public call,
 * friend-request and message methods send their own requests with tokens from the same session.
 */
package com.galdenix.camiotalk.activities.ui.dashbaord;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galdenix.camiotalk.R;
import com.galdenix.camiotalk.activities.DialCallActivity;
import com.galdenix.camiotalk.activities.HomeActivity;
import com.galdenix.camiotalk.activities.SeeAll;
import com.galdenix.camiotalk.activities.SupportActivity;
import com.galdenix.camiotalk.customViews.CustomTextViewBold;
import com.galdenix.camiotalk.customViews.CustomTextViewSemiBold;
import com.galdenix.camiotalk.model.dashboard.MissedCall;
import com.galdenix.camiotalk.model.dashboard.MyDashboard;
import com.galdenix.camiotalk.model.dashboard.PartialDashBoard;
import com.galdenix.camiotalk.model.dashboard.RandomEarnings;
import com.galdenix.camiotalk.model.dashboard.TopEarner;
import com.galdenix.camiotalk.network.ApiInterface;
import com.galdenix.camiotalk.network.ApiUtils;
import com.galdenix.camiotalk.network.RetrofitClientInstance;
import com.galdenix.camiotalk.utils.CommonMethod;
import com.galdenix.camiotalk.utils.SessionManger;
import com.github.angads25.toggle.interfaces.OnToggledListener;
import com.github.angads25.toggle.model.ToggleableView;
import com.github.angads25.toggle.widget.LabeledSwitch;
import com.khoiron.actionsheets.ActionSheet;
import com.khoiron.actionsheets.callback.ActionSheetCallBack;

import dev.shreyaspatil.MaterialDialog.AbstractDialog;
import dev.shreyaspatil.MaterialDialog.MaterialDialog;
import dev.shreyaspatil.MaterialDialog.interfaces.DialogInterface;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import okhttp3.ResponseBody;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fragment with an empty public constructor, so the framework can recreate it; all setup happens
 * in onCreateView once the layout exists.
 */
public class DashBardFragment extends Fragment {
    @BindView(R.id.fb_page)
    ImageView fb_follow;
    @BindView(R.id.whtsappBtn)
    ImageView whatsapp;
    @BindView(R.id.contactUs)
    TextView contactus;

    /**
     * Log tag shared by the call-mode and dashboard log lines.
     */
    private static final String TAG = "DashboardFragzz";
    @BindView(R.id.switchWidget)
    LabeledSwitch callModeSwitch;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.recy_missedcall)
    RecyclerView recyMissedcall;
    @BindView(R.id.recy_mostactive)
    RecyclerView recyMostactive;
    @BindView(R.id.recy_topearner)
    RecyclerView recyTopearner;
    @BindView(R.id.tv_missedcall_seeall)
    CustomTextViewBold SeeMissedCall;
    @BindView(R.id.tv_mostactive_seeall)
    CustomTextViewBold seeActiveUsers;
    @BindView(R.id.tv_topearners_seeall)
    CustomTextViewBold seeTopEarner;
    @BindView(R.id.calender_button)
    ImageView calenderButton;
    @BindView(R.id.topEarnersLayout)
    RelativeLayout topEarnersLayout;
    @BindView(R.id.activeUsersLayout)
    RelativeLayout activeUsersLayout;
    @BindView(R.id.missedCallLayout)
    RelativeLayout missedCallLayout;
    @BindView(R.id.lastDays)
    CustomTextViewBold lastDays;
    @BindView(R.id.totalCall_earning)
    CustomTextViewSemiBold totalCall;
    @BindView(R.id.totalRecvCall_earning)
    CustomTextViewSemiBold receivedCall;
    @BindView(R.id.totalMisdCall_earning)
    CustomTextViewSemiBold missedCall;
    @BindView(R.id.totalExpc_earning)
    CustomTextViewSemiBold expectedEarning;
    @BindView(R.id.totalAct_earning)
    CustomTextViewSemiBold yourEarning;
    @BindView(R.id.totalMisd_earning)
    CustomTextViewSemiBold yourMissedCall;

    @BindView(R.id.totalCall_earning_randomMatch)
    CustomTextViewSemiBold totalCall_randomMatch;
    @BindView(R.id.totalRecvCall_earning_randomMatch)
    CustomTextViewSemiBold receivedCall_randomMatch;
    @BindView(R.id.totalMisdCall_earning_randomMatch)
    CustomTextViewSemiBold missedCall_randomMatch;
    @BindView(R.id.totalExpc_earning_randomMatch)
    CustomTextViewSemiBold expectedEarning_randomMatch;
    @BindView(R.id.totalAct_earning_randomMatch)
    CustomTextViewSemiBold yourEarning_randomMatch;
    @BindView(R.id.totalMisd_earning_randomMatch)
    CustomTextViewSemiBold yourMissedCall_randomMatch;
    @BindView(R.id.randomStats)
    CardView randomStats;

    /**
     * Backing list for the missed-call adapter; it is refilled in place with clear and addAll, so
     * the adapter built in onCreateView keeps seeing the same list object.
     */
    List<MissedCall> allMissedCall= new ArrayList<>();
    /**
     * Holds the most-active users, which use the same element type as missed calls and the same
     * adapter class.
     */
    List<MissedCall> activeUsers= new ArrayList<>();
    List<TopEarner> topEarners= new ArrayList<>();
    /**
     * Preset texts for showMessagePopup, filled only by getMyDashboard; until that reply arrives
     * the list is empty and the sheet offers no choices.
     */
    List<String> messages= new ArrayList<>();
    LinearLayoutManager mLinearLayoutManager;
    /**
     * Two instances of one adapter class, each given its own list and this fragment.
     */
    DashBoardUserAdapter missedCalAdapter,activeUserAdapter;
    TopEarnerAdapter topEarnerAdapter;

    @BindView(R.id.incomingcall_desc)
    CustomTextViewSemiBold dndAlertLabel;
    @BindView(R.id.incomingCall_title)
    CustomTextViewBold dndLabel;
    /**
     * Created in onCreateView, so every request method below relies on onCreateView having run
     * first; it supplies both the access token and the refresh token used as Authorization
     * headers.
     */
    private SessionManger msessionManager;
    /**
     * Local copy of the session's call-mode flag, where true means the labels report incoming
     * calls as OFF; it changes on each stats load and after a confirmed switch change.
     */
    boolean isDND;

    /**
     * Host activity cast once to HomeActivity; a different host activity would make that cast
     * throw in onCreateView.
     */
    private HomeActivity activity;
    
    public DashBardFragment() {
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view= inflater.inflate(R.layout.fragment_dash_bard, container, false);
        // Binding must come before any field use below, because every annotated view field is null
        // until ButterKnife fills it from this view.
        ButterKnife.bind(this,view);
        activity= (HomeActivity) getActivity();
        // Each RecyclerView gets its own LayoutManager, because one manager cannot be attached to
        // two lists; the other two lists create theirs further down.
        mLinearLayoutManager= new LinearLayoutManager(activity , RecyclerView.HORIZONTAL, false);

        msessionManager = new SessionManger(activity);
        // Gives isDND the stored value straight away, before the server reply in getMyDashboard
        // replaces it.
        isDND =msessionManager.isCallMode();
        Log.v(TAG, isDND +":- Is DBNNNS");
        recyMissedcall.setLayoutManager(mLinearLayoutManager);
        // The fragment passes itself to the adapter, so the adapter gets a reference to this
        // fragment.
        missedCalAdapter= new DashBoardUserAdapter(activity, allMissedCall,this);
        recyMissedcall.setAdapter(missedCalAdapter);

        fb_follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    // Opens the page with a view intent, leaving the choice of browser or app to
                    // the system.
                    Intent intent= new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://www.facebook.com/exampledashboardpage"));
                    startActivity(intent);
            }
        });

        whatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The smsto URI carries the contact number, and setPackage limits the send intent
                // to one messaging app; the chooser is shown with an empty title.
                Uri uri = Uri.parse("smsto:+1 (555) 010-0199");
                Intent i = new Intent(Intent.ACTION_SENDTO, uri);
                i.setPackage("com.whatsapp");
                startActivity(Intent.createChooser(i, ""));
            }
        });

        contactus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Support screen opens as a separate activity on top of the host.
                Intent intent=new Intent(getActivity(), SupportActivity.class);
                startActivity(intent);
            }
        });

        // Today's date as four-digit year and two-digit month and day; the same string is shown in
        // the heading and sent to getMyDashboard.
        String date = LocalDate.now().toString(DateTimeFormat.forPattern("yyyy-MM-dd"));
        lastDays.setText("Activity for last 30 days from "+date);

        LinearLayoutManager mLayoutManager= new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false);
        recyMostactive.setLayoutManager(mLayoutManager);
        activeUserAdapter= new DashBoardUserAdapter(activity, activeUsers,this);
        recyMostactive.setAdapter(activeUserAdapter);


        LinearLayoutManager mLayoutManager2= new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false);
        recyTopearner.setLayoutManager(mLayoutManager2);
        topEarnerAdapter= new TopEarnerAdapter(activity, topEarners);
        recyTopearner.setAdapter(topEarnerAdapter);

        // enqueue returns at once, so both loads only start here; their results arrive later in
        // the callbacks, which update the views.
        progressBar.setVisibility(View.VISIBLE);
        // The page argument is 1 for this first load.
        getPartialDashboard(msessionManager.getAccessToken(), 1);
        getMyDashboard(msessionManager.getAccessToken(), date);
        progressBar.setVisibility(View.GONE);

        // The picker opens on today's date in the device's default time zone.
        Calendar calendar=Calendar.getInstance(TimeZone.getDefault());
        // The dialog is built once per view and reused on each tap; datePickerListener is already
        // set because field initializers run at construction, before onCreateView.
        DatePickerDialog datePickerDialog= new DatePickerDialog(getContext(), R.style.AppTheme,
                datePickerListener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        // Not cancelable, so the user leaves it only through its buttons.
        datePickerDialog.setCancelable(false);
        datePickerDialog.setTitle("Select the date");

        calenderButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                datePickerDialog.show();
            }
        });

        SeeMissedCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each See-all link opens the same list screen and tells it which list to show
                // through a display title and a type key.
                Intent intent=new Intent(activity, SeeAll.class);
                intent.putExtra("TITLE", "Missed Call");
                intent.putExtra("TYPE", "MISSED_CALL");
                activity.startActivity(intent);
            }
        });

        seeTopEarner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(activity, SeeAll.class);
                intent.putExtra("TITLE", "Top Earners");
                intent.putExtra("TYPE", "TOP_EARNER");
                activity.startActivity(intent);
            }
        });
        seeActiveUsers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(activity, SeeAll.class);
                intent.putExtra("TITLE", "Most Active");
                intent.putExtra("TYPE", "MOST_ACTIVE");
                activity.startActivity(intent);
            }
        });

        // The switch has already flipped when this runs, so the dialog text and button are chosen
        // from the stored session value, not from isOn. Example: stored true (labels say OFF)
        // gives the receiving-notifications message and Call On, and confirming sends false.
        callModeSwitch.setOnToggledListener(new OnToggledListener() {
            @Override
            public void onSwitched(ToggleableView toggleableView, boolean isOn) {
                String message ="You Will start receiving Incoming Call notifications , " +
                        "\n Please Make Sure you have All the Notification Permissions Enabled from App Info Settings.";
                if(!msessionManager.isCallMode()){
                    message ="You Wont Receive any Incoming Call Notifications . " +
                            "\n Are you Sure to turn Off Incoming Call Notifications ?";
                }
                String buttonText = "Call On";
                if(!msessionManager.isCallMode()) {
                    buttonText = "Call Off";
                }
                new MaterialDialog.Builder(getActivity())
                        .setTitle("Attention !!")
                        .setMessage(message)
                        .setCancelable(false)
                        .setPositiveButton(buttonText, R.drawable.ic_del_tick, new AbstractDialog.OnClickListener() {
                            @Override
                            public void onClick(@NonNull DialogInterface dialogInterface, int i) {
                                // Confirm sends the opposite of the stored value; session and
                                // labels change only in updateCallMode's success path.
                                updateCallMode(!msessionManager.isCallMode());
                                dialogInterface.dismiss();
                            }
                        })
                        .setNegativeButton("Cancel", R.drawable.ic_bin, new AbstractDialog.OnClickListener() {
                            @Override
                            public void onClick(@NonNull DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                                // Cancel puts the switch back to the stored value, undoing the
                                // flip made by the tap.
                                callModeSwitch.setOn(msessionManager.isCallMode());
                            }
                        })
                        .build()
                        .show();
            }
        });

        return view;
    }

    /**
     * Handles a picked day: it rewrites the heading and reloads the stats for that date; only the
     * stats request runs again, and the three user lists stay as they are.
     */
    private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
            String year = String.valueOf(selectedYear);
            // DatePicker months are zero-based, so 1 is added for display; the heading parts are
            // not zero-padded, so month 3 and day 7 show as 3-7.
            String month = String.valueOf(selectedMonth+1);
            String day = String.valueOf(selectedDay);
            lastDays.setText("Activity for last 30 days from "+year+"-"+month+"-"+day);
            // The request date goes through Calendar and the Joda formatter instead, which pads it
            // to the yyyy-MM-dd form used by the first load; the Calendar keeps the current time
            // of day, which the format drops.
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.YEAR, selectedYear);
            calendar.set(Calendar.MONTH, selectedMonth);
            calendar.set(Calendar.DAY_OF_MONTH, selectedDay);

            String date=new DateTime(calendar.getTime()).toString(DateTimeFormat.forPattern("yyyy-MM-dd"));
            getMyDashboard(msessionManager.getAccessToken(),  date);
        }
    };

    /**
     * Starts an outgoing call to a profile and, once the server replies with call data, opens the
     * dial screen as the caller. The name and image URL are not sent to the server; they are only
     * passed on to that screen.
     */
    public void initiateCall(String profileUserId, String name, String url) {
        HashMap<String, Object> headers = new HashMap<>();
        // This request authorizes with the refresh token, unlike the dashboard loads, which use
        // the access token.
        headers.put("Authorization", msessionManager.getRefreshToken());

        HashMap<String, Object> body = new HashMap<>();
        body.put("receiver_user_id", profileUserId);

        ApiInterface apiInterface = RetrofitClientInstance.getRetrofitInstance().create(ApiInterface.class);
        apiInterface.initiateCall(headers,body).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.body() != null) {
                        String responseBody = response.body().string();
                        Log.v("responsetsr",responseBody);
                        JSONObject res_object= new JSONObject(responseBody);

                        // All four values sit under response.dataset; if any key is missing,
                        // JSONException is caught below and no call screen opens.
                        String agoraToken = res_object.getJSONObject("response").getJSONObject("dataset").getString("agoraToken");
                        String channelName = res_object.getJSONObject("response").getJSONObject("dataset").getString("channelName");
                        String callId = res_object.getJSONObject("response").getJSONObject("dataset").getString("call_id");
                        int coins = res_object.getJSONObject("response").getJSONObject("dataset").getInt("available_coins");

                        // The coin balance returned by the server is stored in the session before
                        // the call screen starts.
                        msessionManager.setCoins(coins);
                        Bundle bundle = new Bundle();
                        bundle.putString("agoraToken", agoraToken);
                        bundle.putString("channelName", channelName);
                        // The receiver's id travels as caller_id, with isCalling true, so the dial
                        // screen starts in the outgoing role.
                        bundle.putString("caller_id", profileUserId);
                        bundle.putString("partnerName", name);
                        bundle.putString("partnerImage", url);
                        bundle.putString("call_id", callId);
                        bundle.putBoolean("isCalling", true);

                        Intent intent = new Intent(activity, DialCallActivity.class);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else if (response.errorBody() != null) {
                        // Error bodies are read as text and passed to the shared error display.
                        CommonMethod.showErrorMessage(activity,response.errorBody().string());
                    }
                } catch (Exception e){
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // handle execution failures like no internet connectivity
                Log.v("response", String.valueOf(t.getMessage()));
            }
        });
    }

    /**
     * Sends a friend request to one user. The id is wrapped in a one-item list under user_id, and
     * the action is SEND_REQ.
     */
    public void updateFriends(String friendId){
        Map<String,String> headers = new HashMap<>();
        headers.put("Authorization", msessionManager.getRefreshToken());
        progressBar.setVisibility(View.VISIBLE);

        List<String> userIds= new ArrayList<>();
        userIds.add(friendId);

        HashMap<String,Object> body= new HashMap<>();
        body.put("user_id", userIds);
        body.put("action","SEND_REQ");

        ApiUtils.getApiInterface().updateFriends(headers,body).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                progressBar.setVisibility(View.GONE);
                if(response.body()!=null){
                    try {
                        // A successful body is read only to log it; the screen does not change
                        // beyond hiding the progress bar.
                        Log.d("Response",""+ response.body().string());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                } else if(response.body()==null && response.errorBody()!=null){
                    try {
                        CommonMethod.showErrorMessage(activity,response.errorBody().string());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Network failure only hides the progress bar, with no message.
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Shows the preset messages as an action sheet; picking one sends that text to the given user
     * through sendPush with the access token.
     */
    public void showMessagePopup(String id){
        new ActionSheet(activity,messages)
                .setTitle("Send Any of the  Messages")
                .setCancelTitle("Cancel")
                .setColorTitle(getResources().getColor(R.color.com_facebook_blue))
                .setColorTitleCancel(getResources().getColor(R.color.gray_btn_bg_color))
                .setColorData(getResources().getColor(R.color.error_stroke_color))
                .create(new ActionSheetCallBack() {
                    @Override
                    public void data(String data, int pos) {
                        sendPush(msessionManager.getAccessToken(), id,data );
                    }
                });
    }

    /**
     * Posts a push message to one user and shows a toast when the server returns a body; error
     * bodies go to the shared error display.
     */
    public void sendPush(String token, String userId, String message){
        progressBar.setVisibility(View.VISIBLE);
        Map<String,String> headers = new HashMap<>();
        headers.put("Authorization", token);

        HashMap<String,Object> body= new HashMap<>();
        body.put("user_id", userId);
        body.put("message", message);

        ApiUtils.getApiInterface().sendMessagePush(headers,body).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                progressBar.setVisibility(View.GONE);
                if(response.body()!=null){
                   // Any non-null body counts as sent; its content is not checked.
                   Toast.makeText(activity,"Sent Successfully",Toast.LENGTH_LONG).show();

                } else if(response.body()==null && response.errorBody()!=null){
                    try {
                        CommonMethod.showErrorMessage(getActivity(),response.errorBody().string());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
            }
        });


    }

    /**
     * Loads the three user sections in one request. For each section, a non-empty list replaces
     * the adapter's data, and an empty one hides both the list and its heading layout. A section
     * hidden this way is made visible by no code in this fragment.
     */
    private void getPartialDashboard(String token, int pageNumber) {
        Map<String,String> headers = new HashMap<>();
        headers.put("Authorization", token);

        ApiUtils.getApiInterface().getPartialDashbaord(headers).enqueue(new Callback<PartialDashBoard>() {
            @Override
            public void onResponse(Call<PartialDashBoard> call, Response<PartialDashBoard> response) {
                progressBar.setVisibility(View.GONE);
                if(response.body()!=null) {
                    // A missing dataset leaves all three sections untouched.
                    if (response.body().getResponse().getDataset() != null) {
                        if(response.body().getResponse().getDataset().getMissedCall().size()>0) {
                            List<MissedCall> missedCalls = response.body().getResponse().getDataset().getMissedCall();
                            // The lists are cleared first: they outlive the view, and a recreated
                            // view loads them again.
                            allMissedCall.clear();
                            allMissedCall.addAll(missedCalls);
                            recyMissedcall.getAdapter().notifyDataSetChanged();
                        } else {
                            recyMissedcall.setVisibility(View.GONE);
                            missedCallLayout.setVisibility(View.GONE);
                        }

                        if(response.body().getResponse().getDataset().getMostActive().size()>0) {
                            List<MissedCall> mostActiveUsers = response.body().getResponse().getDataset().getMostActive();
                            activeUsers.clear();
                            activeUsers.addAll(mostActiveUsers);
                        } else {
                            recyMostactive.setVisibility(View.GONE);
                            activeUsersLayout.setVisibility(View.GONE);
                        }

                        if(response.body().getResponse().getDataset().getTopEarner().size()>0) {
                            List<TopEarner> topEarner_list = response.body().getResponse().getDataset().getTopEarner();
                            topEarners.clear();
                            topEarners.addAll(topEarner_list);
                        } else {
                            recyTopearner.setVisibility(View.GONE);
                            topEarnersLayout.setVisibility(View.GONE);
                        }

                        // These two notifications run even when a section was hidden, which is
                        // harmless because an empty or hidden list has nothing to redraw.
                        recyMostactive.getAdapter().notifyDataSetChanged();
                        recyTopearner.getAdapter().notifyDataSetChanged();

                    }
                } else if(response.body()==null && response.errorBody()!=null){
                    try {
                        // Server errors go to the shared display together with the HTTP status
                        // code.
                        CommonMethod.showServerErrorMessage(getActivity(), response.errorBody().toString(), response.code());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<PartialDashBoard> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    @OnClick({R.id.tv_missedcall_seeall, R.id.tv_mostactive_seeall, R.id.tv_topearners_seeall})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_missedcall_seeall:
                break;
            case R.id.tv_mostactive_seeall:
                break;
            case R.id.tv_topearners_seeall:
                break;
        }
    }

    /**
     * Loads the 30-day call and earning figures for one yyyy-MM-dd date and applies them: stat
     * texts, preset messages, the server's call-mode flag and the random-match card. Each picked
     * date calls it again.
     */
    private void getMyDashboard(String token, String date){
        Map<String,String> headers = new HashMap<>();
        headers.put("Authorization", token);
        ApiUtils.getApiInterface().getDashboardData(headers, date).enqueue(new Callback<MyDashboard>() {
            @Override
            public void onResponse(Call<MyDashboard> call, Response<MyDashboard> response) {
                if(response.body()!=null){
                    if(response.body().getResponse().getDataset()!=null) {
                        // Preset messages are replaced on every load, including every date the
                        // user picks.
                        messages.clear();
                        messages.addAll(response.body().getResponse().getDataset().getPreTextMessages());
                        // Each number is prefixed with an empty string only to turn it into text
                        // for setText.
                        totalCall.setText(""+ response.body().getResponse().getDataset().getCurrentMonthCallStats().getTotal());
                        receivedCall.setText(""+ response.body().getResponse().getDataset().getCurrentMonthCallStats().getAnswered());
                        missedCall.setText(""+ response.body().getResponse().getDataset().getCurrentMonthCallStats().getMissed());
                        // The server's flag overwrites the session value, the switch position and
                        // the labels, so a change made elsewhere shows up on each load.
                        msessionManager.setCallMode(response.body().getResponse().getDataset().getCallDnd());
                        isDND=  response.body().getResponse().getDataset().getCallDnd();

                        callModeSwitch.setOn(msessionManager.isCallMode());
                        Log.v(TAG, "Session"+msessionManager.isCallMode()+"--DND"+isDND);
                        updateCalModeUILabel(isDND);
                        expectedEarning.setText(""+ response.body().getResponse().getDataset().getCurrentMonthCallStats().getExpectedCoinEarned());
                        yourEarning.setText(""+ response.body().getResponse().getDataset().getCurrentMonthCallStats().getActualCoinEarned());
                        yourMissedCall.setText(""+ response.body().getResponse().getDataset().getCurrentMonthCallStats().getMissedCoinEarning());

                        RandomEarnings randomEarnings= response.body().getResponse().getDataset().getRandomEarnings();
                        // When the match count is 0 or less, the random stats card is hidden; a
                        // later date with matches shows it again.
                        if(randomEarnings.getTotalMatchCount()>0) {
                            randomStats.setVisibility(View.VISIBLE);
                            totalCall_randomMatch.setText(""+ randomEarnings.getTotalMatchCount());
                            receivedCall_randomMatch.setText(""+ randomEarnings.getAllMatch());
                            expectedEarning_randomMatch.setText(""+ randomEarnings.getExpectedEarning());
                            yourMissedCall_randomMatch.setText(""+ randomEarnings.getMissedCoinEarning());
                            missedCall_randomMatch.setText(""+ randomEarnings.getMissedMatch());
                            yourEarning_randomMatch.setText(""+ randomEarnings.getActualCoinEarned());
                        } else {
                            randomStats.setVisibility(View.GONE);
                        }
                    }
                } else if(response.body()==null && response.errorBody()!=null){
                    try {
                        CommonMethod.showServerErrorMessage(getActivity(), response.errorBody().toString(), response.code());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<MyDashboard> call, Throwable t) {
                // On network failure the stats keep their previous text, and only the progress bar
                // is hidden.
                progressBar.setVisibility(View.GONE);
            }
        });
    }

        /**
         * Sets the two call-mode texts from the flag: false gives "Incoming call mode is ON" with
         * a hint to turn it OFF, and true gives the reverse.
         */
        void updateCalModeUILabel(boolean isDnd){

             if(!isDnd) {
                  dndLabel.setText("Incoming call mode is ON");
                 dndAlertLabel.setText("Please turn it (\"OFF\") to deactivate the incoming call notifications.");

            } else {
                   dndLabel.setText("Incoming call mode is OFF");
                   dndAlertLabel.setText("Please turn it (\"ON\") to receive the incoming call notifications.");
        }
    }

    /**
     * Sends the chosen call mode as status and, only after a successful response with a body,
     * stores it in the session and updates the labels. Example: val false becomes the stored value
     * and shows the ON labels.
     */
    private void updateCallMode(boolean val) {
        progressBar.setVisibility(View.VISIBLE);
        Log.d(TAG,"Sending val"+ val);
        HashMap<String, Object> headers = new HashMap<>();
        headers.put("Authorization", msessionManager.getRefreshToken());

        HashMap<String, Object> body = new HashMap<>();
        body.put("status", val);

        ApiUtils.getApiInterface().updateCallMode( headers,body)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {

                            progressBar.setVisibility(View.GONE);
                            if (response.isSuccessful()) {
                                if (response.body() != null) {
                                    // The body is read only to consume the response; its content
                                    // is not used.
                                    response.body().string();
                                    msessionManager.setCallMode(val);
                                    isDND=  val;
                                    updateCalModeUILabel(isDND);

                                } else if (response.errorBody() != null) {
                                    CommonMethod.showServerErrorMessage(getActivity(), response.errorBody().string(), response.code());
                                }
                            } else {
                                if (response.errorBody() != null) {
                                    CommonMethod.showServerErrorMessage(getActivity(), response.errorBody().string(), response.code());
                                }
                            }
                        } catch (Exception e){
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {

                        progressBar.setVisibility(View.GONE);
                        // A network failure is reported with an empty message and status 500,
                        // because there is no real response code to pass.
                        CommonMethod.showServerErrorMessage(getActivity(), "", 500);
                    }
                });
    }

}
