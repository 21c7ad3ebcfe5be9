/*
 * Represents one entry in the message centre. The type number decides which optional parts apply:
 * Ref links to an article, contribution or order, a friend's article update, a red packet, subject
 * info, or an action with its button name and target comment. Only handled can change after
 * creation, through setHandled.
 */
package com.dormevio.zhiyue.android.model.meta.message;

import com.dormevio.zhiyue.android.api.model.meta.redPacket.RedPacketData;
import com.dormevio.zhiyue.android.model.meta.user.User;

/** One message-centre entry; {@code type} names its kind, the other fields belong to that kind. */
public class Message {
    String id;
    int type;
    String text;
    /**
     * Kept as text and never parsed here.
     */
    String time;
    User user;
    /**
     * article, contrib and order share the id-and-title Ref shape; any of them may be null, and
     * their getters return them unchecked.
     */
    Ref article;
    Ref contrib;
    Ref order;
    String tabloidItemId;
    String itemId;
    FriendArticleUpdate friendArticleUpdate;
    RedPacketData redPacket;
    SubjectInfo subjectInfo;
    String action;
    String actionName;
    String commentId;
    /**
     * Starts false and is the only field with a setter, so it is the one piece of state that
     * changes after an entry is built.
     */
    boolean handled;

    /** An article, contribution or order the message is about. */
    public static class Ref {
        String id;
        String title;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }
    }

    /**
     * Carries only the update date, kept as an unparsed string.
     */
    public static class FriendArticleUpdate {
        String updateDate;

        public String getUpdateDate() {
            return updateDate;
        }
    }

    /**
     * Holds a subject id and a clip id as plain strings.
     */
    public static class SubjectInfo {
        String subjectId;
        String clipId;

        public String getSubjectId() {
            return subjectId;
        }

        public String getClipId() {
            return clipId;
        }
    }

    public String getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getText() {
        return text;
    }

    public String getTime() {
        return time;
    }

    public User getUser() {
        return user;
    }

    public Ref getArticle() {
        return article;
    }

    public Ref getContrib() {
        return contrib;
    }

    public Ref getOrder() {
        return order;
    }

    public String getTabloidItemId() {
        return tabloidItemId;
    }

    public String getItemId() {
        return itemId;
    }

    public FriendArticleUpdate getFriendArticleUpdate() {
        return friendArticleUpdate;
    }

    public RedPacketData getRedPacket() {
        return redPacket;
    }

    public SubjectInfo getSubjectInfo() {
        return subjectInfo;
    }

    /** What the action button does: "reply" to the comment the message is about, or a backend action. */
    public String getAction() {
        return action;
    }

    public String getActionName() {
        return actionName;
    }

    public String getCommentId() {
        return commentId;
    }

    public boolean isHandled() {
        return handled;
    }

    /**
     * Changes only this entry in place.
     */
    public void setHandled(boolean handled) {
        this.handled = handled;
    }
}
