/*
 * Two-step flow for creating a portfolio, plus a final step that leads to adding stocks. A
 * ViewSwitcher shows the name step (child 0), which checks the name as it is typed, and then the
 * market step (child 1). Picking HK or US sets waitingCreate and asks SetPtfInfoPresenter to
 * create the portfolio. The presenter answers through ptfInfoCallback.setPtfId, which on success
 * stores the id and swaps the switcher for the add-stock layout. The add-stock button opens
 * AddConstituentStockActivity with that market and id and closes this screen. The edit entry point
 * with holdStatus 0 jumps straight to the add-stock layout.
 */
package com.valbetor.android.valbetor.main.portfolio.activity;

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

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.common.root.widget.JFEditText;
import com.valbetor.android.valbetor.portfolio.model.JFPtfSaleInfo;
import com.valbetor.android.valbetor.portfolio.presenter.SetPtfInfoPresenter;
import com.valbetor.android.valbetor.portfolio.view.ISetPtfInfoView;
import com.valbetor.android.valbetor.utils.base.BaseNaviBarActivity;
import com.valbetor.android.utils.CommonUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CreatePortfolioActivity extends BaseNaviBarActivity implements View.OnClickListener {

    /**
     * Market codes sent to the presenter and passed on to AddConstituentStockActivity.
     */
    public static String HK_MARKET = "HK";
    public static String US_MARKET = "US";

    private ViewSwitcher viewSwitcher;
    private JFEditText nameEdit;
    private TextView nameHintView;
    private LinearLayout addStockLayout;
    private TextView fundTypeView;
    private TextView errorHintView;

    private long ptfId = 0;
    private String marketType;
    /**
     * Set when a create request is sent and cleared once setPtfId answers, so other setPtfId calls
     * are ignored.
     */
    private boolean waitingCreate = false;
    private SetPtfInfoPresenter presenter;

    public static void startCreate(Context context) {
        Intent intent = new Intent(context, CreatePortfolioActivity.class);
        // NO_HISTORY drops this screen from the back stack once the user leaves it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        context.startActivity(intent);
    }

    /**
     * Opens an existing portfolio; a holdStatus of 0 skips the naming steps and goes straight to
     * the add-stock layout.
     */
    public static void startEdit(Context context, int holdStatus, String marketType, long ptfId, String ptfName) {
        Intent intent = new Intent(context, CreatePortfolioActivity.class);
        intent.putExtra("holdStatus", holdStatus);
        intent.putExtra("marketType", marketType);
        intent.putExtra("ptfId", ptfId);
        intent.putExtra("ptfName", ptfName);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_create_portfolio;
    }

    @Override
    protected void initViews() {
        // head
        headNaviBar.setTvCenterText(R.string.create_portfolio);

        // first view
        nameEdit = (JFEditText) findViewById(R.id.create_portfolio_first_et);
        // The hint is built as HTML so part of it can be coloured.
        nameHintView = (TextView) findViewById(R.id.create_portfolio_name_hint);
        nameHintView.setText(Html.fromHtml("\u63d0\u793a\uff1a\u540d\u79f0\u5b57\u6570\u57288\u4e2a\u4e2d\u6587\u5185\uff08\u621616\u4e2a\u82f1\u6587\u5185\uff09\uff0c<font color='#f95a29'>\u4ec5\u652f\u6301\u4e2d\u82f1\u6587\u3001\u6570\u5b57\u548c_\u3001-\u3002</font>"));
        findViewById(R.id.create_portfolio_btn_next).setOnClickListener(this);

        // second view
        findViewById(R.id.portfolio_hk_rl).setOnClickListener(this);
        findViewById(R.id.portfolio_us_rl).setOnClickListener(this);

        viewSwitcher = (ViewSwitcher) findViewById(R.id.portfolio_viewswitcher);
        nameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String inputName = s.toString();
                if (TextUtils.isEmpty(inputName)) {
                    errorHintView.setVisibility(View.GONE);
                } else if (!isValidName(inputName)) {
                    errorHintView.setText(getString(R.string.portfolio_name_error_hint));
                    errorHintView.setVisibility(View.VISIBLE);
                } else {
                    errorHintView.setVisibility(View.GONE);

                    if (getNameLength(inputName) > 16) {
                        errorHintView.setText(getString(R.string.portfolio_name_error_hint_2));
                        errorHintView.setVisibility(View.VISIBLE);
                    } else {
                        errorHintView.setVisibility(View.GONE);
                    }
                }
            }
        });

        // add stock view
        addStockLayout = (LinearLayout) findViewById(R.id.portfolio_add_stock_ll);
        fundTypeView = (TextView) findViewById(R.id.portfolio_fund_type);
        findViewById(R.id.portfolio_add_stock_imgbtn).setOnClickListener(this);

        // error hint
        errorHintView = (TextView) findViewById(R.id.create_portfolio_txt_error_hint);
    }

    /**
     * The whole name must be one or more letters, digits, CJK ideographs in the range U+4E00 to
     * U+9FA5, underscores or hyphens; an empty string does not match.
     */
    private boolean isValidName(String name) {
        // 验证组合名称
        String regex = "^[a-zA-Z0-9-\\u4E00-\\u9FA5_-]+$";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(name);
        return m.matches();
    }

    @Override
    protected void onContentReady() {
        Intent intent = getIntent();

        if (intent != null) {
            // The create entry point puts no holdStatus, so it reads -1 and the naming steps stay
            // visible.
            int holdStatus = intent.getIntExtra("holdStatus", -1);
            if (holdStatus == 0) {
                // 隐藏第一个view
                viewSwitcher.setVisibility(View.GONE);
                addStockLayout.setVisibility(View.VISIBLE);
            }

            if (intent.hasExtra("ptfName")) {
                headNaviBar.setTvCenterText(intent.getStringExtra("ptfName"));
            }

            marketType = intent.getStringExtra("marketType");
            ptfId = intent.getLongExtra("ptfId", 0);


            // Anything other than HK, including a null market, shows the US fund text.
            if (HK_MARKET.equals(marketType)) {
                fundTypeView.setText(getResources().getString(R.string.portfolio_hint_2,
                        getString(R.string.fund_hk_100)));
            } else {
                fundTypeView.setText(getResources().getString(R.string.portfolio_hint_2,
                        getString(R.string.fund_us_10)));
            }
        }

        presenter = new SetPtfInfoPresenter(mActivity, ptfInfoCallback, 0, false, null);
    }

    @Override
    protected void onBackClick(View v) {
        // Back closes the screen from the add-stock layout or the name step. From the market step
        // it returns to the name step and restores the title that the Next button replaced with
        // the name.
        if (addStockLayout.getVisibility() == View.VISIBLE) {
            finish();
            return;
        }

        if (viewSwitcher.getDisplayedChild() == 0) {
            finish();
            return;
        }

        headNaviBar.setTvCenterText(R.string.create_portfolio);
        viewSwitcher.setDisplayedChild(0);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.create_portfolio_btn_next:
                forceHideKeyboard();
                // Next stops with a toast on an empty name, and stays put while a validation error
                // is showing. Otherwise it shows the name as the title and moves to the market
                // step.
                if (TextUtils.isEmpty(nameEdit.getText())) {
                    CommonUtils.showToast(mActivity, R.string.portfolio_et_hint);
                    break;
                }

                if (errorHintView.getVisibility() == View.VISIBLE
                        || errorHintView.getVisibility() == View.VISIBLE) {
                    break;
                }
                headNaviBar.setTvCenterText(nameEdit.getText());
                viewSwitcher.setDisplayedChild(1);
                break;
            case R.id.portfolio_hk_rl:
                // create ptf
                marketType = HK_MARKET;
                waitingCreate = true;
                // The second argument is an empty string; the result arrives later through
                // ptfInfoCallback.setPtfId.
                presenter.createPtf(nameEdit.getText().toString(), "", marketType);
                break;
            case R.id.portfolio_us_rl:
                marketType = US_MARKET;
                waitingCreate = true;
                presenter.createPtf(nameEdit.getText().toString(), "", marketType);
                break;
            case R.id.portfolio_add_stock_imgbtn:
            case R.id.portfolio_add_stock_txt:
                // Passes this activity as the context, so the add screen records that it was not
                // opened from the detail screen.
                AddConstituentStockActivity.start(this, marketType, ptfId);
                finish();
                break;
        }
    }

    /**
     * Replaces the switcher with the add-stock layout and shows the fund text for the chosen
     * market, as onContentReady does for the edit entry point.
     */
    private void showAddStockLayout(String marketType) {
        viewSwitcher.setVisibility(View.GONE);
        addStockLayout.setVisibility(View.VISIBLE);
        if (HK_MARKET.equals(marketType)) {
            fundTypeView.setText(getResources().getString(R.string.portfolio_hint_2,
                    getString(R.string.fund_hk_100)));
        } else {
            fundTypeView.setText(getResources().getString(R.string.portfolio_hint_2,
                    getString(R.string.fund_us_10)));
        }
    }

    /**
     * Only the loading, error, toast and id callbacks do anything here; the other methods are
     * empty or return fixed values.
     */
    private ISetPtfInfoView ptfInfoCallback = new ISetPtfInfoView() {

        @Override
        public void showStep(int step) {

        }

        @Override
        public void clearInput() {

        }

        @Override
        public boolean isPtfNameValid() {
            return false;
        }

        @Override
        public String getPtfName() {
            return null;
        }

        @Override
        public String getDescription() {
            return null;
        }

        @Override
        public JFPtfSaleInfo getSaleInfo() {
            return null;
        }

        @Override
        public boolean isSaleAllowed() {
            return false;
        }

        @Override
        public void showPtfInfo(String name, String desc, int privacy,
                                boolean isProsessing, JFPtfSaleInfo saleInfo) {

        }

        @Override
        public void setSaveEnabled(boolean enabled) {
            showWaitDialog();
        }

        @Override
        public void showError(int eid, String error) {
            dismissWaitDialog();
        }

        @Override
        public void showToast(int type, String msg) {
            CommonUtils.showToast(mActivity, msg);
        }

        @Override
        public void showSaleResult(int type, String msg,
                                   String dateTime, String addText) {

        }

        @Override
        public void setPtfId(long ptfId) {
            // setPtfId acts only while a create request is pending. An id of -1 means creation
            // failed and gets a failure toast. Any other id is kept for the add-stock step, and
            // the add-stock layout is shown for the market chosen.
            if (waitingCreate) {
                hideKeyboard();

                if (ptfId == -1) {
                    CommonUtils.showToast(mActivity, "组合创建失败");
                } else {
                    CreatePortfolioActivity.this.ptfId = ptfId;

                    // success, show add stock screen
                    CommonUtils.showToast(mActivity, "组合创建成功");
                    showAddStockLayout(marketType);
                }

                waitingCreate = false;
            }
        }

        @Override
        public void hideProgress() {

        }

        @Override
        public void hideKeyboard() {
            dismissWaitDialog();
        }

        @Override
        public void showLoading(boolean cancelable) {
            showWaitDialog(cancelable);
        }

        @Override
        public void hideLoading() {
            dismissWaitDialog();
        }
    };

    /**
     * Counts each character in U+4E00 to U+9FA5 as 2 units and any other character as 1. For
     * example, two such ideographs plus "ab" give 2+2+1+1 = 6, so the 16-unit limit allows 8
     * ideographs or 16 other characters.
     */
    public int getNameLength(String str) {
        int count = 0;
        for (int i = 0; i < str.length(); i++) {
            String posStr = str.substring(i, i + 1);
            if (posStr.matches("[\u4e00-\u9fa5]")) {
                count += 2;
            } else {
                count += 1;
            }
        }

        return count;
    }
}
