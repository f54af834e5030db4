/*
 * Lists redemption history entries in item_call_earning_hist rows, one RedemHistDataset per row.
 * Each bind sets a fixed diamond icon and writes the request id, status, request date and number
 * of diamonds requested into the row's text views. The date is shown exactly as the dataset string
 * returns it, with no formatting. The rows have no click handling.
 */
package com.galdenix.camiotalk.adaters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galdenix.camiotalk.R;
import com.galdenix.camiotalk.model.redeem.RedemHistDataset;

import java.util.List;

public class FemaleEarningHistAdapter extends RecyclerView.Adapter<FemaleEarningHistAdapter.MyViewHolder> {

    private Context mContext;
    private List<RedemHistDataset> redeemList;

    public FemaleEarningHistAdapter(Context mContext,List<RedemHistDataset> redeemList) {
        this.mContext = mContext;
        this.redeemList = redeemList;
    }

    @NonNull
    @Override
    public FemaleEarningHistAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_call_earning_hist, parent, false);
        return new FemaleEarningHistAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FemaleEarningHistAdapter.MyViewHolder holder, int position) {

        RedemHistDataset redemHistDataset = redeemList.get(position);
        String requestDate = redemHistDataset.getRequestDate();
        // The same drawable is set on every bind, so recycling can never leave a different icon in
        // place.
        holder.icon.setImageDrawable(ContextCompat.getDrawable(mContext,R.drawable.icon_diamond));
        // tvCoin holds the request id, not a coin amount. Prepending "" turns the value into a
        // String, so a numeric value reaches setText as text rather than as a resource id.
        holder.tvCoin.setText(""+redemHistDataset.getRequestId());
        holder.status.setText(redemHistDataset.getStatus());
        // Shown unchanged; any formatting has to come from whatever produced the dataset.
        holder.tvDate.setText(requestDate);
        // tvTitle shows the number of diamonds requested, converted to text the same way.
        holder.tvTitle.setText(""+redemHistDataset.getDiamondRequested());
    }

    @Override
    public int getItemCount() {
        return redeemList.size();
    }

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


        public MyViewHolder(View itemView) {
            super(itemView);
            // The five fields are assigned here, before onBindViewHolder can use them.
            ButterKnife.bind(this, itemView);
        }
    }
}
