/*
 * Holds only text messages and date headers and grows only through addToStart, unlike ChatKit's
 * adapter, which also has addToEnd, update, delete and selection mode.
 */
package com.stfalcon.chatkit.messages;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.stfalcon.chatkit.R;
import com.stfalcon.chatkit.commons.ImageLoader;
import com.stfalcon.chatkit.commons.models.IMessage;
import com.stfalcon.chatkit.utils.DateFormatter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Stand-in for ChatKit (not served on Maven Central): the adapter of a MessagesList. Items run from
 * the newest message to the oldest; a date header follows the last message of each day (it shows
 * above that day's messages in the bottom-up list). Messages whose author id is the sender id are
 * outgoing.
 */
public class MessagesListAdapter<MESSAGE extends IMessage> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnMessageViewClickListener<MESSAGE extends IMessage> {
        void onMessageViewClick(View view, MESSAGE message);
    }

    private static final int DATE_HEADER = 0;
    private static final int INCOMING = 1;
    private static final int OUTGOING = 2;

    private final String senderId;
    private final MessageHolders holders;
    private final ImageLoader imageLoader;
    /** Messages and the Date of each header, newest first. */
    private final List<Object> items = new ArrayList<>();
    private DateFormatter.Formatter dateHeadersFormatter;
    private OnMessageViewClickListener<MESSAGE> onMessageViewClickListener;
    private RecyclerView recyclerView;

    public MessagesListAdapter(String senderId, ImageLoader imageLoader) {
        this(senderId, new MessageHolders(), imageLoader);
    }

    public MessagesListAdapter(String senderId, MessageHolders holders, ImageLoader imageLoader) {
        this.senderId = senderId;
        this.holders = holders;
        this.imageLoader = imageLoader;
    }

    public void setDateHeadersFormatter(DateFormatter.Formatter dateHeadersFormatter) {
        this.dateHeadersFormatter = dateHeadersFormatter;
    }

    public void setOnMessageViewClickListener(OnMessageViewClickListener<MESSAGE> listener) {
        this.onMessageViewClickListener = listener;
    }

    /**
     * Adds the newest message, with a date header first when it starts a new day, and scrolls to
     * it when asked.
     */
    public void addToStart(MESSAGE message, boolean scroll) {
        boolean newDay = items.isEmpty()
                || !DateFormatter.isSameDay(message.getCreatedAt(), ((IMessage) items.get(0)).getCreatedAt());
        if (newDay) {
            items.add(0, message.getCreatedAt());
        }
        items.add(0, message);
        notifyItemRangeInserted(0, newDay ? 2 : 1);
        if (scroll && recyclerView != null) {
            recyclerView.scrollToPosition(0);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        Object item = items.get(position);
        if (item instanceof Date) {
            return DATE_HEADER;
        }
        // Every message is a text item, incoming or outgoing, unlike ChatKit, whose holders also
        // give messages carrying an image URL an image holder.
        return senderId.equals(((IMessage) item).getUser().getId()) ? OUTGOING : INCOMING;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == DATE_HEADER) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_date_header, parent, false)) {
            };
        }
        return holders.createHolder(parent, viewType == OUTGOING);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object item = items.get(position);
        if (item instanceof Date) {
            Date date = (Date) item;
            String text = dateHeadersFormatter != null ? dateHeadersFormatter.format(date)
                    : DateFormatter.format(date, DateFormatter.Template.STRING_DAY_MONTH_YEAR);
            TextView header = (TextView) holder.itemView.findViewById(R.id.messageText);
            header.setText(text);
            header.setVisibility(text == null || text.isEmpty() ? View.GONE : View.VISIBLE);
            return;
        }
        final MESSAGE message = (MESSAGE) item;
        MessageHolders.BaseMessageViewHolder<MESSAGE> messageHolder = (MessageHolders.BaseMessageViewHolder<MESSAGE>) holder;
        messageHolder.imageLoader = imageLoader;
        messageHolder.onBind(message);
        holder.itemView.setOnClickListener(onMessageViewClickListener == null ? null : new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onMessageViewClickListener.onMessageViewClick(view, message);
            }
        });
    }
}
