/*
 * Two-step screen that creates a portfolio and then adds its first stock. The user types a name,
 * which the TextWatcher checks on every edit. Tapping next shows the switcher's second child.
 * Picking HK or US sets marketType and creating, then calls presenter.createSimuPtf. The presenter
 * replies through the PortfolioSaleCallback methods: onSaleStateChanged shows a progress dialog,
 * onRefresh cancels it, and onPortfolioRemoved stores the new id and reveals the add-stock panel.
 * Add stock opens StockSearchActivity for result 10001, whose answer opens PtfBuyAndSellActivity
 * and closes this screen; launchWithDetails with holdStatus 0 starts directly at that panel.
 */
package com.valbetor.find.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.valbetor.common.base.BaseTitleActivity;
import com.valbetor.common.widget.JFEditText;
import com.valbetor.find.R;
import com.valbetor.find.vo.JFPtfSaleInfo;
import com.valbetor.quolib.activity.StockSearchActivity;

import app.ui.ToastHelper;
import app.find.callback.PortfolioSaleCallback;
import app.find.feed.SimuPtfCreator;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CreatePortfolioActivity extends BaseTitleActivity implements PortfolioSaleCallback, View.OnClickListener {

    /**
     * Built in initData; its createSimuPtf replies arrive through the PortfolioSaleCallback
     * methods of this activity.
     */
    public SimuPtfCreator presenter;
    /**
     * Passed on to PtfBuyAndSellActivity; stays 0 until initData reads a ptfId extra or
     * onPortfolioRemoved receives an id other than -1.
     */
    public long portfolioId = 0;
    public JFEditText nameEdit;
    public TextView errorHintView;
    public TextView nameHintView;
    public TextView fundTypeView;
    public ViewSwitcher switcher;

    public LinearLayout addStockLayout;
    public static String marketHk = "HK";
    public static String marketUs = "US";
    /**
     * Stays null when started through launch(); null or any value other than marketHk selects the
     * us_10 hint text and stock search type 2.
     */
    public String marketType;
    /**
     * Set just before createSimuPtf so onPortfolioRemoved acts on that one reply and ignores
     * callbacks that arrive while no creation is pending.
     */
    public boolean creating = false;

    /**
     * Starts with no extras, so initData reads holdStatus as -1 and the naming step stays visible.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, CreatePortfolioActivity.class);
        context.startActivity(intent);
    }

    /**
     * A holdStatus of 0 makes initData hide the switcher and show the add-stock panel for the
     * given ptfId; any other value keeps the naming step.
     */
    public static void launchWithDetails(Context context, int holdStatus, String marketType, long ptfId, String ptfName) {
        Intent intent = new Intent(context, CreatePortfolioActivity.class);
        intent.putExtra("holdStatus", holdStatus);
        intent.putExtra("marketType", marketType);
        intent.putExtra("ptfId", ptfId);
        intent.putExtra("ptfName", ptfName);
        context.startActivity(intent);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.find_activity_create_portfolio;
    }

    @Override
    public void onSaleEmpty() {

    }

    @Override
    public void onSaleStateChanged(boolean flag) {
        // Shows the progress dialog whatever the flag is; onRefresh is the matching call that
        // cancels it.
        showProgressDialog();
    }

    @Override
    public void onPortfolioRemoved(long ptfId) {
        // A ptfId of -1 means creation failed; any other value becomes portfolioId and switches to
        // the add-stock panel. onRefresh runs first in both cases, so the progress dialog is
        // cancelled either way.
        if (creating) {
            onRefresh();
            if (ptfId == -1) {
                ToastHelper.showToast(this, R.string.find_create_failed);
            } else {
                portfolioId = ptfId;
                ToastHelper.showToast(this, R.string.find_create_success);
                showFundHint(marketType);
            }
            creating = false;
        }
    }

    @Override
    public void onRefresh() {
        cancelProgressDialog();
    }
    @Override
    public void onError(int errorCode, String message) {
        ToastHelper.showToastText(this, message);
    }
    @Override
    public void onSaleInfoLoaded(String liquidity, String viewpoint, int totalAmount, boolean isTransfer, JFPtfSaleInfo jfPtfSaleInfo) {

    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra reads as -1, so only an explicit holdStatus of 0 skips the naming
            // step.
            int holdStatus = intent.getIntExtra("holdStatus", -1);
            if (0 == holdStatus) {
                // switcher, addStockLayout and fundTypeView are assigned only in initView, so
                // initView must have run before this method.
                switcher.setVisibility(View.GONE);
                addStockLayout.setVisibility(View.VISIBLE);
            }
            if (intent.hasExtra("ptfName")) {
                titleBar.setTitleTxt(intent.getStringExtra("ptfName"));
            }
            marketType = intent.getStringExtra("marketType");
            portfolioId = intent.getLongExtra("ptfId", 0);
            // Same choice as showFundHint: "HK" gets the hk_100 string, and everything else,
            // including a null marketType, gets the us_10 one.
            if (marketHk.equals(marketType)) {
                fundTypeView.setText(getResources().getString(R.string.find_portfolio_hint_2, getString(R.string.find_fund_hk_100)));
            } else {
                fundTypeView.setText(getResources().getString(R.string.find_portfolio_hint_2, getString(R.string.find_fund_us_10)));
            }
        }
        presenter = new SimuPtfCreator(this, this, 0, false, null);
    }

    @Override
    public void initView() {
        titleBar.setTitleTxt(R.string.find_create_porfolio_title);
        nameEdit = findViewById(R.id.create_portfolio_first_et);
        nameHintView = findViewById(R.id.create_portfolio_name_hint);
        // The two font tags are passed as format arguments so the resource can colour part of its
        // text, which Html.fromHtml then renders.
        nameHintView.setText(Html.fromHtml(getString(R.string.find_create_ptf_hint, "<font color='#FC724C'>", "</font>")));
        findViewById(R.id.create_portfolio_btn_next).setOnClickListener(this);
        findViewById(R.id.portfolio_hk_rl).setOnClickListener(this);
        findViewById(R.id.portfolio_us_rl).setOnClickListener(this);
        switcher = findViewById(R.id.portfolio_viewswitcher);
        nameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Checks run in order and the first failure wins. Empty text clears the error.
                // Characters outside the pattern show the character error. Only a name that passes
                // the pattern has its length measured.
                String stringName = s.toString();
                if (TextUtils.isEmpty(stringName)) {
                    errorHintView.setVisibility(View.GONE);
                    return;
                }
                if (!matchesNamePattern(stringName)) {
                    errorHintView.setText(getString(R.string.find_portfolio_name_error_hint));
                    errorHintView.setVisibility(View.VISIBLE);
                    return;
                }

                errorHintView.setVisibility(View.GONE);

                // Example: eight CJK characters count 16 and pass, while nine count 18 and show
                // the length error; "abc中" counts 5.
                int count = countNameUnits(stringName);
                if (count > 16) {
                    errorHintView.setText(getString(R.string.find_portfolio_name_error_hint_2));
                    errorHintView.setVisibility(View.VISIBLE);
                } else {
                    errorHintView.setVisibility(View.GONE);
                }
            }
        });
        addStockLayout = findViewById(R.id.portfolio_add_stock_ll);
        fundTypeView = findViewById(R.id.portfolio_fund_type);
        findViewById(R.id.portfolio_add_stock_imgbtn).setOnClickListener(this);
        findViewById(R.id.portfolio_add_stock_txt).setOnClickListener(this);
        errorHintView = findViewById(R.id.create_portfolio_txt_error_hint);
    }

    /**
     * Scans one char at a time: each char in U+4E00 to U+9FA5 adds 2 and every other char adds 1,
     * so an empty string gives 0.
     */
    public int countNameUnits(String name) {
        int count = 0;
        for (int i = 0; i < name.length(); i++) {
            String a = name.substring(i, i + 1);
            if (a.matches("[\u4E00-\u9FA5]")) {
                count += 2;
            } else {
                count += 1;
            }
        }
        return count;
    }

    public final boolean matchesNamePattern(String name) {
        // Anchored and using +, so the whole name must be one or more ASCII letters, digits,
        // underscores, hyphens or characters in U+4E00 to U+9FA5; a single space makes it fail.
        Pattern pattern = Pattern.compile("^[a-zA-Z0-9-\\u4E00-\\u9FA5_-]+$");
        Matcher matcher = pattern.matcher(name);
        return matcher.matches();
    }

    public final void showFundHint(String marketType) {
        // Called after a successful creation. Hides the naming and market switcher, shows the
        // add-stock panel, and sets the fund hint for the chosen market.
        switcher.setVisibility(View.GONE);
        addStockLayout.setVisibility(View.VISIBLE);
        if (marketHk.equals(marketType)) {
            fundTypeView.setText(getResources().getString(R.string.find_portfolio_hint_2, getString(R.string.find_fund_hk_100)));
        } else {
            fundTypeView.setText(getResources().getString(R.string.find_portfolio_hint_2, getString(R.string.find_fund_us_10)));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 10001 is the request code handed to StockSearchActivity in onClick. On success the
        // picked stock and this portfolio go to PtfBuyAndSellActivity, and this screen closes.
        if (requestCode == 10001 && resultCode == RESULT_OK) {
            String assetId = data.getStringExtra("key_stk_assetid");
            String stkName = data.getStringExtra("key_stk_name");
            PtfBuyAndSellActivity.start(this, portfolioId, stkName, assetId, false, marketType);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.create_portfolio_btn_next) {
            // Next only advances when a name is present and errorHintView is hidden, because
            // afterTextChanged uses that view's visibility to flag an invalid name. On success the
            // name goes into the title bar and the switcher shows its second child.
            forceHideKeyboard();
            if (TextUtils.isEmpty(nameEdit.getText())) {
                ToastHelper.showToast(this, R.string.find_portfolio_et_hint);
            } else if (errorHintView.getVisibility() == View.VISIBLE) {
                return;
            } else if (errorHintView.getVisibility() == View.VISIBLE) {
                return;
            } else {
                titleBar.setTitleTxt(nameEdit.getText().toString());
                switcher.setDisplayedChild(1);
            }

        } else if (id == R.id.portfolio_hk_rl) {
            marketType = marketHk;
            // creating must be set before the request so the reply is handled in
            // onPortfolioRemoved; the typed name is sent together with an empty string.
            creating = true;
            presenter.createSimuPtf(nameEdit.getText().toString(), "", marketType);
        } else if (id == R.id.portfolio_us_rl) {
            marketType = marketUs;
            creating = true;
            presenter.createSimuPtf(nameEdit.getText().toString(), "", marketType);

        } else if (id == R.id.portfolio_add_stock_txt || id == R.id.portfolio_add_stock_imgbtn) {
            // Search type is 1 for HK and 2 for anything else, including a null marketType.
            StockSearchActivity.launchForResult(this, true, 10001,
                    TextUtils.equals(marketType, marketHk) ? 1 : 2);
        }
    }
}
