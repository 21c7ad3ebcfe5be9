/*
 * Adds a list of local image paths to a text draft.
 */
package com.dormevio.zhiyue.android.model.meta.draft;

import java.util.ArrayList;
import java.util.List;

/** A text comment with local image files to upload first. */
public class TextImageCommentDraft extends TextCommentDraft {
    final ArrayList<String> images;

    public TextImageCommentDraft(long time, String articleId, String articleItemId, String commentId,
                                 String postText, boolean anonymous, int commentType, List<String> images) {
        super(time, articleId, articleItemId, commentId, postText, anonymous, commentType);
        // Copies the given list, so later changes by the caller do not reach the draft; a null
        // images list throws NullPointerException.
        this.images = new ArrayList<String>(images);
    }

    /**
     * Returns the internal copy itself, so changes made through it do alter the draft.
     */
    public List<String> getImages() {
        return images;
    }
}
