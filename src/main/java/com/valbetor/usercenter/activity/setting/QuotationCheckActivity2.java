/*
 * Shows one site and its delay in ms for each of the "HKEX", "US", "ML" and "ALL" quote markets.
 * The user can pick a site from a BottomSelectDialog, or turn on a switch that shows the
 * lowest-delay site per market and locks manual picking. initData reads ServerManager.servers,
 * writes the four value labels and keeps each market's site list in hkSites, usSites, mlSites and
 * allSites. When no server data is loaded, it instead requests ServerManager.updateServerXml, and
 * onEmptyEvent repeats the fill. The switch state is saved with UserSession.setVipVisible and
 * drives applyDelayMode, which disables the labels and calls selectFastestSites. Tapping an
 * enabled label opens showSiteDialog; the chosen position goes to ServerManager, and the label is
 * rewritten 1500 ms later.
 */
package com.valbetor.usercenter.activity.setting;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.valbetor.common.base.BaseTitleActivity;
import com.valbetor.common.vo.MarketBean;
import com.valbetor.common.vo.ServerBean;
import com.valbetor.common.vo.Site;
import com.valbetor.usercenter.R;
import com.valbetor.usercenter.R2;

import app.model3.EmptyBean;
import app.ui.ServerManager;
import app.ui.UiUtils;
import app.dialog2.BottomSelectDialog;
import app.user.UserSession;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/userCenter/QuotationCheckActivity2")
public class QuotationCheckActivity2 extends BaseTitleActivity {
    @BindView(R2.id.tv_link_text)
    public TextView tvLinkText;
    @BindView(R2.id.tv_hk_name)
    public TextView tvHkName;
    @BindView(R2.id.tv_us_name)
    public TextView tvUsName;
    @BindView(R2.id.tv_ml_name)
    public TextView tvMlName;
    @BindView(R2.id.tv_hk_value)
    public TextView tvHkValue;
    @BindView(R2.id.tv_us_value)
    public TextView tvUsValue;
    @BindView(R2.id.tv_ml_value)
    public TextView tvMlValue;
    @BindView(R2.id.tv_desc)
    public TextView tvDesc;
    @BindView(R2.id.check_view)
    public Switch checkView;
    @BindView(R2.id.tv_page_name)
    public TextView tvPageName;
    @BindView(R2.id.tv_page_name2)
    public TextView tvPageName2;

    /**
     * Kept checked in step with checkView by onCheckViewChanged; updateTheme gives it a themed
     * left drawable.
     */
    @BindView(R2.id.check_bg)
    public CheckBox checkBg;
    @BindView(R2.id.tv_trade_name)
    public TextView tvTradeName;
    @BindView(R2.id.tv_trade_value)
    public TextView tvTradeValue;

    @BindView(R2.id.line1)
    public View line1;
    @BindView(R2.id.line2)
    public View line2;
    @BindView(R2.id.line3)
    public View line3;
    @BindView(R2.id.line4)
    public View line4;

    @BindView(R2.id.trad_layout)
    public RelativeLayout tradLayout;
    @BindView(R2.id.top_shit_layout)
    public RelativeLayout topShitLayout;
    @BindView(R2.id.quo_layout)
    public LinearLayout quoLayout;
    @BindView(R2.id.tv_shit_msg)
    public TextView tvShitMsg;
    @BindView(R2.id.view_checks)
    public FrameLayout viewChecks;


    /**
     * These lists are taken by reference from ServerManager.servers. The selection handlers index
     * them with the dialog position, which lines up because showSiteDialog builds its rows from
     * the same list in order. Until initData or onEmptyEvent runs the fill they are null, and
     * showSiteDialog then does nothing.
     */
    public List<Site> hkSites;
    public List<Site> usSites;
    public List<Site> mlSites;

    /**
     * Unlike the other three lists, allSites is also assigned by selectFastestSites.
     */
    public List<Site> allSites;


    @Override
    public int getContentLayoutId() {
        return R.layout.uc_activity_quotation_check2;
    }

    /**
     * For each "http" market outside "grm", first copies delayShow into delay wherever the two
     * differ, then picks the lowest delay. Ties keep the earlier site because the test is strict:
     * delays [120, 80, 80] give index 1. A site whose delay is 999999 or more never wins, and if
     * all are that high, index 0 is used. connectFastest is called only when this pass changed
     * some delay.
     */
    public final void selectFastestSites() {
        List<ServerBean> sites = ServerManager.servers.getServer();
        for (ServerBean serverBean : sites) {
            if (serverBean.getType().equals("http") && !TextUtils.equals(serverBean.getModule(), "grm")) {
                for (MarketBean sub : serverBean.getMarket()) {
                    int fastestIndex = 0;
                    int m = 999999;
                    boolean flush = false;
                    for (int i = 0; i < sub.getSite().size(); i++) {

                        Site site = sub.getSite().get(i);

                        // flush records that a stored delay lagged the shown one; syncing before
                        // the comparison means the minimum is taken over the updated values.
                        if (site.getDelay() != site.getDelayShow()) {
                            flush = true;
                            site.setDelay(site.getDelayShow());
                        }

                        if (site.getDelay() < m) {
                            fastestIndex = i;
                            m = site.getDelay();
                        }
                    }

                    // Each market must hold at least one site, since index 0 is read even when no
                    // delay beat the sentinel.
                    Site fastSite = sub.getSite().get(fastestIndex);
                    switch (sub.getName()) {
                        case "HKEX":
                            tvHkValue.setText(fastSite.getDesc() + getString(R.string.set_quotation_msg_info_string) + fastSite.getDelayShow() + "ms");
                            // The market key is "HKEX", but the reconnect uses "HK".
                            if (flush)
                                ServerManager.connectFastest("HK");
                            break;

                        case "US":
                            tvUsValue.setText(fastSite.getDesc() + getString(R.string.set_quotation_msg_info_string) + fastSite.getDelayShow() + "ms");
                            if (flush)
                                ServerManager.connectFastest("US");
                            break;

                        case "ML":
                            tvMlValue.setText(fastSite.getDesc() + getString(R.string.set_quotation_msg_info_string) + fastSite.getDelayShow() + "ms");
                            if (flush)
                                ServerManager.connectFastest("ML");
                            break;

                    }
                }
            } else if (TextUtils.equals(serverBean.getModule(), "grm")) {
                // For "grm" markets, delays are not resynced and no reconnect is made; only the
                // "ALL" label and allSites change.
                for (MarketBean sub : serverBean.getMarket()) {
                    int fastestIndex = 0;
                    int m = 999999;
                    for (int i = 0; i < sub.getSite().size(); i++) {

                        Site site = sub.getSite().get(i);

                        if (site.getDelay() < m) {
                            fastestIndex = i;
                            m = site.getDelay();
                        }
                    }

                    Site fastSite = sub.getSite().get(fastestIndex);
                    switch (sub.getName()) {
                        case "ALL":
                            tvTradeValue.setText(fastSite.getDesc() + getString(R.string.set_quotation_msg_info_string) + fastSite.getDelayShow() + "ms");
                            allSites = sub.getSite();
                            break;
                    }
                }
            }
        }
    }

    /**
     * The early return comes before the switch is read, so applyDelayMode, which walks
     * ServerManager.servers through selectFastestSites, runs only once server data exists.
     */
    @Override
    public void initData() {
        if (ServerManager.servers == null) {
            showProgressDialog();
            ServerManager.updateServerXml();
            return;
        }


        // Restores the saved switch state and applies it first; the loop below then rewrites every
        // label, so its choices are what stay on screen.
        checkView.setChecked(UserSession.isVipVisible());
        applyDelayMode(UserSession.isVipVisible());


        List<ServerBean> sites = ServerManager.servers.getServer();
        for (ServerBean serverBean : sites) {
            if (serverBean.getType().equals("http") && !TextUtils.equals(serverBean.getModule(), "grm")) {
                // Uses the same strict lowest-delay pick as selectFastestSites, but on delay as
                // stored, and keeps each market's list for the pickers.
                for (MarketBean sub : serverBean.getMarket()) {
                    int fastestIndex = 0;
                    int m = 999999;
                    for (int i = 0; i < sub.getSite().size(); i++) {

                        Site site = sub.getSite().get(i);

                        if (site.getDelay() < m) {
                            fastestIndex = i;
                            m = site.getDelay();
                        }
                    }

                    Site fastSite = sub.getSite().get(fastestIndex);
                    switch (sub.getName()) {
                        case "HKEX":
                            tvHkValue.setText(fastSite.getDesc() + getString(R.string.set_quotation_msg_info_string) + fastSite.getDelayShow() + "ms");
                            hkSites = sub.getSite();
                            break;

                        case "US":
                            tvUsValue.setText(fastSite.getDesc() + getString(R.string.set_quotation_msg_info_string) + fastSite.getDelayShow() + "ms");
                            usSites = sub.getSite();
                            break;

                        case "ML":
                            tvMlValue.setText(fastSite.getDesc() + getString(R.string.set_quotation_msg_info_string) + fastSite.getDelayShow() + "ms");
                            mlSites = sub.getSite();
                            break;

                    }
                }
            } else if (TextUtils.equals(serverBean.getModule(), "grm")) {
                for (MarketBean sub : serverBean.getMarket()) {

                    // The "ALL" label shows the selected site, not the fastest one. The last site
                    // with isChecked() set wins, so flags [false, true, true] pick index 2; with
                    // none checked, index 0 is shown.
                    Site markSelected = null;
                    for (Site site : sub.getSite()) {
                        if (site.isChecked()) {
                            markSelected = site;
                        }
                    }
                    if (markSelected == null)
                        markSelected = sub.getSite().get(0);

                    Site fastSite = markSelected;
                    switch (sub.getName()) {
                        case "ALL":
                            tvTradeValue.setText(fastSite.getDesc() + getString(R.string.set_quotation_msg_info_string) + fastSite.getDelayShow() + "ms");
                            allSites = sub.getSite();
                            break;
                    }
                }
            }
        }
    }

    @Override
    public void initView() {
        // ButterKnife.bind must run before any bound view is used, including checkView just below.
        ButterKnife.bind(this);
        registerEventBus();
        checkView.setOnCheckedChangeListener(this::onCheckViewChanged);

    }

    /**
     * Keeps checkBg in step with the switch, saves the state to UserSession and applies the mode
     * at once.
     */
    private void onCheckViewChanged(CompoundButton buttonView, boolean isChecked) {
        checkBg.setChecked(isChecked);
        UserSession.setVipVisible(isChecked);
        applyDelayMode(isChecked);
    }

    // When enabled, sites are chosen automatically and the manual pickers are locked.
    public final void applyDelayMode(boolean vipVisible) {
        // A disabled TextView delivers no clicks, so the @OnClick pickers stay shut while this
        // mode is on. Clearing the drawables removes the arrow that the else branch adds.
        if (vipVisible) {
            tvHkValue.setEnabled(false);
            tvHkValue.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            tvUsValue.setEnabled(false);
            tvUsValue.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            tvMlValue.setEnabled(false);
            tvMlValue.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            tvTradeValue.setEnabled(false);
            tvTradeValue.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

            // The progress dialog is timed only; it closes 1500 ms later whatever the reconnects
            // started by selectFastestSites are doing.
            selectFastestSites();
            showProgressDialog();
            UiUtils.postDelayed(this::cancelProgressDialog, 1500);
        } else {
            tvHkValue.setEnabled(true);
            tvUsValue.setEnabled(true);
            tvMlValue.setEnabled(true);
            tvTradeValue.setEnabled(true);
            // The arrow is resolved from the current theme on each call, so it matches the theme
            // active when the mode is switched off.
            Drawable right = themeManager.getDrawable3(mActivity, R.attr.com_ic_right_arrow, UiUtils.getThemeResIdFor(themeManager));
            tvHkValue.setCompoundDrawablesWithIntrinsicBounds(null, null, right, null);
            tvUsValue.setCompoundDrawablesWithIntrinsicBounds(null, null, right, null);
            tvMlValue.setCompoundDrawablesWithIntrinsicBounds(null, null, right, null);
            tvTradeValue.setCompoundDrawablesWithIntrinsicBounds(null, null, right, null);
        }
    }

    /**
     * Reached only for enabled labels. Each label passes its market's list and matching handler,
     * and a null or empty list makes showSiteDialog return without opening a dialog.
     */
    @OnClick({R2.id.tv_hk_value, R2.id.tv_us_value, R2.id.tv_ml_value, R2.id.tv_trade_value})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_hk_value) {
            showSiteDialog(hkSites, this::onHkSiteSelected);
        } else if (id == R.id.tv_us_value) {
            showSiteDialog(usSites, this::onUsSiteSelected);
        } else if (id == R.id.tv_ml_value) {
            showSiteDialog(mlSites, this::onMlSiteSelected);
        } else if (id == R.id.tv_trade_value) {
            showSiteDialog(allSites, this::onAllSiteSelected);
        }

    }

    /**
     * Builds the rows from each site's desc in list order, so a selected position indexes the same
     * list. It preselects the lowest-delay site with the same strict test used elsewhere, so
     * delays [90, 40, 40] preselect row 1. The parameter is named hkSites but receives whichever
     * market's list onClick passed.
     */
    public final void showSiteDialog(List<Site> hkSites, BottomSelectDialog.OnPositionSelectedListener onPositionSelectedListener) {
        if (hkSites == null || hkSites.size() < 1)
            return;

        List<String> siteNames = new ArrayList<>();
        int fastestIndex = 0;
        int m = 999999;
        for (int i = 0; i < hkSites.size(); i++) {
            Site site = hkSites.get(i);
            siteNames.add(site.getDesc());

            if (site.getDelay() < m) {
                fastestIndex = i;
                m = site.getDelay();
            }

        }

        new BottomSelectDialog(this, R.style.SheetDialogStyle, siteNames, fastestIndex, onPositionSelectedListener).show();
    }

    /**
     * The site is selected and the reconnect requested at once, while the label waits 1500 ms, so
     * it shows the delayShow the site holds at that later moment. "HKEX" is the selectSite key and
     * "HK" the connectFastest key.
     */
    private void onHkSiteSelected(int position) {
        showProgressDialog();
        UiUtils.postDelayed(() -> showHkDelay(position), 1500);
        ServerManager.selectSite("HKEX", hkSites.get(position).getDesc());
        ServerManager.connectFastest("HK");
    }

    private void showHkDelay(int position) {
        cancelProgressDialog();
        Site site = hkSites.get(position);
        // Only the "HKEX" label uses the quotation_msg_info_string8 format with desc and delay as
        // arguments; the others concatenate set_quotation_msg_info_string.
        tvHkValue.setText(getString(R.string.quotation_msg_info_string8, site.getDesc(), site.getDelayShow() + "ms"));
    }

    private void onUsSiteSelected(int position) {
        showProgressDialog();
        UiUtils.postDelayed(() -> showUsDelay(position), 1500);
        ServerManager.selectSite("US", usSites.get(position).getDesc());
        ServerManager.connectFastest("US");
    }

    private void showUsDelay(int position) {
        cancelProgressDialog();
        Site site = usSites.get(position);
        tvUsValue.setText(site.getDesc() + getString(R.string.set_quotation_msg_info_string) + site.getDelayShow() + "ms");
    }

    private void onMlSiteSelected(int position) {
        showProgressDialog();
        UiUtils.postDelayed(() -> showMlDelay(position), 1500);
        ServerManager.selectSite("ML", mlSites.get(position).getDesc());
        ServerManager.connectFastest("ML");
    }

    private void showMlDelay(int position) {
        cancelProgressDialog();
        Site site = mlSites.get(position);
        tvMlValue.setText(site.getDesc() + getString(R.string.set_quotation_msg_info_string) + site.getDelayShow() + "ms");
    }

    /**
     * For "ALL", nothing reaches ServerManager until showAllDelay runs 1500 ms later, and no
     * connectFastest call is made.
     */
    private void onAllSiteSelected(int position) {
        showProgressDialog();
        UiUtils.postDelayed(() -> showAllDelay(position), 1500);
    }

    private void showAllDelay(int position) {
        cancelProgressDialog();
        Site site = allSites.get(position);
        tvTradeValue.setText(site.getDesc() + getString(R.string.set_quotation_msg_info_string) + site.getDelayShow() + "ms");
        ServerManager.selectSite("ALL", allSites.get(position).getDesc());
    }

    /**
     * Main-thread EventBus handler that closes the dialog initData left open and repeats
     * initData's fill. It reads ServerManager.servers directly, so server data must be loaded by
     * then. It neither reads the switch nor calls applyDelayMode.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEmptyEvent(EmptyBean emptyBean) {
        cancelProgressDialog();
        List<ServerBean> sites = ServerManager.servers.getServer();
        for (ServerBean serverBean : sites) {
            if (serverBean.getType().equals("http") && !TextUtils.equals(serverBean.getModule(), "grm")) {
                for (MarketBean sub : serverBean.getMarket()) {
                    int fastestIndex = 0;
                    int m = 999999;
                    for (int i = 0; i < sub.getSite().size(); i++) {

                        Site site = sub.getSite().get(i);

                        if (site.getDelay() < m) {
                            fastestIndex = i;
                            m = site.getDelay();
                        }
                    }

                    Site fastSite = sub.getSite().get(fastestIndex);
                    switch (sub.getName()) {
                        case "HKEX":
                            tvHkValue.setText(fastSite.getDesc() + getString(R.string.set_quotation_msg_info_string) + fastSite.getDelayShow() + "ms");
                            hkSites = sub.getSite();
                            break;

                        case "US":
                            tvUsValue.setText(fastSite.getDesc() + getString(R.string.set_quotation_msg_info_string) + fastSite.getDelayShow() + "ms");
                            usSites = sub.getSite();
                            break;

                        case "ML":
                            tvMlValue.setText(fastSite.getDesc() + getString(R.string.set_quotation_msg_info_string) + fastSite.getDelayShow() + "ms");
                            mlSites = sub.getSite();
                            break;

                    }
                }
            } else if (TextUtils.equals(serverBean.getModule(), "grm")) {
                for (MarketBean sub : serverBean.getMarket()) {

                    Site markSelected = null;
                    for (Site site : sub.getSite()) {
                        if (site.isChecked()) {
                            markSelected = site;
                        }
                    }
                    if (markSelected == null)
                        markSelected = sub.getSite().get(0);

                    Site fastSite = markSelected;
                    switch (sub.getName()) {
                        case "ALL":
                            tvTradeValue.setText(fastSite.getDesc() + getString(R.string.set_quotation_msg_info_string) + fastSite.getDelayShow() + "ms");
                            allSites = sub.getSite();
                            break;
                    }
                }
            }
        }
    }


    /**
     * All colours come from the base class. Headings and notes take textColor, value labels and
     * tvDesc take subColor, dividers take lineColor and the three section layouts take
     * foregroundColor. checkBg's left drawable is resolved per theme through themeManager.
     */
    @Override
    public void updateTheme() {
        super.updateTheme();
        tvLinkText.setTextColor(textColor);
        tvHkName.setTextColor(textColor);
        tvUsName.setTextColor(textColor);
        tvMlName.setTextColor(textColor);
        tvShitMsg.setTextColor(textColor);
        tvTradeName.setTextColor(textColor);

        tvHkValue.setTextColor(subColor);
        tvUsValue.setTextColor(subColor);
        tvMlValue.setTextColor(subColor);
        tvTradeValue.setTextColor(subColor);
        tvDesc.setTextColor(subColor);

        line1.setBackgroundColor(lineColor);
        line2.setBackgroundColor(lineColor);
        line3.setBackgroundColor(lineColor);
        line4.setBackgroundColor(lineColor);

        tradLayout.setBackgroundColor(foregroundColor);
        quoLayout.setBackgroundColor(foregroundColor);
        topShitLayout.setBackgroundColor(foregroundColor);

        checkBg.setCompoundDrawablesWithIntrinsicBounds(themeManager.getDrawable3(mActivity, R.attr.check_bg, UiUtils.getThemeResIdFor(themeManager)), null, null, null);
    }
}
