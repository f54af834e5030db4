/*
 * Shows a list of TopEarner entries in a RecyclerView, one dashboard_card_top_earner row per
 * entry. onCreateViewHolder inflates a row and MyViewHolder binds its views through ButterKnife.
 * onBindViewHolder then fills those views from the entry at the row's position, and getItemCount
 * reports the list size. The adapter keeps the caller's list reference rather than a copy, so
 * later changes to that list show up in binding and counts.
 */
package com.galdenix.camiotalk.activities.ui.dashbaord;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galdenix.camiotalk.R;
import com.galdenix.camiotalk.customViews.CustomTextViewRegular;
import com.galdenix.camiotalk.model.dashboard.TopEarner;
import com.galdenix.camiotalk.utils.AppUtils;
import com.bumptech.glide.Glide;

import java.util.List;

public class TopEarnerAdapter extends RecyclerView.Adapter<TopEarnerAdapter.MyViewHolder> {
    private Context mContext;
    private List<TopEarner> topEarners;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.like_count)
        CustomTextViewRegular like_count;
        @BindView(R.id.diamond_count)
        CustomTextViewRegular diamond_count;

        @BindView(R.id.user_count)
        CustomTextViewRegular user_count;
        @BindView(R.id.image_user)
        ImageView userImage;

        @BindView(R.id.tv_username)
        CustomTextViewRegular userName;

        @BindView(R.id.tv_location_user)
        CustomTextViewRegular location;

        public MyViewHolder(View view) {
            super(view);
            // Fills the @BindView fields from view, so it must run before onBindViewHolder reads
            // them.
            ButterKnife.bind(this, view);

        }

    }

    public TopEarnerAdapter(Context mContext, List<TopEarner> topEarners) {
        this.mContext = mContext;
        this.topEarners = topEarners;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself. Passing parent still
        // lets the row's layout params be resolved against it.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.dashboard_card_top_earner, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        TopEarner mDatasetBean = topEarners.get(position);
        holder.like_count.setText(mDatasetBean.getLikeCount());
        holder.diamond_count.setText(mDatasetBean.getTotalDiamondFormated());
        holder.user_count.setText(mDatasetBean.getFriendsCount());
        holder.userName.setText(AppUtils.capitalize(mDatasetBean.getName()));

        // The location view carries the profile id, so an id of 42 shows "Profile Id :42".
        holder.location.setText("Profile Id :" + mDatasetBean.getProfileId());

        // Loads the large avatar cropped to a circle and shows temp_profile_icon until it arrives.
        // getAvatar() must be non-null for every entry.
        Glide.with(mContext)
                .load(mDatasetBean.getAvatar().getLargeUrl())
                .circleCrop()
                .placeholder(R.drawable.temp_profile_icon)
                .into(holder.userImage);


    }

    @Override
    public int getItemCount() {
        return topEarners.size();
    }


}
