/*
 * Shows match history as RecyclerView rows built with data binding from history_list_item, each
 * row bound to one MatchHistoryDataset. A bind sets the binding's user, loads the large avatar
 * through Picasso, and picks a filled or outlined heart from isLiked. The message, call and report
 * buttons hand the entry or its user id to HistoryFragment. The heart toggles follow state: it
 * tells the fragment FOLLOW or UNFOLLOW and updates the icon and count on screen. It then writes
 * the new isLiked and likeCount back into the entry, so later binds match what the user saw.
 */
package com.galdenix.camiotalk.adaters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.galdenix.camiotalk.R;
import com.galdenix.camiotalk.activities.ui.history.HistoryFragment;
import com.galdenix.camiotalk.databinding.HistoryListItemBinding;
import com.galdenix.camiotalk.model.matchhistory.MatchHistoryDataset;
import com.squareup.picasso.Picasso;

import java.util.List;

public class HistoryListAdapter extends RecyclerView.Adapter<HistoryListAdapter.HistoryListViewHolder> {

    private List<MatchHistoryDataset> matchHistoryDatasetList;
    private HistoryFragment mHistoryFragment;
    private Context context;

    public HistoryListAdapter(Context context,HistoryFragment historyFragment,List<MatchHistoryDataset> matchHistoryDatasetList) {
        this.context = context;
        mHistoryFragment = historyFragment;
        this.matchHistoryDatasetList = matchHistoryDatasetList;
    }

    @NonNull
    @Override
    public HistoryListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // DataBindingUtil inflates the row and returns its binding object, which the holder keeps
        // so that views are reached as fields rather than through findViewById.
        HistoryListItemBinding historyListItemBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.history_list_item, parent, false);
        return new HistoryListViewHolder(historyListItemBinding);
    }

    @Override
    public void onBindViewHolder(@NonNull HistoryListViewHolder holder, int position) {

        if (matchHistoryDatasetList != null) {
            MatchHistoryDataset matchHistoryDataset = matchHistoryDatasetList.get(position);
            //Bind the user to the item layout
            holder.historyListItemBinding.setUser(matchHistoryDataset);
            //For User Profile Pic Load
            Picasso.get().load(matchHistoryDataset.avatar.getLargeUrl()).into(holder.historyListItemBinding.historyUserImageView);

            // The heart is set in both branches, so a recycled row cannot keep the icon of the
            // entry it showed before.
            if (matchHistoryDataset.isLiked) {
                holder.historyListItemBinding
                        .historyFollowFab.setImageDrawable(ContextCompat.getDrawable(context,
                        R.drawable.ic_baseline_favorite_red));
            } else {
                holder.historyListItemBinding
                        .historyFollowFab.setImageDrawable(ContextCompat.getDrawable(context,
                        R.drawable.ic_baseline_favorite_border_red));
            }
        }
        // Each listener reads the entry at holder.getAdapterPosition() at click time, not at the
        // bind-time position, so it follows the row if items move.
        holder.historyListItemBinding.historyMessageFab.setOnClickListener(view -> {
            MatchHistoryDataset matchHistoryDataset = matchHistoryDatasetList.get(holder.getAdapterPosition());
            mHistoryFragment.onMessageClick(matchHistoryDataset);
        });


        holder.historyListItemBinding.historyFollowFab.setOnClickListener(view -> {
            MatchHistoryDataset matchHistoryDataset = matchHistoryDatasetList.get(holder.getAdapterPosition());
            //Toggle Method
            boolean wasLiked = matchHistoryDataset.isLiked;
            // The count is copied to a local, changed and shown, and then stored back below. For
            // example, a liked entry with likeCount 5 shows 4 and stores 4 with isLiked false, and
            // a second tap shows 5 again.
            int likeCount = matchHistoryDataset.likeCount;
            if (wasLiked) {
                // The fragment is told first, and the icon and count then change locally without
                // waiting for any result.
                mHistoryFragment.onFollowFabClick("UNFOLLOW", matchHistoryDataset.userId);
                //Set Non Favourite Heart
                holder.historyListItemBinding
                        .historyFollowFab.setImageDrawable(ContextCompat.getDrawable(context,
                        R.drawable.ic_baseline_favorite_border_red));
                //Decrease Follower Count
                holder.historyListItemBinding.historyFollowersTextView.setText(String.valueOf(--likeCount));
            }
            else{
                mHistoryFragment.onFollowFabClick("FOLLOW", matchHistoryDataset.userId);
                //Increase Follower Count
                holder.historyListItemBinding.historyFollowersTextView.setText(String.valueOf(++ likeCount));
                //Set Favourite Heart
                holder.historyListItemBinding
                        .historyFollowFab.setImageDrawable(ContextCompat.getDrawable(context,
                        R.drawable.ic_baseline_favorite_red));
            }
            // Writing the new state back into the entry means the next bind of this row draws the
            // heart the tap just showed, instead of the old one after scrolling away and back.
            matchHistoryDataset.isLiked = !wasLiked;
            matchHistoryDataset.likeCount = likeCount;

        });
        holder.historyListItemBinding.historyReportImageView.setOnClickListener(view -> {
            //Get Position by holder
            String userId = matchHistoryDatasetList.get(holder.getAdapterPosition()).userId;
            // A report passes only the user id to the fragment.
            mHistoryFragment.onHistoryReportClick(userId);
        });


        //showVideoCallActivity
        holder.historyListItemBinding.historyCallFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The whole entry at the current adapter position goes to the fragment to start
                // the call.
                mHistoryFragment.onVideoCall(matchHistoryDatasetList.get(holder.getAdapterPosition()));
            }
        });
    }

    @Override
    public int getItemCount() {
        return matchHistoryDatasetList.size();
    }

    //Viewholder class
    static class HistoryListViewHolder extends RecyclerView.ViewHolder {

        /**
         * Kept so that onBindViewHolder and the click listeners reach the row's views as typed
         * fields.
         */
        HistoryListItemBinding historyListItemBinding;

        public HistoryListViewHolder(HistoryListItemBinding historyListItemBinding) {
            super(historyListItemBinding.getRoot());
            this.historyListItemBinding = historyListItemBinding;
        }
    }


}
