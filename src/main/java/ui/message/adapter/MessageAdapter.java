/*
 * Binds message-center entries to rows that show each message's content and push time, using "--"
 * when either is null. setMessages replaces the backing list and addMessages appends to it, so a
 * non-null, mutable list must be set before appending. Each row keeps its bound item as the view
 * tag, and a row click passes that item to the MessageClickListener.
 */
package ui.message.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garbemex.smarterenergy.protocols.bean.response.UserMessageListResponse;

import app.ids.R;

import java.util.List;

/**
 * @dw 消息中心消息列表
 */
public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.MessageViewHolder> {

    public List<UserMessageListResponse.ListsBean> messages;
    public MessageClickListener listener;

    public void setMessages(List<UserMessageListResponse.ListsBean> messages) {
        // Keeps the caller's list by reference; null is allowed and yields no rows.
        this.messages = messages;
        notifyDataSetChanged();
    }

    public void addMessages(List<UserMessageListResponse.ListsBean> messages) {
        if (messages != null) {
            // Appends into the list given to setMessages, so that list must be non-null and
            // modifiable; a null argument is ignored.
            this.messages.addAll(messages);
            notifyDataSetChanged();
        }
    }
    
    public void setListener(MessageClickListener listener) {
        this.listener = listener;
    }

    @Override
    public MessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MessageViewHolder viewHolder = new MessageViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_message, parent, false));
        // The click listener is attached once per holder and reads the tag, so a recycled row
        // always reports the item it is currently bound to.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onMessageClick((UserMessageListResponse.ListsBean) v.getTag());
                }
            }
        });
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(MessageViewHolder holder, int position) {
        // The tag set here is what the click listener passes to onMessageClick.
        holder.itemView.setTag(messages.get(position));
        holder.contentView.setText(messages.get(position).getContent() == null ? "--" : messages.get(position).getContent());
        holder.timeView.setText(messages.get(position).getPushTime() != null ? messages.get(position).getPushTime() : "--");
    }

    @Override
    public int getItemCount() {
        return messages == null ? 0 : messages.size();
    }

    public static class MessageViewHolder extends RecyclerView.ViewHolder {

        public TextView timeView;
        public TextView contentView;

        public MessageViewHolder(View itemView) {
            super(itemView);
            contentView = itemView.findViewById(R.id.text_message);
            timeView = itemView.findViewById(R.id.text_time);
        }
    }

    public interface MessageClickListener {
        void onMessageClick(UserMessageListResponse.ListsBean info);
    }
}
