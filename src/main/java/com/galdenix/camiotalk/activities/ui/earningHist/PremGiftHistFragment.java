/*
 * Shows gift earnings fetched with the stored access token in a four-column grid. onCreateView
 * binds the views, enqueues one request, then wires PremGiftEarningAdapter to allDataEarning. The
 * callback appends the response's earning list to that shared list and notifies the adapter. A
 * response with no body shows the server's error text, and a network failure shows a generic
 * server error.
 */
package com.galdenix.camiotalk.activities.ui.earningHist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galdenix.camiotalk.R;
import com.galdenix.camiotalk.model.dashboard.GiftEarning;
import com.galdenix.camiotalk.model.dashboard.PremiumGiftEarning;
import com.galdenix.camiotalk.network.ApiUtils;
import com.galdenix.camiotalk.utils.CommonMethod;
import com.galdenix.camiotalk.utils.SessionManger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PremGiftHistFragment extends Fragment{

    private PageViewModel pageViewModel;


    private static final String ARG_SECTION_NUMBER = "section_number";

    /**
     * Shared with premiumGiftEarningAdapter by reference. The callback fills it in place, so
     * swapping in a new instance would cut the grid off from new data.
     */
    List<GiftEarning> allDataEarning=new ArrayList<>();

    @BindView(R.id.prem_gift_hist)
    RecyclerView recylerEarning;
    PremGiftEarningAdapter premiumGiftEarningAdapter;

    @BindView(R.id.chat_progressbar)
    ProgressBar progressBar;


    /**
     * The pager passes its position plus one, so the gift page gets section number 2 in its
     * arguments.
     */
    public static PremGiftHistFragment newInstance(int index) {
        PremGiftHistFragment fragment = new PremGiftHistFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_SECTION_NUMBER, index);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Sends token as the Authorization header together with the fixed arguments 1 and 50.
     */
    public void getGiftHist(String token)
    {
        Map<String,String> headers= new HashMap<>();
        headers.put("Authorization",token);

        ApiUtils.getApiInterface().getPremiumGiftEarning(headers,1,50).enqueue(new Callback<PremiumGiftEarning>() {
            @Override
            public void onResponse(Call<PremiumGiftEarning> call, Response<PremiumGiftEarning> response) {

                // Hidden on every response, and on a network failure in onFailure.
                progressBar.setVisibility(View.GONE);
                if (response.body() != null )
                {
                    // The items come from the dataset's earning list, one level deeper than in the
                    // call earning response. They are added after any rows already present.
                    allDataEarning.addAll( response.body().getResponse().getDataset().getEarningList());
                    premiumGiftEarningAdapter.notifyDataSetChanged();
                }
                else if (response.body()==null && response.errorBody()!=null)
                {
                    // Reached only when the body is missing and an error body exists. An
                    // IOException while reading it is printed, and no message is shown.
                    try {
                        CommonMethod.showErrorMessage(getActivity(),response.errorBody().string());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }


            }

            @Override
            public void onFailure(Call<PremiumGiftEarning> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                CommonMethod.showServerErrorMessage(getActivity(), "", 500);
            }
        });

    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_prem_gift_hist, container, false);

        ButterKnife.bind(this,root);
        // Enqueued before the adapter exists. Retrofit runs the callback on the main thread only
        // after this method returns, by which time premiumGiftEarningAdapter is assigned.
        getGiftHist(new SessionManger(getActivity()).getAccessToken());

        premiumGiftEarningAdapter=new PremGiftEarningAdapter(getActivity(),allDataEarning);

        // Four columns per row, so 10 gifts fill two full rows and two cells of a third.
        recylerEarning.setLayoutManager(new GridLayoutManager(getActivity(),4));
        recylerEarning.setAdapter(premiumGiftEarningAdapter);
        return root;
    }
}
