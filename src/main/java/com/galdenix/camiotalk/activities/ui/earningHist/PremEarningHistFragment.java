/*
 * Shows earning records fetched with the stored access token as a vertical list. onCreateView
 * binds the views, enqueues one request and attaches an adapter to allDataEarning. The request's
 * callback appends to that same list, so rows appear only after it adds them and calls
 * notifyDataSetChanged. The progress bar is hidden on every response and on every failure.
 */
package com.galdenix.camiotalk.activities.ui.earningHist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galdenix.camiotalk.R;
import com.galdenix.camiotalk.model.femaleEarning.PremiumMyearning;
import com.galdenix.camiotalk.model.femaleEarning.PremiumearningDataset;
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

public class PremEarningHistFragment extends Fragment{


    private static final String ARG_SECTION_NUMBER = "section_number";

    /**
     * Backing list shared with premiumCallEarningAdapter. The callback appends to it in place, so
     * it must stay the same instance the adapter was given.
     */
    List<PremiumearningDataset> allDataEarning=new ArrayList<>();

    @BindView(R.id.prem_earning_hist)
    RecyclerView recylerEarning;
    PremiumEarningAdapter premiumCallEarningAdapter;

    @BindView(R.id.chat_progressbar)
    ProgressBar progressBar;

    /**
     * Stores index under ARG_SECTION_NUMBER in the arguments bundle; the pager passes its position
     * plus one.
     */
    public static PremEarningHistFragment newInstance(int index) {
        PremEarningHistFragment fragment = new PremEarningHistFragment();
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
     * Sends token unchanged as the Authorization header, along with the fixed arguments 1 and 50.
     * The result arrives later through the callback below.
     */
    public void getEarningHist(String token)
    {
        Map<String,String> headers= new HashMap<>();
        headers.put("Authorization",token);

        ApiUtils.getApiInterface().getMyEarning(headers,1,50).enqueue(new Callback<PremiumMyearning>() {
            @Override
            public void onResponse(Call<PremiumMyearning> call, Response<PremiumMyearning> response) {

                progressBar.setVisibility(View.GONE);
                // A parsed body is appended rather than replacing the list, so each call adds its
                // rows after any rows already shown.
                if (response.body() != null )
                {

                    allDataEarning.addAll(response.body().getResponse().getDataset());
                    premiumCallEarningAdapter.notifyDataSetChanged();

                }else if (response.body()==null && response.errorBody()!=null)
                {
                    // With no body but an error body, the server's error text is shown. Reading
                    // that body can throw IOException, which is only printed.
                    try {
                        CommonMethod.showErrorMessage(getActivity(),response.errorBody().string());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            // On a network failure the spinner is hidden and the user is told, as for a server error.
            @Override
            public void onFailure(Call<PremiumMyearning> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                CommonMethod.showServerErrorMessage(getActivity(), "", 500);
            }
        });

    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.fragment_prem_earning_hist, container, false);
        ButterKnife.bind(this,root);

        // The request is enqueued before the adapter is created. Retrofit delivers the callback on
        // the main thread after this method has returned, by which time premiumCallEarningAdapter
        // is set.
        getEarningHist(new SessionManger(getActivity()).getAccessToken());

        premiumCallEarningAdapter=new PremiumEarningAdapter(getActivity(),allDataEarning);
        recylerEarning.setLayoutManager(new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false));
        recylerEarning.setAdapter(premiumCallEarningAdapter);
        return root;
    }
}
