/*
 * Adapts call earning records to list rows showing the record's avatar cropped to a circle, its
 * diamonds, duration, time text and name. Holders get their views through ButterKnife when they
 * are constructed. The list is kept by reference, so the fragment's appends show up after
 * notifyDataSetChanged.
 */
package com.galdenix.camiotalk.activities.ui.earningHist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galdenix.camiotalk.R;
import com.galdenix.camiotalk.model.femaleEarning.PremiumearningDataset;
import com.bumptech.glide.Glide;

import java.util.List;

public class PremiumEarningAdapter extends RecyclerView.Adapter<PremiumEarningAdapter.MyViewHolder> {
    private Context mContext;
    private List<PremiumearningDataset> translist;




    /**
     * The fields are package-private so that the matching view binding class can assign and clear
     * them.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_title)
        TextView  tvTitle;
        @BindView(R.id.timeAgo)
        TextView  tvDate;
        @BindView(R.id.coin_balance)
        TextView  tvCoin;
        @BindView(R.id.status)
        TextView  status;
        @BindView(R.id.giftImage)
        ImageView icon;

        public MyViewHolder(View view) {
            super(view);

            ButterKnife.bind(this,view);
        }
    }


    public PremiumEarningAdapter(Context mContext, List<PremiumearningDataset> translist) {
        this.mContext = mContext;
        this.translist = translist;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_call_earning_hist, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        PremiumearningDataset trans = translist.get(position);

        // Loading into a recycled holder's icon replaces any earlier Glide request for that view,
        // so the avatar of a row that has scrolled away does not land in this row.
        Glide.with(mContext).load(trans.getAvatar()).circleCrop().into(holder.icon);
        // Concatenation with an empty string turns each value into text, so a record with 12
        // diamonds and duration 5 shows "12" and "Total Minutes :5".
        holder.tvCoin.setText(""+trans.getDiamonds());
        holder.status.setText("Total Minutes :"+trans.getDuration());
        holder.tvDate.setText(trans.getDateTime());
        holder.tvTitle.setText(""+trans.getName());

    }


    @Override
    public int getItemCount() {
        return translist.size();
    }

}
