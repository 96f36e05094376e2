/*
 * Shows four lists of quote sites read from ServerManager.servers and lets the user pick one site
 * per list. initView binds the views, gives each RecyclerView its own AdapterQuotationCheck and
 * routes taps to a handler for that list. initData then fills the adapters; when
 * ServerManager.servers is null it instead shows a progress dialog, calls
 * ServerManager.updateServerXml and leaves the fill to onEmptyEvent. A tap passes the chosen
 * site's desc to ServerManager.selectSite, and a posted callback closes the progress dialog 1500
 * ms later.
 */
package com.valbetor.usercenter.activity.setting;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valbetor.common.base.BaseTitleActivity;
import com.valbetor.common.vo.MarketBean;
import com.valbetor.common.vo.ServerBean;
import com.valbetor.common.vo.ServerVo;
import com.valbetor.usercenter.R;
import com.valbetor.usercenter.adapter.AdapterQuotationCheck;

import app.model3.EmptyBean;
import app.ui.ServerManager;
import app.ui.UiUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class QuotationCheckActivity extends BaseTitleActivity {
    /**
     * Holds the "HKEX" market's sites; onHkItemClick reads the tapped item back by position, so
     * the rows must come from the list initData or onEmptyEvent gave this adapter.
     */
    public AdapterQuotationCheck hkAdapter;
    public TextView tvHkName;
    public RecyclerView rvHk;
    public TextView tvUsName;
    public RecyclerView rvUs;
    /**
     * Despite the names, rvAh displays mlAdapter (market "ML"), and tvAhName is the heading themed
     * with it.
     */
    public TextView tvAhName;
    public RecyclerView rvAh;
    /**
     * rvTrade displays allAdapter, which holds the "ALL" market of the "grm" server.
     */
    public TextView tvTradeName;
    public RecyclerView rvTrade;
    public AdapterQuotationCheck usAdapter;
    public AdapterQuotationCheck mlAdapter;
    public AdapterQuotationCheck allAdapter;
    public LinearLayout rootView;

    private void hideHkProgress() {
        cancelProgressDialog();
    }

    /**
     * Position 0 is never sent to ServerManager, but a tap there still opens the progress dialog
     * and lets the delayed callback close it. Any other position stores the site's desc under
     * "HKEX", reconnects under the key "HK" (not "HKEX"), then refreshes the rows through
     * update().
     */
    private void onHkItemClick(BaseQuickAdapter adapter, View view, int position) {
        showProgressDialog();
        if (position != 0) {
            ServerManager.selectSite("HKEX", hkAdapter.getItem(position).getDesc());
            ServerManager.connectFastest("HK");
            hkAdapter.update();
        }
        // The dialog is not tied to the reconnect; it always closes 1500 ms after the tap.
        UiUtils.postDelayed(() -> hideHkProgress(), 1500);
    }

    private void hideUsProgress() {
        cancelProgressDialog();
    }

    /**
     * Same flow as onHkItemClick, with "US" as both the selectSite key and the connectFastest key.
     */
    private void onUsItemClick(BaseQuickAdapter adapter, View view, int position) {
        showProgressDialog();
        if (position != 0) {
            ServerManager.selectSite("US", usAdapter.getItem(position).getDesc());
            ServerManager.connectFastest("US");
            usAdapter.update();
        }
        UiUtils.postDelayed(() -> hideUsProgress(), 1500);
    }

    private void hideMlProgress() {
        cancelProgressDialog();
    }

    /**
     * Same flow as onHkItemClick, with "ML" as both the selectSite key and the connectFastest key.
     */
    private void onMlItemClick(BaseQuickAdapter adapter, View view, int position) {
        showProgressDialog();
        if (position != 0) {
            ServerManager.selectSite("ML", mlAdapter.getItem(position).getDesc());
            ServerManager.connectFastest("ML");
            mlAdapter.update();
        }
        UiUtils.postDelayed(() -> hideMlProgress(), 1500);
    }

    private void hideAllProgress() {
        cancelProgressDialog();
    }

    /**
     * Unlike the other three handlers, an "ALL" selection only records the site and refreshes the
     * list; no connectFastest call follows.
     */
    private void onAllItemClick(BaseQuickAdapter adapter, View view, int position) {
        showProgressDialog();
        if (position != 0) {
            ServerManager.selectSite("ALL", allAdapter.getItem(position).getDesc());
            allAdapter.update();
        }
        UiUtils.postDelayed(() -> hideAllProgress(), 1500);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.uc_activity_quotation_check;
    }

    /**
     * Without loaded server data, shows a progress dialog, requests ServerManager.updateServerXml
     * and returns before any adapter is touched; onEmptyEvent later closes that dialog and runs
     * the same fill.
     */
    @Override
    public void initData() {
        if (ServerManager.servers == null) {
            showProgressDialog();
            ServerManager.updateServerXml();
            return;
        }
        ServerVo servers = ServerManager.servers;
        for (ServerBean serverBean : servers.getServer()) {
            // Servers of type "http" outside module "grm" feed the "HKEX", "US" and "ML" lists,
            // while a "grm" server feeds "ALL" whatever its type. Other market names are skipped.
            // setNewData replaces the list, so when two servers carry the same market the later
            // one wins.
            if (serverBean.getType().equals("http") && !TextUtils.equals(serverBean.getModule(), "grm")) {
                for (MarketBean marketBean : serverBean.getMarket()) {
                    switch (marketBean.getName()) {
                        case "HKEX":
                            hkAdapter.setNewData(marketBean.getSite());
                            break;
                        case "US":
                            usAdapter.setNewData(marketBean.getSite());
                            break;
                        case "ML":
                            mlAdapter.setNewData(marketBean.getSite());
                            break;
                    }
                }
            } else if (TextUtils.equals(serverBean.getModule(), "grm")) {
                for (MarketBean marketBean : serverBean.getMarket()) {
                    switch (marketBean.getName()) {
                        case "ALL":
                            allAdapter.setNewData(marketBean.getSite());
                            break;
                    }
                }
            }
        }

    }

    @Override
    public void initView() {
        // Registering here lets onEmptyEvent receive the event that completes the fill initData
        // skipped.
        registerEventBus();
        titleBar.setTitleTxt(R.string.user_quotation_check_title);

        tvHkName = findViewById(R.id.name_hk);
        rvHk = findViewById(R.id.rec_hk);
        tvUsName = findViewById(R.id.name_us);
        rvUs = findViewById(R.id.rec_us);
        tvAhName = findViewById(R.id.name_ah);
        rvAh = findViewById(R.id.rec_ah);
        tvTradeName = findViewById(R.id.name_trade);
        rvTrade = findViewById(R.id.rec_trade);
        rootView = findViewById(R.id.root_view);

        hkAdapter = new AdapterQuotationCheck(mActivity);
        rvHk.setAdapter(hkAdapter);

        usAdapter = new AdapterQuotationCheck(mActivity);
        rvUs.setAdapter(usAdapter);

        mlAdapter = new AdapterQuotationCheck(mActivity);
        rvAh.setAdapter(mlAdapter);

        allAdapter = new AdapterQuotationCheck(mActivity);
        rvTrade.setAdapter(allAdapter);

        // A RecyclerView lays out no rows without a LayoutManager, so each list gets a vertical
        // LinearLayoutManager.
        rvAh.setLayoutManager(new LinearLayoutManager(mActivity));
        rvHk.setLayoutManager(new LinearLayoutManager(mActivity));
        rvUs.setLayoutManager(new LinearLayoutManager(mActivity));
        rvTrade.setLayoutManager(new LinearLayoutManager(mActivity));

        hkAdapter.setOnItemClickListener((adapter, view, position) -> onHkItemClick(adapter, view, position));
        usAdapter.setOnItemClickListener((adapter, view, position) -> onUsItemClick(adapter, view, position));
        mlAdapter.setOnItemClickListener((adapter, view, position) -> onMlItemClick(adapter, view, position));
        allAdapter.setOnItemClickListener((adapter, view, position) -> onAllItemClick(adapter, view, position));
    }

    /**
     * Runs on the main thread for each EmptyBean. It closes the progress dialog and repeats
     * initData's fill with the same filters. It reads ServerManager.servers directly, so it
     * depends on the server data being loaded when the event arrives.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEmptyEvent(EmptyBean emptyBean) {
        cancelProgressDialog();
        ServerVo servers = ServerManager.servers;
        for (ServerBean serverBean : servers.getServer()) {
            if (serverBean.getType().equals("http") && !TextUtils.equals(serverBean.getModule(), "grm")) {
                for (MarketBean marketBean : serverBean.getMarket()) {
                    switch (marketBean.getName()) {
                        case "HKEX":
                            hkAdapter.setNewData(marketBean.getSite());
                            break;
                        case "US":
                            usAdapter.setNewData(marketBean.getSite());
                            break;
                        case "ML":
                            mlAdapter.setNewData(marketBean.getSite());
                            break;
                    }
                }
            } else if (TextUtils.equals(serverBean.getModule(), "grm")) {
                for (MarketBean marketBean : serverBean.getMarket()) {
                    switch (marketBean.getName()) {
                        case "ALL":
                            allAdapter.setNewData(marketBean.getSite());
                            break;
                    }
                }
            }
        }
    }

    /**
     * Colours come from the base class: bgColor for the page background and subColor for all four
     * list headings.
     */
    @Override
    public void updateTheme() {
        super.updateTheme();
        rootView.setBackgroundColor(bgColor);
        tvAhName.setTextColor(subColor);
        tvHkName.setTextColor(subColor);
        tvUsName.setTextColor(subColor);
        tvTradeName.setTextColor(subColor);
    }
}
