/*
 * Shows purchase records in a RecyclerView, one item_transaction row per record.
 * onCreateViewHolder inflates the row, and MyViewHolder binds its five text views through
 * ButterKnife. onBindViewHolder writes a purchase sentence, the transaction id, the date as
 * received from the server, a currency line and the status into those views. The list is kept by
 * reference, so changes made by the caller need an adapter notification.
 */
package com.galdenix.camiotalk.adaters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galdenix.camiotalk.R;
import com.galdenix.camiotalk.model.transaction.transaction.TransactionHistoryModel;

import java.util.List;

public class TransactionHistoryAdapter extends RecyclerView.Adapter<
        TransactionHistoryAdapter.MyViewHolder> {
    private List<TransactionHistoryModel.ResponseBean.DatasetBean> translist;
    private Context mContext;







    public TransactionHistoryAdapter(Context mContext, List<TransactionHistoryModel.ResponseBean.DatasetBean> translist) {
        this.mContext = mContext;
        this.translist = translist;
    }

    /**
     * Fields are package-private so the binding class in the same package can assign and clear
     * them.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.timeAgo)
        TextView tvDate;
        @BindView(R.id.coin_balance)
        TextView tvCoin;
        @BindView(R.id.status)
        TextView status;

        @BindView(R.id.price)
        TextView price;
        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


    @NonNull
    @Override
    public TransactionHistoryAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_transaction, parent, false);
        return new TransactionHistoryAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(TransactionHistoryAdapter.MyViewHolder holder, int position) {
        TransactionHistoryModel.ResponseBean.DatasetBean transaction = translist.get(position);
        String date_from_server = transaction.getPurchase_date();

        // For a coin value of 100 with currency code "USD", the title reads "You have purchased
        // 100 coins" and the price line below reads "USD 100".
        holder.tvTitle.setText("You have purchased " + transaction.getCoin_value() + " coins");
        holder.tvCoin.setText(transaction.getTransaction_id());
        holder.tvDate.setText(date_from_server);
        holder.price.setText(transaction.getCurrency_code()+" "+transaction.getCoin_value());
        holder.status.setText(transaction.getStatus());



    }

    @Override
    public int getItemCount() {
        // The list given to the constructor must be non-null, or this call throws.
        return translist.size();
    }

}
