/*
 * Shows the signed-in user's transaction history in a RecyclerView. The Authorization token comes
 * from the launching intent's "token" extra. getTransactions calls getTransactionsHistory and
 * appends the results to translist, the list the adapter draws from. The error layout appears on
 * an empty list, a null body or a failure, and its retry button hides it, shows the progress bar
 * and requests again.
 */
package com.galdenix.camiotalk.activities;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.galdenix.camiotalk.R;
import com.galdenix.camiotalk.adaters.TransactionHistoryAdapter;
import com.galdenix.camiotalk.databinding.ActivityTransactionBinding;
import com.galdenix.camiotalk.model.transaction.TransactionHistory;
import com.galdenix.camiotalk.model.transaction.transaction.TransactionHistoryModel;
import com.galdenix.camiotalk.network.ApiUtils;
import com.galdenix.camiotalk.utils.CommonMethod;
import com.galdenix.camiotalk.viewmodel.TransactionViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TransactionActivity extends BaseActivity {
    private static final String TAG = TransactionActivity.class.getSimpleName();

    private TransactionViewModel viewModel;
    private ActivityTransactionBinding binding;
    private String token;
    private TransactionHistory transactionHistory;
    private TransactionHistoryAdapter mTransactionHistoryAdapter;
    /**
     * The adapter is given this same list object, so results are appended to it and
     * notifyDataSetChanged redraws it; the list must never be replaced.
     */
    private List<TransactionHistoryModel.ResponseBean.DatasetBean> translist = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_transaction);
        final Toolbar toolbar = findViewById(R.id.toolbar);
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
        viewModel = new ViewModelProvider(this).get(TransactionViewModel.class);
        token = getIntent().getStringExtra("token");
        initialize();
    }

    private void initialize() {
        // The request is sent before the adapter is created below. Retrofit's enqueue delivers
        // callbacks on the main thread after initialize returns, so the adapter exists by the time
        // onResponse uses it.
        getTransactions();
        // Retry is reachable only while the error layout is visible; it hides that layout and
        // shows the progress bar before asking again.
        binding.transactionErrorLayout.errorRetryButton.setOnClickListener(view -> {
            binding.transactionErrorLayout.errorLayout.setVisibility(View.GONE);
            binding.transactionProgressBar.setVisibility(View.VISIBLE);
            getTransactions();
        });

        mTransactionHistoryAdapter = new TransactionHistoryAdapter(this, translist);
        binding.recyTrans.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        binding.recyTrans.setAdapter(mTransactionHistoryAdapter);
    }

    private void getTransactions() {
        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("Authorization", token);
        // The intent's token is sent as the Authorization header, together with the fixed string
        // arguments "1" and "50".
        ApiUtils.getApiInterface().getTransactionsHistory(headerMap, "1", "50").enqueue(new Callback<TransactionHistoryModel>() {
            @Override
            public void onResponse(Call<TransactionHistoryModel> call, Response<TransactionHistoryModel> response) {
                binding.transactionProgressBar.setVisibility(View.GONE);
                if (response.body() != null) {
                    try {
                        // Any exception while reading the body, such as a null response or
                        // dataset, is printed, and the error layout then stays hidden.
                        translist.addAll(response.body().getResponse().getDataset());
                        mTransactionHistoryAdapter.notifyDataSetChanged();
                        // An empty list after a successful call shows the error layout, which
                        // gives the user the retry button.
                        if (translist.isEmpty()) {
                            binding.transactionErrorLayout.errorLayout.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }else{
                    binding.transactionErrorLayout.errorLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<TransactionHistoryModel> call, Throwable t) {
                binding.transactionErrorLayout.errorLayout.setVisibility(View.VISIBLE);
                // An empty message string is passed; showErrorMessage decides what the user sees.
                CommonMethod.showErrorMessage(TransactionActivity.this,"");

            }
        });
    }
}
