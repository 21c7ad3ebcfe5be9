/*
 * Turns each backend call into one blocking method that lists its parameters as name/value pairs
 * for ApiClient.get or post and returns the parsed reply. Replies requested as ActionMessage come
 * back even when refused; other types make ApiClient throw on a non-zero code. Three pieces of
 * state live here: the current user, which ensureUser replaces and setRegion updates;
 * shopProducts, which the product actions update after success; and the city flag from
 * loadAppConfig. Many calls add getUserId(), and while the user has no id encode drops that pair.
 */
package com.dormevio.zhiyue.android.model;

import android.util.Base64;

import com.dormevio.zhiyue.android.api.exception.ApiExceptions;
import com.dormevio.zhiyue.android.api.fetch.FetchOptions;
import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.model.meta.article.ArticleComment;
import com.dormevio.zhiyue.android.model.meta.article.ArticleMeta;
import com.dormevio.zhiyue.android.model.meta.clip.ClipMetaList;
import com.dormevio.zhiyue.android.model.meta.message.MessageList;
import com.dormevio.zhiyue.android.model.meta.order.OrderOrderMeta;
import com.dormevio.zhiyue.android.model.meta.order.OrderProductMeta;
import com.dormevio.zhiyue.android.model.meta.order.OrderRemoveMeta;
import com.dormevio.zhiyue.android.model.meta.order.ProductReviewMetas;
import com.dormevio.zhiyue.android.model.meta.personal.UserGradeShareMeta;
import com.dormevio.zhiyue.android.model.meta.region.PortalRegion;
import com.dormevio.zhiyue.android.model.meta.region.PortalRegions;
import com.dormevio.zhiyue.android.model.meta.second_hands.SecondHandType;
import com.dormevio.zhiyue.android.model.meta.second_hands.SecondHandsListItems;
import com.dormevio.zhiyue.android.model.meta.serviceAccount.AddressDetailMeta;
import com.dormevio.zhiyue.android.model.meta.serviceAccount.IdNameMeta;
import com.dormevio.zhiyue.android.model.meta.user.User;
import com.dormevio.zhiyue.android.service.draft.ImageUploader;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import org.apache.http.HttpException;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The app's API calls: each one blocking, one request through {@link ApiClient}.
 */
public class ZhiyueModel {
    final ApiClient api;
    final AppDataManager dataManager;
    /**
     * Starts as a fresh User, so getUser never returns null until ensureUser swaps in the server's
     * user.
     */
    User user = new User();

    public ZhiyueModel(ApiClient api, AppDataManager dataManager) {
        this.api = api;
        this.dataManager = dataManager;
    }

    /** The signed-in user, or an anonymous one before {@link #ensureUser()} ran; never null. */
    public User getUser() {
        return user;
    }

    public User getCurrentUser() {
        return getUser();
    }

    public String getUserId() {
        return getUser().getUserId();
    }

    /** Loads the signed-in user once. */
    public User ensureUser() throws HttpException, ApiExceptions.DataParserException {
        // Fetched only while the user has no id. After one success, later calls return the cached
        // user, and a failed fetch leaves the old user in place.
        if (user.getUserId() == null) {
            user = api.get("user/me", User.class);
        }
        return user;
    }

    public ClipMetaList getClips(FetchOptions.FetchPolicy policy, int width, int height)
            throws HttpException, ApiExceptions.DataParserException {
        // width and height go to the server as query values; the result is also stored in the data
        // manager, which ignores a null list.
        ClipMetaList clips = api.get("clips", ClipMetaList.class, "width", width, "height", height);
        dataManager.setAppClips(clips);
        return clips;
    }

    // --- addresses ---

    /** The signed-in user's delivery addresses. */
    public ArrayList<AddressDetailMeta> getAddresses()
            throws HttpException, ApiExceptions.DataParserException {
        AddressDetailMeta[] list =
                api.get("address/list", AddressDetailMeta[].class);
        // Copied into an ArrayList because Arrays.asList is fixed-size, so callers can add or
        // remove entries.
        return new ArrayList<>(Arrays.asList(list));
    }

    public ActionMessage setDefaultAddress(String addressId)
            throws HttpException, ApiExceptions.DataParserException {
        // A refusal comes back as the message's code rather than an exception, because the
        // requested type is ActionMessage.
        return api.post("address/default", ActionMessage.class,
                "address_id", addressId);
    }

    public ActionMessage deleteAddress(String addressId)
            throws HttpException, ApiExceptions.DataParserException {
        // As with setDefaultAddress, a refused delete is returned with its code, not thrown.
        return api.post("address/delete", ActionMessage.class,
                "address_id", addressId);
    }

    public ActionMessage saveAddress(
            AddressDetailMeta a)
            throws HttpException, ApiExceptions.DataParserException {
        // Null fields are left out of the form by encode, so an address with a null id posts no
        // address_id.
        return api.post("address/save", ActionMessage.class,
                "address_id", a.getAddress_id(), "fullname", a.getFullname(),
                "shipping_telephone", a.getShipping_telephone(), "zone_id", a.getZone_id(),
                "city_id", a.getCity_id(), "region_id", a.getRegion_id(), "address", a.getAddress(),
                "is_default", a.isDefault());
    }

    /** The provinces (parent "0"), or the cities or districts under the given entry. */
    public ArrayList<IdNameMeta> getAreaChildren(
            String parentId) throws HttpException, ApiExceptions.DataParserException {
        IdNameMeta[] list = api.get("address/children",
                IdNameMeta[].class, "parent_id", parentId);
        // The children of parentId, copied into a modifiable list in the server's order.
        return new ArrayList<>(Arrays.asList(list));
    }

    // --- placed orders ---

    /** The orders of the signed-in user's shop (type 1) or the ones the user placed (type 0). */
    public List<OrderOrderMeta> getPlacedOrders(int type) throws HttpException, ApiExceptions.DataParserException {
        // The anonymous TypeToken subclass keeps the element type that erasure would drop, so Gson
        // builds OrderOrderMeta objects rather than maps.
        return api.get("order/list", new TypeToken<List<OrderOrderMeta>>() {
        }.getType(), "type", type);
    }

    public OrderOrderMeta getPlacedOrder(String orderId) throws HttpException, ApiExceptions.DataParserException {
        OrderOrderMeta order = api.get("order/get", OrderOrderMeta.class, "orderId", orderId);
        // A non-zero code in the reply is thrown with its message, so callers only ever get
        // accepted orders.
        if (order.getCode() != 0) {
            throw new HttpException(order.getMessage());
        }
        return order;
    }

    /** Confirms an order; the reply is the confirmed order with the action's code. */
    public OrderOrderMeta confirmOrder(String orderId) throws HttpException, ApiExceptions.DataParserException {
        return api.post("order/confirm", OrderOrderMeta.class, "orderId", orderId);
    }

    /** Runs an order action (cancel, action, close, refund, denyRefund, paidToShop, vip). */
    public ActionMessage changeOrder(String action, String orderId, String reason, String remark)
            throws HttpException, ApiExceptions.DataParserException {
        // The action becomes the last path segment, e.g. "cancel" posts to "order/cancel"; a null
        // reason or remark is left out.
        return api.post("order/" + action, ActionMessage.class, "orderId", orderId, "reason", reason, "remark", remark);
    }

    public ProductReviewMetas getOrderReviews(String orderId, boolean mine, String productId)
            throws HttpException, ApiExceptions.DataParserException {
        // mine goes as "true" or "false", and a null productId is left out.
        return api.get("order/reviews", ProductReviewMetas.class, "orderId", orderId, "mine", mine, "productId", productId);
    }

    // --- order screens and shop products ---

    /** The products of the last product-list load, by id: actions on them update these objects. */
    final Map<String, OrderProductMeta> shopProducts = new ConcurrentHashMap<>();

    public ActionMessage submitOrderAppeal(String orderId, String reason)
            throws HttpException, ApiExceptions.DataParserException {
        // A refused appeal is returned with its code, and a null reason is left out of the form.
        return api.post("order/appeal", ActionMessage.class, "orderId", orderId, "reason", reason);
    }

    public OrderRemoveMeta removeShopItem(String itemId, String type)
            throws HttpException, ApiExceptions.DataParserException {
        return api.post("shop/item/remove", OrderRemoveMeta.class, "itemId", itemId, "type", type);
    }

    /** sortTab "1" create time; sortOrder "1" ascending, "0" descending. */
    public List<OrderProductMeta> getShopProducts(String itemId, boolean pinFirst, boolean online, boolean offline,
            String sortTab, String sortOrder, String type, String groupStatus)
            throws HttpException, ApiExceptions.DataParserException {
        // Filters go as query values: booleans as "true" or "false", with null strings left out.
        List<OrderProductMeta> products = api.get("shop/products", new TypeToken<List<OrderProductMeta>>() {
        }.getType(), "itemId", itemId, "pinFirst", pinFirst, "online", online, "offline", offline,
                "sortTab", sortTab, "sortOrder", sortOrder, "type", type, "groupStatus", groupStatus);
        for (OrderProductMeta p : products) {
            // Each loaded product replaces any cached one with the same id; ConcurrentHashMap
            // accepts no null keys, so every product needs an id.
            shopProducts.put(p.getId(), p);
        }
        // The returned list shares its objects with the cache, so later offline or pin updates
        // show through it.
        return products;
    }

    /** products: product id to item id. */
    public ActionMessage updateProductsOffline(Map<String, String> products, boolean offline)
            throws HttpException, ApiExceptions.DataParserException {
        // Builds "productId:itemId" pairs; {p1=i1, p2=i2} gives "p1:i1,p2:i2" in the map's
        // iteration order.
        StringBuilder ids = new StringBuilder();
        for (Map.Entry<String, String> e : products.entrySet()) {
            ids.append(ids.length() > 0 ? "," : "").append(e.getKey()).append(':').append(e.getValue());
        }
        // offline goes as 1 or 0, and products as the joined string.
        ActionMessage m = api.post("shop/products/offline", ActionMessage.class, "products", ids, "offline", offline ? 1 : 0);
        // Cached products are marked online or offline only when the server accepted the change
        // with code 0; ids not in the cache are skipped.
        for (String id : m.getCode() == 0 ? products.keySet() : Collections.<String>emptySet()) {
            if (shopProducts.containsKey(id)) {
                shopProducts.get(id).setOnline(!offline);
            }
        }
        return m;
    }

    /** Pins (top) or unpins the given products of the item. */
    public ActionMessage setProductsTop(String itemId, List<String> productIds, boolean top)
            throws HttpException, ApiExceptions.DataParserException {
        // Ids go comma-joined, e.g. ["a","b"] as "a,b", and top goes as 1 or 0.
        ActionMessage m = api.post("shop/products/top", ActionMessage.class, "itemId", itemId,
                "productIds", String.join(",", productIds), "top", top ? 1 : 0);
        // As with offline changes, the cached pin flag changes only after an accepted reply.
        for (String id : m.getCode() == 0 ? productIds : Collections.<String>emptyList()) {
            if (shopProducts.containsKey(id)) {
                shopProducts.get(id).setProductPin(top);
            }
        }
        return m;
    }

    // --- article comments ---

    public ArticleMeta getArticle(String id, String tabloidItemId)
            throws HttpException, ApiExceptions.DataParserException {
        return api.get("article", ArticleMeta.class,
                "id", id, "tabloidItemId", tabloidItemId, "userId", getUserId());
    }

    /** code 1 takes the user's like back, 0 likes; the answer is the comment as it now stands. */
    public ArticleComment likeComment(String commentId, int code, String areaId)
            throws HttpException, ApiExceptions.DataParserException {
        return api.post("article/comment/like", ArticleComment.class,
                "id", commentId, "code", code, "areaId", areaId, "userId", getUserId());
    }

    public ActionMessage deleteComment(String commentId)
            throws HttpException, ApiExceptions.DataParserException {
        // The current user's id goes with the comment id; a refusal is returned, not thrown.
        return api.post("article/comment/delete", ActionMessage.class,
                "id", commentId, "userId", getUserId());
    }

    public byte[] downloadAudio(String url) throws HttpException {
        // ApiClient.download resolves a relative path against the base URL; the bytes come back
        // unparsed.
        return api.download(url);
    }

    // --- comment bar ---

    /** Posts a comment (a reply when commentId is not "0") with the images uploaded before. */
    public ActionMessage commentArticle(String articleId,
            String articleItemId, String commentId, String postText, boolean anonymous,
            List<ImageUploader.ImageInfo> imageInfos,
            int commentType, String areaId) throws HttpException, ApiExceptions.DataParserException {
        StringBuilder images = new StringBuilder();
        // The null check in the loop condition lets a null list through as no images, and ids join
        // with commas, e.g. "a,b". The builder is never null, so the images pair is always sent.
        for (int i = 0; imageInfos != null && i < imageInfos.size(); i++) {
            images.append(i > 0 ? "," : "").append(imageInfos.get(i).getImageId());
        }
        // anonymous goes as 1 or 0; a null commentId, text or areaId is left out.
        return api.post("comment/post", ActionMessage.class,
                "userId", getUserId(), "articleId", articleId, "itemId", articleItemId, "commentId", commentId,
                "text", postText, "anonymous", anonymous ? 1 : 0, "images", images, "type", commentType,
                "areaId", areaId);
    }

    public ActionMessage commentGrab(String articleId)
            throws HttpException, ApiExceptions.DataParserException {
        // Posts for the current user; a refused grab comes back as the message's code.
        return api.post("comment/grab", ActionMessage.class,
                "userId", getUserId(), "articleId", articleId);
    }

    /** Uploads one local image file; a refusal comes back as the info's code and message. */
    public ImageUploader.ImageInfo uploadImage(String path)
            throws HttpException, ApiExceptions.DataParserException {
        // name is the file's last path segment, e.g. "/x/pic.jpg" gives "pic.jpg", and the content
        // goes Base64-encoded in the form.
        return api.post("comment/image/upload", ImageUploader.ImageInfo.class,
                "userId", getUserId(), "name", new File(path).getName(), "data", readBase64(path));
    }

    /** Uploads a recorded voice comment (whatever the file holds); returns the new comment. */
    public ArticleComment uploadAudio(String audioFile,
            int commentType, long duration, String articleId, String commentId, String postText, String areaId)
            throws HttpException, ApiExceptions.DataParserException {
        // The whole file is read into memory and Base64-encoded before the post.
        return api.post("comment/voice", ArticleComment.class,
                "userId", getUserId(), "articleId", articleId, "commentId", commentId, "text", postText,
                "type", commentType, "duration", duration, "areaId", areaId, "data", readBase64(audioFile));
    }

    /** The file's bytes in Base64 ("" when there is no such file). */
    static String readBase64(String path) throws HttpException {
        if (!new File(path).isFile()) {
            return "";
        }
        try (InputStream in = new FileInputStream(path)) {
            // NO_WRAP keeps line breaks out of the encoded text, which travels as one form value;
            // read errors become HttpException like network errors do.
            return Base64.encodeToString(ApiClient.readAll(in), Base64.NO_WRAP);
        } catch (IOException e) {
            throw new HttpException(e.getMessage(), e);
        }
    }

    // --- message centre ---

    public MessageList getMessages(String userId, String next)
            throws HttpException, ApiExceptions.DataParserException {
        // userId here is the caller's argument, not the current user, and a null next is left out
        // of the query.
        return api.get("message/list", MessageList.class,
                "userId", userId, "next", next);
    }

    /** Runs a message's action (e.g. "accept") for the signed-in user; a refusal comes back as it is. */
    public ActionMessage handleMessage(String messageId, String action)
            throws HttpException, ApiExceptions.DataParserException {
        return api.post("message/action", ActionMessage.class,
                "userId", getUserId(), "messageId", messageId, "action", action);
    }

    public UserGradeShareMeta getGradeShare()
            throws HttpException, ApiExceptions.DataParserException {
        return api.get("user/grade/share", UserGradeShareMeta.class,
                "userId", getUserId());
    }

    // --- regions and second-hand goods ---

    boolean city;

    /** The backend's app config: portal mode and fixed region go to the settings, city mode stays here. */
    public void loadAppConfig() throws HttpException, ApiExceptions.DataParserException {
        JsonObject config = api.get("app/config", JsonObject.class);
        // The reply must carry portalMode, regionFixed and city. The settings are written one at a
        // time, so a failure on a later field leaves the earlier ones saved.
        api.settings.setPortalMode(config.get("portalMode").getAsInt());
        api.settings.setRegionFixed(config.get("regionFixed").getAsBoolean());
        // The city flag lives only in this object and stays false until this call succeeds.
        city = config.get("city").getAsBoolean();
    }

    /** In city mode the region rows show the user's big-city area. */
    public boolean isCity() {
        return city;
    }

    /** A page of the portal app's regions, nearest first when lbs ("lng,lat") is given. */
    public PortalRegions getPortalRegions(String appId, String lbs, String next)
            throws HttpException, ApiExceptions.DataParserException {
        // A null lbs or next leaves that pair out of the query.
        return api.get("regions", PortalRegions.class,
                "appId", appId, "lbs", lbs, "next", next);
    }

    public PortalRegions searchRegions(String appId, String keyword)
            throws HttpException, ApiExceptions.DataParserException {
        // A keyword search over the app's regions; a null keyword is left out.
        return api.get("regions/search", PortalRegions.class,
                "appId", appId, "keyword", keyword);
    }

    /** Sets the user's region; the answer is the region now set, which the user then carries. */
    public PortalRegion setRegion(String regionId)
            throws HttpException, ApiExceptions.DataParserException {
        PortalRegion region = api.post("user/region",
                PortalRegion.class, "regionId", regionId);
        // The user's region changes only after the post succeeds, and it takes the region the
        // server returned.
        user.setRegion(region);
        return region;
    }

    public SecondHandsListItems getSecondHands(String clipId,
            String typeId, String areaId, int tradeType, String sortType, Boolean isNew, Integer minPrice,
            Integer maxPrice, int filterFlag, int size, int offset) throws HttpException, ApiExceptions.DataParserException {
        // A null keyword makes searchSecondHands use the plain "second_hands" path.
        return searchSecondHands(null, clipId, typeId, areaId, tradeType, sortType, isNew, minPrice, maxPrice,
                filterFlag, size, offset);
    }

    /** A page of the clip's goods matching the filters (and the keyword, when one is given). */
    public SecondHandsListItems searchSecondHands(String keyword,
            String clipId, String typeId, String areaId, int tradeType, String sortType, Boolean isNew,
            Integer minPrice, Integer maxPrice, int filterFlag, int size, int offset)
            throws HttpException, ApiExceptions.DataParserException {
        // The boxed filters isNew, minPrice and maxPrice can be null, and encode then drops them,
        // so that filter is not sent at all; a null keyword likewise drops the keyword pair.
        return api.get(keyword == null ? "second_hands" : "second_hands/search",
                SecondHandsListItems.class, "keyword", keyword,
                "clipId", clipId, "typeId", typeId, "areaId", areaId, "tradeType", tradeType, "sortType", sortType,
                "isNew", isNew, "minPrice", minPrice, "maxPrice", maxPrice, "filterFlag", filterFlag,
                "size", size, "offset", offset);
    }

    public SecondHandType[] getSecondHandTypes(String clipId)
            throws HttpException, ApiExceptions.DataParserException {
        // The types come back as an array in the reply's order.
        return api.get("second_hands/types", SecondHandType[].class,
                "clipId", clipId);
    }
}
