/*
 * Shows feedback options as toggleable items, one item_feedback row for each FeedBackModel. A
 * selected option gets white text on submit_button, and an unselected one gets black text on
 * unselcted. Selection state lives in the models themselves, so a tap flips isSelected on the
 * tapped model and refreshes the list. The list's owner can read the choices back from the same
 * list. Several options can be selected at the same time.
 */
package com.galdenix.camiotalk.adaters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galdenix.camiotalk.R;
import com.galdenix.camiotalk.customViews.CustomTextViewBold;
import com.galdenix.camiotalk.model.FeedBackModel;

import java.util.List;

public class FeedBackAdpter extends RecyclerView.Adapter<FeedBackAdpter.MyViewHolder> {
    private Context mContext;
    private List<FeedBackModel> feedbackoptionlist;

    public FeedBackAdpter(Context mContext, List<FeedBackModel> feedbackoptionlist) {
        this.mContext = mContext;
        this.feedbackoptionlist = feedbackoptionlist;
    }

    @NonNull
    @Override
    public FeedBackAdpter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_feedback, parent, false);
        return new FeedBackAdpter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final FeedBackAdpter.MyViewHolder holder, int position) {
        final FeedBackModel mFeedBackModel = feedbackoptionlist.get(position);
        holder.tvName.setText(mFeedBackModel.getName());
        // Both branches set the text color and the background, so a recycled row never keeps the
        // look of the option it showed before.
        if (mFeedBackModel.isSelected()){
            holder.tvName.setTextColor(mContext.getResources().getColor(R.color.white));
            holder.mainView.setBackground(mContext.getResources().getDrawable(R.drawable.submit_button));
        }else {
            holder.tvName.setTextColor(mContext.getResources().getColor(R.color.colorBlack));
            holder.mainView.setBackground(mContext.getResources().getDrawable(R.drawable.unselcted));
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The model is changed, not the view, so the state survives recycling and the
                // owner of the list sees it.
                mFeedBackModel.setSelected(!mFeedBackModel.isSelected());
                // Rebinding applies the new colors; only the tapped model changed, but the whole
                // list is redrawn.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return feedbackoptionlist.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_name)
        CustomTextViewBold tvName;
        @BindView(R.id.mainView)
        RelativeLayout mainView;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }
}
