/*
 * Builds stock-quote share content and sends it either as a chat message carrying stock details or
 * as an image passed to the ShareUtils channel chooser. Both image paths start the same way. They
 * ask UserManager for the user's QR code and save the returned status in a field. They then load
 * the QR image through ImageLoader, draw a card under the content with a Canvas, and hand the
 * result to the chooser. The saved status decides the card height and whether user info appears,
 * so the fetch must finish before either renderer reads it, and failures at each stage close the
 * wait dialog and report through the IShareView.
 */
package com.valbetor.android.valbetor.main.market.quotation.root.presenter;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.android.valbetor.common.camera.ImageUtility;
import com.valbetor.android.valbetor.dbGenerator.ImGroup;
import com.valbetor.android.valbetor.dbGenerator.UserFriends;
import com.valbetor.android.valbetor.main.im.activity.ChatActivity;
import com.valbetor.android.valbetor.main.im.activity.ChatGroupActivity;
import com.valbetor.android.valbetor.main.market.quotation.root.bean.BaseHandicapBean;
import com.valbetor.android.valbetor.main.market.quotation.root.utils.NumberUtils;
import com.valbetor.android.valbetor.main.market.quotation.root.view.IShareView;
import com.valbetor.android.valbetor.main.market.quotation.root.vo.StockAnalysisShareInfo;
import com.valbetor.android.valbetor.main.user.activity.SelectFriendActivity;
import com.valbetor.android.valbetor.main.user.business.UserManager;
import com.valbetor.android.valbetor.main.user.fragment.UserMainFragment4;
import com.valbetor.android.valbetor.main.user.vo.JFOpenUserInfoVo;
import com.valbetor.android.valbetor.main.user.vo.JFUserInfoVo;
import com.valbetor.android.valbetor.theme.ThemeItems;
import com.valbetor.android.valbetor.theme.ThemeManager;
import com.valbetor.android.valbetor.utils.GsonManager;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.base.BaseActivity;
import com.valbetor.android.valbetor.utils.network.VolleyResponseListener;
import com.valbetor.android.valbetor.utils.share.ShareUtils;
import com.valbetor.android.valbetor.utils.share.WeiboShareInfo;
import com.valbetor.android.utils.CommonUtils;
import com.valbetor.android.utils.UIUtil;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Presenter owned by one screen; it keeps the view callback, share handler and channel list given
 * at construction, plus state carried between the asynchronous steps of an image share.
 */
public class SharePresenter {
    private WbShareHandler weiboShareHandler = null;
    private IShareView shareView;
    /**
     * Channel keys passed unchanged to ShareUtils for the chooser dialog.
     */
    private List<String> shareChannels;
    /**
     * Views stored by shareViewsAsImage and read later by composeViewsBitmap, once the QR image
     * has loaded; null until that method first runs.
     */
    private List<View> shareViews;
    /**
     * Status from the last successful QR fetch, 1 when the response omits it: 1 gives the short
     * card without user info, any other value the taller card with avatar and name. Zero before
     * any fetch succeeds.
     */
    private int shareStatus;

    public SharePresenter(IShareView view, WbShareHandler handler, List<String> channels) {
        this.shareView = view;
        this.weiboShareHandler = handler;
        this.shareChannels = channels;
    }

    /**
     * Opens a one-to-one or group chat with a StockAnalysisShareInfo built from the quote
     * attached, so the chat screen can post it. selectedJsonData is parsed as ImGroup when isGroup
     * is true and as UserFriends otherwise.
     */
    public void openChatWithStockAnalysis(final BaseActivity activity, boolean isGroup, String
            selectedJsonData, final String stockShortSelling, String holdRatio, String
            isShowBrokerHold, String isShowBeforeTenBroker, BaseHandicapBean handicapBean) {
        Intent intent = null;
        if(isGroup) {
            intent = new Intent(activity, ChatGroupActivity.class);
            ImGroup imGroup = GsonManager.getGson().fromJson(selectedJsonData, ImGroup
                    .class);
            intent.putExtra("extra_chat_type", 2);
            // If parsing gives null, the chat still opens but the intent carries no target id or
            // title.
            if(imGroup != null) {
                intent.putExtra("extra_user", imGroup.getGroupId());
                intent.putExtra("title", imGroup.getGroupName());
            }
        } else {
            intent = new Intent(activity, ChatActivity.class);
            UserFriends userFriends = GsonManager.getGson().fromJson(selectedJsonData,
                    UserFriends.class);
            intent.putExtra("extra_chat_type", 1);
            // A friend with no IM id is also sent without target extras.
            if(userFriends != null && !TextUtils.isEmpty(userFriends.getImId())) {
                intent.putExtra("extra_user",userFriends.getImId());
                intent.putExtra("title",userFriends.getNickname());
            }
        }
        intent.putExtra("extra_from",9);
        long ts = handicapBean.getTs();
        String price = handicapBean.getNowPrice();
        String changePercent = handicapBean.getChangePct();
        // The change value is treated as a fraction and scaled by 100. For example, "0.0123" gives
        // rate 0.0123, the prefix "+", then the formatted 1.23 and "%". Zero and negative rates
        // get no "+", so only rises gain an explicit sign.
        double rate = JFUtils.toDouble(changePercent);
        String changePctStr = (rate > 0.0d ? "+" : "");
        changePctStr += NumberUtils.formatFixed(rate * 100, 2, false);
        changePctStr += "%";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm", Locale.CHINA);
        // ts is formatted as milliseconds since the epoch in the device's default time zone, as
        // year.month.day followed by hour:minute.
        String timeStr = simpleDateFormat.format(ts);
        StockAnalysisShareInfo shareInfo = new StockAnalysisShareInfo();
        String assetID = handicapBean.getAssetId();
        int type = handicapBean.getStkType();
        String code = handicapBean.getStkCode();
        String market = handicapBean.getStkMarket();
        String name = handicapBean.getStkName();
        shareInfo.setAssetId(assetID);
        shareInfo.setType(type);
        shareInfo.setCode(code);
        shareInfo.setMarket(market);
        shareInfo.setName(name);
        shareInfo.setChangePercent(changePctStr);
        // Price text is formatted according to the stock type from the same bean.
        shareInfo.setPrice(NumberUtils.formatStringByType(price, handicapBean.getStkType()));
        shareInfo.setTime(timeStr);

        // These flags are copied as given, with no checks.
        shareInfo.setHoldRatio(holdRatio);
        shareInfo.setStockShortSelling(stockShortSelling);
        shareInfo.setIsShowBrokerHold(isShowBrokerHold);
        shareInfo.setIsShowBeforeTenBroker(isShowBeforeTenBroker);

        intent.putExtra("extra_share_stock_analysis", shareInfo);
        activity.startActivity(intent);
    }

    /**
     * Both card renderers call this, so they see the status saved by the latest successful QR
     * fetch.
     */
    public int getShareStatus() {
        return shareStatus;
    }

    /**
     * Shares a ready bitmap with the QR card appended below it. The wait dialog opened here is
     * closed by fetch failure or, later, by every load outcome except the start callback.
     */
    public void shareStockAnalysisBitmap(final BaseActivity activity, final Bitmap bitmap) {
        activity.showWaitDialog();
        UserManager.getInstance(activity).fetchUserQrcode(new VolleyResponseListener() {
            @Override
            public void onFailure(int errCode, String errMsg, JSONObject data) {
                activity.dismissWaitDialog();
                shareView.shareText("分享失败");
            }

            @Override
            public void onSuccess(JSONObject data) {
                // A missing qrCode key gives an empty URL from optString.
                String filePath = data.optString("qrCode");
                // Stored before the image load starts, because the card renderer reads it only
                // after the image arrives.
                shareStatus = data.optInt("status",1);
                loadQrCodeAndShare(activity,filePath,bitmap);
            }
        });
    }

    /**
     * Loads the QR image and, on success, merges it under the bitmap and shares the result. A load
     * failure or a null merge shows the failure text, while cancellation only closes the dialog.
     */
    private void loadQrCodeAndShare(final BaseActivity activity, final String imageUrl,final Bitmap bitmap) {
        ImageLoader.getInstance().loadImage(imageUrl, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                activity.dismissWaitDialog();
                shareView.shareText("分享失败");
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                activity.dismissWaitDialog();
                Bitmap resultBitmap = mergeBitmapWithQrCode(activity,loadedImage,bitmap);
                if(resultBitmap == null) {
                    shareView.shareText("分享失败");
                } else {
                    shareBitmapToWeibo(activity,resultBitmap);
                }
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                activity.dismissWaitDialog();
            }
        });
    }

    /**
     * Renders the card at the bitmap's own width so the two images line up, then joins them with
     * JFUtils.mergeBitmap; returns null when the card could not be drawn.
     */
    private Bitmap mergeBitmapWithQrCode(BaseActivity activity, Bitmap qrCode, Bitmap bitmap) {
        Bitmap bmp = createShareCardBitmap(activity, qrCode, bitmap.getWidth());

        if(bmp != null) {
            return JFUtils.mergeBitmap(bitmap, bmp, true);
        }
        return null;
    }

    /**
     * Same flow as shareStockAnalysisBitmap, but for a list of views drawn one under another. The
     * list goes into a field because the later callbacks reach it only that way, so a second call
     * before the first share finishes replaces it.
     */
    public void shareViewsAsImage(final BaseActivity activity, List<View> views) {
        activity.showWaitDialog();
        this.shareViews = views;
        UserManager.getInstance(activity).fetchUserQrcode(new VolleyResponseListener() {

            @Override
            public void onSuccess(JSONObject data) {
                String filePath = data.optString("qrCode");
                // Saved before loading, since composeViewsBitmap sizes the card from it.
                shareStatus = data.optInt("status",1);
                loadQrCodeAndShareViews(activity,filePath);

            }

            @Override
            public void onFailure(int errCode, String errMsg, JSONObject data) {
                activity.dismissWaitDialog();
                shareView.shareText("分享失败");
            }
        });
    }

    /**
     * Mirrors loadQrCodeAndShare, but builds the image from the stored views instead of merging
     * with one bitmap.
     */
    private void loadQrCodeAndShareViews(final BaseActivity activity, final String imageUrl) {
        ImageLoader.getInstance().loadImage(imageUrl, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                activity.dismissWaitDialog();
                shareView.shareText("分享失败");
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                activity.dismissWaitDialog();
                Bitmap resultBitmap = composeViewsBitmap(activity, loadedImage);
                if(resultBitmap == null) {
                    shareView.shareText("分享失败");
                } else {
                    shareBitmapToWeibo(activity,resultBitmap);
                }
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                activity.dismissWaitDialog();
            }
        });

    }

    // Stacks the share views and the QR code card below them into one bitmap
    private Bitmap composeViewsBitmap(Activity activity, Bitmap loadedImage) {
        // Any exception inside is caught and turned into null, which the caller reports as
        // failure. That includes an empty view list reaching get(0) or an id absent from the
        // inflated layout.
        try {
            int qrHeight = 0;
            if(getShareStatus() == 1) {
                qrHeight = UIUtil.dpToPx(100);
            } else {
                qrHeight = UIUtil.dpToPx(180);
            }
            // Width comes from the first view alone; every view and the card are drawn from x = 0
            // at that width.
            int width = shareViews.get(0).getMeasuredWidth();
            int height = qrHeight;
            // Total height is the card plus each view's measured height. For example, with status
            // 1, views of 300 and 500 pixels, and 100dp equal to 300 pixels, the bitmap is 1100
            // pixels tall.
            for(int i=0;i<shareViews.size();i++) {
                View view = shareViews.get(i);
                int h = view.getMeasuredHeight();
                height += h;
            }
            int y = 0;
            // Inflated with no parent and never attached to a window, so it must be measured and
            // laid out by hand below, or it would draw at zero size.
            View view = LayoutInflater.from(activity).inflate(R.layout.stock_share_qrcode_view,null);
            ImageView qrCodeView = (ImageView) view.findViewById(R.id.share_qcode_icon);
            qrCodeView.setImageBitmap(loadedImage);
            View spliteLine = view.findViewById(R.id.share_splite_line);
            View userArea  = view.findViewById(R.id.user_info_area);
            if(getShareStatus() == 1) {
                spliteLine.setVisibility(View.GONE);
                userArea.setVisibility(View.GONE);
            } else {
                RoundedImageView userImageView = (RoundedImageView) view.findViewById(R.id.user_main_icon);
                // The static avatar is used only when set; otherwise the layout's own image stays.
                if(UserMainFragment4.avatarBitmap != null) {
                    userImageView.setImageBitmap(UserMainFragment4.avatarBitmap);
                }
                TextView userNameView = (TextView) view.findViewById(R.id.user_name);
                JFUserInfoVo myInfo = JFApplication.getApplication().getMyInfo();
                // The name falls back from username to nickname to user code, so an empty username
                // and nickname show the user code.
                String name = TextUtils.isEmpty(myInfo.getUsername()) ? myInfo.getNickname() : myInfo.getUsername();
                userNameView.setText(TextUtils.isEmpty(name) ? myInfo.getUserCode():name);
                JFOpenUserInfoVo openUserInfoVo = JFApplication.getApplication().getJfOpenUserInfoVo();
                // Job position is filled only when open user info exists; otherwise the layout
                // text stays.
                if(openUserInfoVo != null) {
                    TextView userPositionView = (TextView) view.findViewById(R.id.user_position);
                    userPositionView.setText(openUserInfoVo.getJobPosition());
                }
            }
            int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec
                    .EXACTLY);
            int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(qrHeight, View.MeasureSpec
                    .EXACTLY);
            view.measure(widthMeasureSpec, heightMeasureSpec);
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());

            // RGB_565 has no alpha, so the bitmap is first filled with the theme tab colour;
            // without the fill, transparent parts of the views would come out black.
            Bitmap resultBitmap = Bitmap.createBitmap(width,height, Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(resultBitmap);
            int colorId = ThemeManager.getInstance().getThemeColor(activity, ThemeItems.FINTECH_TAB_BG);
            canvas.drawColor(colorId);

            // Each view is drawn at offset y, and y then advances by that view's laid-out height,
            // so after the loop y marks the top of the card.
            for(int i=0;i<shareViews.size();i++) {
                View child = shareViews.get(i);
                canvas.save();
                canvas.translate(0, y);
                child.draw(canvas);
                canvas.restore();
                int h = child.getHeight();
                y += h;
            }

            // The card goes last, directly under the final view.
            canvas.save();
            canvas.translate(0, y);
            view.draw(canvas);
            canvas.restore();

            return resultBitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // Renders the QR code card (with user info unless status is 1) at the given width
    private Bitmap createShareCardBitmap(Activity activity,Bitmap qrCode,int width) {
        // Same card rendering as in composeViewsBitmap, but drawn alone at the requested width.
        // Any exception, such as a zero width making createBitmap throw, returns null.
        try {
            int height = 0;
            if(getShareStatus() == 1) {
                height = UIUtil.dpToPx(100);
            } else {
                height = UIUtil.dpToPx(180);
            }

            // Standalone inflation again; the exact-size measure and layout below are what give it
            // a size to draw at.
            View view = LayoutInflater.from(activity).inflate(R.layout.stock_share_qrcode_view,null);
            ImageView qrCodeView = (ImageView) view.findViewById(R.id.share_qcode_icon);
            qrCodeView.setImageBitmap(qrCode);
            View spliteLine = view.findViewById(R.id.share_splite_line);
            View userArea  = view.findViewById(R.id.user_info_area);
            if(getShareStatus() == 1) {
                spliteLine.setVisibility(View.GONE);
                userArea.setVisibility(View.GONE);
            } else {
                RoundedImageView userImageView = (RoundedImageView) view.findViewById(R.id.user_main_icon);
                if(UserMainFragment4.avatarBitmap != null) {
                    userImageView.setImageBitmap(UserMainFragment4.avatarBitmap);
                }
                TextView userNameView = (TextView) view.findViewById(R.id.user_name);
                JFUserInfoVo myInfo = JFApplication.getApplication().getMyInfo();
                String name = TextUtils.isEmpty(myInfo.getUsername()) ? myInfo.getNickname() : myInfo.getUsername();
                userNameView.setText(TextUtils.isEmpty(name) ? myInfo.getUserCode():name);
                JFOpenUserInfoVo openUserInfoVo = JFApplication.getApplication().getJfOpenUserInfoVo();
                if(openUserInfoVo != null) {
                    TextView userPositionView = (TextView) view.findViewById(R.id.user_position);
                    userPositionView.setText(openUserInfoVo.getJobPosition());
                }
            }
            int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec
                    .EXACTLY);
            int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec
                    .EXACTLY);
            view.measure(widthMeasureSpec, heightMeasureSpec);
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());

            Bitmap resultBitmap = Bitmap.createBitmap(width,height, Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(resultBitmap);
            int colorId = ThemeManager.getInstance().getThemeColor(activity, ThemeItems.FINTECH_TAB_BG);
            canvas.drawColor(colorId);

            canvas.save();
            canvas.translate(0, 0);
            view.draw(canvas);
            canvas.restore();

            return resultBitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }



    /**
     * Compresses the image, wraps it in a WeiboShareInfo with the stored handler, and opens the
     * channel chooser through ShareUtils.
     */
    private void shareBitmapToWeibo(final BaseActivity activity, Bitmap bitmap) {
        bitmap = ImageUtility.compressBitmap2(bitmap,30);
        // A null or recycled result from compression stops the share here with a message and no
        // chooser.
        if(bitmap==null || bitmap.isRecycled()) {
            shareView.shareText(activity.getString(R.string.get_stock_share_bitmap_failed));
            return;
        }

        final WeiboShareInfo shareInfo = new WeiboShareInfo(1, weiboShareHandler);
        shareInfo.setThumbnail(bitmap);

        ShareUtils.share(activity, shareInfo, shareChannels, new ShareUtils.OnShareListener() {
            @Override
            public boolean onChannelSelected(DialogInterface dialog, String key) {
                switch (key) {
                    case "friend":
                        // Visitors get no action for this key, yet it still returns true.
                        if (!JFUtils.isVisitorMode(activity)) {
                            Intent friendIntent = new Intent(activity, SelectFriendActivity.class);
                            friendIntent.setAction("action.share.general");
                            // The chosen friend comes back through the activity's onActivityResult
                            // with request code 10000.
                            activity.startActivityForResult(friendIntent, 10000);
                        }
                        return true;

                    case "circle":
                        if (!JFUtils.isVisitorMode(activity)) {
                            // Only onShareSuccess is called here; the image is not passed to the
                            // view.
                            shareView.onShareSuccess();
                        }
                        return true;
                }

                // Reached only for keys other than friend and circle.
                if (shareInfo.getThumbnail() == null) {
                    CommonUtils.showToast(activity, R.string.get_stock_share_bitmap_failed);
                    return true;
                }
                return false;
            }
        });
    }
}
