/*
 * Shows one cross-border trading channel's daily detail: turnover and volume totals with buy/sell
 * split bars, plus a list of top stocks that opens a stock detail screen on tap. The title and
 * channel type arrive as intent extras set by start. initData stores the type and hands this
 * activity to HKSHSZPresenter as its IHKSHSZView, whose showDetail, showMessage and hideLoading
 * render what comes back. Pull-to-refresh repeats the same load. The title bar's right button
 * starts a share flow: fetch the user's QR code, load its image, paint the page and a QR footer
 * into one bitmap, then offer share channels.
 */
package com.valbetor.android.valbetor.main.market.root.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.common.camera.ImageUtility;
import com.valbetor.android.valbetor.common.root.activity.BaseTitleBarActivity;
import com.valbetor.android.valbetor.common.root.widget.ScrollListView;
import com.valbetor.android.valbetor.main.market.quotation.root.activity.StockDetailFragmentActivity;
import com.valbetor.android.valbetor.main.market.quotation.root.utils.NumberUtils;
import com.valbetor.android.valbetor.main.market.root.adapter.HKSHSZStockAdapter;
import com.valbetor.android.valbetor.main.market.root.model.HKSHSZDetailVo;
import com.valbetor.android.valbetor.main.market.root.model.HKSZSHTopStockVo;
import com.valbetor.android.valbetor.main.market.root.presenter.HKSHSZPresenter;
import com.valbetor.android.valbetor.main.market.root.view.IHKSHSZView;
import com.valbetor.android.valbetor.main.user.business.UserManager;
import com.valbetor.android.valbetor.main.user.fragment.UserMainFragment4;
import com.valbetor.android.valbetor.main.user.vo.JFOpenUserInfoVo;
import com.valbetor.android.valbetor.main.user.vo.JFUserInfoVo;
import com.valbetor.android.valbetor.theme.ThemeItems;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.UIUtils;
import com.valbetor.android.valbetor.utils.network.VolleyResponseListener;
import com.valbetor.android.valbetor.utils.share.ShareUtils;
import com.valbetor.android.valbetor.utils.share.WeiboShareInfo;
import com.valbetor.android.utils.CommonUtils;
import com.valbetor.android.utils.UIUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class HKSHSZDetailActivity extends BaseTitleBarActivity implements IHKSHSZView {

    //传递数据key定义
    /** 标题 */
    private final static String KEY_TITLE = "key_title";
    /** 类型  “HK2SH” （港股通沪），“HK2SZ” （港股通深），“SH2HK” （沪股通），“SZ2HK” （深股通） */
    private final static String KEY_TYPE = "key_type";

    /**
     * Every child of this layout is drawn, top to bottom, into the share image by
     * createShareBitmap, so any view added here also appears in shared pictures.
     */
    private LinearLayout containerView;
    private TextView turnoverTitle;
    private TextView dateView;
    private TextView turnoverView;
    private TextView turnoverBuyTxtView;
    private TextView turnoverSellTxtView;
    private TextView volumeView;
    private TextView volumeBuyTxtView;
    private TextView volumeSellTxtView;
    private TextView dealVolumeTitle;
    private TextView stockListTitle;
    private TextView stockListDate;
    private SwipeRefreshLayout refreshView;
    private ScrollListView listView;

    /**
     * Bar segments whose LinearLayout weights are set to each side's share of the total in
     * bindTurnover and bindVolume.
     */
    private View turnoverBuyView;
    private View turnoverSellView;
    private View volumeBuyView;
    private View volumeSellView;

    private View dividerLine;//分割线
    private View listHeaderLine1;
    private View listHeaderLine2;

    //数据
    private String type;
    /**
     * Holds the top-stock rows; refilled by showDetail on each load and read back by position on
     * item click.
     */
    private HKSHSZStockAdapter stockAdapter;

    /**
     * Both extras are read back in initData, and the title again when the share image is drawn;
     * the type should be one of the four codes listed at KEY_TYPE, since bindTopStockTitle only
     * sets a list title for those.
     */
    public static void start(Activity activity, String title, String type) {
        Intent intent = new Intent(activity, HKSHSZDetailActivity.class);
        intent.putExtra(KEY_TITLE, title);
        intent.putExtra(KEY_TYPE, type);
        activity.startActivity(intent);
    }

    /**
     * Created in initData, so showLoading and pull-to-refresh depend on initData having run first.
     */
    private HKSHSZPresenter presenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hk_sh_sz;
    }

    @Override
    protected void initViews() {
        // The right button shows a share icon; its click arrives in onRightTextClick and starts
        // the QR-code share flow.
        titleBar.setRightBtnIcon(themeManager.getThemeDrawable(mActivity, R.attr.benben_share_icon));
        containerView = (LinearLayout) findViewById(R.id.container_view);
        turnoverTitle = (TextView) findViewById(R.id.turnover_title);
        dateView = (TextView) findViewById(R.id.time_view);
        turnoverView = (TextView) findViewById(R.id.turnover_view);
        turnoverBuyTxtView = (TextView) findViewById(R.id.turnover_buy_txt_view);
        turnoverSellTxtView = (TextView) findViewById(R.id.turnover_sell_txt_view);
        volumeView = (TextView) findViewById(R.id.volume_view);
        volumeBuyTxtView = (TextView) findViewById(R.id.volume_buy_txt_view);
        volumeSellTxtView = (TextView) findViewById(R.id.volume_sell_txt_view);
        dealVolumeTitle = (TextView) findViewById(R.id.deal_volume_title);
        stockListTitle = (TextView) findViewById(R.id.stock_list_title);
        stockListDate = (TextView) findViewById(R.id.stock_list_date);

        turnoverBuyView = findViewById(R.id.turnover_buy_view);
        turnoverSellView = findViewById(R.id.turnover_sell_view);
        volumeBuyView = findViewById(R.id.volume_buy_view);
        volumeSellView = findViewById(R.id.volume_sell_view);

        dividerLine = findViewById(R.id.divider_line);
        listHeaderLine1 = findViewById(R.id.list_header_line1);
        listHeaderLine2 = findViewById(R.id.list_header_line2);

        stockAdapter = new HKSHSZStockAdapter(this);
        listView = (ScrollListView) findViewById(R.id.list_view);
        listView.setAdapter(stockAdapter);
        listView.setFocusable(false);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                // The adapter may return null for a position, in which case the tap does nothing.
                HKSZSHTopStockVo vo = stockAdapter.getStock(position);
                if (vo != null) {
                    // An empty stock type maps to market type -1; otherwise JFUtils converts the
                    // type string, so a row with no type still opens the detail screen with -1.
                    int marketType = TextUtils.isEmpty(vo.getStockType()) ? -1 : JFUtils.getStockTypeValue(vo.getStockType());
                    StockDetailFragmentActivity.startWithAsset(HKSHSZDetailActivity.this, vo.getStockCode(), vo.getStockName(), marketType);
                }
            }
        });

        refreshView = (SwipeRefreshLayout) findViewById(R.id.refresh_view);
        refreshView.setColorSchemeColors(ContextCompat.getColor(this, R.color.main_color));
        refreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The pull gesture runs the same presenter load as the first load; the spinner is
                // cleared in hideLoading.
                showLoading();
            }
        });
    }

    @Override
    protected void initData() {
        titleBar.setTitleTxt(getIntent().getStringExtra(KEY_TITLE));
        // The type must be stored before showLoading, because the presenter request and
        // bindTopStockTitle both read this field.
        type = getIntent().getStringExtra(KEY_TYPE);
        presenter = new HKSHSZPresenter(this);
        // The first load is not started by a swipe, so the spinner is switched on by hand here and
        // switched off again in hideLoading.
        refreshView.setRefreshing(true);
        showLoading();
    }

    /**
     * Forwards the stored channel type to the presenter; unlike the interface overload below,
     * which does nothing, this one triggers a request.
     */
    private void showLoading() {
        presenter.loadData(mActivity, type);
    }

    @Override
    public void showLoading(boolean isLoadMore) {

    }

    /**
     * Ends the refresh spinner for both the initial load and pull-to-refresh.
     */
    @Override
    public void hideLoading() {
        refreshView.setRefreshing(false);
    }

    @Override
    public void showDetail(HKSHSZDetailVo vo) {
        // A null result only shows a toast, leaving whatever the page showed before.
        if (vo == null) {
            showMessage("加载数据失败");
            return;
        }

        // Only the exact currency "CNY" puts the renminbi name into the heading; any other value,
        // null included, uses the HKD name.
        String currency = TextUtils.equals("CNY", vo.getCurrency()) ? getString(R.string.hk_sh_sz_detail_title, getString(R.string.rmb_name)) :
                getString(R.string.hk_sh_sz_detail_title, getString(R.string.hkd));

        turnoverTitle.setText(currency);

        dateView.setText(vo.getDate());
        // An empty total leaves the previous total text in place, yet the buy/sell text and bars
        // are still rebound just below.
        if (!TextUtils.isEmpty(vo.getTurnover_value())) {
            String turnover = NumberUtils.formatChineseUnitsString(NumberUtils.formatStringOrDash(vo.getTurnover_value(), 28), 2, true);
            turnoverView.setText(turnover);
        }

        bindTurnover(vo);

        if (!TextUtils.isEmpty(vo.getVolume_value())) {
            String volume = NumberUtils.formatChineseUnitsString(NumberUtils.formatStringOrDash(vo.getVolume_value(), 28), 2, true);
            volumeView.setText(volume);
        }

        // Volume is bound the same way as turnover: total text first, then split text and bar
        // weights.
        bindVolume(vo);

        bindTopStockTitle(vo);

        //股票列表数据开始
        stockAdapter.setStocks(vo.getTopStockVos());
    }

    @Override
    public void showMessage(String msg) {
        // Used for load failures as well as for any message the presenter passes in.
        CommonUtils.showToast(mActivity, msg);
    }

    @Override
    protected void onRightTextClick() {
        // Sharing starts with the QR code rather than the bitmap, since the footer of the image
        // needs it.
        loadShareQrCode();
    }

    private void loadShareQrCode() {
        // The wait dialog stays up through both network steps; it is dismissed on fetch failure or
        // when the image loader fails, finishes or is cancelled.
        mActivity.showWaitDialog();
        UserManager.getInstance(mActivity).fetchUserQrcode(new VolleyResponseListener() {

            @Override
            public void onSuccess(JSONObject resultJo) {
                String qrCode = resultJo.optString("qrCode");
                // A missing status defaults to 1; it becomes shareStyle, where 1 gives a compact
                // footer without user info and any other value adds avatar, name and job position.
                int status = resultJo.optInt("status", 1);
                loadQrCodeImage(qrCode, status);
            }

            @Override
            public void onFailure(int errorNo, String strMsg, JSONObject resultJo) {
                mActivity.dismissWaitDialog();
                CommonUtils.showToast(mActivity, "分享失败");
            }

        });
    }

    /**
     * Loads the QR image by URL with no target view; the result reaches only the listener below.
     */
    private void loadQrCodeImage(String url, final int shareStuys) {
        ImageLoader.getInstance().loadImage(url, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                mActivity.dismissWaitDialog();
                CommonUtils.showToast(mActivity, "分享失败");
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                mActivity.dismissWaitDialog();
                // The avatar is taken from UserMainFragment4's static avatarBitmap rather than
                // loaded here, and the composed image goes straight to shareBitmap.
                Bitmap bitmap = createShareBitmap(shareStuys, UserMainFragment4.avatarBitmap, loadedImage);
                shareBitmap(bitmap);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                mActivity.dismissWaitDialog();
            }
        });
    }


    /*
     * 将标题、内容区域和二维码区域绘制成一张分享图片
    */
    public Bitmap createShareBitmap(int shareStyle, Bitmap iconBitmap, Bitmap qcodeBitmap) {
        Bitmap bitmap = null;
        try {
            // Until the container has been laid out its size is unknown, so null is returned
            // instead of drawing.
            if (containerView == null || (!ViewCompat.isLaidOut(containerView))) {
                return bitmap;
            }
            int qrCodeViewHeight = 0;
            int startIndex = 0;
            int endIndex = containerView.getChildCount() - 1;
            // Style 1 uses a footer of dpToPx(100); every other style uses dpToPx(180) to make
            // room for the user info area.
            if (shareStyle == 1) {
                qrCodeViewHeight = UIUtil.dpToPx(100);
            } else {
                qrCodeViewHeight = UIUtil.dpToPx(180);
            }
            // Inflated without a parent, so it must be measured and laid out by hand below before
            // it can be drawn.
            View qrcodeView = LayoutInflater.from(mActivity).inflate(R.layout.stock_share_qrcode_view, null, false);
            ImageView qcodeIconView = (ImageView) qrcodeView.findViewById(R.id.share_qcode_icon);
            qcodeIconView.setImageBitmap(qcodeBitmap);
            View splitLine = qrcodeView.findViewById(R.id.share_splite_line);
            View userInfoLayout = qrcodeView.findViewById(R.id.user_info_area);
            if (shareStyle == 1) {
                splitLine.setVisibility(View.GONE);
                userInfoLayout.setVisibility(View.GONE);
            } else {
                // 用户头象
                RoundedImageView iconView = (RoundedImageView) qrcodeView.findViewById(R.id.user_main_icon);
                iconView.setImageBitmap(iconBitmap);
                // 用户姓名
                TextView nameView = (TextView) qrcodeView.findViewById(R.id.user_name);
                JFUserInfoVo userInfo = mApplication.getMyInfo();
                // The shown name falls back from username to nickname, and from there to the user
                // code when both are empty.
                String username = TextUtils.isEmpty(userInfo.getUsername()) ? userInfo.getNickname() : userInfo.getUsername();
                username = TextUtils.isEmpty(username) ? userInfo.getUserCode() : username;
                nameView.setText(username);
                // 职业
                JFOpenUserInfoVo openUserInfo = mApplication.getJfOpenUserInfoVo();
                // The job position is only filled when open user info exists; otherwise the
                // layout's own text stays.
                if (openUserInfo != null) {
                    TextView positionView = (TextView) qrcodeView.findViewById(R.id.user_position);
                    positionView.setText(openUserInfo.getJobPosition());
                }
            }
            // The footer is forced to exactly the container's width and the chosen footer height.
            int qrWidthSpec = View.MeasureSpec.makeMeasureSpec(containerView.getWidth(), View.MeasureSpec.EXACTLY);
            int qrheightSpec = View.MeasureSpec.makeMeasureSpec(qrCodeViewHeight, View.MeasureSpec.EXACTLY);
            qrcodeView.measure(qrWidthSpec, qrheightSpec);
            qrcodeView.layout(0, 0, qrcodeView.getMeasuredWidth(), qrcodeView.getMeasuredHeight());

            int titleHeight = UIUtils.toPx(48);

            // The title is built in code and never attached to a window, so it is given an exact
            // size, measured and laid out here.
            TextView titleView = new TextView(this);
            titleView.setTextColor(themeManager.getThemeColor(mActivity, ThemeItems.COMMON_TEXT_COLOR));
            titleView.setText(getIntent().getStringExtra(KEY_TITLE));
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, UIUtils.toPx(18));
            titleView.setGravity(Gravity.CENTER);
            titleView.setWidth(containerView.getWidth());
            titleView.setHeight(titleHeight);
            titleView.measure(View.MeasureSpec.makeMeasureSpec(containerView.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(titleHeight, View.MeasureSpec.EXACTLY));
            titleView.layout(0, 0, titleView.getMeasuredWidth(), titleView.getMeasuredHeight());

            // Example: a 300px footer, a 2000px container, toPx(40) of 120px and a title of 144px
            // give a bitmap height of 144 + 300 + 2000 − 120 = 2324px.
            int _DETLA_Y = qrCodeViewHeight + containerView.getMeasuredHeight() - UIUtils.toPx(40);

            // RGB_565 has no alpha, so the theme background is painted over the whole canvas
            // before anything else.
            bitmap = Bitmap.createBitmap(containerView.getWidth(), titleHeight + _DETLA_Y, Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(themeManager.getThemeColor(mActivity, ThemeItems.COMMON_BLACK_WHITE_BG_COLOR));
            int offsetY = 0;
            canvas.save();
            canvas.translate(0, offsetY);
            titleView.draw(canvas);
            canvas.restore();
            offsetY += titleView.getHeight();
            // Children are drawn in child order at a running offset that grows by each child's
            // height, so the image follows the on-screen stacking.
            for (int i = startIndex; i <= endIndex; i++) {
                View view = containerView.getChildAt(i);
                canvas.save();
                canvas.translate(0, offsetY);
                view.draw(canvas);
                canvas.restore();
                offsetY += view.getHeight();
            }
            // The QR footer is drawn last, directly under the final child.
            canvas.save();
            canvas.translate(0, offsetY);
            qrcodeView.draw(canvas);
            canvas.restore();
        } catch (Exception ex) {
            ex.printStackTrace();
            bitmap = null;
        }

        return bitmap;
    }

    private void shareBitmap(Bitmap bitmap) {
        // The compressed result replaces the argument; a null or recycled result aborts with a
        // toast before any channel is offered.
        bitmap = ImageUtility.compressBitmap2(bitmap, 40);
        if (bitmap == null || bitmap.isRecycled()) {
            CommonUtils.showToast(this, R.string.get_stock_share_bitmap_failed);
            return;
        }

        final WeiboShareInfo shareInfo = new WeiboShareInfo(1, wbShareHandler);
        shareInfo.setThumbnail(bitmap);
        // Five channels are offered in this order: wechat, timeline, qq, weibo, twitter.
        List<String> shareTypeList = new ArrayList<>(5);
        shareTypeList.add("wechat");
        shareTypeList.add("timeline");
        shareTypeList.add("qq");
        shareTypeList.add("weibo");
        shareTypeList.add("twitter");
        ShareUtils.share(this, shareInfo, shareTypeList, new ShareUtils.OnShareListener() {
            @Override
            public boolean onChannelSelected(DialogInterface dialog, String channel) {
                // Weibo and timeline are sent from here with the thumbnail and both end in return
                // false.
                switch (channel) {
                    case "weibo":
                        ShareUtils.shareToWeibo(mActivity, shareInfo.getShareHandler(), null, null, null, shareInfo.getThumbnail());
                        break;
                    case "timeline":
                        ShareUtils.shareImageToWeChatZone(mActivity, shareInfo.getThumbnail());
                        break;
                    default:
                        // For any other channel, true is returned only when the thumbnail is
                        // missing, after showing a toast.
                        if (shareInfo.getThumbnail() == null) {
                            CommonUtils.showToast(HKSHSZDetailActivity.this, R.string.get_stock_share_bitmap_failed);
                            return true;
                        }
                        return false;
                }
                return false;
            }
        });
    }

    /**
     * Each bar's weight is its side's share of the turnover total: buy 30, sell 70, total 100 give
     * weights 0.3 and 0.7.
     */
    private void bindTurnover(HKSHSZDetailVo vo) {
        // Buy and sell text is formatted with the same steps as the total in showDetail, and each
        // value is placed into its own string resource.
        String buy = NumberUtils.formatChineseUnitsString(NumberUtils.formatStringOrDash(vo.getTurnover_buy_value(), 28), 2, true);
        turnoverBuyTxtView.setText(getString(R.string.hk_sh_sz_buy_turnover, buy));

        String sell = NumberUtils.formatChineseUnitsString(NumberUtils.formatStringOrDash(vo.getTurnover_sell_value(), 28), 2, true);
        turnoverSellTxtView.setText(getString(R.string.hk_sh_sz_sell_turnover, sell));

        double total = JFUtils.toDouble(vo.getTurnover_value());
        double buyV = JFUtils.toDouble(vo.getTurnover_buy_value());
        double sellV = JFUtils.toDouble(vo.getTurnover_sell_value());

        ((LinearLayout.LayoutParams) turnoverBuyView.getLayoutParams()).weight = (float) (buyV / total);
        ((LinearLayout.LayoutParams) turnoverSellView.getLayoutParams()).weight = (float) (sellV / total);
    }

    /**
     * The weights here are divided by the volume total.
     */
    private void bindVolume(HKSHSZDetailVo vo) {
        // Uses the same buy and sell string resources as the turnover rows, only with the volume
        // values.
        String buy = NumberUtils.formatChineseUnitsString(NumberUtils.formatStringOrDash(vo.getVolume_buy_value(), 28), 2, true);
        volumeBuyTxtView.setText(getString(R.string.hk_sh_sz_buy_turnover, buy));

        String sell = NumberUtils.formatChineseUnitsString(NumberUtils.formatStringOrDash(vo.getVolume_sell_value(), 28), 2, true);
        volumeSellTxtView.setText(getString(R.string.hk_sh_sz_sell_turnover, sell));

        double total = JFUtils.toDouble(vo.getVolume_value());
        double buyV = JFUtils.toDouble(vo.getVolume_buy_value());
        double sellV = JFUtils.toDouble(vo.getVolume_sell_value());

        ((LinearLayout.LayoutParams) volumeBuyView.getLayoutParams()).weight = (float) (buyV / total);
        ((LinearLayout.LayoutParams) volumeSellView.getLayoutParams()).weight = (float) (sellV / total);
    }

    /**
     * Sets the list date from the detail and picks the list title from the stored channel type; a
     * type outside the four cases leaves the title unchanged.
     */
    private void bindTopStockTitle(HKSHSZDetailVo vo) {
        stockListDate.setText(vo.getDate());

        switch (type) {
            case "HK2SH":
                stockListTitle.setText(R.string.hk_sh_sz_top_stock_title_hk2sh);
                break;
            case "HK2SZ":
                stockListTitle.setText(R.string.hk_sh_sz_top_stock_title_hk2sz);
                break;
            case "SH2HK":
                stockListTitle.setText(R.string.hk_sh_sz_top_stock_title_sh2hk);
                break;
            case "SZ2HK":
                stockListTitle.setText(R.string.hk_sh_sz_top_stock_title_sz2hk);
                break;
        }
    }

    /**
     * Reapplies theme colors after the base class has done its own; it reads views from initViews,
     * which must have run.
     */
    @Override
    public void updateTheme() {
        super.updateTheme();
        refreshView.setBackgroundColor(themeManager.getThemeColor(mActivity, ThemeItems.COMMON_BLACK_WHITE_BG_COLOR));

        dividerLine.setBackgroundColor(themeManager.getThemeColor(mActivity, ThemeItems.COMMON_PAGE_BG_COLOR));

        // One text color is shared by the section titles and both totals; the buy/sell text views
        // are not recolored here.
        int startTxtColor = themeManager.getThemeColor(mActivity, ThemeItems.COMMON_TEXT_COLOR);
        turnoverTitle.setTextColor(startTxtColor);
        dealVolumeTitle.setTextColor(startTxtColor);
        volumeView.setTextColor(startTxtColor);
        turnoverView.setTextColor(startTxtColor);
        stockListTitle.setTextColor(startTxtColor);

        int lineColor = themeManager.getThemeColor(mActivity, ThemeItems.COMMON_LINE_COLOR);
        listHeaderLine1.setBackgroundColor(lineColor);
        listHeaderLine2.setBackgroundColor(lineColor);

        // Turnover bars use two red shades and volume bars two yellow shades, one per buy or sell
        // side.
        turnoverBuyView.setBackgroundColor(themeManager.getThemeColor(mActivity, ThemeItems.HKSHSZ_RED1));
        turnoverSellView.setBackgroundColor(themeManager.getThemeColor(mActivity, ThemeItems.HKSHSZ_RED2));
        volumeBuyView.setBackgroundColor(themeManager.getThemeColor(mActivity, ThemeItems.HKSHSZ_YELLOW1));
        volumeSellView.setBackgroundColor(themeManager.getThemeColor(mActivity, ThemeItems.HKSHSZ_YELLOW2));
    }
}
