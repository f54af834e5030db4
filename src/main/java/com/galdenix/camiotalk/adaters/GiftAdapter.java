/*
 * Shows gift icons with their coin values in a RecyclerView and keeps track of one selected entry.
 * Each bind paints the row with the selected background colour when its position equals
 * selecteditem, and with the unselected colour otherwise. A tap stores the position and passes the
 * tapped gift to GiftFragment.updateGiftId. The selection state therefore lives in the adapter,
 * and the response to a selection lives in the fragment.
 */
package com.galdenix.camiotalk.adaters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galdenix.camiotalk.R;
import com.galdenix.camiotalk.activities.ui.gift.GiftFragment;
import com.galdenix.camiotalk.model.GiftModel;
import com.bumptech.glide.Glide;

import java.util.List;

public class GiftAdapter extends RecyclerView.Adapter<GiftAdapter.MyViewHolder> {

    private List<GiftModel.ResponseBean.DatasetBean> giftList;
    private Context mContext;
    private GiftFragment mGiftFragment;
    /**
     * Holds the views of one item_gift row, each looked up by id once, when the row is created.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_gift;
        TextView tv_coins;
        RelativeLayout rl_container;


        public MyViewHolder(View view) {
            super(view);
            iv_gift = (ImageView) view.findViewById(R.id.iv_gift);
            tv_coins = (TextView) view.findViewById(R.id.tv_coins);
            rl_container = (RelativeLayout) view.findViewById(R.id.rl_container);
        }
    }

    // Position of the highlighted gift, -1 when none is selected
    public int selecteditem =-1;
    public GiftAdapter(Context context, List<GiftModel.ResponseBean.DatasetBean> giftList, GiftFragment mGiftFragment) {
        this.mContext = context;
        this.giftList = giftList;
        this.mGiftFragment = mGiftFragment;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_gift, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        Glide.with(mContext).load(giftList.get(position).getGift_icon_url()).circleCrop().into(holder.iv_gift);
        // The coin value is turned into text first, because setText given an int would look it up
        // as a string resource id.
        holder.tv_coins.setText(String.valueOf(giftList.get(position).getCoin_value()));
        // Both branches set a colour, so a reused holder never keeps the highlight of its earlier
        // row. For example, after a tap on the third gift selecteditem is 2, and only position 2
        // gets colorGiftBgs.
        if(selecteditem == position){
            holder.rl_container.setBackgroundColor(mContext.getResources().getColor(R.color.colorGiftBgs));
        } else {
            holder.rl_container.setBackgroundColor(mContext.getResources().getColor(R.color.colorGiftBgus));
        }

        holder.itemView.setOnClickListener(v -> {
            // Only the stored index changes here; the gift fragment's updateGiftId redraws the
            // rows.
            selecteditem = position;
            // The gift is read at the holder's current adapter position when the tap happens, not
            // at the position captured during bind.
            mGiftFragment.updateGiftId(giftList.get(holder.getAdapterPosition()));
        });
    }

    @Override
    public int getItemCount() {
        return giftList.size();
    }

}
