/*
 * Lists coin product offers in product_current_offer rows. Each row shows the offered coins and
 * price next to the struck-through regular coins and price, and hides a regular value when it
 * equals the offer. Selection lives only in the public selectedPosition field. A row click stores
 * that row's position and redraws every row; each bind then paints the row at that position with
 * follower_bg and all other rows with offer_bg. Outside code can read selectedPosition to find the
 * chosen offer.
 */
package com.galdenix.camiotalk.adaters;

import android.content.Context;
import android.graphics.Paint;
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
import com.galdenix.camiotalk.model.OfferProductModel;

import java.util.List;

/**
 * Lists coin product offers and remembers one tapped row as selected; selectedPosition is -1 while
 * nothing is picked.
 */
public class CurrentOfferProductAdapter extends RecyclerView.Adapter<CurrentOfferProductAdapter.MyViewHolder> {
    private Context mContext;
    private List<OfferProductModel.ResponseBean.DatasetBean> offerlist;
    public int selectedPosition=-1;

    public CurrentOfferProductAdapter(Context mContext, List<OfferProductModel.ResponseBean.DatasetBean> offerlist) {
        this.mContext = mContext;
        this.offerlist = offerlist;
    }

    @NonNull
    @Override
    public CurrentOfferProductAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_current_offer, parent, false);
        return new CurrentOfferProductAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final CurrentOfferProductAdapter.MyViewHolder holder, final int position) {
        final OfferProductModel.ResponseBean.DatasetBean mDatasetBean = offerlist.get(position);
        holder.tvCoins.setText(mDatasetBean.getCoin_value()+" coins");
        // The flag is ORed in on every bind and never removed, which suits this view because every
        // row strikes it through.
        holder.tvCoins.setPaintFlags(holder.tvCoins.getPaintFlags()|Paint.STRIKE_THRU_TEXT_FLAG);
        holder.tvOfferCoins.setText(mDatasetBean.getOffer_coin_value() +" coins");
        holder.tvTotalPrice.setText("INR "+mDatasetBean.getAmount_INR());
        holder.tvTotalPrice.setPaintFlags(holder.tvTotalPrice.getPaintFlags()|Paint.STRIKE_THRU_TEXT_FLAG);
        holder.tvOfferPrice.setText("INR "+mDatasetBean.getOffer_amount_INR());
        // Rows are recycled, so each bind sets both views' visibility for its own values.
        if (mDatasetBean.getCoin_value()==mDatasetBean.getOffer_coin_value()){
            // For example, a coin value of 100 with an offer coin value of 100 hides the struck
            // 100 coins and leaves only the offer line, while 100 against 120 shows both.
            holder.tvCoins.setVisibility(View.GONE);
        } else {
            holder.tvCoins.setVisibility(View.VISIBLE);
        }
        if (mDatasetBean.getOffer_amount_INR()==mDatasetBean.getAmount_INR()){
            // The same rule applies to price: when the offer amount equals the full amount there
            // is no discount to show, so the struck total is hidden.
            holder.tvTotalPrice.setVisibility(View.GONE);
        } else {
            holder.tvTotalPrice.setVisibility(View.VISIBLE);
        }
        // Both branches set a background, so a recycled row that was highlighted loses the
        // highlight when it is rebound at another position.
        if (position==selectedPosition){
            holder.rlMain.setBackground(mContext.getResources().getDrawable(R.drawable.follower_bg));

        }else {
            holder.rlMain.setBackground(mContext.getResources().getDrawable(R.drawable.offer_bg));

        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                public void onClick(View view) {
                       // Stores the position captured at bind time; the full refresh that follows
                       // rebinds the rows, so the listeners pick up current positions again.
                       selectedPosition=position;
                       // A full refresh is needed because the previously selected row must also be
                       // repainted, and its old position is not kept anywhere.
                       notifyDataSetChanged();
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
        @BindView(R.id.tv_offer_coins)
        CustomTextViewBold tvOfferCoins;
        @BindView(R.id.tv_total_price)
        CustomTextViewBold tvTotalPrice;
        @BindView(R.id.tv_offer_price)
        CustomTextViewBold tvOfferPrice;
        @BindView(R.id.rl_main)
        RelativeLayout rlMain;

        public MyViewHolder(View itemView) {
            super(itemView);
            // The four text views and rlMain are null until this binding runs.
            ButterKnife.bind(this, itemView);

        }
    }
}
