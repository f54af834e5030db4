/*
 * Lists follow relations in item_follow rows for two screens. Type 1 labels the action button
 * Remove, and any other value labels it Unfollow. Each row loads the avatar thumbnail with Glide
 * and shows the name and location. A tap on the row opens UserActivity with the row's user_id as
 * the userId extra. The action button goes to the owning fragment, chosen by its runtime class: a
 * FollowersFragment gets REMOVE, a FollowingFragment gets UNFOLLOW, and any other fragment gets
 * nothing. Type and the fragment passed in therefore have to agree.
 */
package com.galdenix.camiotalk.adaters;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galdenix.camiotalk.R;
import com.galdenix.camiotalk.activities.UserActivity;
import com.galdenix.camiotalk.activities.ui.chat.FollowersFragment;
import com.galdenix.camiotalk.activities.ui.chat.FollowingFragment;
import com.galdenix.camiotalk.model.FollowModel;
import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class FollowerAdapter extends RecyclerView.Adapter<FollowerAdapter.MyViewHolder> {
    private Context mContext;
    private List<FollowModel.ResponseBean.DatasetBean.FollowListBean> followList;
    /**
     * Only compared with 1 in onBindViewHolder, where it chooses the button label and nothing
     * else.
     */
    private int Type;
    private Fragment mFragment;

    public FollowerAdapter(Context mContext, List<FollowModel.ResponseBean.DatasetBean.FollowListBean> followList, int type, Fragment mFragment) {
        this.mContext = mContext;
        this.followList = followList;
        Type = type;
        this.mFragment = mFragment;
    }


    @NonNull
    @Override
    public FollowerAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_follow, parent, false);
        return new FollowerAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final FollowerAdapter.MyViewHolder holder, final int position) {
        final FollowModel.ResponseBean.DatasetBean.FollowListBean bean = followList.get(position);
        holder.tvRemove.setText(Type==1 ? "Remove" : "Unfollow");
        // Glide loads the image asynchronously into the given view, and a later load into the same
        // recycled view replaces the earlier one. circleCrop crops the bitmap itself to a circle.
        Glide.with(mContext)
                .load(bean.getAvatar().getThumb_url())
                .circleCrop()
                .into(holder.ivProfileImage);

        holder.tvName.setText(bean.getName());
        holder.tvLocation.setText(bean.getLocation());

        holder.itemView.setOnClickListener(view -> {
            Bundle bundle = new Bundle();
            // The user id is passed as a Bundle extra under the key userId.
            bundle.putString("userId",bean.getUser_id());
            Intent intent = new Intent(mContext, UserActivity.class);
            intent.putExtras(bundle);
            mContext.startActivity(intent);
        });
        holder.tvRemove.setOnClickListener(view -> {
            // The fragment receives the position and user id from this bind and an action string
            // chosen by the fragment's class; Type plays no part in it.
            if (mFragment instanceof FollowersFragment) {
                ((FollowersFragment) mFragment).doFollowUnFollow(position,bean.getUser_id(),"REMOVE");
            }

            if (mFragment instanceof FollowingFragment) {
                ((FollowingFragment) mFragment).doFollowUnFollow(position,bean.getUser_id(),"UNFOLLOW");
            }

        });

    }

    @Override
    public int getItemCount() {
        return followList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_profile_image)
        CircleImageView ivProfileImage;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_location)
        TextView tvLocation;
        @BindView(R.id.tv_remove)
        TextView tvRemove;

        public MyViewHolder(View itemView) {
            super(itemView);
            // The four fields are null until this binding runs.
            ButterKnife.bind(this, itemView);

        }
    }
}
