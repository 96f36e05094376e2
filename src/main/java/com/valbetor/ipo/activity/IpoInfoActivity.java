/*
 * Hosts one IPO page chosen by the "PAGE" intent extra, adding the matching fragment into the
 * content container and setting the title. The static open methods build launch intents for five
 * of those pages. On the stock detail and placing pages, the hosted fragment is also kept as
 * currentFragment, which supplies the share bitmap, and the title button starts a QR share through
 * ShareQrHelper. The RefreshRequestCallback methods and onActivityResult continue the sharing,
 * either to a chat picked on a screen started with request code 2001 or to a new feed post. Both
 * paths read resultBean and stockType.
 */
package com.valbetor.ipo.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.valbetor.common.base.BaseActivity;
import com.valbetor.common.base.BaseTitleActivity;
import com.valbetor.common.utils.EMarketType;
import com.valbetor.android.valbetor.main.im.vo.ShareStockInfo;
import com.valbetor.dblib.entity.ImGroup;
import com.valbetor.dblib.entity.UserFriends;
import com.valbetor.ipo.fragment.IpoApplyNoteFragment;
import com.valbetor.ipo.fragment.IpoNoteDetailFragment;
import com.valbetor.ipo.fragment.IpoPlacingFragment;
import com.valbetor.ipo.fragment.IpoStkPurchaseDetailFragment;
import com.valbetor.ipo.fragment.IpoStockDetailFragment;
import com.valbetor.ipo.fragment.IpoSubmittedDetailFragment;
import com.valbetor.ipo.fragment.IpoVerificationIsApplyFragment;
import com.valbetor.ipo.fragment.RewardListFragment;
import com.valbetor.ipo.vo.IpoApplyNoteVo;
import com.valbetor.ipo.vo.IpoCanPurchaseVo;
import com.valbetor.ipo.vo.IpoSubmittedListVo;
import com.valbetor.quolib.R;
import com.valbetor.quolib.utils.MarketUtils;

import app.ui.AppUtils;
import app.share.ui.ShareHelper;
import app.ui.ActivityStack;
import app.ui.NumberFormats;
import app.ui.ToastHelper;
import app.ui.GsonHolder;
import app.ipo.apply.IpoUrls;
import app.ipo.apply.IpoApplyNoteHelper;
import ipo.callback.ShareImageCallback;
import app.quote.market.ShareQrHelper;
import app.quote.callback.RefreshRequestCallback;

import java.text.SimpleDateFormat;
import java.util.Locale;

@Route(path = "/ipo/IpoInfoActivity")
public class IpoInfoActivity
    extends BaseTitleActivity
    implements RefreshRequestCallback {

    /**
     * These fields are static, so values injected for one launch are shared by every instance
     * until the next injection.
     */
    @Autowired(name = "PAGE") public static String page;
    @Autowired(name = "stkName") public static String stkName;
    @Autowired(name = "stkCode") public static String stkCode;
    @Autowired(name = "isStkDetail") public static boolean isStkDetail;
    @Autowired(name = "isStkApply") public static boolean isStkApply;
    /**
     * Assigned only in the "stkdetail" and "stkPlacing" branches of initView. share, onStart2,
     * onRefresh, onFailure and onFinish all call into it.
     */
    public ShareImageCallback currentFragment;
    public ShareQrHelper presenter;
    /**
     * The stock shown and shared. It is either built from the "stkName"/"stkCode" extras or taken
     * as the serialized "data" extra.
     */
    public IpoCanPurchaseVo.ResultBean resultBean;
    //股票的类型
    public int stockType;
    public String pageType;
    public BaseActivity.TouchListener touchListener;

    @Override
    public int getContentLayoutId() {
        // No layout id is returned here. Every page's content is instead a fragment added into the
        // container from getContentView2().
        return 0;
    }

    @Override
    public void initData() {
        // The empty last argument and ShareHelper.imagePlatforms are passed as they stand to the
        // QR share helper used by share().
        presenter = new ShareQrHelper(getBaseContext(), this, ShareHelper.imagePlatforms,"");
    }

    @Override
    public void initView() {
        // The value is kept in pageType so that title clicks and theming can tell shareable pages
        // apart. A missing "PAGE" extra makes the string switch throw NullPointerException. An
        // unknown value matches no case, so no fragment is added.
        final String type = getIntent().getStringExtra("PAGE");
        pageType = type;
        switch (type) {
            case "stkdetail":
                titleBar.setTitleTxt(R.string.IPO027);
                IpoStockDetailFragment stockDetailFragment = new IpoStockDetailFragment();
                Bundle bundle = new Bundle();
                // With isStkDetail true, only name and code are known. For example, stkName "A"
                // and stkCode "X" give a bean with just those two values set. Otherwise the
                // caller's full serialized bean is used, as openStockDetail sends it.
                if (getIntent().getBooleanExtra("isStkDetail", false)) {
                    resultBean = new IpoCanPurchaseVo.ResultBean();
                    resultBean.setStkName(getIntent().getStringExtra("stkName"));
                    resultBean.setAssetId(getIntent().getStringExtra("stkCode"));
                } else {
                    resultBean = (IpoCanPurchaseVo.ResultBean) getIntent().getSerializableExtra("data");
                }
                bundle.putSerializable("data", resultBean);
                stockDetailFragment.setArguments(bundle);
                // Kept so that share() can take the bitmap from this fragment.
                currentFragment = stockDetailFragment;
                getSupportFragmentManager()
                    .beginTransaction()
                    .add(getContentView2().getId(), stockDetailFragment)
                    .commitAllowingStateLoss();
                break;
            // This page sets no title and no currentFragment, so title clicks never share from it.
            case "stkPurchase":
                IpoStkPurchaseDetailFragment purchaseDetailFragment = new IpoStkPurchaseDetailFragment();
                Bundle bundle2 = new Bundle();
                // Uses the "isStkApply" flag, not "isStkDetail", to decide between the name/code
                // bean and the serialized one.
                if (getIntent().getBooleanExtra("isStkApply", false)) {
                    resultBean = new IpoCanPurchaseVo.ResultBean();
                    resultBean.setStkName(getIntent().getStringExtra("stkName"));
                    resultBean.setAssetId(getIntent().getStringExtra("stkCode"));
                } else {
                    resultBean = (IpoCanPurchaseVo.ResultBean) getIntent().getSerializableExtra("data");
                }
                bundle2.putSerializable("data", resultBean);

                purchaseDetailFragment.setArguments(bundle2);
                getSupportFragmentManager()
                    .beginTransaction()
                    .add(getContentView2().getId(), purchaseDetailFragment)
                    .commitAllowingStateLoss();
                break;
            case "applyNotes":
                titleBar.setTitleTxt(R.string.IPO_subscribe_record);
                IpoApplyNoteFragment
                    applyNoteFragment =
                    new IpoApplyNoteFragment();
                getSupportFragmentManager()
                    .beginTransaction()
                    .add(getContentView2().getId(), applyNoteFragment)
                    .commitAllowingStateLoss();
                break;

            case "apply_note_detal":
                titleBar.setTitleTxt(R.string.ipo_puchase_apply_note_detail);
                IpoNoteDetailFragment noteDetailFragment = new IpoNoteDetailFragment();
                Bundle bundle3 = new Bundle();
                // The serialized note is passed through to the fragment unchanged, without being
                // cast here.
                bundle3.putSerializable("data", getIntent().getSerializableExtra("data"));
                noteDetailFragment.setArguments(bundle3);
                getSupportFragmentManager()
                    .beginTransaction()
                    .add(getContentView2().getId(), noteDetailFragment)
                    .commitAllowingStateLoss();
                break;

            case "SUBDETAIL":
                titleBar.setTitleTxt(R.string.IPO183);
                IpoSubmittedDetailFragment submittedFragment = new IpoSubmittedDetailFragment();
                Bundle bundle4 = new Bundle();
                bundle4.putSerializable("data", getIntent().getSerializableExtra("data"));
                submittedFragment.setArguments(bundle4);
                getSupportFragmentManager()
                    .beginTransaction()
                    .add(getContentView2().getId(), submittedFragment)
                    .commitAllowingStateLoss();
                break;
            case "stkPlacing":
                titleBar.setTitleTxt(R.string.IPO034);
                IpoPlacingFragment placingFragment = new IpoPlacingFragment();
                Bundle bundle1 = new Bundle();
                resultBean = (IpoCanPurchaseVo.ResultBean) getIntent().getSerializableExtra("data");
                bundle1.putSerializable("data", resultBean);
                placingFragment.setArguments(bundle1);
                currentFragment = placingFragment;

                getSupportFragmentManager()
                    .beginTransaction()
                    .add(getContentView2().getId(), placingFragment)
                    .commitAllowingStateLoss();
                break;

            case "RewardListFragment":
                titleBar.setTitleTxt(R.string.ipo_puchase_title);
                // Each missing extra reaches newInstance as -1.
                int checkId = getIntent().getIntExtra("checkId", -1);
                RewardListFragment fragment = RewardListFragment.newInstance(
                    getIntent().getIntExtra("type", -1),
                    checkId,
                    getIntent().getDoubleExtra("fee", -1));
                getSupportFragmentManager()
                    .beginTransaction()
                    .add(getContentView2().getId(), fragment)
                    .commitAllowingStateLoss();

                break;
            case "applyNotes_2":
                // The apply-note fragment is added only inside the callback that checkLoginThen
                // runs, with the title text passed along. It repeats the "applyNotes" case through
                // showApplyNoteFragment.
                IpoApplyNoteHelper.checkLoginThen(mActivity,getString(R.string.IPO_subscribe_record),()->{
                    showApplyNoteFragment();
                });
                break;
            // ipo申购资格验证相关的操作
            case "apply_valid":
                titleBar.setTitleTxt(R.string.ipo_puchase_title);
                Fragment verificationIsApplyFragment = new IpoVerificationIsApplyFragment();
                Bundle bundle5 = new Bundle();
                // Same choice as in "stkPurchase": a name/code bean when "isStkApply" is true,
                // otherwise the serialized "data" bean.
                if (getIntent().getBooleanExtra("isStkApply", false)) {
                    resultBean = new IpoCanPurchaseVo.ResultBean();
                    resultBean.setStkName(getIntent().getStringExtra("stkName"));
                    resultBean.setAssetId(getIntent().getStringExtra("stkCode"));
                } else {
                    resultBean = (IpoCanPurchaseVo.ResultBean) getIntent().getSerializableExtra("data");
                }
                bundle5.putSerializable("data", resultBean);
                verificationIsApplyFragment.setArguments(bundle5);
                getSupportFragmentManager()
                        .beginTransaction()
                        .add(getContentView2().getId(), verificationIsApplyFragment)
                        .commitAllowingStateLoss();
                break;
        }
    }

    /**
     * Each open method sets a "PAGE" value that must match a case label in initView exactly,
     * including this one's spelling, and puts the bean under "data".
     */
    public static void openApplyNoteDetail(Context context, IpoApplyNoteVo.ResultBean body) {
        Intent intent = new Intent(context, IpoInfoActivity.class);
        intent.putExtra("PAGE", "apply_note_detal");
        intent.putExtra("data", body);
        context.startActivity(intent);

    }

    public static void openPlacing(Context context, IpoCanPurchaseVo.ResultBean body) {
        Intent intent = new Intent(context, IpoInfoActivity.class);
        intent.putExtra("PAGE", "stkPlacing");
        intent.putExtra("data", body);
        context.startActivity(intent);
    }

    public static void openStockDetail(Context context, IpoCanPurchaseVo.ResultBean body) {
        Intent intent = new Intent(context, IpoInfoActivity.class);
        intent.putExtra("PAGE", "stkdetail");
        intent.putExtra("data", body);
        context.startActivity(intent);
    }

    public static void openStkPurchase(Context context, IpoCanPurchaseVo.ResultBean body) {
        Intent intent = new Intent(context, IpoInfoActivity.class);
        intent.putExtra("PAGE", "stkPurchase");
        intent.putExtra("data", body);
        context.startActivity(intent);
    }

    public static void openSubmittedDetail(Context context, IpoSubmittedListVo.ResultBean.ListBean body) {
        Intent intent = new Intent(context, IpoInfoActivity.class);
        intent.putExtra("PAGE", "SUBDETAIL");
        intent.putExtra("data", body);
        context.startActivity(intent);
    }

    @Override
    public void onTitleTextClick() {
        // Sharing is offered only on the two pages that set currentFragment and resultBean.
        if (TextUtils.equals(pageType, "stkPlacing") || TextUtils.equals(pageType, "stkdetail")) {
            share();
        }
    }

    public final void share() {
        // Returns when no stock is loaded, because buildShareUrl dereferences resultBean.
        if (resultBean == null)
            return;
        // The URL is built before the fragment's bitmap is requested, and both go to the QR
        // helper.
        presenter.shareQrBitmap(mActivity, buildShareUrl(), currentFragment.getShareBitmap());
    }

    @Override
    public void updateTheme() {
        super.updateTheme();
        // The icon is resolved from the theme attribute, with a fallback from IpoApplyNoteHelper.
        // It is shown only on shareable pages, and the background is reset on every theme update.
        int rightIconId = themeManager.getResourceId(
            this,
            R.attr.ipo_title_share_icon,
            IpoApplyNoteHelper.getThemeRes(themeManager));
        if (TextUtils.equals(pageType, "stkPlacing") || TextUtils.equals(pageType, "stkdetail")) {
            titleBar.setRightBtnIcon(rightIconId);
        }
        titleBar.setBackgroundColor(getResources().getColor(R.color.app_page_bg));
    }

    /**
     * With an asset id of X, the result is the resolved page URL followed by
     * "?assetId=X&channelId=666#/". The fixed channelId comes before the "#/" fragment marker.
     */
    public final String buildShareUrl() {
        String shareUrl =
            new StringBuffer().append(IpoUrls.getUrl("/valbetor/active/2019/listed-company/index.html"))
                .append("?assetId=")
                .append(resultBean.getAssetId())
                .append("&")
                .append("channelId=")
                .append("666")
                .append("#/")
                .toString();
        return shareUrl;
    }

    @Override
    public void onStart2() {
        // The fragment is notified first. The friend picker then opens with request code 2001,
        // which onActivityResult matches to build the chat share.
        currentFragment.onShare();
        ARouter.getInstance().build("/find/SelectFriendActivity").withAction("action.share.general").navigation(this, 2001);
    }

    @Override
    public void onRefresh() {
        // These callbacks all start by calling the fragment's onShare. onFailure also closes the
        // progress dialog and shows the message.
        currentFragment.onShare();
    }

    @Override
    public void onFailure(String msg) {
        currentFragment.onShare();
        cancelProgressDialog();
        ToastHelper.showToastText(this, msg);
    }

    @Override
    public void onFinish() {
        currentFragment.onShare();
        // The asset id is sent twice, under "share_stock" and under "extra_assetid", together with
        // the name and the current stockType.
        ARouter.getInstance().build("/find/NewFeedActivity")
            .withString("share_stock", resultBean.getAssetId())
            .withString("extra_stk_name", resultBean.getStkName())
            .withString("extra_assetid", resultBean.getAssetId())
            .withInt("extra_stk_type", stockType)
            .navigation(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result from the picker opened in onStart2 is handled. Any other
        // result, or a null data intent, does nothing beyond the superclass.
        if (Activity.RESULT_OK == resultCode && 2001 == requestCode) {
            if (data != null) {
                boolean isGroup = data.getBooleanExtra("result_is_group", false);
                String extraUser = data.getStringExtra("result");
                // An empty pick means nothing was chosen, so no chat is opened.
                if (TextUtils.isEmpty(extraUser)) {
                    return;
                }
                Postcard chatActivity = ARouter.getInstance().build("/find/ChatGroupActivity");
                // The source code 6 and the chat type set below are read by the chat screen.
                chatActivity.withInt("extra_from", 6);
                // A group result is parsed as ImGroup and opens chat type 2. Otherwise the JSON is
                // parsed as UserFriends and opens chat type 1 only when it has a non-empty IM id.
                if (isGroup) {
                    ImGroup imGroup = GsonHolder.getGson().fromJson(extraUser, ImGroup.class);
                    if (imGroup != null) {
                        chatActivity.withString("extra_user", imGroup.getGroupId());
                        chatActivity.withString("title", imGroup.getGroupName());
                        chatActivity.withInt("extra_chat_type", 2);
                    } else {
                        return;
                    }
                } else {
                    UserFriends userFriends = GsonHolder.getGson().fromJson(extraUser, UserFriends.class);
                    if (userFriends != null && !TextUtils.isEmpty(userFriends.getImId())) {
                        chatActivity.withString("extra_user", userFriends.getImId());
                        chatActivity.withString("title", userFriends.getNickname());
                        chatActivity.withInt("extra_chat_type", 1);
                    } else {
                        return;
                    }
                }

                // The shared card's change and price are built from zero values, not from
                // quote data, and the market is fixed to HK.
                String changePercent = NumberFormats.formatDecimal(0d, 2,
                        false) + "%";

                // The pattern is applied to the current time in the device time zone.
                final String time = new SimpleDateFormat("yyyy.MM.dd HH:mm", Locale.CHINA).format(Long.valueOf(System.currentTimeMillis()));

                ShareStockInfo info = new ShareStockInfo();
                info.setAssetId(resultBean.getAssetId());
                info.setType(stockType);
                // The displayed code is derived from the asset id, while the asset id itself is
                // stored separately.
                info.setCode(AppUtils.getCodeFromAssetId(resultBean.getAssetId()));
                info.setMarket(EMarketType.HK.toString());
                info.setName(resultBean.getStkName());
                info.setChangePercent(changePercent);
                // The string "0" is formatted with the precision for the current stockType.
                info.setPrice(MarketUtils.formatPriceString("0", stockType));
                info.setTime(time);

                // The chat screen receives the card as a Serializable, along with the target and
                // chat type set above.
                chatActivity.withSerializable("extra_share_stock", info);
                chatActivity.navigation(this);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Runs before super.onDestroy. If this activity is the only one left on the stack, the
        // main route is started so that leaving it still shows a screen.
        checkIsLaseAct();
        super.onDestroy();
    }

    /**
     * Same steps as the "applyNotes" case. It is run from the login check in "applyNotes_2".
     */
    private void showApplyNoteFragment() {
        titleBar.setTitleTxt(R.string.IPO_subscribe_record);
        IpoApplyNoteFragment
                applyNoteFragment =
                new IpoApplyNoteFragment();
        getSupportFragmentManager()
                .beginTransaction()
                .add(getContentView2().getId(), applyNoteFragment)
                .commitAllowingStateLoss();
    }

    @Override
    public void checkIsLaseAct() {
        if (ActivityStack.getInstance().isOnlyActivity(mActivity)) {
            ARouter.getInstance().build("/ethMain/liteMain").navigation();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The field is read once into a local, and the listener sees every event before normal
        // dispatch. Its result does not change the returned value.
        BaseActivity.TouchListener touchListener = this.touchListener;
        if(touchListener != null){
            touchListener.onTouch(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * The value is read later by onFinish and by the chat share card.
     */
    public void setStockType(int stkType){
        this.stockType = stkType;
    }

    @Override
    public void registerMyTouchListener(BaseActivity.TouchListener touchListener) {
        this.touchListener = touchListener;
    }
}
