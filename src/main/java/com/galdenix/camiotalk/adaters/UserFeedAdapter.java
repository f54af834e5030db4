/*
 * Shows user feed entries as rows with a name, country, avatar, coin count and online dot, and
 * passes taps back to the fragment that hosts the list. The caller owns the list; the adapter
 * reads it by position on each bind and reports its size from it. Each bind also reads the
 * signed-in user's type from the session manager to decide whether to hide the coin area. A row
 * tap opens that user's details and a tap on the call icon starts a video-call check, each by
 * casting the stored fragment to whichever of five home-screen fragment types it matches.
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
import com.galdenix.camiotalk.activities.ui.home.CallHistoryFragment;
import com.galdenix.camiotalk.activities.ui.home.DiscoverFragment;
import com.galdenix.camiotalk.activities.ui.home.FriendsFragment;
import com.galdenix.camiotalk.activities.ui.home.MatchHistoryFragment;
import com.galdenix.camiotalk.activities.ui.home.PopularFragment;
import com.galdenix.camiotalk.model.userfeed.UserFeedModel;
import com.galdenix.camiotalk.utils.AppUtils;
import com.galdenix.camiotalk.utils.SessionManger;
import com.bumptech.glide.Glide;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.List;

public class UserFeedAdapter extends RecyclerView.Adapter<UserFeedAdapter.myHolder> {
    /**
     * Only the reference is stored, so later changes the caller makes to this list show up on the
     * next bind.
     */
    private List<UserFeedModel.ResponseBean.DatasetBean.UserFeedBean> userFeedList;
    private Context mContext;
    private SessionManger mSessionManager;
    /**
     * Used only to route clicks; its runtime type decides which fragment method runs.
     */
    private Fragment mFragment;

    public UserFeedAdapter(Context context, List<UserFeedModel.ResponseBean.DatasetBean.UserFeedBean> userFeedList, Fragment f) {
        this.mContext = context;
        this.userFeedList = userFeedList;
        this.mFragment=f;
        // Built once per adapter and asked for the current user's type on every bind.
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
        final UserFeedModel.ResponseBean.DatasetBean.UserFeedBean mDataBean = userFeedList.get(position);
        // Read again on each bind, so a change to the stored user type shows up as rows are
        // rebound.
        String userType = mSessionManager.getUserModelDetails().response.dataset.userType;
        String userName = AppUtils.capitalize(mDataBean.getName());

        // Names longer than 12 characters keep their first 12 and get two dots, so "Alexandrina
        // Smith" becomes "Alexandrina ..".
        if (userName.length() > 12) {
            userName = userName.substring(0, 12) + "..";
        }

        holder.location.setText(mDataBean.getCountry());
        holder.tv_name.setText(String.format("%s", userName));

        // Glide loads the thumbnail in the background and ties the request to the context's
        // lifecycle.
        Glide.with(mContext).load(mDataBean.getAvatar().getThumb_url()).into(holder.iv_avtar);

        // Any exception while formatting the coin count is sent to Crashlytics, and the row still
        // finishes binding.
        try {
            int kNumber = mDataBean.getUser_coins();

            // From 1000 up, thousands come before the point and the hundreds digit after it. For
            // example, 2050 gives 2 and 0, so the text is "2. 0 k"; below 1000 it is the count.
            if (kNumber >= 1000) {

                int value = kNumber / 1000;
                kNumber = kNumber % 1000;

                // After the modulo, kNumber is 0 to 999, so kNumber / 100 is a single digit 0 to 9
                // and the array holds one char.
                char[] valueNumber = String.valueOf(kNumber / 100).toCharArray();

                String newValue = value + ". " + valueNumber[0] + " k";

                holder.coins.setText(newValue);
            } else {
                holder.coins.setText(String.valueOf(kNumber));
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        // For a premium viewer the coin area is hidden on every row this adapter binds.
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

        // This is set on every bind and replaces the listener of a recycled row. It captures this
        // row's bean, so the tap acts on the data bound here.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // These are separate ifs, not else-if; a fragment of none of these types makes the
                // tap do nothing.
                if (mFragment instanceof DiscoverFragment) {
                    ((DiscoverFragment) mFragment).gotoUserDetails(mDataBean.getUser_id());
                }
                if (mFragment instanceof PopularFragment) {
                    ((PopularFragment) mFragment).gotoUserDetails(mDataBean.getUser_id());
                }    if (mFragment instanceof FriendsFragment) {
                    ((FriendsFragment) mFragment).gotoUserDetails(mDataBean.getUser_id());
                }
                if (mFragment instanceof CallHistoryFragment) {
                    ((CallHistoryFragment) mFragment).gotoUserDetails(mDataBean.getUser_id());
                }
                if (mFragment instanceof MatchHistoryFragment) {
                    ((MatchHistoryFragment) mFragment).gotoUserDetails(mDataBean.getUser_id());
                }

            }
        });

        // Passes the raw name from the bean, not the capitalized or shortened label, along with
        // the thumbnail URL.
        holder.iv_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mFragment instanceof DiscoverFragment) {
                    ((DiscoverFragment) mFragment).videoCallValidation(mDataBean.getUser_id(),mDataBean.getName(),mDataBean.getAvatar().getThumb_url());
                }
                if (mFragment instanceof PopularFragment) {
                    ((PopularFragment) mFragment).videoCallValidation(mDataBean.getUser_id(),mDataBean.getName(),mDataBean.getAvatar().getThumb_url());
                }   if (mFragment instanceof FriendsFragment) {
                    ((FriendsFragment) mFragment).videoCallValidation(mDataBean.getUser_id(),mDataBean.getName(),mDataBean.getAvatar().getThumb_url());
                }
                if (mFragment instanceof CallHistoryFragment) {
                    ((CallHistoryFragment) mFragment).videoCallValidation(mDataBean.getUser_id(),mDataBean.getName(),mDataBean.getAvatar().getThumb_url());
                }
                if (mFragment instanceof MatchHistoryFragment) {
                    ((MatchHistoryFragment) mFragment).videoCallValidation(mDataBean.getUser_id(),mDataBean.getName(),mDataBean.getAvatar().getThumb_url());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return userFeedList.size();
    }

    /**
     * Holds the row's child views so that binds only set values.
     */
    public class myHolder extends RecyclerView.ViewHolder {
        TextView tv_name, coins, location,text_online;
        ImageView iv_avtar, iv_video_call, iv_call,iv_online;
        LinearLayout coinsLayout;

        /**
         * Each child view is found once when the row is created, not on every bind.
         */
        public myHolder(View itemView) {
            super(itemView);
            coins = itemView.findViewById(R.id.coins_balance);
            coinsLayout = itemView.findViewById(R.id.coinsLayout);
            tv_name = itemView.findViewById(R.id.tv_name);
            iv_video_call = itemView.findViewById(R.id.iv_video_call);
            iv_avtar = itemView.findViewById(R.id.iv_avtar);
            iv_online = itemView.findViewById(R.id.iv_online_user);
            text_online=itemView.findViewById(R.id.text_online);
            location = itemView.findViewById(R.id.location);
            iv_call = itemView.findViewById(R.id.iv_call);
        }
    }
}
