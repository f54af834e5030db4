/*
 * Lists notifications, one row each with an avatar, a description and a time. The constructor
 * keeps the given list, which must not be null because getItemCount calls size on it. Each holder
 * gets its views through ButterKnife.bind, and onBindViewHolder fills them from the entry at that
 * position.
 */
package com.galdenix.camiotalk.adaters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galdenix.camiotalk.R;
import com.galdenix.camiotalk.customViews.CustomTextViewRegular;
import com.galdenix.camiotalk.model.NotificationModel;
import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.MyViewHolder> {
    private List<NotificationModel.ResponseBean.DatasetBean> notificationlist;
    private Context mContext;

    public NotificationAdapter(Context mContext, List<NotificationModel.ResponseBean.DatasetBean> notificationlist) {
        this.mContext = mContext;
        this.notificationlist = notificationlist;

    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notification, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        NotificationModel.ResponseBean.DatasetBean notification = notificationlist.get(position);
        // The timestamp string is shown as supplied, with no reformatting.
        holder.tvTime.setText(notification.getTimestamp());

        // Glide crops the image to a circle and shows icon_profile when loading fails.
        Glide.with(mContext).load(notification.getImage_url())
                .circleCrop()
                .error(R.drawable.icon_profile)
                .into(holder.ivProfileImage);
        holder.tvDes.setText(notification.getContent_body());
        holder.itemView.setOnClickListener(v -> {
        });


    }


    @Override
    public int getItemCount() {
        return notificationlist.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_des)
        CustomTextViewRegular tvDes;
        @BindView(R.id.tv_name)
        CustomTextViewRegular tvName;
        @BindView(R.id.timeAgo)
        CustomTextViewRegular tvTime;
        @BindView(R.id.iv_profile_image)
        CircleImageView ivProfileImage;


        public MyViewHolder(View view) {
            super(view);
            // Fills the @BindView fields from this row's view; a missing view or one of the wrong
            // class throws here.
            ButterKnife.bind(this, view);

        }
    }
}
