/*
 * Builds a bottom sheet that fetches the gift catalogue with the token as the Authorization
 * header, shows it in a four-column grid, keeps the gift handed to updateGiftId and posts it to
 * the partner. giftList outlives the view, so getGiftList may run before onCreateView. In that
 * case only the list is filled, and onCreateView later finds it non-empty, hides the spinner and
 * skips a second fetch. A successful send stores the server's available_coins as the new local
 * balance and dismisses the sheet.
 */
package com.galdenix.camiotalk.activities.ui.gift;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galdenix.camiotalk.R;
import com.galdenix.camiotalk.adaters.GiftAdapter;
import com.galdenix.camiotalk.model.GiftModel;
import com.galdenix.camiotalk.network.ApiUtils;
import com.galdenix.camiotalk.utils.CommonMethod;
import com.galdenix.camiotalk.utils.SessionManger;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Gift sheet of the call screens: loads the gifts once, lets the user pick one and sends it to the
 * call partner, with the call id when there is one.
 */
public class GiftFragment extends BottomSheetDialogFragment {

    private static final String TAG = GiftFragment.class.getSimpleName();

    private String token;
    private String partnerUserId;
    private String callId;
    /**
     * The same list object is handed to GiftAdapter, so the clear and addAll in getGiftList change
     * what the grid shows; replacing the field with a new list would leave the adapter on the old
     * one.
     */
    private List<GiftModel.ResponseBean.DatasetBean> giftList = new ArrayList<>();
    /**
     * Stays null until a gift is picked; the Send button shows a toast instead of sending while it
     * is null.
     */
    private GiftModel.ResponseBean.DatasetBean selectedGift;
    private RecyclerView recyGift;
    private ProgressBar progressBar;
    private TextView tvCoins;
    private GiftAdapter mGiftAdapter;

    public GiftFragment(String token, String partnerUserId) {
        this.token = token;
        this.partnerUserId = partnerUserId;
    }

    /**
     * With this constructor, sendGift adds call_id to the request body; with the two-argument one
     * the key is left out.
     */
    public GiftFragment(String token, String partnerUserId, String callId) {
        this(token, partnerUserId);
        this.callId = callId;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gift, container, false);
        recyGift = view.findViewById(R.id.recy_gift);
        progressBar = view.findViewById(R.id.progress_bar);
        tvCoins = view.findViewById(R.id.tv_coins);
        // Shows the locally stored balance, read each time the view is built. A successful send
        // updates the stored value, not this text, and then dismisses the sheet.
        tvCoins.setText(String.valueOf(new SessionManger(requireActivity()).getCoins()));
        // Cleared on every view creation, so a gift picked during an earlier showing of the sheet
        // cannot be sent by the next tap on Send.
        selectedGift = null;
        recyGift.setLayoutManager(new GridLayoutManager(requireActivity(), 4));
        mGiftAdapter = new GiftAdapter(requireActivity(), giftList, this);
        recyGift.setAdapter(mGiftAdapter);
        // The spinner is shown only while nothing has loaded. A preloaded list makes the grid
        // appear at once.
        progressBar.setVisibility(giftList.isEmpty() ? View.VISIBLE : View.GONE);
        if (giftList.isEmpty()) {
            getGiftList();
        }
        view.findViewById(R.id.tv_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedGift == null) {
                    Toast.makeText(requireActivity(), "Select a gift", Toast.LENGTH_SHORT).show();
                } else {
                    sendGift(selectedGift);
                }
            }
        });
        return view;
    }

    /**
     * Loads the gift list; the call screens call it before the sheet is shown, so it needs no view.
     */
    public void getGiftList() {
        Map<String, String> map = new HashMap<>();
        map.put("Authorization", token);
        ApiUtils.getApiInterface().getGiftList(map).enqueue(new Callback<GiftModel>() {
            @Override
            public void onResponse(Call<GiftModel> call, Response<GiftModel> response) {
                // Only a successful reply with a body and a response object replaces the list. Any
                // other outcome leaves the list as it was and the spinner still visible.
                if (response.isSuccessful() && response.body() != null && response.body().getResponse() != null) {
                    giftList.clear();
                    giftList.addAll(response.body().getResponse().getDataset());
                    Log.d(TAG, "gifts: " + giftList.size());
                    // The adapter is null when the list is loaded before the view exists. Then
                    // only the data is stored, and onCreateView builds the adapter around the
                    // already filled list.
                    if (mGiftAdapter != null) {
                        mGiftAdapter.notifyDataSetChanged();
                        progressBar.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(Call<GiftModel> call, Throwable t) {
                Log.e(TAG, "gift list failed: " + t.getMessage());
            }
        });
    }

    /**
     * Keeps the chosen gift for the Send button and redraws every row of the grid.
     */
    public void updateGiftId(GiftModel.ResponseBean.DatasetBean gift) {
        selectedGift = gift;
        mGiftAdapter.notifyDataSetChanged();
    }

    /**
     * Sends the partner id and the gift's _id, plus call_id only when the fragment was built with
     * one; the token goes in the Authorization header.
     */
    private void sendGift(GiftModel.ResponseBean.DatasetBean gift) {
        HashMap<String, Object> headers = new HashMap<>();
        headers.put("Authorization", token);
        HashMap<String, Object> body = new HashMap<>();
        body.put("receiver_user_id", partnerUserId);
        body.put("gift_id", gift.get_id());
        if (callId != null) {
            body.put("call_id", callId);
        }
        ApiUtils.getApiInterface().sendGift(headers, body).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // The success path reads response.dataset.available_coins and
                    // response.message. If either is missing, a JSONException is printed and the
                    // sheet stays open. An error body is shown through CommonMethod and also
                    // leaves the sheet open.
                    if (response.body() != null) {
                        JSONObject jsonObject = new JSONObject(response.body().string());
                        int coins = jsonObject.getJSONObject("response").getJSONObject("dataset").getInt("available_coins");
                        new SessionManger(getActivity()).setCoins(coins);
                        Toast.makeText(getActivity(), jsonObject.getJSONObject("response").getString("message"), Toast.LENGTH_SHORT).show();
                        dismiss();
                    } else if (response.errorBody() != null) {
                        CommonMethod.showErrorMessage(getActivity(), response.errorBody().string());
                    }
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e(TAG, "gift send failed: " + t.getMessage());
            }
        });
    }
}
