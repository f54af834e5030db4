/*
 * Shows the signed-in user's redeem history for one month in a list, fetched from the server with
 * the stored access token. On start it requests the current date and labels the header with that
 * month. Picking a date in the dialog clears the list, relabels the header and requests again.
 * Every request goes through GetRedeemHist, whose callback either fills the shared allRedeem list
 * that the adapter displays or shows the empty-state layout when the server returns no rows.
 */
package com.galdenix.camiotalk.activities;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.galdenix.camiotalk.R;
import com.galdenix.camiotalk.adaters.RedeemHistoryAdapter;
import com.galdenix.camiotalk.customViews.DatePickDialogFrag;
import com.galdenix.camiotalk.databinding.ActivityRedeemHistoryBinding;
import com.galdenix.camiotalk.model.redeem.RedemHistDataset;
import com.galdenix.camiotalk.network.ApiUtils;
import com.galdenix.camiotalk.utils.CommonMethod;
import com.galdenix.camiotalk.utils.SessionManger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RedeemHistory extends AppCompatActivity implements DatePickerDialog.OnDateSetListener {
    ActivityRedeemHistoryBinding redeemHistoryBinding;
    SessionManger mSession;
    /**
     * Backing list handed to the adapter by reference. The callback appends to it and onDateSet
     * clears it, and each change is followed by notifyDataSetChanged so the RecyclerView stays in
     * step.
     */
    List<RedemHistDataset> allRedeem = new ArrayList<>();
    RedeemHistoryAdapter redeemHistoryAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        redeemHistoryBinding= DataBindingUtil.setContentView(this, R.layout.activity_redeem_history);
        Toolbar toolbar = findViewById(R.id.account_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_24);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mSession=new SessionManger(RedeemHistory.this);
        LocalDate date=LocalDate.now();
        String dateInSt= date.toString(DateTimeFormat.forPattern("MMMM, yyyy"));
        // The request starts before the adapter is created on the next line. This works because
        // Retrofit delivers enqueue callbacks on the main thread, and the main thread cannot run
        // them until onCreate returns. The server gets a full yyyy-MM-dd date even though the
        // header shows only month and year.
        GetRedeemHist(date.toString(DateTimeFormat.forPattern("yyyy-MM-dd")),mSession.getAccessToken());
        redeemHistoryAdapter=new RedeemHistoryAdapter(RedeemHistory.this,allRedeem);
        redeemHistoryBinding.recycler.setLayoutManager(new LinearLayoutManager(RedeemHistory.this,LinearLayoutManager.VERTICAL,false));
        redeemHistoryBinding.recycler.setAdapter(redeemHistoryAdapter);
        redeemHistoryBinding.selectedMonth.setText(dateInSt);
        redeemHistoryBinding.datePick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickDialogFrag date=new DatePickDialogFrag();
                date.show(getSupportFragmentManager(),"DATE PICK");
            }
        });

    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        Calendar c = Calendar.getInstance();

        c.set(Calendar.YEAR, year);
        c.set(Calendar.MONTH, month);
        c.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        String datestr= new DateTime(c.getTime()).toString(DateTimeFormat.forPattern("MMMM, yyyy"));

        // Old rows are removed and the view refreshed before the new request, so results for two
        // months never mix. If the request then fails, the list stays empty.
        allRedeem.clear();
        redeemHistoryAdapter.notifyDataSetChanged();
        GetRedeemHist(new DateTime(c.getTime()).toString(DateTimeFormat.forPattern("yyyy-MM-dd")),mSession.getAccessToken());
        redeemHistoryBinding.selectedMonth.setText(datestr);

    }

    /**
     * Hides any earlier empty-state message and shows the spinner, then sends the date with the
     * token as the Authorization header.
     */
    private void GetRedeemHist(String date, String accessToken){
        redeemHistoryBinding.chatErrorLayout.errorLayout.setVisibility(View.GONE);
        redeemHistoryBinding.progressBar.setVisibility(View.VISIBLE);
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", accessToken);
        Call<com.galdenix.camiotalk.model.redeem.RedeemHistory> call= ApiUtils.getApiInterface().getRedeemhistory(headers,date);
        call.enqueue(new Callback<com.galdenix.camiotalk.model.redeem.RedeemHistory>() {
            @Override
            public void onResponse(Call<com.galdenix.camiotalk.model.redeem.RedeemHistory> call, Response<com.galdenix.camiotalk.model.redeem.RedeemHistory> response) {
                redeemHistoryBinding.progressBar.setVisibility(View.GONE);
                if (response.body()!=null){
                    // A body with zero rows counts as an empty month, and the error layout is
                    // shown instead of adding anything to the list.
                    if (response.body().getResponse().getDataset().size()>0){
                        allRedeem.addAll(response.body().getResponse().getDataset());
                        redeemHistoryAdapter.notifyDataSetChanged();
                    }else {
                        redeemHistoryBinding.chatErrorLayout.errorLayout.setVisibility(View.VISIBLE);
                    }
                }
              else  if (response.body()==null&& response.errorBody()!=null) {
                    try {
                        CommonMethod.showErrorMessage(RedeemHistory.this, response.errorBody().string());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<com.galdenix.camiotalk.model.redeem.RedeemHistory> call, Throwable t) {
                // Network failures only hide the progress bar. No message is shown and the list
                // stays as it was.
                redeemHistoryBinding.progressBar.setVisibility(View.GONE);

            }
        });
    }
}
