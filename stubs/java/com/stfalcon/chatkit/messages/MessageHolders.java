package com.stfalcon.chatkit.messages;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.stfalcon.chatkit.R;
import com.stfalcon.chatkit.commons.ImageLoader;
import com.stfalcon.chatkit.commons.models.IMessage;

/**
 * Stand-in for ChatKit (not served on Maven Central): the holder class and layout of each kind of
 * message. Incoming text messages can be given the app's own holder and layout; the holders find
 * ChatKit's views by its ids (messageText, messageUserAvatar, messageTime).
 */
public class MessageHolders {

    private Class<?> incomingTextHolder = IncomingTextMessageViewHolder.class;
    private int incomingTextLayout = R.layout.item_incoming_text_message;

    /**
     * Sets the holder class, built through its (View) constructor, and the layout of incoming text
     * messages.
     */
    public MessageHolders setIncomingTextConfig(Class<? extends BaseMessageViewHolder<? extends IMessage>> holder, int layout) {
        incomingTextHolder = holder;
        incomingTextLayout = layout;
        return this;
    }

    BaseMessageViewHolder<?> createHolder(ViewGroup parent, boolean outgoing) {
        Class<?> holderClass = outgoing ? OutcomingTextMessageViewHolder.class : incomingTextHolder;
        int layout = outgoing ? R.layout.item_outcoming_text_message : incomingTextLayout;
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        try {
            return (BaseMessageViewHolder<?>) holderClass.getConstructor(View.class).newInstance(view);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Holder " + holderClass.getName() + " needs a public (View) constructor", e);
        }
    }

    /**
     * A message holder; the adapter hands it the image loader before binding.
     */
    public abstract static class BaseMessageViewHolder<MESSAGE extends IMessage> extends RecyclerView.ViewHolder {
        protected ImageLoader imageLoader;

        public BaseMessageViewHolder(View itemView) {
            super(itemView);
        }

        public abstract void onBind(MESSAGE message);
    }

    /**
     * An incoming message: the author's avatar, shown when the author has one, and the view of its
     * time for the holders that fill it.
     */
    public abstract static class BaseIncomingMessageViewHolder<MESSAGE extends IMessage> extends BaseMessageViewHolder<MESSAGE> {
        protected TextView time;
        protected ImageView userAvatar;

        public BaseIncomingMessageViewHolder(View itemView) {
            super(itemView);
            time = (TextView) itemView.findViewById(R.id.messageTime);
            userAvatar = (ImageView) itemView.findViewById(R.id.messageUserAvatar);
        }

        @Override
        public void onBind(MESSAGE message) {
            if (userAvatar != null) {
                String avatar = message.getUser().getAvatar();
                boolean shown = imageLoader != null && avatar != null && !avatar.isEmpty();
                userAvatar.setVisibility(shown ? View.VISIBLE : View.GONE);
                if (shown) {
                    imageLoader.loadImage(userAvatar, avatar);
                }
            }
        }
    }

    public static class IncomingTextMessageViewHolder<MESSAGE extends IMessage> extends BaseIncomingMessageViewHolder<MESSAGE> {
        protected TextView text;

        public IncomingTextMessageViewHolder(View itemView) {
            super(itemView);
            text = (TextView) itemView.findViewById(R.id.messageText);
        }

        @Override
        public void onBind(MESSAGE message) {
            super.onBind(message);
            if (text != null) {
                text.setText(message.getText());
            }
        }
    }

    /**
     * A message of the sender: its text.
     */
    public static class OutcomingTextMessageViewHolder<MESSAGE extends IMessage> extends BaseMessageViewHolder<MESSAGE> {
        protected TextView text;

        public OutcomingTextMessageViewHolder(View itemView) {
            super(itemView);
            text = (TextView) itemView.findViewById(R.id.messageText);
        }

        @Override
        public void onBind(MESSAGE message) {
            text.setText(message.getText());
        }
    }
}
