/*
 * Hosts one of many quote and trade pages in a single title-bar activity, chosen by the PAGE
 * string extra. Each static start helper writes a page key plus that page's own extras into an
 * intent. initView reads the key into currentPage, sets or hides the title bar, copies the extras
 * into a Bundle for the matching fragment and adds the fragment to getContentView2(). currentPage
 * later decides what a tap on the title does, and a registered touch listener sees every touch
 * before normal dispatch.
 */
package com.valbetor.quolib.activity;

import com.valbetor.quolib.fragment.BSHisTradeFragment;
import com.valbetor.quolib.fragment.LinehunterFormDetailFragment;
import com.valbetor.quolib.fragment.LinehunterFormListFragment;
import com.valbetor.quolib.fragment.LinehunterMainFragment;
import com.valbetor.quolib.fragment.LinehunterStkFragment;
import com.valbetor.quolib.vo.JFBaseStkVo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.valbetor.common.base.BaseActivity;
import com.valbetor.common.base.BaseTitleActivity;
import com.valbetor.openmodule.webview.JFWebViewActivity;
import com.valbetor.quolib.R;
import com.valbetor.quolib.fragment.DerivativesCenterFragment;
import com.valbetor.quolib.fragment.DoomsdayCbbcFragment;
import com.valbetor.quolib.fragment.HotStkTopFragment;
import com.valbetor.quolib.fragment.MtkARDListFragment;
import com.valbetor.quolib.fragment.RecommendStkFragment;
import com.valbetor.quolib.fragment.StreetRatioFragment;
import com.valbetor.quolib.fragment.SupportPosFragment;
import com.valbetor.trade.fragment.TradOrderDetailFragment;
import com.valbetor.trade.fragment.TradOrderListFragment;
import com.valbetor.trade.vo.EFEF01110149VO;

import app.quote.support.UrlBuilder;
import app.ui.AppUtils;

@Route(path = "/quo/QuoInfoActivity")
public class QuoInfoActivity extends BaseTitleActivity {
    /**
     * Filled by QuoInfoActivity$$ARouter$$Autowired from the PAGE extra and static, so all
     * instances share it. initView does not read it and uses the intent directly.
     */
    @Autowired(name = "PAGE")
    public static String page;

    /**
     * Page key of this instance, set in initView from the PAGE extra; onTitleTextClick compares it
     * against page keys.
     */
    public String currentPage = "";

    public static void startRecommendStk(Context context) {
    }

    // MtkARDListFragment
    public static void startMtkArdList(Context context) {
        // Every start helper follows this pattern. The PAGE value must equal a case label in
        // initView exactly, because a key with no matching case adds no fragment and leaves only
        // the title bar.
        Intent it = new Intent(context, QuoInfoActivity.class);
        it.putExtra("PAGE", "MtkARDListFragment");
        context.startActivity(it);
    }

    public static void startTradOrderList(Context context) {
    }

    // DoomsdayCbbcFragment
    public static void startDoomsdayCbbc(Context context) {
        Intent it = new Intent(context, QuoInfoActivity.class);
        it.putExtra("PAGE", "DoomsdayCbbcFragment");
        context.startActivity(it);
    }

    // HotStkFragment
    public static void startHotStk(Context context) {
        Intent it = new Intent(context, QuoInfoActivity.class);
        // initView maps the key HotStkFragment to HotStkTopFragment, so the key and the class name
        // differ.
        it.putExtra("PAGE", "HotStkFragment");
        context.startActivity(it);
    }

    // StreetRatioFragment
    public static void startHsiStreetRatio(Context context) {
        // Uses the same HSI asset id that initView falls back to when assetId is empty.
        startStreetRatio(context, "HSI.IDX.HK");
    }

    public static void startStreetRatio(Context context, String assetId) {
        Intent it = new Intent(context, QuoInfoActivity.class);
        it.putExtra("PAGE", "StreetRatioFragment");
        // initView reads assetId back and hands it to StreetRatioFragment under the same key.
        it.putExtra("assetId", assetId);
        context.startActivity(it);
    }

    // TradOrderDetailFragment
    public static void startTradOrderDetail(Context context,
                                            int fundAccountType,
                                            EFEF01110149VO orderData) {
        Intent it = new Intent(context, QuoInfoActivity.class);
        it.putExtra("PAGE", "TradOrderDetailFragment");
        // initView reads fund_account_type back with a default of -1 and forwards it, with the
        // order data, to TradOrderDetailFragment.
        it.putExtra("fund_account_type", fundAccountType);
        it.putExtra("quoinfodata", orderData);
        context.startActivity(it);
    }

    // TradOrderListFragment
    public static void startTradHisList(Context context, int fundAccountType) {
        Intent it = new Intent(context, QuoInfoActivity.class);
        it.putExtra("PAGE", "TradOrderListFragment");
        // initView reads this back with a default of -1 when it builds the list fragment's
        // arguments.
        it.putExtra("fund_account_type", fundAccountType);
        context.startActivity(it);
    }

    // LinehunterMainFragment
    public static void startLine(Context context) {
        Intent it = new Intent(context, QuoInfoActivity.class);
        it.putExtra("PAGE", "LinehunterMainFragment");
        context.startActivity(it);
    }

    // LinehunterFormListFragment
    public static void startLineAll(Context context) {
        Intent it = new Intent(context, QuoInfoActivity.class);
        it.putExtra("PAGE", "LinehunterFormListFragment");
        context.startActivity(it);
    }

    // LinehunterFormDetailFragment
    public static void startLinehunterDetail(Context context, int eventId) {
        Intent it = new Intent(context, QuoInfoActivity.class);
        it.putExtra("PAGE", "LinehunterFormDetailFragment");
        // initView reads id with a default of -1, so a launch without it still passes -1 to the
        // detail page.
        it.putExtra("id", eventId);
        context.startActivity(it);
    }

    /**
     * Shows the title bar's right (search) icon; the line-hunter page calls it once the user's
     * line-hunter rights are known.
     */
    public void showSearchIcon() {
        titleBar.setRightBtnIconVisibility(View.VISIBLE);
    }

    // LinehunterStkFragment
    public static void startLinehunterStk(Context context, JFBaseStkVo stockVo) {
        Intent it = new Intent(context, QuoInfoActivity.class);
        it.putExtra("PAGE", "LinehunterStkFragment");
        // initView reads this back as a Serializable and passes it to LinehunterStkFragment under
        // the same key.
        it.putExtra("stockVo", stockVo);
        context.startActivity(it);
    }

    // SupportPosFragment
    public static void startSupport(Context context) {
        Intent it = new Intent(context, QuoInfoActivity.class);
        it.putExtra("PAGE", "SupportPosFragment");
        context.startActivity(it);
    }

    // BSHisTradeFragment
    public static void startBSTrade(Context context, String assetId, String startDate, String endDate) {
        Intent it = new Intent(context, QuoInfoActivity.class);
        it.putExtra("PAGE", "BSHisTradeFragment");
        // The fragment's own key constants are used here and in initView, so the writer and the
        // reader share the same keys.
        it.putExtra(BSHisTradeFragment.BSASSETID, assetId);
        it.putExtra(BSHisTradeFragment.BSSTART, startDate);
        it.putExtra(BSHisTradeFragment.BSEND, endDate);
        context.startActivity(it);
    }

    // DerivativesCenterFragment
    public static void startDerivativesCenter(Context context) {
        Intent it = new Intent(context, QuoInfoActivity.class);
        it.putExtra("PAGE", "DerivativesCenterFragment");
        context.startActivity(it);
    }

    @Override
    public void onTitleTextClick() {
        // Only two pages react to a title tap. The derivatives page opens a news list in
        // JFWebViewActivity, and the street ratio page opens StockSearchActivity for a result
        // under request code 1008. Any other page ignores the tap.
        if (TextUtils.equals(currentPage, "DerivativesCenterFragment")) {
            JFWebViewActivity.start(mActivity, UrlBuilder.buildPort9003Url("/valbetor/hot-topic/index.html#/list-news/11"));
        } else if (TextUtils.equals(currentPage, "StreetRatioFragment")) {
            Intent it = new Intent(mActivity, StockSearchActivity.class);
            it.putExtra(StockSearchActivity.KEY_IS_FINISH, false);
            it.putExtra(StockSearchActivity.KEY_IS_FOR_RES, true);
            mActivity.startActivityForResult(it, 1008);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The listener sees every touch first, but the event always continues to normal dispatch,
        // so the listener watches touches without stopping them.
        if (myTouchListener != null)
            myTouchListener.onTouch(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void registerMyTouchListener(BaseActivity.TouchListener listener) {
        // Replaces any previous listener, so only one is kept; passing null stops the
        // notifications.
        myTouchListener = listener;
    }

    @Override
    public int getContentLayoutId() {
        // Layout id 0: every page's fragment is added to getContentView2().
        return 0;
    }

    @Override
    public void initView() {
        currentPage = getIntent().getStringExtra("PAGE");
        // With no page key there is nothing to show, so the activity finishes at once and no title
        // or fragment is set.
        if (AppUtils.isEmpty(currentPage)) {
            finish();
            return;
        }

        // One Bundle variable shared by the cases that pass arguments; each of those cases creates
        // a fresh Bundle.
        Bundle bundle;
        // Each case sets or hides the title bar and adds its fragment to getContentView2() with
        // commitAllowingStateLoss, which does not throw if the state has already been saved. There
        // is no default case.
        switch (currentPage) {
            case "MtkARDListFragment":
                titleBar.setTitleTxt(R.string.quo_adr_page_title);
                MtkARDListFragment ardFrag = new MtkARDListFragment();
                getSupportFragmentManager().beginTransaction().add(getContentView2().getId(), ardFrag).commitAllowingStateLoss();
                break;
            case "DoomsdayCbbcFragment":
                titleBar.setTitleTxt(R.string.quo_end_warrant);
                DoomsdayCbbcFragment doomsdayCbbcFragment = new DoomsdayCbbcFragment();
                getSupportFragmentManager().beginTransaction().add(getContentView2().getId(), doomsdayCbbcFragment).commitAllowingStateLoss();
                break;
            case "HotStkFragment":
                titleBar.setTitleTxt(R.string.quo_hot_recommend_title);
                HotStkTopFragment hotStkTopFragment = new HotStkTopFragment();
                getSupportFragmentManager().beginTransaction().add(getContentView2().getId(), hotStkTopFragment).commitAllowingStateLoss();
                break;
            case "StreetRatioFragment":
                titleBar.setTitleTxt(R.string.mk_hk_warr_distributed);
                // The right icon starts hidden on this page; showSearchIcon can make it visible
                // again.
                titleBar.setRightBtnIconVisibility(View.GONE);

                String assetId = getIntent().getStringExtra("assetId");
                // A missing or empty asset id falls back to the HSI index. For example, a launch
                // through startHsiStreetRatio and a launch with no assetId both show HSI.IDX.HK.
                if (AppUtils.isEmpty(assetId)) {
                    assetId = "HSI.IDX.HK";
                }
                StreetRatioFragment streetRatioFragment = new StreetRatioFragment();
                bundle = new Bundle();
                bundle.putString("assetId", assetId);
                streetRatioFragment.setArguments(bundle);
                getSupportFragmentManager().beginTransaction().add(getContentView2().getId(), streetRatioFragment).commitAllowingStateLoss();
                break;
            case "TradOrderDetailFragment":
                titleBar.setTitleTxt(R.string.quo_trade_list_title);
                TradOrderDetailFragment orderDetailFragment = new TradOrderDetailFragment();
                bundle = new Bundle();
                // Both values are copied from the intent; the account type is -1 when the launch
                // did not set it.
                bundle.putSerializable("quoinfodata", getIntent().getSerializableExtra("quoinfodata"));
                bundle.putInt("fund_account_type", getIntent().getIntExtra("fund_account_type", -1));
                orderDetailFragment.setArguments(bundle);
                getSupportFragmentManager().beginTransaction().add(getContentView2().getId(), orderDetailFragment).commitAllowingStateLoss();
                break;
            case "TradOrderListFragment":
                titleBar.setTitleTxt(R.string.tra_his_deal);
                TradOrderListFragment tradOrderListFragment = new TradOrderListFragment();
                bundle = new Bundle();
                bundle.putInt("fund_account_type", getIntent().getIntExtra("fund_account_type", -1));
                tradOrderListFragment.setArguments(bundle);
                getSupportFragmentManager().beginTransaction().add(getContentView2().getId(), tradOrderListFragment).commitAllowingStateLoss();
                break;
            case "DerivativesCenterFragment":
                titleBar.setTitleTxt(R.string.quo_argument_label22);
                titleBar.setRightBtnIconVisibility(View.GONE);
                DerivativesCenterFragment derivativesCenterFragment = new DerivativesCenterFragment();
                getSupportFragmentManager().beginTransaction().add(getContentView2().getId(), derivativesCenterFragment).commitAllowingStateLoss();
                break;
            case "RecommendStkFragment":
                // Pages like this one hide the whole title bar instead of setting a title.
                titleBar.setVisibility(View.GONE);
                RecommendStkFragment recommendStkFragment = new RecommendStkFragment();
                getSupportFragmentManager().beginTransaction().add(getContentView2().getId(), recommendStkFragment).commitAllowingStateLoss();
                break;
            case "LinehunterMainFragment":
                titleBar.setVisibility(View.GONE);
                getSupportFragmentManager().beginTransaction().add(getContentView2().getId(), new LinehunterMainFragment()).commitAllowingStateLoss();
                break;
            case "LinehunterFormListFragment":
                titleBar.setTitleTxt(R.string.line_hunter_all_title);
                getSupportFragmentManager().beginTransaction().add(getContentView2().getId(), new LinehunterFormListFragment()).commitAllowingStateLoss();
                break;
            case "LinehunterFormDetailFragment":
                titleBar.setVisibility(View.GONE);
                LinehunterFormDetailFragment formDetailFragment = new LinehunterFormDetailFragment();
                bundle = new Bundle();
                bundle.putInt("id", getIntent().getIntExtra("id", -1));
                formDetailFragment.setArguments(bundle);
                getSupportFragmentManager().beginTransaction().add(getContentView2().getId(), formDetailFragment).commitAllowingStateLoss();
                break;
            case "LinehunterStkFragment":
                titleBar.setVisibility(View.GONE);
                LinehunterStkFragment linehunterStkFragment = new LinehunterStkFragment();
                bundle = new Bundle();
                bundle.putSerializable("stockVo", getIntent().getSerializableExtra("stockVo"));
                linehunterStkFragment.setArguments(bundle);
                getSupportFragmentManager().beginTransaction().add(getContentView2().getId(), linehunterStkFragment).commitAllowingStateLoss();
                break;
            case "BSHisTradeFragment":
                titleBar.setTitleTxt(R.string.quo_trade_list_title);
                BSHisTradeFragment bsHisTradeFragment = new BSHisTradeFragment();
                bundle = new Bundle();
                // Each of the three strings is null when the launch left it out, as with any
                // missing string extra.
                bundle.putString(BSHisTradeFragment.BSASSETID, getIntent().getStringExtra(BSHisTradeFragment.BSASSETID));
                bundle.putString(BSHisTradeFragment.BSSTART, getIntent().getStringExtra(BSHisTradeFragment.BSSTART));
                bundle.putString(BSHisTradeFragment.BSEND, getIntent().getStringExtra(BSHisTradeFragment.BSEND));
                bsHisTradeFragment.setArguments(bundle);
                getSupportFragmentManager().beginTransaction().add(getContentView2().getId(), bsHisTradeFragment).commitAllowingStateLoss();
                break;
            case "SupportPosFragment":
                titleBar.setTitleTxt(R.string.support_text_title_name);
                // The title is set, but the bar is then hidden, so the text shows only if the bar
                // is made visible again.
                titleBar.setVisibility(View.GONE);
                SupportPosFragment supportPosFragment = new SupportPosFragment();
                getSupportFragmentManager().beginTransaction().add(getContentView2().getId(), supportPosFragment).commitAllowingStateLoss();
                break;
        }
    }
}
