/*
 * Drives content sharing to social platforms through ShareSDK. Channel keys such as "wechat" or
 * "clipboard" link the parts: static tables give each key its dialog icon and label,
 * parseShareChannels turns server channel codes into keys, and showShareDialog lists the keys and
 * reports the one clicked. The shareContent entry points first pass checkPhonePermission. Then
 * shareContentInternal checks the content for its type, shows the dialog and routes the choice:
 * link content (type 0) to shareDirect, image content (type 1) to shareToPlatform. Each platform
 * is used only after its app is found installed.
 */
package app.share.ui;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.SparseArray;

import androidx.annotation.NonNull;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.twitter.Twitter;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.alibaba.android.arouter.launcher.ARouter;
import com.valbetor.common.R;
import com.valbetor.common.base.BaseApplication;
import com.valbetor.common.vo.ShareNewsVo;
import com.yl.lib.privacy_proxy.PrivacyProxyCall;

import app.model3.EmptyResult;
import app.net.TaskFinisher;
import app.ui.AppUtils;
import app.ui.EventBusUtils;
import app.ui.ImageFileUtils;
import app.ui.LogUtil;
import app.ui.ShareAppUtils;
import app.ui.SkinUrlUtils;
import app.ui.ToastHelper;
import app.dialog2.PermissionDialog;
import permissions.dispatcher.PermissionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public abstract class ShareHelper {

    /**
     * Preset lists of channel keys, each in display order. Every key in them has both an icon and
     * a label registered below, so showShareDialog would show all of them.
     */
    public static final List<String> quickPlatforms = new ArrayList<>(4);
    public static final List<String> allPlatforms = new ArrayList<>(6);
    public static final List<String> linkPlatforms = new ArrayList<>(6);
    public static final List<String> imagePlatforms = new ArrayList<>(5);
    /**
     * Maps a channel key to its drawable and string resource ids. showShareDialog adds a channel
     * as an item only when both maps hold its key.
     */
    public static final Map<String, Integer> platformIcons = new HashMap<>();
    public static final Map<String, Integer> platformLabels = new HashMap<>();

    static {

        platformIcons.put("friend", R.drawable.ic_share_friend);
        platformLabels.put("friend", R.string.com_friend_label);

        platformIcons.put("circle", R.drawable.ic_share_circle);
        platformLabels.put("circle", R.string.com_circles_label);

        platformIcons.put("wechat", R.drawable.ic_share_wx);
        platformLabels.put("wechat", R.string.lite_com_wx_label);

        platformIcons.put("timeline", R.drawable.ic_share_wx_moments);
        platformLabels.put("timeline", R.string.acc019);

        platformIcons.put("qq", R.drawable.ic_share_qq);
        platformLabels.put("qq", R.string.com_qq_label);

        platformIcons.put("clipboard", R.drawable.ic_share_copy);
        platformLabels.put("clipboard", R.string.acc020);

        platformIcons.put("twitter", R.drawable.ic_share_twitter);
        platformLabels.put("twitter", R.string.com_twitter_label);

        platformIcons.put("weibo", R.drawable.ic_share_sina);
        platformLabels.put("weibo", R.string.login_weibo);

        platformIcons.put("facebook", R.drawable.ic_share_facebook);
        platformLabels.put("facebook", R.string.com_facebook_label);

        platformIcons.put("save_img", R.drawable.com_share_save);
        platformLabels.put("save_img", R.string.acc021);

        // sharecard reuses the save_img drawable but has its own label.
        platformIcons.put("sharecard", R.drawable.com_share_save);
        platformLabels.put("sharecard", R.string.acc017);

        quickPlatforms.add("wechat");
        quickPlatforms.add("timeline");
        quickPlatforms.add("qq");
        quickPlatforms.add("clipboard");

        allPlatforms.add("circle");
        allPlatforms.add("wechat");
        allPlatforms.add("timeline");
        allPlatforms.add("twitter");
        allPlatforms.add("clipboard");
        allPlatforms.add("weibo");

        linkPlatforms.add("wechat");
        linkPlatforms.add("timeline");
        linkPlatforms.add("qq");
        linkPlatforms.add("weibo");
        linkPlatforms.add("clipboard");
        linkPlatforms.add("twitter");

        imagePlatforms.add("wechat");
        imagePlatforms.add("timeline");
        imagePlatforms.add("qq");
        imagePlatforms.add("weibo");
        imagePlatforms.add("twitter");

    }


    /**
     * Returns the text after the last '?' in the trimmed, lowercased URL, or null when there is
     * none. E.g. "A?b=1?C=2" gives "c=2". "a?" gives null because split drops the trailing empty
     * piece, and a one-character input gives null through the length check. The URL must not be
     * null, since trim is called on it.
     */
    public static String lastQuerySegment(String url) {
        // Lowercasing applies to keys and values alike, so every lookup in the parsed map must use
        // lowercase keys; e.g. openNewsFeed looks up "newid".
        url = url.trim().toLowerCase();
        String[] arrUrl = url.split("[?]");
        String parameter = null;
        int len = url.length();
        if (len > 1 && arrUrl.length > 1) {
            for (int i = 1; i < arrUrl.length; i++) {
                parameter = arrUrl[i];
            }
        }
        return parameter;
    }

    /**
     * Maps server share codes to local channel keys. A null or empty array gives null rather than
     * an empty list. Unknown codes are ignored, a repeated code yields one key, and the result
     * order is fixed by the checks below, not by the array. E.g. ["appCopy", "appWXMessage"] gives
     * ["wechat", "clipboard"].
     */
    public static List<String> parseShareChannels(JSONArray shareConfig) {

        if (shareConfig == null || shareConfig.length() == 0) {
            return null;
        }

        List<String> channels = new ArrayList<String>();
        List<String> shareConfigList = new ArrayList<String>();

        try {
            for (int i = 0; i < shareConfig.length(); i++) {
                shareConfigList.add(shareConfig.getString(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (shareConfigList.contains("shareCard")) {
            channels.add("sharecard");
        }
        if (shareConfigList.contains("shareWXTimeline")) {
            channels.add("timeline");
        }
        if (shareConfigList.contains("appWXMessage")) {
            channels.add("wechat");
        }
        if (shareConfigList.contains("appQQMessage")) {
            channels.add("qq");
        }
        if (shareConfigList.contains("appFacebook")) {
            channels.add("facebook");
        }
        if (shareConfigList.contains("appSinaWB")) {
            channels.add("weibo");
        }
        if (shareConfigList.contains("appTwitter")) {
            channels.add("twitter");
        }
        if (shareConfigList.contains("appCopy")) {
            channels.add("clipboard");
        }
        if (shareConfigList.contains("appSaveImage")) {
            channels.add("save_img");
        }
        return channels;
    }


    /**
     * The lookup ignores case because the channel is lowercased first, so "WeChat" finds the
     * wechat icon. An unknown key gives 0, which showShareDialog treats as no icon.
     */
    public static int getIconRes(@NonNull String channel) {
        channel = channel.toLowerCase();
        if (platformIcons.containsKey(channel))
            return platformIcons.get(channel);
        return 0;
    }

    /**
     * Looks the key up exactly as given, without lowercasing. An unknown key gives 0, which
     * showShareDialog treats as no label.
     */
    public static int getLabelRes(@NonNull String channel) {
        if (platformLabels.containsKey(channel))
            return platformLabels.get(channel);
        return 0;
    }

    /**
     * Gate for the share entry points. Returns false for a null activity, when anything throws, or
     * when the phone-state permission is missing. In that last case it first shows an explanation
     * dialog whose confirm button asks the top BaseActivity to request the permission, and the
     * user must start the share again. With the permission held it returns true; if the
     * application has not yet set up its SDKs, it also posts a sticky EmptyResult event first.
     */
    public static boolean checkPhonePermission(Activity activity) {

        try {

            if (activity == null) {
                return false;
            }

            if (PermissionUtils.hasSelfPermissions(activity, Manifest.permission.READ_PHONE_STATE)) {
                if (BaseApplication.getInstance().initedSDK) {
                    return true;
                } else {
                    // After posting, control falls through to the final return true, so the share
                    // still goes ahead.
                    EventBusUtils.postSticky(new EmptyResult());
                }
            } else {
                // 展示权限使用信息后，再向用户请求权限
                PermissionDialog dialog = new PermissionDialog(activity, activity.getString(R.string.pub_permission_need_device_info_tips), false);
                PhonePermissionDialogListener ff = new PhonePermissionDialogListener();
                dialog.setListener(ff);
                dialog.show();
                return false;
            }


        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }


    /**
     * Entry point for sharing with no interceptor, no long-image callback and newsType -1, which
     * reportShare ignores.
     */
    public static void shareContent(@NonNull Activity activity, @NonNull ShareContent content,
                                    List<String> channels, ShareItemListener listener) {

        if (!checkPhonePermission(activity)) {
            return;
        }

        shareContentInternal(activity, content, channels, listener, null, null, -1);
    }

    /**
     * Like shareContent, but newsType is passed to reportShare after a link share, so 6 or 10
     * report the share as a finished task.
     */
    public static void shareContentForResult(@NonNull Activity activity, @NonNull ShareContent content,
                                             List<String> channels, ShareItemListener listener, int newsType) {

        if (!checkPhonePermission(activity)) {
            return;
        }

        shareContentInternal(activity, content, channels, listener, null, null, newsType);
    }

    /**
     * Checks the content for its type, shows the share dialog and handles the clicked channel.
     * Type 2 needs a title, type 1 an image and type 0 text. Content that fails its check returns
     * silently without a dialog; any other type passes unchecked.
     */
    public static void shareContentInternal(@NonNull Activity activity, @NonNull ShareContent content,
                                            List<String> channels, ShareItemListener listener, ShareInterceptor interceptor,
                                            LongImageCallback longImageCallback, int newsType) {

        if (!checkPhonePermission(activity)) {
            return;
        }

        int type = content.getType();

        if (type == 2
                && TextUtils.isEmpty(content.getTitle()))
            return;
        if (type == 1
                && content.getImage() == null)
            return;

        if (type == 0
                && TextUtils.isEmpty(content.getText())) {
            return;
        }

        // The handler receives the channel already lowercased by showShareDialog.
        showShareDialog(activity, channels, (dialog, channel) -> {
            dialog.dismiss();
            // A caller's listener that returns true claims the click, and none of the handling
            // below runs.
            if (listener != null) {
                if (listener.onItemClick(dialog, channel))
                    return true;// 拦截
            }
            // "friend" and "sharecard" are never shared directly. They only call the interceptor
            // or the long-image callback, and do nothing when those are null, as they are when
            // called from shareContent and shareContentForResult.
            if (TextUtils.equals("friend", channel)) {
                if (interceptor != null) {
                    interceptor.interceptShare();
                }
                return false;
            } else if (TextUtils.equals("sharecard", channel)) {
                if (longImageCallback != null) {
                    longImageCallback.generateLongImg();
                }
                return false;
            }
            if (TextUtils.equals("friend", channel)) {
                if (interceptor != null) {
                    interceptor.interceptShare();
                }
                return false;
            }
            // Type 0 shares a link and reports it, type 1 shares the bitmap, and type 2 is only
            // logged.
            if (type == 2) {
                //not support yet
                LogUtil.printLongAtLevel2("Alex", "Not implemented yet");
            } else if (type == 0) {
                shareDirect(activity, content, channel);
                // The content text is the link here, so reportShare reads the note or news id from
                // it.
                reportShare(newsType, content.getText(), activity);
            } else if (type == 1) {
                shareToPlatform(activity, content, channel);
            }
            return false;
        }, content);
    }

    /*copy text to clipboard*/
    public static void copyToClipboard(@NonNull Context context, @NonNull String text) {
        //text内容的复制
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip label is the app name. The copy goes through PrivacyProxyCall rather than
        // calling ClipboardManager directly, and a success toast follows.
        ClipData mClipData = ClipData.newPlainText(context.getString(R.string.com_app_name), text);
        PrivacyProxyCall.Proxy.setPrimaryClip(cm, mClipData);

        ToastHelper.showToastText(context, context.getString(R.string.copy_succeeded));
    }

    //share mode
    public static void shareToPlatform(Activity context, ShareContent content, String channel) {


        // Image route for type 1 content: the bitmap is sent as an image to the chosen platform.
        // In each platform branch below, a missing app shows a not-installed toast and stops. Keys
        // without a case here, such as "circle", do nothing.
        if (!checkPhonePermission(context)) {
            return;
        }

        Bitmap thumbBmp = content.getImage();

        switch (channel) {

            case "wechat":
                if (!ShareAppUtils.isWeChatInstalled(context)) {
                    ToastHelper.showToastText(context, context.getString(R.string.lite_user_not_installed_wechat));
                    return;
                }
                shareImageWithSdk(context, Wechat.NAME, thumbBmp, channel);
                break;

            case "timeline":
                if (!ShareAppUtils.isWeChatInstalled(context)) {
                    ToastHelper.showToastText(context, context.getString(R.string.lite_user_not_installed_wechat));
                    return;
                }
                shareImageWithSdk(context, WechatMoments.NAME, thumbBmp, channel);
                break;
            case "twitter":
                if (!ShareAppUtils.isTwitterInstalled(context)) {
                    ToastHelper.showToastText(context, context.getString(R.string.lite_user_not_installed_Twitter));
                    return;
                }
                shareImageWithSdk(context, Twitter.NAME, thumbBmp, channel);
                break;

            case "qq":
                if (!ShareAppUtils.isQqInstalled(context)) {
                    ToastHelper.showToastText(context, context.getString(R.string.lite_user_not_installed_qq));
                    return;
                }

                shareImageWithSdk(context, QQ.NAME, thumbBmp, channel);
                break;
            case "facebook":
                if (!ShareAppUtils.isFacebookInstalled(context)) {
                    ToastHelper.showToastText(context, context.getString(R.string.lite_user_not_installed_Facebook));
                    return;
                }
                shareFacebookImage(context, thumbBmp, channel);

                break;
            case "weibo":
                if (!ShareAppUtils.isWeiboInstalled(context)) {
                    ToastHelper.showToastText(context, context.getString(R.string.lite_user_not_installed_sina));
                    return;
                }
                shareImageWithSdk(context, SinaWeibo.NAME, thumbBmp, channel);
                break;
            // Copies the content text if there is any; otherwise only a log line is written.
            case "clipboard":

                if (AppUtils.isEmptyText(content.getText())) {
                    LogUtil.printLongAtLevel2("Alex", "No default behavior for sharing to clipboard");
                } else {
                    copyToClipboard(context, content.getText());
                }

                break;

            case "save_img":
                try {
                    // The file name is the current time in milliseconds plus ".jpg". Any exception
                    // becomes the failure toast instead of propagating.
                    ImageFileUtils.saveBitmapToGallery(context, thumbBmp, System.currentTimeMillis() + ".jpg");
                    ToastHelper.showToastText(context, context.getString(R.string.lite_com_save_img_success));
                } catch (Exception e) {
                    ToastHelper.showToastText(context, context.getString(R.string.lite_com_save_img_fail));
                    e.printStackTrace();
                }
                break;
        }
    }

    //share urls
    public static void shareDirect(Context context, ShareContent content, String channel) {
        // Link route for type 0 content. Every channel except clipboard needs a non-empty
        // getUrl(), or nothing happens. Keys with no case, such as save_img, also do nothing.
        String url = content.getUrl();

        if (!"clipboard".equals(channel) && TextUtils.isEmpty(url)) {
            return;
        }

        switch (channel) {
            case "wechat":
                if (!ShareAppUtils.isWeChatInstalled(context)) {
                    ToastHelper.showToastText(context, context.getString(R.string.lite_user_not_installed_wechat));
                    return;
                }
                shareWithSdk(context, Wechat.NAME, content, channel);
                break;

            case "timeline":
                if (!ShareAppUtils.isWeChatInstalled(context)) {
                    ToastHelper.showToastText(context, context.getString(R.string.lite_user_not_installed_wechat));
                    return;
                }
                shareWithSdk(context, WechatMoments.NAME, content, channel);
                break;
            case "twitter":
                if (!ShareAppUtils.isTwitterInstalled(context)) {
                    ToastHelper.showToastText(context, context.getString(R.string.lite_user_not_installed_Twitter));
                    return;
                }
                shareWithSdk(context, Twitter.NAME, content, channel);
                break;
            case "qq":
                if (!ShareAppUtils.isQqInstalled(context)) {
                    ToastHelper.showToastText(context, context.getString(R.string.lite_user_not_installed_qq));
                    return;
                }

                shareWithSdk(context, QQ.NAME, content, channel);
                break;
            case "facebook":
                if (!ShareAppUtils.isFacebookInstalled(context)) {
                    ToastHelper.showToastText(context, context.getString(R.string.lite_user_not_installed_Facebook));
                    return;
                }
                shareFacebookLink(content, channel);
                break;
            case "weibo":
                if (!ShareAppUtils.isWeiboInstalled(context)) {
                    ToastHelper.showToastText(context, context.getString(R.string.lite_user_not_installed_sina));
                    return;
                }

                shareWithSdk(context, SinaWeibo.NAME, content, channel);
                break;
            case "clipboard":
                copyToClipboard(context, content.getText());
                break;
            // "circle" goes to openNewsFeed instead of a ShareSDK platform.
            case "circle":
                openNewsFeed(context, content);
                break;
        }
    }

    /**
     * Reports a finished share for two source types. Type 10 takes the noteId query parameter of
     * the given URL, type 6 takes its newid, and either is passed with the type to
     * TaskFinisher.finishTask. Any other value, including the -1 from shareContent, does nothing.
     */
    public static void reportShare(int sourceType, String url, Context context) {

        TaskFinisher move = new TaskFinisher();

        switch (sourceType) {
            case 10:
                String noteId = SkinUrlUtils.getQueryParam(url, "noteId");
                move.finishTask(context, 10, noteId);
                break;

            case 6:
                String newId = SkinUrlUtils.getQueryParam(url, "newid");
                move.finishTask(context, 6, newId);
                break;
        }
    }

    /**
     * Saves the bitmap to a cache file named after the current time in milliseconds, then hands
     * that file path to the ShareSDK platform as an image share.
     */
    public static void shareImageWithSdk(Context context, String sdk, Bitmap thumbBmp, String channel) {

        Platform platform = ShareSDK.getPlatform(sdk);
        Platform.ShareParams shareParams = new Platform.ShareParams();
        String saveBitmapToCache = BitmapUtils.saveBitmapToCache(context, System.currentTimeMillis() + "", thumbBmp);
        shareParams.setImagePath(saveBitmapToCache);
        shareParams.setShareType(Platform.SHARE_IMAGE);
        platform.share(shareParams);
    }

    /**
     * Unlike the other image routes, Facebook gets the bitmap itself, plus the app name as
     * hashtag. It shares only when the platform reports a valid client; otherwise nothing is
     * shared and no message is shown.
     */
    public static void shareFacebookImage(Context context, Bitmap thumbBmp, String channel) {

        Platform facebook = ShareSDK.getPlatform(Facebook.NAME);
        if (facebook.isClientValid()) {
            Platform.ShareParams shareParams = new Platform.ShareParams();
            shareParams.setHashtag(context.getString(R.string.app_name));
            shareParams.setImageData(thumbBmp);
            shareParams.setShareType(Platform.SHARE_IMAGE);
            // 调用图文分享接口
            facebook.share(shareParams);
        }
    }

    /**
     * Builds a type-1 ShareNewsVo from the content, with the title from getUrl() and the body from
     * getImagePath(), and opens /find/NewFeedActivity with it. It navigates only when the last
     * query segment of the text carries a non-empty newid. E.g. text ending in "?newid=42" gives
     * news id "42"; otherwise nothing is opened.
     */
    public static void openNewsFeed(Context context, ShareContent content) {
        ShareNewsVo shareNewsVo = new ShareNewsVo();
        shareNewsVo.setType(1);
        shareNewsVo.setTitle(content.getUrl());
        shareNewsVo.setContent(content.getImagePath());
        if (parseQueryParams(content.getText()) != null &&
                !TextUtils.isEmpty(parseQueryParams(content.getText()).get("newid"))) {
            shareNewsVo.setNewsId(parseQueryParams(content.getText()).get("newid"));
            shareNewsVo.setImageUrl(content.getImageUrl());
            ARouter.getInstance().build("/find/NewFeedActivity").
                    withSerializable("share_news", shareNewsVo).navigation(context);
        }
    }

    /**
     * Web-page share through ShareSDK, with results reported to a SharePlatformListener. Here the
     * ShareContent getters fill other roles: getImagePath() gives the text, getUrl() the title and
     * getText() both link fields. getImageUrl() gives the remote image and getThumbnail() the
     * inline one.
     */
    public static void shareWithSdk(Context context, String sdk, ShareContent content, String channel) {

        Platform platform = ShareSDK.getPlatform(sdk);
        Platform.ShareParams shareParams = new Platform.ShareParams();

        shareParams.setText(content.getImagePath());
        shareParams.setTitle(content.getUrl());
        shareParams.setTitleUrl(content.getText());
        shareParams.setUrl(content.getText());
        shareParams.setImageUrl(content.getImageUrl());
        shareParams.setImageData(content.getThumbnail());
        shareParams.setShareType(Platform.SHARE_WEBPAGE);
        platform.setPlatformActionListener(new SharePlatformListener(context));
        platform.share(shareParams);
    }

    /**
     * Facebook link share with the same getter roles as shareWithSdk: getUrl() becomes the hashtag
     * and getText() the link. Results are only logged, by FacebookShareListener.
     */
    public static void shareFacebookLink(ShareContent content, String channel) {

        Platform facebook = ShareSDK.getPlatform(Facebook.NAME);
        Platform.ShareParams shareParams = new Platform.ShareParams();
        shareParams.setHashtag(content.getUrl());
        shareParams.setQuote(content.getImagePath());// 分享文本
        shareParams.setUrl(content.getText());

        shareParams.setShareType(Platform.SHARE_WEBPAGE);

        facebook.setPlatformActionListener(new FacebookShareListener());
        facebook.share(shareParams);
    }


    /**
     * Direct QQ web-page share, outside the dialog. Without an image URL, the launcher icon is
     * saved to cache and its local path is used instead. If that save yields nothing, a toast is
     * shown and nothing is shared.
     */
    public static void shareToQq(Activity activity, String url, String title, String contentText, String imageUrl) {

        if (!checkPhonePermission(activity)) {
            return;
        }

        if (TextUtils.isEmpty(imageUrl)) {
            imageUrl = BitmapUtils.saveResourceToCache(activity, R.drawable.ic_launcher);
        }

        if (TextUtils.isEmpty(imageUrl)) {
            ToastHelper.showToast(activity, R.string.lite_com_share_image_no);
            return;
        }

        Platform qq = ShareSDK.getPlatform(QQ.NAME);
        Platform.ShareParams shareParams = new Platform.ShareParams();
        shareParams.setText(contentText);
        shareParams.setTitle(title);
        shareParams.setUrl(url);
        shareParams.setImageUrl(imageUrl);
        shareParams.setShareType(Platform.SHARE_WEBPAGE);
        qq.share(shareParams);
    }


    /**
     * Direct WeChat chat web-page share, outside the dialog. The bitmap is required as image data;
     * a null one shows a toast and stops.
     */
    public static void shareToWechat(Activity activity, String url, String title, String contentText, Bitmap bitmap) {

        if (!checkPhonePermission(activity)) {
            return;
        }

        if (bitmap == null) {
            ToastHelper.showToast(activity, R.string.lite_com_share_image_no);
            return;
        }

        Platform wx = ShareSDK.getPlatform(Wechat.NAME);
        Platform.ShareParams shareParams = new Platform.ShareParams();
        shareParams.setText(contentText);
        shareParams.setTitle(title);
        shareParams.setUrl(url);
        shareParams.setImageData(bitmap);
        shareParams.setShareType(Platform.SHARE_WEBPAGE);
        wx.share(shareParams);
    }


    /**
     * Same as shareToWechat, but it targets WeChat Moments.
     */
    public static void shareToWechatMoments(Activity activity, String url, String title, String contentText, Bitmap bitmap) {

        if (!checkPhonePermission(activity)) {
            return;
        }

        if (bitmap == null) {
            ToastHelper.showToast(activity, R.string.lite_com_share_image_no);
            return;
        }

        Platform wx = ShareSDK.getPlatform(WechatMoments.NAME);
        Platform.ShareParams shareParams = new Platform.ShareParams();

        shareParams.setText(contentText);
        shareParams.setTitle(title);
        shareParams.setUrl(url);
        shareParams.setImageData(bitmap);
        shareParams.setShareType(Platform.SHARE_WEBPAGE);
        wx.share(shareParams);
    }


    /**
     * Called when the "sharecard" channel is clicked in shareContentInternal.
     */
    public interface LongImageCallback {
        void generateLongImg();
    }

    /**
     * Builds and shows the share dialog. Each channel is stored under its list position in a
     * SparseArray, and only channels with both an icon and a label become dialog items. A click
     * looks the channel up by the clicked index, lowercases it and passes it to the listener; the
     * listener's return value is not used here.
     */
    public static void showShareDialog(@NonNull Activity activity, List<String> channels,
                                       ShareItemListener listener, ShareContent shareContent) {

        SparseArray<String> array = new SparseArray<>(5);
        final ShareDialog dialog = new ShareDialog(activity);

        // A null or empty channel list returns before anything is shown.
        if (AppUtils.isEmptyList(channels))
            return;

        // Image content (type 1) also shows its bitmap in the dialog.
        if (shareContent != null && shareContent.getType() == 1) {

            dialog.setImage(shareContent.getImage());
        }

        int key = 0;
        for (String channel : channels) {
            array.put(key, channel);
            int iconRes = ShareHelper.getIconRes(channel);
            int labelRes = ShareHelper.getLabelRes(channel);
            if (iconRes != 0 && labelRes != 0) {
                array.put(key, channel);
                dialog.addItem(iconRes, activity.getString(labelRes));
            }
            key++;
        }


        dialog.setOnItemClickListener((dialog1, which) -> {
            dialog1.dismiss();
            String channel = array.get(which);
            // An index with no stored channel is ignored.
            if (null == channel)
                return;
            channel = channel.toLowerCase();
            if (listener != null) {
                listener.onItemClick(dialog1, channel);
            }
        }).show();

    }

    /**
     * Parses the last query segment of a URL into a map. The result is never null, and it is empty
     * when the URL has no '?' part. Keys and values come out lowercased.
     */
    public static Map<String, String> parseQueryParams(String url) {
        Map<String, String> mapRequest = new HashMap<>();
        String actionUrl = lastQuerySegment(url);
        if (null == actionUrl) {
            return mapRequest;
        }
        String[] arrSplit;
        arrSplit = actionUrl.split("[&]");
        // Each piece split on '&' is handled alone. "k=v" maps k to v, a bare "k" maps to "", an
        // empty piece is skipped, and anything after a second '=' is dropped. A repeated key keeps
        // its last value. E.g. "a=1&b&&c=2=3" gives a=1, b="", c=2.
        for (String strSplit : arrSplit) {
            String[] arrSplitEqual = strSplit.split("[=]");
            if (arrSplitEqual.length > 1) {
                mapRequest.put(arrSplitEqual[0], arrSplitEqual[1]);
            } else if (arrSplitEqual.length > 0 && !arrSplitEqual[0].isEmpty()) {
                mapRequest.put(arrSplitEqual[0], "");
            }
        }
        return mapRequest;
    }


    /**
     * Called when the "friend" channel is clicked; shareContentInternal ignores its return value.
     */
    public interface ShareInterceptor {
        boolean interceptShare();
    }

    /**
     * Click callback for a channel key, which showShareDialog delivers lowercased.
     */
    public interface ShareItemListener {
        boolean onItemClick(DialogInterface dialog, String channel);
    }
}
