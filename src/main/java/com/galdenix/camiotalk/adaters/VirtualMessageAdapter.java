/*
 * Lists chat messages as a colored "name:" label followed by the message text. The label color
 * comes from hashing the label text into the username_colors resource array, so the same name
 * always gets the same color.
 */
package com.galdenix.camiotalk.adaters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galdenix.camiotalk.R;
import com.galdenix.camiotalk.model.chat.MessageModel;
import com.galdenix.camiotalk.utils.SessionManger;

import java.util.List;

public class VirtualMessageAdapter extends RecyclerView.Adapter<VirtualMessageAdapter.MyViewHolder> {

    private Context mContext;
    private List<MessageModel> chatList;
    private int[] mUsernameColors;
    private SessionManger mSessionManger;

    public VirtualMessageAdapter(Context context, List<MessageModel> data) {
        this.mContext = context;
        this.chatList = data;
        // Loaded once here and indexed by getUsernameColor.
        mUsernameColors = mContext.getResources().getIntArray(R.array.username_colors);
        mSessionManger = new SessionManger(mContext);
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_msg, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        MessageModel mDataBean = chatList.get(position);

        holder.tvName.setText(String.format("%s:", mDataBean.getName()));
        // Must run after setText, because the color is hashed from the text now in the view,
        // trailing colon included.
        setTextColor(holder.tvName);

        holder.tvMsg.setText(mDataBean.getMsg());
    }

    @Override
    public int getItemCount() {
        return chatList.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_msg)
        TextView tvMsg;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void setTextColor(TextView textView) {
        String username = textView.getText().toString();
        textView.setTextColor(getUsernameColor(username));
    }

    private int getUsernameColor(String username) {
        int hash = 7;
        for (int i = 0, len = username.length(); i < len; i++) {
            // hash << 5 minus hash equals hash times 31, so this is a 31-multiplier hash and
            // overflow simply wraps. For "A:" it gives 65 + 7*31 = 282, then 58 + 282*31 = 8800.
            hash = username.codePointAt(i) + (hash << 5) - hash;
        }
        // The remainder lies between -(length-1) and length-1, so its absolute value is always a
        // valid index. With eight colors, 8800 gives index 0.
        int index = Math.abs(hash % mUsernameColors.length);
        return mUsernameColors[index];
    }

}
