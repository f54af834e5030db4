/*
 * Fills dashboard_card_user rows from a list of MissedCall entries. Each row gets a circle-cropped
 * avatar via Glide, the capitalised name and the location. Its call, add-friend and message icons
 * pass that entry's user id to DashBardFragment. The adapter stores the caller's list itself, not
 * a copy, and the row count is read from it. Whoever changes that list must notify the adapter.
 */
package com.galdenix.camiotalk.activities.ui.dashbaord;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.galdenix.camiotalk.R;
import com.galdenix.camiotalk.customViews.CustomTextViewRegular;
import com.galdenix.camiotalk.model.dashboard.MissedCall;
import com.galdenix.camiotalk.utils.AppUtils;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Horizontal user cards of the dashboard (missed calls and most active). The row actions call
 * back into the dashboard: video call, friend request and a preset message.
 */
public class DashBoardUserAdapter extends RecyclerView.Adapter<DashBoardUserAdapter.MyViewHolder> {
    private Context mContext;
    private List<MissedCall> userList;
    private DashBardFragment mFragment;

    /**
     * The six views are looked up once per inflated row, so binding a recycled row only sets
     * content and listeners.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView userImage;
        CustomTextViewRegular userName;
        CustomTextViewRegular location;
        ImageView call;
        ImageView addFriend;
        ImageView message;

        public MyViewHolder(View view) {
            super(view);
            userImage = view.findViewById(R.id.image_user);
            userName = view.findViewById(R.id.tv_username);
            location = view.findViewById(R.id.tv_location_user);
            call = view.findViewById(R.id.iv_call);
            addFriend = view.findViewById(R.id.iv_add_friend);
            message = view.findViewById(R.id.iv_message);
        }
    }

    public DashBoardUserAdapter(Context mContext, List<MissedCall> userList, DashBardFragment fragment) {
        this.mContext = mContext;
        this.userList = userList;
        this.mFragment = fragment;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.dashboard_card_user, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // The listeners below capture this entry, so each rebind of a recycled row replaces them
        // with ones for its new entry.
        MissedCall user = userList.get(position);
        // The placeholder shows until the avatar arrives. Loading into the same ImageView replaces
        // the request left by the row's earlier entry.
        Glide.with(mContext)
                .load(user.getAvatar())
                .circleCrop()
                .placeholder(R.drawable.temp_profile_icon)
                .into(holder.userImage);
        holder.userName.setText(AppUtils.capitalize(user.getName()));
        holder.location.setText(user.getLocation());

        holder.call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Name and avatar go along with the id, so the fragment can start the call from
                // this data without another lookup.
                mFragment.initiateCall(user.getUserId(), user.getName(), user.getAvatar());
            }
        });

        holder.addFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFragment.updateFriends(user.getUserId());
                // The toast appears as soon as updateFriends returns, whatever the outcome of the
                // request it makes.
                Toast.makeText(mContext, "Sent Request SuccessFully", Toast.LENGTH_LONG).show();
            }
        });

        holder.message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFragment.showMessagePopup(user.getUserId());
            }
        });
    }

    @Override
    public int getItemCount() {
        // Reads the stored list on every call, so the count tracks changes to it once the adapter
        // is notified.
        return userList.size();
    }
}
