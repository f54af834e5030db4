/*
 * Shows a list of redeem-request records in a RecyclerView, one item_redeem_history row per
 * record. onCreateViewHolder inflates the row, and MyViewHolder binds its views through
 * ButterKnife. onBindViewHolder then fills those views from the record at that position. The list
 * is stored as passed, without a copy, so the caller owns it and must notify the adapter after
 * changing it.
 */
package com.galdenix.camiotalk.adaters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galdenix.camiotalk.R;
import com.galdenix.camiotalk.model.redeem.RedemHistDataset;

import java.util.List;

public class RedeemHistoryAdapter extends RecyclerView.Adapter<
        RedeemHistoryAdapter.MyViewHolder> {
    private List<RedemHistDataset> redeemList;
    private Context mContext;







    public RedeemHistoryAdapter(Context mContext, List<RedemHistDataset> redeemList) {
        this.mContext = mContext;
        this.redeemList = redeemList;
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

        @BindView(R.id.giftImage)
        ImageView icon;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


    @NonNull
    @Override
    public RedeemHistoryAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_redeem_history, parent, false);
        return new RedeemHistoryAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RedeemHistoryAdapter.MyViewHolder holder, int position) {
        RedemHistDataset redemHistDataset = redeemList.get(position);
        String date_from_server = redemHistDataset.getRequestDate();

        // Concatenating with an empty string yields a String, so the String overload of setText is
        // used rather than the int resource-id one; the same holds for the title below.
        holder.tvCoin.setText(redemHistDataset.getRequestId()+"");
        holder.status.setText(redemHistDataset.getStatus());

        holder.tvDate.setText(date_from_server);

        holder.tvTitle.setText(""+redemHistDataset.getDiamondRequested());



    }

    @Override
    public int getItemCount() {
        // The list passed to the constructor must be non-null, or this call throws.
        return redeemList.size();
    }

}
