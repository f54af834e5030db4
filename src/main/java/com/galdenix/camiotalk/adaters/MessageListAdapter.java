/*
 * Shows a chat conversation as a list of rows, using an incoming or an outgoing row layout for
 * each message. The Message list is supplied later through setList, and until then getItemCount
 * reports zero, so the other callbacks are not reached. getItemViewType returns each message's own
 * messageType. onCreateViewHolder inflates the left layout only for MESSAGE_TYPE_IN and the right
 * one for any other value, and onBindViewHolder branches on the same value, so the cast always
 * matches the holder that was created. Each holder's bind formats the message timestamp for the
 * device's default time zone.
 */
package com.galdenix.camiotalk.adaters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galdenix.camiotalk.R;
import com.galdenix.camiotalk.model.message.Message;
import com.galdenix.camiotalk.utils.AppUtils;

import java.util.ArrayList;
import java.util.TimeZone;

import org.joda.time.DateTimeZone;

public class MessageListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * messageType values that select the row kind; any value other than MESSAGE_TYPE_IN is drawn
     * as outgoing.
     */
    public static final int MESSAGE_TYPE_IN = 1;
    public static final int MESSAGE_TYPE_OUT = 2;
    private final Context context;
    /**
     * Shared by both inner holders, which read it by position when binding; null until setList is
     * called.
     */
    ArrayList<Message> list;

    public MessageListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the given list reference rather than a copy and redraws every row.
     */
    public void setList(ArrayList<Message> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == MESSAGE_TYPE_IN) {
            return new MessageInViewHolder(LayoutInflater.from(context).inflate(R.layout.custom_chat_left_items, parent, false));
        } else {
            return new MessageOutViewHolder(LayoutInflater.from(context).inflate(R.layout.custom_chat_right_items, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Must branch on the same test as onCreateViewHolder so that each cast below hits the
        // holder class inflated for this type.
        if (list.get(position).messageType == MESSAGE_TYPE_IN) {
            ((MessageInViewHolder) holder).bind(position);
        } else {
            ((MessageOutViewHolder) holder).bind(position);
        }
    }


    @Override
    public int getItemCount() {

        // Covers the state before setList, when no list has been given yet.
        if (list != null) {
            return list.size();
        } else {
            return 0;
        }
    }


    @Override
    public int getItemViewType(int position) {
        // Return the proper item type
        return list.get(position).messageType;
    }

    private class MessageOutViewHolder extends RecyclerView.ViewHolder {
        TextView messageTV;
        TextView tvTime;

        MessageOutViewHolder(View itemView) {
            super(itemView);
            messageTV = itemView.findViewById(R.id.outgoing_message_tv);
            tvTime = itemView.findViewById(R.id.tv_time);
        }

        void bind(int position) {
            Message message = list.get(position);

            // Reads the stored timestamp with the pattern yyyy-MM-dd HH:mm:ss and renders it for
            // the zone ID that Joda derives from the device default zone.
            tvTime.setText(AppUtils.convertToTimezone("yyyy-MM-dd HH:mm:ss", message.timeStamp,DateTimeZone.forTimeZone(TimeZone.getDefault()).getID()));
            messageTV.setText(message.message);
        }
    }

    private class MessageInViewHolder extends RecyclerView.ViewHolder  {

        TextView messageTV;
        TextView dateTV;
        TextView tvTime;

        MessageInViewHolder(View itemView) {
            super(itemView);

            messageTV = itemView.findViewById(R.id.incoming_message_tv);
            tvTime = itemView.findViewById(R.id.tv_time);

        }

        void bind(int position) {
            Message message = list.get(position);
            messageTV.setText(message.message);
            // Same conversion as the outgoing row, but passes the java.util zone ID straight
            // through.
            TimeZone tz = TimeZone.getDefault();
            String timeZoneId = tz.getID();
            tvTime.setText(AppUtils.convertToTimezone("yyyy-MM-dd HH:mm:ss", message.timeStamp,timeZoneId));


        }

    }



}
