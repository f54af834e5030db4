/*
 * Lets HistoryAdapter bind each call row, then gives the row layout a click handler. The handler
 * puts the row's user_id under "userId" and starts UserActivity from the adapter's context.
 */
package com.galdenix.camiotalk.adaters;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.galdenix.camiotalk.activities.UserActivity;
import com.galdenix.camiotalk.model.CallHistoryModel;

import java.util.List;

/**
 * The call list of CallHistoryActivity: HistoryAdapter's rows and video-call icon, with a tap on
 * a row opening the caller's profile in UserActivity.
 */
public class CallHistoryAdapter extends HistoryAdapter {

    /**
     * The same list object is passed to the superclass, so a position here names the same entry
     * HistoryAdapter bound.
     */
    private List<CallHistoryModel.ResponseBean.DatasetBean.CallListBean> callList;
    private Context mContext;

    public CallHistoryAdapter(Context mcontext, List<CallHistoryModel.ResponseBean.DatasetBean.CallListBean> callList) {
        super(mcontext, callList, null);
        this.mContext = mcontext;
        this.callList = callList;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // This listener is set after the superclass has bound the row, so it is the one the row
        // layout keeps.
        super.onBindViewHolder(holder, position);
        // Final so the click handler reads the entry bound at this position.
        final CallHistoryModel.ResponseBean.DatasetBean.CallListBean mcallListBean = callList.get(position);
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("userId", mcallListBean.getUser_id());
                Intent intent = new Intent(mContext, UserActivity.class);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });
    }
}
