/*
 * Uploads a list of local images through ZhiyueModel.uploadImage, in list order. It stops at the
 * first answer with a non-zero code and collects every accepted answer into imageInfos. A network
 * or parse exception from the model propagates, and the answers already collected are kept.
 */
package com.dormevio.zhiyue.android.service.draft;

import com.dormevio.zhiyue.android.api.exception.ApiExceptions;
import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.model.ZhiyueModel;

import org.apache.http.HttpException;

import java.util.ArrayList;
import java.util.List;

/** Uploads a comment's local images one by one and keeps what the server says about each. */
public class ImageUploader {
    /** The server's answer to one upload; a refusal keeps its code and message. */
    public static class ImageInfo extends ActionMessage {
        String imageId;
        String url;

        public String getImageId() {
            return imageId;
        }

        public String getUrl() {
            return url;
        }
    }

    /**
     * Filled by uploadImages. After a refusal it holds the answers for the images before the
     * refused one, so a caller can see how far the upload got.
     */
    public List<ImageInfo> imageInfos = new ArrayList<ImageInfo>();

    /** Null when every image went up, else the refusal of the first one that did not. */
    public ActionMessage uploadImages(ZhiyueModel model, List<String> images)
            throws HttpException, ApiExceptions.DataParserException {
        // Cleared first so that a second call does not mix its answers with those of an earlier
        // run.
        imageInfos.clear();
        for (String image : images) {
            ImageInfo info = model.uploadImage(image);
            // A non-zero code is a refusal. For example, with three images and the second refused,
            // the second's answer is returned and one entry is left in imageInfos.
            if (info.getCode() != 0) {
                return info;
            }
            imageInfos.add(info);
        }
        return null;
    }
}
