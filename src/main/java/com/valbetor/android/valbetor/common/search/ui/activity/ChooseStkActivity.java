/*
 * Stock-picking screen whose behavior is chosen by an integer purpose passed in the launch intent.
 * The static launch helpers all end in launchForResult, which packs the extras and starts the
 * screen for a result from a fragment or activity, or plainly. onContentReady reads the purpose.
 * Purposes 3 to 7 get a result listener that acts on one stock; every other purpose collects
 * stocks in the basket fragment. onContentReady and onNewIntent both hand the portfolio parameters
 * to DiscoverSearchRstFragment, which the search-bar callbacks then filter. Adding a stock goes
 * through OptionalStockManager command 7, and onStockListLoaded turns the reply into the activity
 * result and closes the screen.
 */
package com.valbetor.android.valbetor.common.search.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.vo.JFStockVo;
import com.valbetor.android.valbetor.common.root.widget.dialog.CommonDialog;
import com.valbetor.android.valbetor.common.search.SearchRstListener;
import com.valbetor.android.valbetor.common.search.SimpleSearchListener;
import com.valbetor.android.valbetor.common.search.ui.fragment.DiscoverSearchRstFragment;
import com.valbetor.android.valbetor.common.search.ui.fragment.SearchBarFragment;
import com.valbetor.android.valbetor.common.search.ui.fragment.StkBasketFragment;
import com.valbetor.android.valbetor.dbGeneratorPub.ConceptsInfo;
import com.valbetor.android.valbetor.main.market.quotation.root.bean.StockBaseBean;
import com.valbetor.android.valbetor.main.market.quotation.root.utils.NumberUtils;
import com.valbetor.android.valbetor.main.optional.business.OptionalStockManager;
import com.valbetor.android.valbetor.main.optional.model.OptionalStockBean;
import com.valbetor.android.valbetor.utils.DialogManager;
import com.valbetor.android.valbetor.utils.base.BaseNaviBarActivity;
import com.valbetor.android.utils.CommonUtils;
import com.valbetor.android.utils.PreferencesUtils;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OptionalStkUpdateListener so the OptionalStockManager built in onContentReady reports
 * back here after addStockToOptional sends its command.
 */
public class ChooseStkActivity extends BaseNaviBarActivity implements OptionalStockManager.OptionalStkUpdateListener {

    private StkBasketFragment basketFragment;
    private DiscoverSearchRstFragment rstFragment;
    private SearchBarFragment searchBarFragment;
    private LinearLayout searchTipsView;
    /**
     * Stays 1 until onContentReady reads choose_stock_purpose. Values 3 to 7 install a result
     * listener; any other value uses the basket fragment.
     */
    private int purpose = 1;
    /**
     * Read from the intent in onCreate; it only matters together with purpose 1 in
     * interceptBackPress.
     */
    private boolean showExitDialog = false;

    /**
     * Null until onContentReady, so addStockToOptional must not run before then.
     */
    private OptionalStockManager optionalManager = null;

    private int originalSize = 0;

    /**
     * Passes no fragment, so with a positive requestCode the context must be an Activity, or the
     * cast in launchForResult throws ClassCastException.
     */
    public static void launch(Context context,
                              final int purpose, final int requestCode, long ptfId, String isReal, boolean showExitDialog, int originalSize){
        launchWithPortfolio(context, purpose, requestCode, ptfId, isReal, showExitDialog, originalSize, null, null, null);
    }

    public static void launchWithPortfolio(Context context,
                              final int purpose, final int requestCode, long ptfId, String isReal,
                                           boolean showExitDialog, int originalSize,
                                           Map<String, JFStockVo> ptfStkMap,
                                           Map<String, JFStockVo> addStkMap,
                                           Map<String, JFStockVo> removeStkMap){
        launchForResult(context, purpose, null, requestCode, ptfId, isReal, showExitDialog, originalSize, ptfStkMap, addStkMap, removeStkMap);
    }

    /**
     * Purpose 7 with no portfolio (ptfId -1, isReal "N"). Tapping a stock's action hands it back
     * to the caller through returnStock.
     */
    public static void launchForAdd(Context context, final int requestCode, Fragment fromFragment){
        launchForResult(context, 7, fromFragment, requestCode, -1L, "N",false, 0, null, null, null);
    }

    /**
     * Purpose 2 without maps. With a real ptfId the map extras are still put, but they read back
     * as null.
     */
    public static void launchForPortfolio(Context context, final int requestCode, Fragment fromFragment, long ptfId, String isReal, int originalSize){
        launchForResult(context, 2, fromFragment, requestCode, ptfId, isReal,false, originalSize, null, null, null);
    }

    /**
     * Purpose 1 with showExitDialog false, so the back key always finishes without asking.
     */
    public static void launchForEdit(Context context, final int requestCode, Fragment fromFragment, long ptfId, String isReal, int originalSize){
        launchForResult(context, 1, fromFragment, requestCode, ptfId, isReal,false, originalSize, null, null, null);
    }

    public static void launchForResult(Context context,
                                       final int purpose, Fragment fromFragment, final int requestCode, long ptfId, String isReal, boolean showExitDialog, int originalSize,
                                       Map<String, JFStockVo> ptfStkMap,
                                       Map<String, JFStockVo> addStkMap,
                                       Map<String, JFStockVo> removeStkMap){
        Intent intent = new Intent(context, ChooseStkActivity.class);
        // Portfolio maps and original_size are attached only for purpose 2 with a real portfolio
        // id. In every other case the reading side sees null maps and an original size of 0.
        if (purpose == 2 && ptfId != -1L) {
            intent.putExtra("ptf_stks", (Serializable)ptfStkMap);
            intent.putExtra("add_stks", (Serializable)addStkMap);
            intent.putExtra("remove_stks", (Serializable)removeStkMap);
            intent.putExtra("original_size", originalSize);
        }

        intent.putExtra("show_exit_dialog", showExitDialog);
        intent.putExtra("ptf_id", ptfId);
        intent.putExtra("choose_stock_purpose", purpose);
        intent.putExtra("is_real", isReal);
        // A requestCode of 0 or less starts the screen plainly, so no result returns. Otherwise
        // the result goes to the given fragment, or to the activity when no fragment is given.
        if(requestCode > 0){
            if(fromFragment != null){
                fromFragment.startActivityForResult(intent, requestCode);
            }else{
                ((Activity)context).startActivityForResult(intent, requestCode);
            }
        }else{
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shows the keyboard on entry and stops the layout from resizing when the keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING|WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        showExitDialog = getIntent().getBooleanExtra("show_exit_dialog", false);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.choose_stk_new;
    }

    @Override
    @Instrumented
    protected void onNewIntent(Intent intent) {
        VdsAgent.onNewIntent(this, intent);
        super.onNewIntent(intent);
        // setIntent must come before the reads below, or getIntent would still return the first
        // launch's extras.
        setIntent(intent);

        Map<String, JFStockVo> ptfStkMap = (Map<String, JFStockVo>) CommonUtils.cast(getIntent().getSerializableExtra("ptf_stks"));
        Map<String, JFStockVo> addStkMap = (Map<String, JFStockVo>) CommonUtils.cast(getIntent().getSerializableExtra("add_stks"));
        Map<String, JFStockVo> removeStkMap = (Map<String, JFStockVo>) CommonUtils.cast(getIntent().getSerializableExtra("remove_stks"));
        // Uses the purpose field from the first launch, not the new intent's choose_stock_purpose.
        // Missing extras fall back to ptfId -1, original size 0 and null maps.
        rstFragment.setSearchParams(purpose, getIntent().getLongExtra("ptf_id", -1L), getIntent().getStringExtra("is_real"), getIntent().getIntExtra("original_size", 0), ptfStkMap, addStkMap, removeStkMap);
    }

    @Override
    protected void initViews() {
        applyNaviBarStyle();
        searchBarFragment = (SearchBarFragment) mFragmentManager.findFragmentById(R.id.search_bar_fragment);
        // The search bar starts hidden; the listener below drives the result fragment from its
        // events.
        searchBarFragment.setSearchBarVisible(false);
        // The callbacks read rstFragment when they fire, so assigning it further down in initViews
        // is enough as long as no search event arrives before then.
        searchBarFragment.setSearchListener(new SimpleSearchListener(){
            @Override
            public void onSearch(String searchText) {
                super.onSearch(searchText);
                forceHideKeyboard();
                showWaitDialog();
                // Filters the results, then shows the result fragment. commitAllowingStateLoss
                // lets the show go through even after state has been saved, but the change can be
                // lost if the activity is recreated.
                rstFragment.filterByKeyword(searchText);
                mFragmentManager.beginTransaction().show(rstFragment).
                        commitAllowingStateLoss();
                rstFragment.unsubscribeQuotes(searchText);
            }

            @Override
            public void onSearchItemSelected(String text) {
                super.onSearchItemSelected(text);
                rstFragment.filterByKeyword(text);
                rstFragment.subscribeQuotes(text);
                rstFragment.resetListView();
            }

            @Override
            public void onCleared() {
                super.onCleared();
                // Clearing the field refreshes the full result list through showSearchTips.
                showSearchTips(true);
            }
        });

        rstFragment = (DiscoverSearchRstFragment) mFragmentManager.findFragmentById(R.id.rst_fragment);
        basketFragment = (StkBasketFragment) mFragmentManager.findFragmentById(R.id.basket_fragment);

        searchTipsView = (LinearLayout) findViewById(R.id.search_tips);
    }

    @Override
    protected void onContentReady() {
        optionalManager = new OptionalStockManager(this);
        optionalManager.setUpdateListener(this);

        // Read here rather than in onCreate; the listener below checks the field again each time a
        // stock action fires.
        purpose = getIntent().getIntExtra("choose_stock_purpose", 1);
        originalSize = getIntent().getIntExtra("original_size", 0);
        //初始化基本数据
        if (purpose == 3
                ||purpose == 5
                ||purpose == 4
                ||purpose == 6
                ||purpose == 7) {
            // Purposes 3 to 7 act on a single stock through onStockAction; their other callbacks
            // do nothing.
            rstFragment.setListener(new SearchRstListener() {
                @Override
                public void onStockSelected(final JFStockVo stock) {
                }

                @Override
                public void onStockAction(final JFStockVo vo) {
                    // Purposes 3 and 5 add the stock straight to the optional list, 6 and 7 hand
                    // it back to the caller, and 4 asks for confirmation before adding.
                    if(purpose == 3 || purpose == 5) {
                        addStockToOptional(vo);
                    } else if(purpose == 6 || purpose == 7) {
                        returnStock(vo);
                    }else if(purpose == 4) {
                        new CommonDialog.Builder(ChooseStkActivity.this)
                                .setContent(getString(R.string.send_stock_confirm_tips))
                                .setCancelTextRes(R.string.btn_cancel)
                                .setConfirmTextRes(R.string.btn_ok).setCancelable3(false)
                                .setButtonClickListener(new DialogInterface.OnClickListener() {
                                    @Override
                                    @Instrumented
                                    public void onClick(DialogInterface dialog, int which) {
                                        VdsAgent.onClick(this, dialog, which);
                                        // Only the confirm button adds the stock; cancel just
                                        // closes the dialog.
                                        if (which == DialogInterface.BUTTON_POSITIVE) {
                                            addStockToOptional(vo);
                                        }
                                    }
                                }).show();
                    }
                }

                @Override
                public void onStockChecked(JFStockVo stock, boolean added) {
                }

                @Override
                public void onConceptSelected(ConceptsInfo concept) {
                }
            });
        }else{
            // Every other purpose, including the default 1 and portfolio purpose 2, collects picks
            // in the basket fragment.
            rstFragment.setBasketFragment(basketFragment);
        }
        headNaviBar.setTvCenterText(R.string.choose_stk_title);
        //参数设置
        Map<String, JFStockVo> ptfStkMap = (Map<String, JFStockVo>) CommonUtils.cast(getIntent().getSerializableExtra("ptf_stks"));
        Map<String, JFStockVo> addStkMap = (Map<String, JFStockVo>) CommonUtils.cast(getIntent().getSerializableExtra("add_stks"));
        Map<String, JFStockVo> removeStkMap = (Map<String, JFStockVo>) CommonUtils.cast(getIntent().getSerializableExtra("remove_stks"));
        // The maps are null unless the screen was launched through the purpose-2 path with a real
        // portfolio id and non-null maps.
        rstFragment.setSearchParams(purpose,getIntent().getLongExtra("ptf_id", -1L), getIntent().getStringExtra("is_real"), originalSize, ptfStkMap, addStkMap, removeStkMap);
    }

    /**
     * Packs name, asset id, type and status into a RESULT_OK intent and closes the screen at once.
     */
    private void returnStock(final JFStockVo stock) {
        Intent data = new Intent();
        data.putExtra("stock_name", stock.getStkName());
        data.putExtra("asset_id", stock.getAssetId());
        data.putExtra("stock_type", stock.getStkType());
        data.putExtra("stock_status", stock.getStatus());
        setResult(RESULT_OK,data);
        finish();
    }

    /**
     * Sends command 7 with a JSONObject whose stockBeanList entry holds the List itself,
     * containing one bean that carries only the asset id. The manager reports back through this
     * activity, which is registered as its update listener in onContentReady.
     */
    private void addStockToOptional(JFStockVo stock) {
        List<OptionalStockBean> stkList = new ArrayList<>();
        OptionalStockBean optionalStockBean = new OptionalStockBean();
        optionalStockBean.setAssetId(stock.getAssetId());
        stkList.add(optionalStockBean);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("stockBeanList", stkList);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        optionalManager.handleCommand(7, jsonObject);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Both branches leave the tips view GONE; passing true also refreshes the result list.
     */
    public void showSearchTips(boolean visible) {
        if(visible) {
            searchTipsView.setVisibility(View.GONE);
            rstFragment.refreshList();
        }else{
            searchTipsView.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean interceptBackPress() {
        // Asks before leaving only when showExitDialog was set, purpose is 1 and at least one
        // stock is selected. Confirming clears the sp_create_ptf preferences and finishes;
        // cancelling keeps the screen open. Returning true marks the back press as handled in
        // every branch.
        if(showExitDialog && purpose == 1
                && rstFragment.getSelectedStocks() != null && rstFragment.getSelectedStocks().size() > 0) {
            new CommonDialog.Builder(this).setContentRes(R.string.exit_create_tips)
                    .setCancelTextRes(R.string.btn_cancel)
                    .setConfirmTextRes(R.string.btn_ok)
                    .setButtonClickListener(new DialogInterface.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(DialogInterface dialog, int which) {
                            VdsAgent.onClick(this, dialog, which);
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                PreferencesUtils.clear2(ChooseStkActivity.this, "sp_create_ptf");
                                finish();
                            }
                        }
                    })
                    .show();
        } else {
            finish();
        }
        return true;
    }

    @Override
    protected void onCenterClick(View centerView) {
        super.onCenterClick(centerView);
    }

    /**
     * Reuses mProgressDialog through DialogManager; canBack decides both whether the back key
     * cancels it and whether an outside touch does.
     */
    @Override
    public void showWaitDialog(boolean canBack) {
        String strMsg =getString(R.string.loading_msg);
        mProgressDialog = DialogManager.showProgressDialog(this,mProgressDialog);
        mProgressDialog.setCanceledOnTouchOutside(canBack);
        mProgressDialog.setCancelable(canBack);
    }

    @Override
    public void dismissWaitDialog() {
        DialogManager.dismissDialog(mProgressDialog);
    }

    @Override
    public void onStockListReady(List<OptionalStockBean> stockBeenList, boolean isAllStock) {
    }

    /**
     * Builds the result from the first bean only, and returns without finishing when the list is
     * null or empty.
     */
    @Override
    public void onStockListLoaded(List<OptionalStockBean> stockBeenList) {
        if(stockBeenList == null || stockBeenList.isEmpty()){
            return;
        }
        OptionalStockBean stock = stockBeenList.get(0);
        StockBaseBean base = new StockBaseBean();
        base.setAssetId(stock.getAssetId());
        base.setStkCode(stock.getStockCode());
        base.setStkMarket(stock.getStockMarket());
        base.setStkName(stock.getStockName());
        base.setStkType(stock.getStockType());
        // An unparsable change percent falls back to 0. The value is a fraction: 0.0123 becomes
        // 1.23 before two-place formatting and gets a "+" prefix, while 0 or a negative value gets
        // no prefix.
        double percent = 0;
        try{
            percent = Double.parseDouble(stock.getChangePercent());
        }catch (NumberFormatException e){

        }
        String percentStr = (percent > 0 ? "+": "") + (NumberUtils.formatFixed(percent * 100, 2, false)) + "%";
        // Formats the quote timestamp as yyyy.MM.dd HH:mm with the CHINA locale.
        String time = new SimpleDateFormat("yyyy.MM.dd" + " " + "HH:mm", Locale.CHINA).format(stock.getTs());
        // The result carries the base bean plus display strings for price, change percent and
        // time; the screen then closes.
        Intent data = new Intent();
        data.putExtra("stock_base_bean", base);
        data.putExtra("stock_cur_price", NumberUtils.formatByType(stock.getPrice(), stock.getStockType()));
        data.putExtra("stock_change_percent", percentStr);
        data.putExtra("commit_time", time);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onStockListPushed(List<OptionalStockBean> stockBeenList) {

    }

    /**
     * This two-argument error overload does nothing, so the wait dialog stays up; the
     * three-argument overloads below close it.
     */
    @Override
    public void onRequestError(int errCode, String msg) {

    }

    @Override
    public void onRequestSuccess(int bizCode, String errorMsg, Object... args) {
        // Statuses and errors only close the wait dialog; the activity stays open and no result is set.
        dismissWaitDialog();
    }

    @Override
    public void onRequestError(int bizCode, String errorMsg, Object args) {
        dismissWaitDialog();
    }

    @Override
    public void updateTheme() {
        super.updateTheme();
    }

}
