/*
 * Lets a screen offer a share-channel picker and send a link or a picture to the platform the user
 * picks. shareWithCallbacks first checks that the ShareInfo has the field its type needs. It then
 * calls showChannelDialog, which adds one button for each channel name that has both an icon and a
 * title in the static maps. A click dismisses the dialog and passes the lowercased channel to the
 * caller's listener first; unless that listener intercepts, a platform method does the send. Each
 * platform method gets a strategy from ShareFactory, fills the parameter object that strategy
 * returns and calls share(). The maps and lists are filled once in the static initializer and
 * shared by every caller, and the methods after shareToWeibo wrap the same senders under other
 * names and argument orders.
 */
package com.valbetor.android.valbetor.utils.share;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import androidx.annotation.NonNull;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.APIConfig;
import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.android.valbetor.common.root.widget.dialog.ShareDialog;
import com.valbetor.android.valbetor.utils.ImageUtils;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.UrlUtil;
import com.valbetor.android.valbetor.utils.network.HttpUtils;
import com.valbetor.android.valbetor.utils.network.ReqParamUtils;
import com.valbetor.android.valbetor.utils.network.VolleyResponseListener;
import com.valbetor.android.valbetor.utils.share.shareParameters.MMFriendsParameters;
import com.valbetor.android.valbetor.utils.share.shareParameters.MMZoneParameters;
import com.valbetor.android.valbetor.utils.share.shareParameters.QQFriendsParameters;
import com.valbetor.android.valbetor.utils.share.shareParameters.WeiboParameters;
import com.valbetor.android.valbetor.utils.share.shareStrategy.ShareFactory;
import com.valbetor.android.utils.CommonUtils;
import com.valbetor.android.utils.UIUtil;
import com.valbetor.android.utils.logger.Logger;
import com.twitter.sdk.android.tweetcomposer.TweetComposer;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ShareUtils {

    /**
     * Public and mutable: a caller that adds or removes names here changes the buttons of every
     * later dialog that is given this list.
     */
    public static final List<String> defaultChannels = new ArrayList<>(4); // 默认的四个分享频道
    public static final List<String> allChannels = new ArrayList<>(6);

    /**
     * Maps a lowercase channel name to a drawable id. Together with channelTitles, it decides
     * which names get a button in showChannelDialog.
     */
    private static final Map<String, Integer> channelIcons = new HashMap<>();
    private static final Map<String, Integer> channelTitles = new HashMap<>();

    static {
        channelIcons.put("friend", R.drawable.ic_share_yiqiniu_friend);
        channelTitles.put("friend", R.string.jf_friend);

        channelIcons.put("circle", R.drawable.invest_circle_icon);
        channelTitles.put("circle", R.string.circles);

        channelIcons.put("wechat", R.drawable.mm_icon);
        channelTitles.put("wechat", R.string.share_to_wxfriends);

        channelIcons.put("timeline", R.drawable.friendcricle_icon);
        channelTitles.put("timeline", R.string.share_to_wxcircle);

        channelIcons.put("qq", R.drawable.qq_icon);
        channelTitles.put("qq", R.string.share_to_qqfriends);

        channelIcons.put("clipboard", R.drawable.copy_icon);
        channelTitles.put("clipboard", R.string.copy_to_clipboard);

        channelIcons.put("twitter", R.drawable.twitter_share);
        channelTitles.put("twitter", R.string.share_to_twitter);

        channelIcons.put("weibo", R.drawable.icon_sina_weibo_share);
        channelTitles.put("weibo", R.string.share_to_weibo);

        // facebook has an icon and a title but is in neither list, so it gets a button only when a
        // caller passes it by name; picking it in a link share reaches the unsupported-channel
        // log.
        channelIcons.put("facebook", R.drawable.facebook_share);
        channelTitles.put("facebook", R.string.share_to_facebook);


        // Buttons appear in list order, because showChannelDialog adds them while walking the
        // list.
        defaultChannels.add("wechat");
        defaultChannels.add("timeline");
        defaultChannels.add("qq");
        defaultChannels.add("clipboard");

        allChannels.add("friend");

        allChannels.add("circle");

        allChannels.add("wechat");
        allChannels.add("timeline");

        allChannels.add("qq");
        allChannels.add("twitter");

        allChannels.add("clipboard");

        allChannels.add("weibo");
    }

    /**
     * Lowercases first, so "QQ" and "qq" give the same icon; an unknown name gives 0, which
     * showChannelDialog reads as "no button".
     */
    public static int getIconRes(@NonNull String channelName) {
        String channel = channelName.toLowerCase();

        if (channelIcons.containsKey(channel)) {
            return channelIcons.get(channel);
        }
        return 0;
    }

    /**
     * Unlike getIconRes, this does not lowercase the name, so a mixed-case name such as "QQ" gets
     * 0 here and therefore no button.
     */
    public static int getTitleRes(@NonNull String channel) {
        if (channelTitles.containsKey(channel)) {
            return channelTitles.get(channel);
        }
        return 0;
    }

    public static void showChannelDialog(@NonNull final Activity activity, List<String> channelsName,
                                         final OnShareListener listener) {
        // This is only an initial capacity; the array grows when more than five channels get
        // buttons.
        final SparseArray<String> channels = new SparseArray<>(5);

        ShareDialog dialog = new ShareDialog(activity);

        // When JFUtils.isEmpty reports the list as empty, the dialog is never shown and the
        // listener is never called.
        if (JFUtils.isEmpty(channelsName)) {
            Logger.debug("ShareUtils", "Share channel is empty");
            return;
        }

        // i counts only the buttons actually added, so it matches the dialog's button positions
        // even when names are skipped; for example, ["wechat", "bogus", "qq"] puts "qq" at key 1.
        int i = 0;
        for (String channel : channelsName) {
            // Keyed by button position; names that get no button take no key. onClick looks
            // up the clicked position by this key.
            int iconRes = getIconRes(channel);
            int titleRes = getTitleRes(channel);
            if (iconRes != 0 && titleRes != 0) {
                channels.put(i, channel);
                dialog.addButton(iconRes, activity.getString(titleRes));
                ++i;
            }
        }

        dialog.setOnButtonClickListener(new DialogInterface.OnClickListener() {
            // Dismisses the dialog before looking up the channel. The listener gets the lowercased
            // name, and its boolean result is not used here.
            @Override
            public void onClick(DialogInterface dialogInterface, int position) {
                dialogInterface.dismiss();

                // A position that has no key makes SparseArray return null; the code then logs and
                // returns without calling the listener.
                final String channel = channels.get(position);
                if (channel == null) {
                    Logger.error("ShareUtils", "Can't find channel");
                    return;
                }
                final String lower = channel.toLowerCase();
                if (listener != null) {
                    listener.onChannelSelected(dialogInterface, lower);
                }
            }
        }).show();

    }


    public static void share(@NonNull final Activity activity, @NonNull final ShareInfo info,
                             List<String> channels, final OnShareListener listener) {
        shareWithCallbacks(activity, info, channels, listener, null, -1);
    }

    public static void shareWithCode(@NonNull Activity activity, @NonNull ShareInfo info,
                                         List<String> channels, OnShareListener listener, int shareCode) {
        shareWithCallbacks(activity, info, channels, listener, null, shareCode);
    }

    // 目前Text(2),Image(1),Url(0)
    public static void shareWithCallbacks(@NonNull final Activity activity, @NonNull final ShareInfo info,
                                          List<String> channels, final OnShareListener listener,
                                          final OnFriendShareListener friendListener, final int shareCode) {

        // Each type is checked for its required field before any dialog shows. A type other than
        // 0, 1 or 2 passes all three checks, and after a pick no branch sends it unless the
        // channel is twitter and a thumbnail is set.
        final int type = info.getType();

        if (type == 2 && TextUtils.isEmpty(info.getText())) {
            Logger.error("ShareUtils", "Share empty text");
            return;
        }

        // Image shares need a non-null getThumbnail, because that same bitmap is what the type-1
        // branch sends.
        if (type == 1 && info.getThumbnail() == null) {
            Logger.error("ShareUtils", "Share image but bitmap is null");
            return;
        }

        if (type == 0 && TextUtils.isEmpty(info.getUrl())) {
            Logger.error("ShareUtils", "Share url but url is absent");
            return;
        }

        showChannelDialog(activity, channels, new OnShareListener() {
            @Override
            public boolean onChannelSelected(DialogInterface dialog, String channel) {
                boolean intercept = false;
                // 注意顺序。先调用外部监听，再分享给平台

                dialog.dismiss();

                if (listener != null) {
                    intercept = listener.onChannelSelected(dialog, channel);
                }

                // Twitter is tested before type, so a url share that carries a thumbnail goes to
                // Twitter as that image, not as a link. Twitter without a thumbnail falls through
                // to the type branches, where no case handles it.
                if (intercept) {
                    Logger.info("ShareUtils", "Intercept");
                } else if (channel.equals("twitter") && info.getThumbnail() != null) {
                    shareImageToTwitter(activity, info.getThumbnail());
                } else if (type == 2) {
                    Logger.debug("ShareUtils", "Not implemented yet");
                } else if (type == 0) {
                    // description is read from getImagePath() and imageUrl from getSummary();
                    // every send below passes them on under these local names.
                    final String url = info.getUrl();
                    final String title = info.getTitle();
                    final String description = info.getImagePath();
                    final String imageUrl = info.getSummary();
                    final Bitmap image = info.getImage();


                    // Only clipboard may have an empty title, since it copies just the url.
                    // Returning false here also skips openShareTarget.
                    if (!"clipboard".equals(channel) && TextUtils.isEmpty(title)) {
                        Logger.error("ShareUtils", "Invalid share parameter");
                        return false;
                    }


                    // The channel was already lowercased in showChannelDialog, so these case
                    // labels match exactly.
                    switch(channel) {
                        case "friend":
                            // friend does no platform send. Only friendListener.onShare runs, and
                            // its boolean result is ignored.
                            if (friendListener != null) {
                                friendListener.onShare();
                            }
                            break;

                        case "wechat":
                            // A ready image is sent as is. Otherwise the bitmap at imageUrl is
                            // loaded asynchronously, so the send happens later, after
                            // openShareTarget below has already run.
                            if (image != null) {
                                shareToWeChatFriends(activity, url, title, description, image);
                            } else {
                                // Asks the loader for an image sized near 60dp square, then scales
                                // the result to 100x100 before sending. A failed load sends the
                                // app's default share bitmap instead.
                                int radius = UIUtil.dpToPx((float) 60);
                                ImageLoader.getInstance().loadImage(imageUrl, new ImageSize(radius, radius), new SimpleImageLoadingListener() {
                                    @Override
                                    public void onLoadingComplete(String imageURI, View view, Bitmap bitmap) {
                                        bitmap = ImageUtils.scaleBitmap(bitmap, 100.00, 100.00);
                                        shareToWeChatFriends(activity, url, title, description, bitmap);
                                    }

                                    @Override
                                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                                        Bitmap bitmap = JFUtils.getDefaultShareBitmap(activity);
                                        shareToWeChatFriends(activity, url, title, description, bitmap);
                                    }
                                });
                            }
                            break;
                        case "timeline":
                            if (image != null) {
                                shareToWeChatZone(activity, url, title, description, image);
                            } else {
                                // Uses the same load, scale and fallback steps as the wechat case,
                                // but sends to WeChat moments, which also claims the share reward.
                                int radius = UIUtil.dpToPx((float) 60);
                                ImageLoader.getInstance().loadImage(imageUrl, new ImageSize(radius, radius), new SimpleImageLoadingListener() {
                                    @Override
                                    public void onLoadingComplete(String imageURI, View view, Bitmap bitmap) {
                                        bitmap = ImageUtils.scaleBitmap(bitmap, 100.00, 100.00);
                                        shareToWeChatZone(activity, url, title, description, bitmap);
                                    }

                                    @Override
                                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                                        Bitmap bitmap = JFUtils.getDefaultShareBitmap(activity);
                                        shareToWeChatZone(activity, url, title, description, bitmap);
                                    }
                                });
                            }
                            break;
                        case "qq":
                            if (image != null) {
                                // The QQ send takes a path or URL string, not a bitmap, so a ready
                                // image is first written to a file named after the current time in
                                // milliseconds. Otherwise imageUrl is passed straight through.
                                String path = ShareParametersUtils.saveBitmap(activity, "" + System.currentTimeMillis(), image);
                                shareToQqFriends(activity, url, title, description, path);
                            } else {
                                shareToQqFriends(activity, url, title, description, imageUrl);
                            }
                            break;
                        case "clipboard":
                            // Copies the url, not the title.
                            copyToClipboard(activity, url);
                            break;
                        case "weibo":
                            // info must be a WeiboShareInfo; any other ShareInfo makes this cast
                            // throw ClassCastException when weibo is picked.
                            if (image != null) {
                                shareToWeibo(activity, ((WeiboShareInfo) info).getShareHandler(), url, title, description, image);
                            } else {
                                int radius = UIUtil.dpToPx((float) 60);
                                ImageLoader.getInstance().loadImage(imageUrl, new ImageSize(radius, radius), new SimpleImageLoadingListener() {
                                    @Override
                                    public void onLoadingComplete(String imageURI, View view, Bitmap bitmap) {
                                        bitmap = ImageUtils.scaleBitmap(bitmap, 100.00, 100.00);
                                        shareToWeibo(activity, ((WeiboShareInfo) info).getShareHandler(), url, title, description, bitmap);
                                    }

                                    @Override
                                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                                        Bitmap bitmap = JFUtils.getDefaultShareBitmap(activity);
                                        shareToWeibo(activity, ((WeiboShareInfo) info).getShareHandler(), url, title, description, bitmap);
                                    }
                                });
                            }
                            break;
                        default:
                            Logger.debug("ShareUtils", "UnSupport channel:" + channel);
                            break;
                    }

                    // Runs for every type-0 channel that passed the title check, including the
                    // unsupported ones, right after the send has started.
                    openShareTarget(shareCode, url, activity);
                } else if (type == 1) {
                    // Sends the thumbnail bitmap itself. friend and clipboard only log, and
                    // openShareTarget is not called for image shares.
                    Bitmap bitmap = info.getThumbnail();

                    switch (channel) {
                        case "friend":
                            Logger.debug("ShareUtils", "No default behavior for sharing to friend");
                            break;
                        case "wechat":
                            shareImageToWeChatFriends(activity, bitmap);
                            break;

                        case "timeline":
                            shareImageToWeChatZone(activity, bitmap);
                            break;

                        case "qq":
                            shareImageToQq(activity, bitmap);
                            break;

                        case "clipboard":
                            Logger.debug("ShareUtils", "No default behavior for sharing to clipboard");
                            break;

                        case "weibo":
                            shareToWeibo(activity, ((WeiboShareInfo) info).getShareHandler(),
                                    info.getUrl(), info.getTitle(), info.getImagePath(), bitmap);
                            break;
                        default:
                            Logger.debug("ShareUtils", "UnSupport channel:" + channel);
                            break;
                    }


                }

                // 被拦截或交给Twitter处理时返回true
                return intercept || channel.equals("twitter");
            }
        });
    }

    /**
     * Reports a share through JFUtils.notifyShared for two share codes, passing the id read from
     * the url's query: code 6 uses "newid" and code 10 uses "noteId". For example, code 10 with a
     * url ending in "?noteId=42" reports "42". Any other code, such as the -1 passed by share(),
     * does nothing.
     */
    private static void openShareTarget(int shareCode, String url, Context context) {
        switch (shareCode) {
            case 6:
                JFUtils.notifyShared(context, 6,
                        UrlUtil.getQueryParam(url, "newid"));
                break;

            case 10:
                JFUtils.notifyShared(context, 10,
                        UrlUtil.getQueryParam(url, "noteId"));
                break;

            default:
                break;
        }
    }

    /**
     * Posts the current session id and toMoneyType to the do_task_get_points endpoint, wrapped by
     * ReqParamUtils.buildRequestWithDefaultId. Callers pass task codes such as "GD_SHARE_WX".
     */
    public static void claimShareReward(Context context, String toMoneyType){
        JSONObject object = new JSONObject();

        ReqParamUtils.putString(object, "sessionId", JFApplication.getApplication().getSessionId());
        ReqParamUtils.putString(object, "toMoneyType", toMoneyType);

        HttpUtils.request(context, APIConfig.buildFundUrl("/snjob_api/do_task_get_points"),
                ReqParamUtils.buildRequestWithDefaultId(object),
                new VolleyResponseListener() {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {

                    }

                    @Override
                    public void onFailure(int code, String message, JSONObject jsonObject) {

                    }
                });
    }

    /**
     * A null thumbnail falls back to JFUtils.getShareThumbnail; if that is also null, the share is
     * dropped with a log. Unlike shareToWeChatZone, this method claims no reward.
     */
    public static void shareToWeChatFriends(@NonNull final Context context, @NonNull final String url, @NonNull String title, @NonNull String description, Bitmap thumbnail) {
        if (thumbnail == null) {
            thumbnail = JFUtils.getShareThumbnail(context);
        }

        if (thumbnail == null) {
            Logger.error("ShareUtils", "获取不到分享Thumbnail");
            return;
        }

        IShare share = ShareFactory.create(IShare.Strategy.SHARED_TO_MM_FRIENDS);
        MMFriendsParameters mmParams = (MMFriendsParameters) share.getSupportParameters(context);
        mmParams.setAppId("YOUR_WECHAT_APP_ID");
        mmParams.setDescription(description);
        mmParams.setUrl(url);
        mmParams.setTitle(title);
        mmParams.setThumbnail(thumbnail);

        share.share();
    }

    /**
     * Its fallback thumbnail is the launcher icon, decoded near 100x100. After share() it claims
     * the GD_SHARE_WX reward; the early return on a missing thumbnail skips both.
     */
    public static void shareToWeChatZone(@NonNull final Context context, @NonNull final String url, @NonNull String title, @NonNull String description, Bitmap thumbnail) {
        if (thumbnail == null) {
            thumbnail = getDefaultThumbnail(context);
        }

        if (thumbnail == null) {
            Logger.error("ShareUtils", "获取不到分享Thumbnail");
            return;
        }

        IShare share = ShareFactory.create(IShare.Strategy.SHARED_TO_MM_ZONE);
        MMZoneParameters mmParams = (MMZoneParameters) share.getSupportParameters(context);
        mmParams.setAppId("YOUR_WECHAT_APP_ID");
        mmParams.setDescription(description);
        mmParams.setUrl(url);
        mmParams.setTitle(title);
        mmParams.setThumbnail(thumbnail);

        share.share();
        claimShareReward(context, "GD_SHARE_WX");
    }

    /**
     * An empty or null shareImage is replaced by the launcher icon saved to a file. If saving
     * gives an empty path, the share is dropped.
     */
    public static void shareToQqFriends(@NonNull final Context context, @NonNull final String url, @NonNull String title,
                                        @NonNull String description, String shareImage) {
        if (TextUtils.isEmpty(shareImage)) {
            shareImage = ShareParametersUtils.saveResourceImage(context, R.drawable.ic_launcher);
        }

        if (TextUtils.isEmpty(shareImage)) {
            Logger.error("ShareUtils", "获取不到分享Thumbnail");
            return;
        }

        IShare share = ShareFactory.create(IShare.Strategy.SHARED_TO_QQ_FRIENDS);
        QQFriendsParameters mmParams = (QQFriendsParameters) share.getSupportParameters(context);
        mmParams.setAppId("YOUR_QQ_APP_ID");
        mmParams.setTitle(title);
        mmParams.setDescription(description);
        mmParams.setUrl(url);
        mmParams.setImageUrl(shareImage);
        share.share();
    }

    /**
     * The clip label is fixed. The text copied is the title argument, which shareWithCallbacks
     * fills with the url. A toast confirms the copy.
     */
    public static void copyToClipboard(@NonNull Context context, @NonNull String title) {
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setPrimaryClip(ClipData.newPlainText("示例分享", title));
        CommonUtils.showToast(context, context.getString(R.string.copy_done));
    }


    public static void shareImageToWeChatFriends(@NonNull Context context, @NonNull Bitmap bitmap) {
        IShare share = ShareFactory.create(IShare.Strategy.SHARED_IMAGE_TO_MM_FRIENDS);
        MMFriendsParameters mmParams = (MMFriendsParameters) share.getSupportParameters(context);
        mmParams.setAppId("YOUR_WECHAT_APP_ID");

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // 缩略图高度约为60dp，小图不缩小
        int scale = Math.max(1, height / UIUtil.dpToPx(60));
        // Integer division: at density 3, 60dp is 180px, so a 1200px-high bitmap gives 1200/180 =
        // 6 and a 200px-high thumbnail. A bitmap under 180px high gives 0, which is raised to 1.
        mmParams.setThumbnail(Bitmap.createScaledBitmap(bitmap, width / scale, height / scale, false));
        // The full bitmap, not the thumbnail, is written to a time-named file as the image itself.
        mmParams.setImagePath(ShareParametersUtils.saveBitmap(context, "" + System.currentTimeMillis(), bitmap));

        share.share();
    }

    /**
     * Follows the same thumbnail scheme as shareImageToWeChatFriends but aims at 80dp and uses the
     * moments strategy, then claims GD_SHARE_WX.
     */
    public static void shareImageToWeChatZone(@NonNull Context context, @NonNull Bitmap bitmap) {
        IShare share = ShareFactory.create(IShare.Strategy.SHARED_TO_MM_ZONE);
        MMZoneParameters mmParams = (MMZoneParameters) share.getSupportParameters(context);
        mmParams.setAppId("YOUR_WECHAT_APP_ID");

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // 缩略图高度约为80dp，小图不缩小
        int scale = Math.max(1, height / UIUtil.dpToPx(80));
        // At density 3 the target is 240px, so a 1200px-high bitmap gives scale 5 and a 240px-high
        // thumbnail.
        mmParams.setThumbnail(Bitmap.createScaledBitmap(bitmap, width / scale, height / scale, false));
        mmParams.setImagePath(ShareParametersUtils.saveBitmap(context, "" + System.currentTimeMillis(), bitmap));

        share.share();
        claimShareReward(context, "GD_SHARE_WX");
    }

    /**
     * Goes through the same QQ friends strategy as link shares, but sets only the app id and a
     * local image path.
     */
    public static void shareImageToQq(@NonNull Context context, @NonNull Bitmap bitmap) {
        IShare share = ShareFactory.create(IShare.Strategy.SHARED_TO_QQ_FRIENDS);
        QQFriendsParameters qParams = (QQFriendsParameters) share.getSupportParameters(context);
        qParams.setAppId("YOUR_QQ_APP_ID");
        qParams.setImageLocalUrl(ShareParametersUtils.saveBitmap(context, "" + System.currentTimeMillis(), bitmap));
        share.share();
    }

    // 以100*100为目标尺寸解码应用图标
    public static Bitmap getDefaultThumbnail(Context context) {
        return decodeSampledBitmap(context, R.drawable.ic_launcher, 100, 100);
    }

    /**
     * Works in two passes: the first reads only the resource's size, and the second decodes it
     * with a sample size based on its shorter side.
     */
    public static Bitmap decodeSampledBitmap(Context context, int bitmapId, int reqWidth, int reqHeight) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;

        BitmapFactory.decodeResource(context.getResources(), bitmapId, options);

        final float height = options.outHeight;
        final float width = options.outWidth;
        int inSampleSize = 1;

        // Example: a 400x300 resource against a 100x100 target has the larger width, so
        // inSampleSize = round(300/100) = 3. Only one side needs to exceed the target, so a 300x40
        // resource gives round(0.4) = 0, which BitmapFactory treats as 1.
        if (height > reqHeight || width > reqWidth) {
            if (width > height) {
                inSampleSize = Math.round(height / reqHeight);
            } else {
                inSampleSize = Math.round(width / reqWidth);
            }
        }

        // This must be reset; otherwise the second decode would again read only the bounds and
        // return no bitmap.
        options.inJustDecodeBounds = false;
        options.inSampleSize = inSampleSize;

        return BitmapFactory.decodeResource(context.getResources(), bitmapId, options);
    }

    /**
     * Opens Twitter's tweet composer with the text and image already filled in.
     */
    public static void shareToTwitter(Context context, Uri imageUri, String text) {
        new TweetComposer.Builder(context)
                .text(text)
                .image(imageUri)
                .show();
    }

    /**
     * Writes the bitmap to a time-named file so the composer can take it as a file Uri; the tweet
     * text is a fixed link.
     */
    public static void shareImageToTwitter(Context context, Bitmap bitmap) {
        String path =  ShareParametersUtils.saveBitmap(context, "" + System.currentTimeMillis(), bitmap);
        Uri uri = Uri.fromFile(new File(path));
        shareToTwitter(context, uri, "https://www.youtube.com/");
    }

    /**
     * Always sends an image-type Weibo share, with url, title and description set alongside.
     * shareWithCallbacks takes the handler from WeiboShareInfo.
     */
    public static void shareToWeibo(@NonNull Context context, @NonNull WbShareHandler weiboHandler,
                                    String url, String title, String description, @NonNull Bitmap image) {
        IShare share = ShareFactory.create(IShare.Strategy.SHARE_TO_WEIBO);
        final WeiboParameters wParams = (WeiboParameters) share.getSupportParameters(context);
        wParams.setShareHandler(weiboHandler);
        wParams.setShareType(WeiboParameters.WeiboShareType.TYPE_SHARE_IMAGE);
        wParams.setDescription(description);
        wParams.setUrl(url);
        wParams.setTitle(title);
        wParams.setImage(image);
        share.share();
    }


    /**
     * The default channels under the name some screens use.
     */
    public static final List<String> DEFAULT_CHANNELS = defaultChannels;

    /**
     * All share channels under the name some screens use.
     */
    public static final List<String> ALL_CHANNEL = allChannels;

    /**
     * Same as share: shows the channel dialog and shares info to the channel picked.
     */
    public static void showShareDialog(@NonNull Activity activity, @NonNull ShareInfo info,
                                       List<String> channels, OnShareListener listener) {
        share(activity, info, channels, listener);
    }

    /**
     * Shares a link to a WeChat friend. extra is either a local image file (used as the
     * thumbnail) or a query string such as "uid=1" appended to the url; empty means neither.
     */
    public static void share(@NonNull Activity activity, String title, String content, String url, String extra) {
        // thumbnailOf(extra) is null unless extra is a readable image file; shareToWeChatFriends
        // then uses its own fallback thumbnail.
        shareToWeChatFriends(activity, appendExtra(url, extra), nonNull(title), nonNull(content), thumbnailOf(extra));
    }

    /**
     * Shares a link to WeChat moments; extra as in share(Activity, String, String, String, String).
     */
    public static void shareToTimeline(@NonNull Activity activity, String title, String content, String url, String extra) {
        shareToWeChatZone(activity, appendExtra(url, extra), nonNull(title), nonNull(content), thumbnailOf(extra));
    }

    /**
     * Shares a picture to WeChat moments.
     */
    public static void shareToTimeline(@NonNull Activity activity, Bitmap bitmap) {
        shareImageToWeChatZone(activity, bitmap);
    }

    /**
     * Shares a link to a WeChat friend, with the image file at imagePath as thumbnail when it
     * exists.
     */
    public static void shareToFriend(@NonNull Activity activity, String url, String title, String content, String imagePath) {
        // Nothing is appended to the url here. An imagePath that is not a file gives a null
        // thumbnail, so the fallback is used.
        shareToWeChatFriends(activity, nonNull(url), nonNull(title), nonNull(content), thumbnailOf(imagePath));
    }

    public static void shareToWeChat(@NonNull Context context, String url, String title, String description, Bitmap thumbnail) {
        shareToWeChatFriends(context, nonNull(url), nonNull(title), nonNull(description), thumbnail);
    }

    public static void shareToWeChatTimeline(@NonNull Context context, String url, String title, String description, Bitmap thumbnail) {
        shareToWeChatZone(context, nonNull(url), nonNull(title), nonNull(description), thumbnail);
    }

    public static void shareWechat(@NonNull Context context, String title, String content, String url, Bitmap thumbnail) {
        shareToWeChatFriends(context, nonNull(url), nonNull(title), nonNull(content), thumbnail);
    }

    public static void shareWechatMoments(@NonNull Context context, String title, String content, String url, Bitmap thumbnail) {
        shareToWeChatZone(context, nonNull(url), nonNull(title), nonNull(content), thumbnail);
    }

    /**
     * imageUrl is not passed through nonNull; an empty or null value falls back to the launcher
     * icon inside shareToQqFriends.
     */
    public static void shareQQ(@NonNull Context context, String title, String content, String url, String imageUrl) {
        shareToQqFriends(context, nonNull(url), nonNull(title), nonNull(content), imageUrl);
    }

    /**
     * Reports a finished task (for example "GD_HELP_LOOK") so its points are credited.
     */
    public static void setFlag(Context context, String flag) {
        claimShareReward(context, flag);
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }

    /**
     * Gives false for an empty or null path, a missing file or a directory.
     */
    private static boolean isFile(String path) {
        return !TextUtils.isEmpty(path) && new File(path).isFile();
    }

    /**
     * Returns null when the path is not a file or the file does not decode. Otherwise it scales
     * the image to 100x100, the same size used for downloaded thumbnails.
     */
    private static Bitmap thumbnailOf(String path) {
        if (!isFile(path)) {
            return null;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        return bitmap == null ? null : ImageUtils.scaleBitmap(bitmap, 100.0, 100.0);
    }

    /**
     * Example: url "p?a=1" with extra "uid=1" gives "p?a=1&uid=1"; a url without '?' gets '?' as
     * the separator. An extra that is a file path counts as a thumbnail and is left off the url.
     */
    private static String appendExtra(String url, String extra) {
        url = nonNull(url);
        if (TextUtils.isEmpty(extra) || isFile(extra)) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + extra;
    }

    /**
     * Called only for the friend channel in link shares; shareWithCallbacks ignores the boolean it
     * returns.
     */
    public interface OnFriendShareListener {
        boolean onShare();
    }

    /**
     * In shareWithCallbacks, the caller's listener gets the lowercased channel after the dialog is
     * dismissed; showChannelDialog itself ignores the result.
     */
    public interface OnShareListener {
        // 返回true表示拦截
        boolean onChannelSelected(DialogInterface dialog, String channel);
    }


}
