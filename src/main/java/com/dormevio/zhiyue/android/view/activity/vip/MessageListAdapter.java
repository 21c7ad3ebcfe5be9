/*
 * Feeds the message centre's ListView: each message becomes one row, and one extra close row
 * always sits at the end. getItemViewType maps each message's type code to a view type, and
 * createHolder builds the matching holder once per inflated row. Each holder's bind sets the texts
 * and asks its own senderListener and rowListener for the avatar and row clicks. Action rows can
 * also call handleMessageAction, which calls the backend and, on success, marks the message
 * handled and refreshes the list. popup and selected are shared between an action row's long-press
 * popup and the listener that closes it.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.model.meta.message.Message;
import com.dormevio.zhiyue.android.utils.ArticleJumper;
import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.view.task.ApiTaskHelper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** The message centre's rows: one row type per message kind, then the close row. */
public class MessageListAdapter extends BaseAdapter {
    /**
     * Each value from 1 to 10 is a Message.getType code that has its own view type. CLOSE is used
     * only for the trailing row, and OTHER takes every other code. getViewTypeCount relies on
     * OTHER being the largest value.
     */
    static final int CLOSE = 0, ARTICLE = 1, CONTRIB = 2, FRIEND_UPDATE = 3, ACTION = 4, ORDER = 5, PRODUCT = 6,
            RED_PACKET = 7, TOPIC = 8, USER = 9, SHOP_ORDER = 10, OTHER = 11;

    final VipMessageCenterActivity activity;
    final ArticleJumper articleHelper;
    /**
     * Only setMessages fills this list, and its size is also the position of the close row.
     */
    final List<Message> messages = new ArrayList<Message>();
    /** The message a long press chose; its action popup is {@link #popup}. */
    final Set<Message> selected = new HashSet<Message>();
    /**
     * This is null until the first long press, and each long press replaces it.
     */
    PopupWindow popup;

    MessageListAdapter(VipMessageCenterActivity activity) {
        this.activity = activity;
        this.articleHelper = new ArticleJumper(activity);
    }

    /**
     * The items are copied into this adapter's own list, so later changes to the caller's list do
     * not reach the adapter.
     */
    void setMessages(List<Message> list) {
        messages.clear();
        messages.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The extra row is the close row: with 3 messages the count is 4, and position 3 is CLOSE.
        return messages.size() + 1;
    }

    @Override
    public Message getItem(int position) {
        // The close row has no message behind it, so its item is null.
        return position < messages.size() ? messages.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // This gives twelve types, 0 through OTHER. ListView requires every getItemViewType result
        // to be below this count.
        return OTHER + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == messages.size()) {
            return CLOSE;
        }
        int type = messages.get(position).getType();
        // Codes 1 to 10 keep their own view type, while 0, 11, negative codes and codes above 11
        // all become OTHER. A message with code 0 therefore never becomes CLOSE; only the last
        // position can be CLOSE.
        return type > CLOSE && type < OTHER ? type : OTHER;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        // ListView only hands back a convertView of the same view type, so a recycled row already
        // has the right holder, or, for CLOSE, its click listener.
        if (convertView == null && type == CLOSE) {
            convertView = activity.getLayoutInflater().inflate(R.layout.vip_message_close, parent, false);
            convertView.setOnClickListener(new CloseActivityClickListener(new CloseViewHolder(), activity));
        } else if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.vip_message_item, parent, false);
            convertView.setTag(createHolder(type, convertView));
        }
        // The close row has no tag and no message, so binding is skipped for it.
        if (type != CLOSE) {
            ((MessageViewHolder) convertView.getTag()).bind(messages.get(position), position);
        }
        return convertView;
    }

    MessageViewHolder createHolder(int type, View view) {
        switch (type) {
            case ARTICLE: return new ArticleMessageViewHolder(view);
            case CONTRIB: return new ContribMessageViewHolder(view);
            case FRIEND_UPDATE: return new FriendArticleUpdateViewHolder(view);
            case ACTION: return new ActionMessageViewHolder(view);
            // ORDER and SHOP_ORDER keep separate view types but share one holder, which tells them
            // apart by type when it picks the row click.
            case ORDER: case SHOP_ORDER: return new OrderMessageViewHolder(view);
            case PRODUCT: return new ProductMessageViewHolder(view);
            case RED_PACKET: return new RedPacketMessageViewHolder(view);
            case TOPIC: return new TopicMessageViewHolder(view);
            case USER: return new UserMessageViewHolder(view);
            // OTHER gets the plain holder, which sets the texts only and attaches no avatar or row
            // action.
            default: return new MessageViewHolder(view);
        }
    }

    /** Runs the action the message carries: a reply goes to the comment bar, others to the backend. */
    void handleMessageAction(final Message message, int position) {
        // A reply action never reaches the backend; it only opens the comment bar for this
        // message.
        if ("reply".equals(message.getAction())) {
            activity.replyTo(message);
            return;
        }
        final ZhiyueModel model = activity.getModel();
        ApiTaskHelper.run(() -> model.handleMessage(message.getId(), message.getAction()), new ApiTaskHelper.ApiCallback() {
            @Override
            public void handle(Exception e, Object result, int count) {
                ActionMessage reply = (ActionMessage) result;
                // e is tested first, so reply is read only when the call returned without an
                // exception.
                if (e != null || reply.getCode() != 0) {
                    ToastUtils.show(activity, activity.getString(R.string.action_fail) + " "
                            + (e != null ? e.getMessage() : reply.getMessage()));
                    return;
                }
                // Marking the message handled and refreshing rebinds its row. The button then
                // shows the handled text, is disabled and loses the long press.
                message.setHandled(true);
                notifyDataSetChanged();
                ToastUtils.show(activity, reply.getMessage());
            }

            @Override
            public void onBegin() {
            }
        });
    }

    class MessageViewHolder {
        /**
         * This field gives the top-level click listeners access to the adapter's activity, popup
         * and selection.
         */
        final MessageListAdapter outer = MessageListAdapter.this;
        final View view;
        final ImageView avatar;
        final TextView sender;
        final TextView time;
        final TextView text;
        final Button action;

        MessageViewHolder(View view) {
            this.view = view;
            avatar = (ImageView) view.findViewById(R.id.msg_avatar);
            sender = (TextView) view.findViewById(R.id.msg_sender);
            time = (TextView) view.findViewById(R.id.msg_time);
            text = (TextView) view.findViewById(R.id.msg_text);
            action = (Button) view.findViewById(R.id.msg_action);
        }

        void bind(Message m, int position) {
            // A message without a user gets an empty sender name.
            sender.setText(m.getUser() == null ? "" : m.getUser().getName());
            time.setText(m.getTime());
            text.setText(m.getText());
            View.OnClickListener onSender = senderListener(m);
            avatar.setOnClickListener(onSender);
            // Clickability follows the listener, so kinds that have no sender link leave the
            // avatar unclickable.
            avatar.setClickable(onSender != null);
            // The listener is set on every bind, including null, so a recycled row keeps no click
            // handler from its earlier message.
            view.setOnClickListener(rowListener(m, position));
        }

        /**
         * The base holder has no sender link. Subclasses override this method and rowListener to
         * add their clicks.
         */
        View.OnClickListener senderListener(Message m) {
            return null;
        }

        View.OnClickListener rowListener(Message m, int position) {
            return null;
        }
    }

    class ArticleMessageViewHolder extends MessageViewHolder {
        ArticleMessageViewHolder(View view) {
            super(view);
        }

        View.OnClickListener senderListener(Message m) {
            return new ArticleSenderProfileClickListener(this, m);
        }

        View.OnClickListener rowListener(Message m, int position) {
            return new ArticleClickListener(this, m);
        }
    }

    class ContribMessageViewHolder extends MessageViewHolder {
        ContribMessageViewHolder(View view) {
            super(view);
        }

        View.OnClickListener senderListener(Message m) {
            return new ContribSenderProfileClickListener(this, m);
        }

        View.OnClickListener rowListener(Message m, int position) {
            return new ContribOrArticleClickListener(this, m);
        }
    }

    class FriendArticleUpdateViewHolder extends MessageViewHolder {
        FriendArticleUpdateViewHolder(View view) {
            super(view);
        }

        View.OnClickListener rowListener(Message m, int position) {
            return new FriendArticleUpdateClickListener(this, m, activity);
        }
    }

    class ActionMessageViewHolder extends MessageViewHolder {
        ActionMessageViewHolder(View view) {
            super(view);
        }

        void bind(final Message m, final int position) {
            super.bind(m, position);
            // Only this holder shows the action button. Rows are recycled only within their own
            // view type, so other kinds never get this visible button.
            action.setVisibility(View.VISIBLE);
            action.setText(m.isHandled() ? activity.getString(R.string.msg_handled) : m.getActionName());
            action.setEnabled(!m.isHandled());
            action.setOnClickListener(new MessageActionClickListener(this, m, position));
            // Handled messages get no long press, and passing null also clears a long-press
            // handler left from an earlier bind of this recycled row.
            view.setOnLongClickListener(m.isHandled() ? null : new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    showActionPopup(m, position);
                    // Returning true consumes the long press, so no click follows it.
                    return true;
                }
            });
        }

        void showActionPopup(Message m, int position) {
            // MessageActionPopupClickListener clears this set at the same time as it closes the
            // popup.
            selected.add(m);
            Button button = new Button(activity);
            button.setText(m.getActionName());
            button.setOnClickListener(new MessageActionPopupClickListener(this, m, position));
            // The last argument makes the popup focusable, and the popup is anchored below the
            // message text.
            popup = new PopupWindow(button, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popup.showAsDropDown(text);
        }

        View.OnClickListener senderListener(Message m) {
            return new SenderProfileClickListener(this, m);
        }
    }

    class OrderMessageViewHolder extends MessageViewHolder {
        OrderMessageViewHolder(View view) {
            super(view);
        }

        View.OnClickListener senderListener(Message m) {
            return new OrderSenderProfileClickListener(this, m);
        }

        /** The shop's order notice opens the order in mode 1, the buyer's one plainly. */
        View.OnClickListener rowListener(Message m, int position) {
            return m.getType() == SHOP_ORDER ? new OrderDetailClickListener(this, m) : new OrderDetailSimpleClickListener(this, m);
        }
    }

    class ProductMessageViewHolder extends MessageViewHolder {
        ProductMessageViewHolder(View view) {
            super(view);
        }

        View.OnClickListener senderListener(Message m) {
            return new ProductSenderProfileClickListener(this, m);
        }

        View.OnClickListener rowListener(Message m, int position) {
            return new ProductDetailClickListener(this, m);
        }
    }

    class RedPacketMessageViewHolder extends MessageViewHolder {
        RedPacketMessageViewHolder(View view) {
            super(view);
        }

        /** The article's title inside the text becomes a link to the article. */
        void bind(Message m, int position) {
            super.bind(m, position);
            Message.Ref article = m.getArticle();
            // Only the first occurrence of the title is linked. Example: for the text "You got a
            // red packet from Hello" with the title "Hello", start is 26 and the span covers 26 to
            // 31. A missing article, a null title or a title not in the text gives -1, and the
            // text stays plain.
            int start = article == null || article.getTitle() == null ? -1 : m.getText().indexOf(article.getTitle());
            if (start >= 0) {
                SpannableString linked = new SpannableString(m.getText());
                linked.setSpan(new ThrottledClickableSpan(this, article.getId()), start,
                        start + article.getTitle().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                text.setText(linked);
                // The movement method is what delivers taps to the span. Setting it can make the
                // TextView clickable and long-clickable, so the next two lines switch both off
                // again.
                text.setMovementMethod(LinkMovementMethod.getInstance());
                text.setClickable(false);
                text.setLongClickable(false);
            }
        }

        View.OnClickListener senderListener(Message m) {
            return new RedPacketSenderProfileClickListener(this, m);
        }

        View.OnClickListener rowListener(Message m, int position) {
            return new RedPacketClickListener(this, m);
        }
    }

    class TopicMessageViewHolder extends MessageViewHolder {
        TopicMessageViewHolder(View view) {
            super(view);
        }

        View.OnClickListener rowListener(Message m, int position) {
            return new TopicClickListener(this, m, activity);
        }
    }

    class UserMessageViewHolder extends MessageViewHolder {
        UserMessageViewHolder(View view) {
            super(view);
        }

        View.OnClickListener senderListener(Message m) {
            // The avatar and the row both open the same profile, each through its own listener
            // instance.
            return new UserProfileClickListener(this, m, activity);
        }

        View.OnClickListener rowListener(Message m, int position) {
            return new UserProfileClickListener(this, m, activity);
        }
    }

    /**
     * This class is empty and is only handed to the close row's listener.
     */
    class CloseViewHolder {
    }
}
