/*
 * Shows friend entries in a RecyclerView in one of three modes chosen by the type value: plain
 * friends, received requests or sent requests. Each row is inflated from items_friend, its views
 * are bound through ButterKnife in MyHolder, and onBindViewHolder fills them with avatar, name and
 * location. Button taps go back to the hosting fragment's updateFriends with the bound position,
 * the user id and an action string. A tap elsewhere on the row opens UserActivity for that user.
 * The list is kept by reference, so rows follow changes made to that same list.
 */
package com.galdenix.camiotalk.adaters;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galdenix.camiotalk.R;
import com.galdenix.camiotalk.activities.UserActivity;
import com.galdenix.camiotalk.activities.ui.friends.FriendsRequestReceiveFragment;
import com.galdenix.camiotalk.activities.ui.friends.FriendsRequestSentFragment;
import com.galdenix.camiotalk.model.FriendsModel;
import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class FriendsListAdapter extends RecyclerView.Adapter<FriendsListAdapter.MyHolder> {

    private List<FriendsModel.ResponseBean.DatasetBean.ListBean> friendlist;
    private Context mContext;
    /**
     * Display mode: 1 hides the action buttons, 2 shows confirm and delete, and any other value
     * shows only a delete button labelled Remove.
     */
    private int type;
    /**
     * Receives the button callbacks; only instances of FriendsRequestReceiveFragment or
     * FriendsRequestSentFragment are acted on, and with any other fragment the buttons do nothing.
     */
    private Fragment mFragment;

    public FriendsListAdapter(Context mcontext, List<FriendsModel.ResponseBean.DatasetBean.ListBean> friendlist, int type, Fragment fragment) {
        this.mContext = mcontext;
        this.friendlist = friendlist;
        this.type = type;
        this.mFragment = fragment;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.items_friend, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        final FriendsModel.ResponseBean.DatasetBean.ListBean mListBean = friendlist.get(position);
        // circleCrop crops the loaded avatar to a circle before it reaches the image view.
        Glide.with(mContext).load(mListBean.getAvatar()).circleCrop().into(holder.ivProfile);
        holder.tvName.setText(mListBean.getName());
        holder.tvLocation.setText(mListBean.getLocation());

        // Visibility is set on every bind because holders are reused; a recycled row would
        // otherwise keep the button state of the row it showed before.
        if (type == 1) { //Friends
            holder.llAction.setVisibility(View.GONE);
        } else { //Request Friends
            holder.llAction.setVisibility(View.VISIBLE);
            if (type == 2) { //Received Friend Requests
                holder.tvConfirm.setVisibility(View.VISIBLE);
                holder.tvDelete.setVisibility(View.VISIBLE);
            } else { //Sent Friend Requests
                holder.tvConfirm.setVisibility(View.GONE);
                holder.tvDelete.setText("Remove");
                holder.tvDelete.setVisibility(View.VISIBLE);
            }
        }

        // Listeners are replaced on each bind, so a tap reports the user bound last and the
        // position passed to this bind.
        holder.tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mFragment instanceof FriendsRequestReceiveFragment) {
                    ((FriendsRequestReceiveFragment) mFragment).updateFriends(position, mListBean.getUser_id(), "ACCEPT_REQ");
                }
            }
        });

        holder.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each mode is paired with its fragment type: mode 2 sends DELETE_REQ to the
                // receive fragment and mode 3 sends CANCEL_SENT to the sent fragment, while in
                // mode 1 the buttons are hidden and nothing is sent.
                if (type == 2) {
                    if (mFragment instanceof FriendsRequestReceiveFragment) {
                        ((FriendsRequestReceiveFragment) mFragment).updateFriends(position, mListBean.getUser_id(), "DELETE_REQ");
                    }
                }
                if (type == 3) {
                    if (mFragment instanceof FriendsRequestSentFragment) {
                        ((FriendsRequestSentFragment) mFragment).updateFriends(position, mListBean.getUser_id(), "CANCEL_SENT");
                    }
                }
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The user id is passed to UserActivity in the intent extras under the key userId.
                Bundle bundle = new Bundle();
                bundle.putString("userId", mListBean.getUser_id());
                Intent mIntent = new Intent(mContext, UserActivity.class);
                mIntent.putExtras(bundle);
                mContext.startActivity(mIntent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count comes from the list given to the constructor, so rows appear or vanish only
        // with changes to that same list.
        return friendlist.size();
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_profile)
        CircleImageView ivProfile;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_location)
        TextView tvLocation;
        @BindView(R.id.tv_confirm)
        TextView tvConfirm;
        @BindView(R.id.tv_delete)
        TextView tvDelete;
        @BindView(R.id.ll_action)
        LinearLayout llAction;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            // Fills the annotated fields from itemView; they stay null until this call returns.
            ButterKnife.bind(this, itemView);
        }
    }
}
