/*
 * Lists call-history entries in a RecyclerView, and each row shows an avatar thumbnail, the
 * capitalised name and the location in brackets. Rows are inflated from item_call_history, and
 * their views are bound through ButterKnife in MyViewHolder. setCallList swaps in a whole new list
 * and redraws every row. The video-call icon hands the entry to the hosting CallHistoryActivity,
 * and a tap on the user layout asks CallHistoryFragment to open that user's details.
 */
package com.galdenix.camiotalk.adaters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galdenix.camiotalk.R;
import com.galdenix.camiotalk.activities.CallHistoryActivity;
import com.galdenix.camiotalk.activities.ui.chat.CallHistoryFragment;
import com.galdenix.camiotalk.model.CallHistoryModel;
import com.galdenix.camiotalk.utils.AppUtils;
import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.MyViewHolder> {

    private List<CallHistoryModel.ResponseBean.DatasetBean.CallListBean> callList;
    private Context mContext;

    private CallHistoryFragment mFragment;

    /**
     * The list reference is swapped rather than copied, and notifyDataSetChanged rebinds every
     * visible row, because no finer change information is kept.
     */
    public void setCallList(List<CallHistoryModel.ResponseBean.DatasetBean.CallListBean> callList) {
        this.callList = callList;
        notifyDataSetChanged();
    }

    public HistoryAdapter(Context mcontext, List<CallHistoryModel.ResponseBean.DatasetBean.CallListBean> callList, CallHistoryFragment fragment) {
        this.mContext = mcontext;
        this.callList = callList;
        this.mFragment = fragment;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_call_history, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        final CallHistoryModel.ResponseBean.DatasetBean.CallListBean mcallListBean = callList.get(position);
        // Only the thumbnail URL of the avatar object is loaded, and circleCrop crops it to a
        // circle.
        Glide.with(mContext).load(mcallListBean.getAvatar().getThumb_url()).circleCrop().into(holder.ivProfileImage);
        holder.tvName.setText(AppUtils.capitalize(mcallListBean.getName()));
        // The location is wrapped in brackets, so Paris is shown as (Paris).
        holder.tvLocation.setText("("+mcallListBean.getLocation()+")");

        holder.ivVideoCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Because of the context check, the video icon does nothing if the adapter was
                // built with any context other than CallHistoryActivity.
                if (mContext instanceof CallHistoryActivity) {
                    ((CallHistoryActivity) mContext).startVideoCall(mcallListBean);
                }
            }
        });

        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               // The fragment receives only the user id, not the whole call entry.
               mFragment.gotoUserDetails(mcallListBean.getUser_id());
            }
        });

    }

    @Override
    public int getItemCount() {
        // The count follows whatever list setCallList or the constructor stored last.
        return callList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_profile_image)
        CircleImageView ivProfileImage;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_location)
        TextView tvLocation;
        @BindView(R.id.iv_video_call)
        ImageView ivVideoCall;
        @BindView(R.id.layout_user)
        RelativeLayout layout;

        /**
         * ButterKnife.bind fills the annotated fields from itemView, so they are only usable after
         * the constructor returns.
         */
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }




}
