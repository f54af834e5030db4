/*
 * Shows the current coin offers on the buy page as a RecyclerView list, with one current_offer_buy
 * row for each entry of the list given to the constructor. onCreateViewHolder inflates a row, and
 * the holder binds its views through ButterKnife. onBindViewHolder fills in the coins, the offer
 * price and the struck-through full price, then wires the buy area to start a purchase. A tap on
 * buy creates a RazorPayment with the adapter's context and a listener that only logs, then calls
 * buyCoins with the row's product id and offer amount.
 */
package com.galdenix.camiotalk.adaters;

import android.content.Context;
import android.graphics.Paint;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galdenix.camiotalk.R;
import com.galdenix.camiotalk.customViews.CustomTextViewBold;
import com.galdenix.camiotalk.model.CurrentOfferModel;
import com.galdenix.camiotalk.services.RazorPayListner;
import com.galdenix.camiotalk.utils.RazorPayment;

import java.util.List;

public class CurrentOfferForBuypageAdapter extends RecyclerView.Adapter<CurrentOfferForBuypageAdapter.MyViewHolder> {
    private Context mContext;
    private List<CurrentOfferModel.ResponseBean.DatasetBean> offerlist;

    public CurrentOfferForBuypageAdapter(Context mContext, List<CurrentOfferModel.ResponseBean.DatasetBean> offerlist) {
        this.mContext = mContext;
        this.offerlist = offerlist;
    }

    @NonNull
    @Override
    public CurrentOfferForBuypageAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.current_offer_buy, parent, false);
        return new CurrentOfferForBuypageAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final CurrentOfferForBuypageAdapter.MyViewHolder holder, int position) {
        // The adapter reads straight from the list it was given, so changes to that list appear
        // after the owner calls notify.
        final CurrentOfferModel.ResponseBean.DatasetBean mDatasetBean = offerlist.get(position);
        holder.tvCoins.setText(mDatasetBean.getOffer_coin_value()+" coins");
        holder.tvOfferPrice.setText("INR "+mDatasetBean.getOffer_amount_INR());
        holder.tvTotalPrice.setText("INR "+mDatasetBean.getAmount_INR());
        // OR-ing in the strike-through flag keeps the view's other paint flags. Every row here is
        // struck, so a recycled row keeping the flag is harmless.
        holder.tvTotalPrice.setPaintFlags(holder.tvTotalPrice.getPaintFlags()|Paint.STRIKE_THRU_TEXT_FLAG);
        // The listener is replaced on each bind, so a recycled row always buys the offer it
        // currently shows, captured in mDatasetBean.
        holder.rlBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RazorPayment mRazorPayment =new RazorPayment(mContext, new RazorPayListner() {
                    @Override
                    public void onSuccess() {
                        Log.v("CurrentOfferAdapter", "onSuccess");

                    }

                    @Override
                    public void onFailure() {
                        Log.v("CurrentOfferAdapter", "onFailure");

                    }
                });
                // The amount charged is the discounted offer amount, the same value shown in
                // tvOfferPrice, not the struck-through total.
                mRazorPayment.buyCoins(mDatasetBean.getProduct_id(), mDatasetBean.getOffer_amount_INR());
            }
        });

    }

    @Override
    public int getItemCount() {
        return offerlist.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_coins)
        CustomTextViewBold tvCoins;
        @BindView(R.id.tv_total_price)
        CustomTextViewBold tvTotalPrice;
        @BindView(R.id.tv_offer_price)
        CustomTextViewBold tvOfferPrice;
        @BindView(R.id.rl_buy)
        RelativeLayout rlBuy;

        public MyViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields through the matching ViewBinding class; those fields stay
            // null until this line runs.
            ButterKnife.bind(this, itemView);

        }
    }
}
