/*
 * Confirmation sheet that shows the receiver's name and picture and, on Call, posts initiateCall
 * with the token header and the receiver id. On success it stores the returned coin balance and
 * opens DialCallActivity with the returned call details and the receiver's name and image, then
 * dismisses. Cancel only dismisses. mSessionManger is set in onCreateView and used in the response
 * callback, which is safe to rely on because the call can only start from the button in that view.
 */
package com.galdenix.camiotalk.activities.ui.videocall;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galdenix.camiotalk.R;
import com.galdenix.camiotalk.activities.DialCallActivity;
import com.galdenix.camiotalk.network.ApiInterface;
import com.galdenix.camiotalk.network.RetrofitClientInstance;
import com.galdenix.camiotalk.utils.CommonMethod;
import com.galdenix.camiotalk.utils.SessionManger;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Asks the user to confirm a video call to another user, then initiates it and opens the dialing
 * screen.
 */
public class VideoCallFragment extends BottomSheetDialogFragment {

    private static final String TAG = VideoCallFragment.class.getSimpleName();

    private String token;
    private String receiverUserId;
    private String receiverName;
    private String receiverImage;
    /**
     * Created in onCreateView; the response callback writes the new coin balance through it.
     */
    private SessionManger mSessionManger;

    public VideoCallFragment(String token, String receiverUserId, String receiverName, String receiverImage) {
        this.token = token;
        this.receiverUserId = receiverUserId;
        this.receiverName = receiverName;
        this.receiverImage = receiverImage;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video_call, container, false);
        mSessionManger = new SessionManger(requireActivity());
        CircleImageView ivProfile = view.findViewById(R.id.iv_profile);
        TextView tvName = view.findViewById(R.id.tv_name);
        tvName.setText(receiverName);
        // The image URL is passed to Picasso exactly as the caller gave it.
        Picasso.get().load(receiverImage).into(ivProfile);
        view.findViewById(R.id.tv_call).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initiateCall();
            }
        });
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }

    private void initiateCall() {
        HashMap<String, Object> headers = new HashMap<>();
        headers.put("Authorization", token);
        HashMap<String, Object> parms = new HashMap<>();
        parms.put("receiver_user_id", receiverUserId);
        // The API is created here from RetrofitClientInstance instead of ApiUtils, so it gets
        // whatever Retrofit instance that class returns.
        Call<ResponseBody> call = RetrofitClientInstance.getRetrofitInstance().create(ApiInterface.class).initiateCall(headers, parms);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // The reply must hold available_coins, agoraToken, channelName and call_id
                    // under response.dataset. A missing key throws inside the try block, so
                    // nothing opens and the sheet stays up.
                    if (response.body() != null) {
                        String responseBody = response.body().string();
                        Log.v(TAG, responseBody);
                        JSONObject dataset = new JSONObject(responseBody).getJSONObject("response").getJSONObject("dataset");
                        mSessionManger.setCoins(dataset.getInt("available_coins"));
                        Bundle b = new Bundle();
                        b.putString("agoraToken", dataset.getString("agoraToken"));
                        b.putString("channelName", dataset.getString("channelName"));
                        // Under "caller_id" this path stores the receiver's id, the user being
                        // called, and isCalling is set to true.
                        b.putString("caller_id", receiverUserId);
                        b.putString("partnerName", receiverName);
                        b.putString("partnerImage", receiverImage);
                        b.putString("call_id", dataset.getString("call_id"));
                        b.putBoolean("isCalling", true);
                        Intent i = new Intent(getActivity(), DialCallActivity.class);
                        i.putExtras(b);
                        startActivity(i);
                        dismiss();
                    } else if (response.errorBody() != null) {
                        CommonMethod.showErrorMessage(getActivity(), response.errorBody().string());
                        dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.v(TAG, "initiateCall failed: " + t.getMessage());
            }
        });
    }
}
