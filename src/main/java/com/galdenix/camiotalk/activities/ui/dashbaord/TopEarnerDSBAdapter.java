/*
 * Lists TopEarner entries in item_seeall_feed rows that show the avatar, name and formatted
 * diamond total, plus four tappable views. Each tap goes to the SeeAllCallBack given to the
 * constructor with the entry's id. For chat and video call it also passes the entry's name and
 * thumbnail avatar url. The adapter itself only forwards these taps. Listeners are set again on
 * every bind, replacing those left from the row's previous entry, so a recycled row reports the
 * entry it now shows.
 */
package com.galdenix.camiotalk.activities.ui.dashbaord;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galdenix.camiotalk.R;
import com.galdenix.camiotalk.customViews.CustomTextViewBold;
import com.galdenix.camiotalk.customViews.CustomTextViewRegular;
import com.galdenix.camiotalk.model.dashboard.TopEarner;
import com.galdenix.camiotalk.utils.AppUtils;
import com.bumptech.glide.Glide;

import java.util.List;

public class TopEarnerDSBAdapter extends RecyclerView.Adapter<TopEarnerDSBAdapter.MyViewHolder> {
    private Context mContext;
    /**
     * Must be non-null before any row is tapped, since every listener calls it directly.
     */
    SeeAllCallBack callback;
    private List<TopEarner> topEarners;


    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_avtar)
        ImageView userImage;

        @BindView(R.id.tv_name)
        CustomTextViewBold userName;

        @BindView(R.id.im_message)
        ImageView message;

        @BindView(R.id.im_addFriend)
        ImageView addFriend;

        @BindView(R.id.videoCall)
        ImageView videoCall;

        @BindView(R.id.location)
        CustomTextViewRegular location;

        @BindView(R.id.itemWrapper)
        RelativeLayout mainLayout;


        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Row actions the host handles. ViewAllDSBAdapter reuses this same interface.
     */
    public interface SeeAllCallBack {
        void handleChat(String userId, String username, String avatarUrl);

        void handleAddFriend(String userId);

        void handleVideoCall(String id, String name, String avatar);

        void navigateToUserDetals(String id);
    }


    public TopEarnerDSBAdapter(Context mContext, List<TopEarner> datasetList, SeeAllCallBack callback) {
        this.mContext = mContext;
        this.topEarners = datasetList;
        this.callback = callback;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_seeall_feed, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(TopEarnerDSBAdapter.MyViewHolder holder, int position) {
        // Captured by the listeners below, so a tap reports the entry bound here, not whatever
        // later sits at this position without a rebind.
        TopEarner mDatasetBean = topEarners.get(position);
        // Shows the large avatar url, while chat and video call pass the thumbnail url.
        // getAvatar() must be non-null.
        Glide.with(mContext).load(mDatasetBean.getAvatar().getLargeUrl()).into(holder.userImage);
        holder.userName.setText(AppUtils.capitalize(mDatasetBean.getName()));
        // In this adapter the location view holds the formatted diamond total.
        holder.location.setText(mDatasetBean.getTotalDiamondFormated());

        holder.addFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.handleAddFriend(mDatasetBean.getId());
            }
        });

        holder.message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Name and thumbnail url are read at tap time from the captured entry.
                callback.handleChat(mDatasetBean.getId(), mDatasetBean.getName(), mDatasetBean.getAvatar().getThumbUrl());
            }
        });

        holder.videoCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.handleVideoCall(mDatasetBean.getId(), mDatasetBean.getName(), mDatasetBean.getAvatar().getThumbUrl());

            }
        });

        // A tap on the wrapper opens user details by id, while the icons above have their own
        // listeners.
        holder.mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.navigateToUserDetals(mDatasetBean.getId());
            }
        });

    }

    @Override
    public int getItemCount() {
        return topEarners.size();
    }
}
