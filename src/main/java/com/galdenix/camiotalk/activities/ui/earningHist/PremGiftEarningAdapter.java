/*
 * Adapts a list of gift earnings to grid cells, each showing the gift icon loaded by Glide and its
 * value as text. The list is held by reference, so items the owner adds appear after a
 * notifyDataSetChanged.
 */
package com.galdenix.camiotalk.activities.ui.earningHist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.galdenix.camiotalk.R;
import com.galdenix.camiotalk.customViews.CustomTextViewBold;
import com.galdenix.camiotalk.model.dashboard.GiftEarning;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

public class PremGiftEarningAdapter extends RecyclerView.Adapter<PremGiftEarningAdapter.GiftSendViewHolder> {
    private Context mContext;
    private List<GiftEarning> translist;


    /**
     * Looks up the icon and value views once per inflated cell, so binding does not search the
     * layout again.
     */
    public class GiftSendViewHolder extends RecyclerView.ViewHolder {

        ImageView giftImage;
        CustomTextViewBold  coinVal;
        public GiftSendViewHolder(View view) {
            super(view);
            giftImage=view.findViewById(R.id.giftImage);
            coinVal=view.findViewById(R.id.coinValue);
        }
    }


    public PremGiftEarningAdapter(Context mContext, List<GiftEarning> translist) {
        this.mContext = mContext;
        this.translist = translist;
    }

    @Override
    public GiftSendViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_gift_earning_hist, parent, false);

        return new GiftSendViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(GiftSendViewHolder holder, int position) {
        GiftEarning gift = translist.get(position);

        // Glide caches both the source and the transformed image on disk and shows the placeholder
        // drawable while the icon loads.
        Glide.with(mContext).load(gift.getGiftIconUrl()).diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.lollipop).into(holder.giftImage);
        // Concatenating with an empty string turns whatever getValue returns into its text form,
        // so 25 becomes "25".
        holder.coinVal.setText(gift.getValue()+"");

    }


    @Override
    public int getItemCount() {
        return translist.size();
    }

}
