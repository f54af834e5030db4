/*
 * Lists ViewAllDataSet users in item_seeall_feed rows that show the avatar, name and location, and
 * hands taps to a TopEarnerDSBAdapter.SeeAllCallBack. onCreateViewHolder inflates the row and
 * MyViewHolder binds its views with ButterKnife. onBindViewHolder then fills those views and sets
 * click listeners on the row, add-friend and message views. The caller's list is kept by reference
 * and read on each bind and count.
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
import com.galdenix.camiotalk.model.dashboard.ViewAllDataSet;
import com.galdenix.camiotalk.utils.AppUtils;
import com.bumptech.glide.Glide;

import java.util.List;

public class ViewAllDSBAdapter extends RecyclerView.Adapter<ViewAllDSBAdapter.MyViewHolder> {
    private Context mContext;
    private List<ViewAllDataSet> userList;
    /**
     * Shared with TopEarnerDSBAdapter, so one host can serve both lists. It must be non-null
     * before a listed view is tapped.
     */
    private TopEarnerDSBAdapter.SeeAllCallBack callback;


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

    public ViewAllDSBAdapter(Context mContext, List<ViewAllDataSet> userList, TopEarnerDSBAdapter.SeeAllCallBack callback) {
        this.mContext = mContext;
        this.userList = userList;
        this.callback = callback;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_seeall_feed, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewAllDSBAdapter.MyViewHolder holder, int position) {
        // Captured by the listeners below, so each tap reports the user bound to the row at this
        // point.
        ViewAllDataSet mDatasetBean = userList.get(position);
        // Here getAvatar() is a String, used both as the Glide source and as the avatar argument
        // to handleChat.
        Glide.with(mContext).load(mDatasetBean.getAvatar()).into(holder.userImage);
        holder.userName.setText(AppUtils.capitalize(mDatasetBean.getName()));
        holder.location.setText(mDatasetBean.getLocation());

        holder.mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Users are identified by getUserId() here, whereas TopEarner rows use getId().
                callback.navigateToUserDetals(mDatasetBean.getUserId());
            }
        });


        holder.addFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.handleAddFriend(mDatasetBean.getUserId());
            }
        });

        holder.message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Name and avatar are read at tap time from the captured entry.
                callback.handleChat(mDatasetBean.getUserId(), mDatasetBean.getName(), mDatasetBean.getAvatar());
            }
        });

    }

    @Override
    public int getItemCount() {
        return userList.size();
    }
}
