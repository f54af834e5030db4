/*
 * Shows the icons of a user's recent gifts in a RecyclerView, with one custom_received_gift_row
 * per entry. Each row holds a single image view that the holder finds by id once, and each bind
 * loads that entry's icon URL through Glide with a circular crop. The rows do not react to taps.
 */
package com.galdenix.camiotalk.adaters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galdenix.camiotalk.R;
import com.galdenix.camiotalk.model.userinfo.UserInfoModel;
import com.bumptech.glide.Glide;

import java.util.List;

public class GiftReceivedAdapter extends RecyclerView.Adapter<GiftReceivedAdapter.GiftSendViewHolder> {

    private List<UserInfoModel.ResponseBean.DatasetBean.RecentGiftsBean> giftlist;
    private Context mContext;
    public GiftReceivedAdapter(Context mcontext, List<UserInfoModel.ResponseBean.DatasetBean.RecentGiftsBean> giftlist) {
        this.giftlist = giftlist;
        this.mContext = mcontext;
    }
    @NonNull
    @Override
    public GiftSendViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.custom_received_gift_row, parent, false);
        return new GiftSendViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull GiftSendViewHolder holder, int position) {
        // Glide cancels any earlier request on the same image view, so a recycled row ends up
        // showing this entry's icon rather than the one it loaded before.
        Glide.with(mContext).load(giftlist.get(position).getGift_icon_url()).circleCrop().into(holder.iv_gift);
    }

    @Override
    public int getItemCount() {
        // The row count follows the list given in the constructor, and there is no setter, so new
        // data has to arrive through changes to that same list.
        return giftlist.size();
    }

    public class GiftSendViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_gift;
        public GiftSendViewHolder(View view) {
            super(view);
            // findViewById returns null if giftImage is not in the inflated row, and the Glide
            // load in bind would then have no view to fill.
            iv_gift = (ImageView) view.findViewById(R.id.giftImage);
        }
    }
}
