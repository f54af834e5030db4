/*
 * Lists names as cards, each card tinted with a color from the username_colors array resource. The
 * constructor loads that array once. onBindViewHolder sets the text and asks getUsernameColor for
 * the card color, which is derived only from the name text. A recycled card is therefore recolored
 * on each bind, and equal names match.
 */
package com.galdenix.camiotalk.adaters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galdenix.camiotalk.R;
import com.galdenix.camiotalk.customViews.CustomTextViewBold;

import java.util.List;

public class ScoreAdapter extends RecyclerView.Adapter<
        ScoreAdapter.MyViewHolder> {



    private List<String> scorelist;
    private Context mContext;
    private int[] mUsernameColors;









    public class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_name)
        CustomTextViewBold tvName;

        @BindView(R.id.mainView)
        CardView mainView;



        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this,view);

        }
    }


    public ScoreAdapter(Context mContext, List<String> scorelist) {
        this.mContext = mContext;
        this.scorelist = scorelist;
        mUsernameColors=mContext.getResources().getIntArray(R.array.username_colors);

    }



    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_score, parent, false);
        return new MyViewHolder(itemView);
    }



    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.tvName.setText(scorelist.get(position));
        holder.mainView.setCardBackgroundColor(getUsernameColor(scorelist.get(position)));



    }
    // Picks a stable color for a name from a hash of its code points
    private int getUsernameColor(String username) {
        int hash = 7;
        for (int i = 0, len = username.length(); i < len; i++) {
            // (hash << 5) - hash equals hash * 31. For "A" the hash goes from 7 to 65 + 224 - 7 =
            // 282, and with 8 colors 282 % 8 gives index 2. Long names may overflow and wrap.
            hash = username.codePointAt(i) + (hash << 5) - hash;
        }
        // The remainder lies between -(length-1) and length-1, so abs keeps the index in range
        // even for a negative hash. An empty name gives 7 % length, and the color array must be
        // non-empty or this divides by zero.
        int index = Math.abs(hash % mUsernameColors.length);
        return mUsernameColors[index];
    }

    @Override
    public int getItemCount() {
        return scorelist.size();
    }

}
