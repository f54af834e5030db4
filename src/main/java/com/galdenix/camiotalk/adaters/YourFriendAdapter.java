/*
 * Shows the user's friends in the same row layout as the user feed, with name, location, avatar,
 * received-likes count and an online dot. The list is stored by reference and read by position on
 * each bind. Each bind also reads the session's user type to decide whether to hide the count
 * area. Row taps and call-icon taps reach the hosting fragment only when it is a
 * YourFriendsFragment, and do nothing otherwise.
 */
package com.galdenix.camiotalk.adaters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.galdenix.camiotalk.R;
import com.galdenix.camiotalk.activities.ui.friends.YourFriendsFragment;
import com.galdenix.camiotalk.model.FriendsModel;
import com.galdenix.camiotalk.utils.AppUtils;
import com.galdenix.camiotalk.utils.SessionManger;
import com.bumptech.glide.Glide;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.List;

public class YourFriendAdapter extends RecyclerView.Adapter<YourFriendAdapter.myHolder> {
    private Context mContext;
    /**
     * Only the reference is stored, so later changes the caller makes to this list show up on the
     * next bind.
     */
    private List<FriendsModel.ResponseBean.DatasetBean.ListBean> frindsList;
    private SessionManger mSessionManager;
    private Fragment mFragment;

    public YourFriendAdapter(Context context, List<FriendsModel.ResponseBean.DatasetBean.ListBean> data, Fragment f) {
        this.mContext = context;
        this.frindsList = data;
        this.mFragment = f;
        mSessionManager = new SessionManger(mContext);
    }

    @Override
    public myHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_user_feed, parent, false);
        return new myHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull myHolder holder, int position) {
        final FriendsModel.ResponseBean.DatasetBean.ListBean mDataBean = frindsList.get(position);
        // Read again on each bind from the session's stored user model.
        String userType = mSessionManager.getUserModelDetails().response.dataset.userType;
        String userName = AppUtils.capitalize(mDataBean.getName());

        // Shortened to 12 characters plus two dots, so "Christopherson" becomes "Christophers..".
        if (userName.length() > 12) {
            userName = userName.substring(0, 12) + "..";
        }

        holder.location.setText(mDataBean.getLocation());
        holder.tv_name.setText(String.format("%s", userName));
        // Here the avatar is a plain URL string, not an object with a thumbnail URL.
        Glide.with(mContext).load(mDataBean.getAvatar()).into(holder.iv_avtar);

        // Uses the same scheme as the feed adapter. For example, 2500 shows as "2. 5 k" and 250
        // as "250", and exceptions go to Crashlytics.
        try {
            // The received-likes count goes into the coins view, the same view the feed adapter
            // fills with the coin balance.
            int kNumber = mDataBean.getUser_likes_received();
            if (kNumber >= 1000) {

                int value = kNumber / 1000;
                kNumber = kNumber % 1000;

                char[] valueNumber = String.valueOf(kNumber / 100).toCharArray();

                String newValue = value + ". " + valueNumber[0] + " k";

                holder.coins.setText(newValue);
            } else {
                holder.coins.setText(String.valueOf(kNumber));
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        // For a premium viewer the count area is hidden on every row this adapter binds.
        if (userType.equals("PREMIUM")) {
            holder.coinsLayout.setVisibility(View.GONE);
        }

        if (mDataBean.isIs_online()) {
            holder.iv_online.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_dot));
            holder.text_online.setText("Online");
        } else {
            holder.iv_online.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_dot_gray));
            holder.text_online.setText("Offline");
        }
        // This is set on every bind and replaces any listener left on a recycled row. It captures
        // this row's bean.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mFragment instanceof YourFriendsFragment) {
                    ((YourFriendsFragment) mFragment).gotoUserDetails(mDataBean.getUser_id());
                }
            }
        });

        // Passes the raw name and the avatar URL, not the shortened label.
        holder.iv_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mFragment instanceof YourFriendsFragment) {
                    ((YourFriendsFragment) mFragment).videoCallValidation(mDataBean.getUser_id(), mDataBean.getName(), mDataBean.getAvatar());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return frindsList.size();
    }

    public class myHolder extends RecyclerView.ViewHolder {
        TextView tv_name, coins, location, text_online;
        /**
         * Unlike the feed holder, this one looks up no separate video-call icon; iv_call is its
         * only call control.
         */
        ImageView iv_avtar, iv_call, iv_online;
        LinearLayout coinsLayout;

        public myHolder(View itemView) {
            super(itemView);
            coins = itemView.findViewById(R.id.coins_balance);
            coinsLayout = itemView.findViewById(R.id.coinsLayout);
            tv_name = itemView.findViewById(R.id.tv_name);
            iv_call = itemView.findViewById(R.id.iv_call);
            iv_avtar = itemView.findViewById(R.id.iv_avtar);
            iv_online = itemView.findViewById(R.id.iv_online_user);
            text_online = itemView.findViewById(R.id.text_online);
            location = itemView.findViewById(R.id.location);
        }
    }
}
