/*
 * Collects an investment profile in two steps inside a ViewSwitcher. The first step is a trade
 * option, where a pick enables Next. Next shows the second child, where a stop-loss pick enables
 * Commit. Commit passes both codes to InvestProfilePresenter.saveProfile, and the presenter
 * answers through the IInvestProfileView methods. The extras given to start are read again in
 * showLoading to choose between AskActivity and SelectAskOptionActivity before this screen
 * finishes.
 */
package com.valbetor.android.valbetor.main.adviser.root.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ViewSwitcher;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.InjectViews;
import butterknife.OnClick;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.main.adviser.root.presenter.InvestProfilePresenter;
import com.valbetor.android.valbetor.main.adviser.root.view.IInvestProfileView;
import com.valbetor.android.valbetor.main.market.quotation.root.bean.StockBaseBean;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.UIUtils;
import com.valbetor.android.valbetor.utils.base.BaseNaviBarActivity;

import de.keyboardsurfer.android.widget.crouton.Configuration;
import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;

import java.util.List;

public class InvestProfileActivity extends BaseNaviBarActivity implements IInvestProfileView {

    @InjectView(R.id.invest_switcher)
    ViewSwitcher mSwitcher;

    @InjectView(R.id.invest_next)
    Button mNext;

    @InjectView(R.id.invest_commit)
    Button mCommit;

    @InjectViews({R.id.invest_trade_option_1, R.id.invest_trade_option_2, R.id.invest_trade_option_3})
    List<Button> mTradeOptions;

    @InjectViews({R.id.invest_stop_loss_option_1, R.id.invest_stop_loss_option_2, R.id.invest_stop_loss_option_3,
            R.id.invest_stop_loss_option_4, R.id.invest_stop_loss_option_5, R.id.invest_stop_loss_option_6})
    List<Button> mStopLossOptions;

    InvestProfilePresenter presenter;

    /**
     * Code of the chosen trade button, "0" to "2" by button order. It stays null until a trade
     * button is tapped.
     */
    String tradeOption;

    /**
     * Code of the chosen stop-loss button, "0" to "5" by button order. It stays null until a
     * stop-loss button is tapped.
     */
    String stopLossOption;

    public static void start(Context context, long adviserId, StockBaseBean stock, String stockPrice) {
        Intent starter = new Intent(context, InvestProfileActivity.class);
        starter.putExtra("adviser_id", adviserId);
        // A null stock or an empty price is not put in the intent, so showLoading later reads null
        // for it and takes the SelectAskOptionActivity path when there is no stock.
        if (stock != null) {
            starter.putExtra("stock", stock);
        }
        if (!TextUtils.isEmpty(stockPrice)) {
            starter.putExtra("stock_price", stockPrice);
        }
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invest_profile;
    }

    @Override
    protected void initViews() {
        headNaviBar.setTvCenterText(R.string.title_invest_profile);
        // Must run before any of the injected fields or option handlers are used.
        ButterKnife.inject(this);

        presenter = new InvestProfilePresenter(this);

        getRootView().setBackgroundColor(Color.WHITE);

        SpannableStringBuilder sb = new SpannableStringBuilder();
        String prompt = getString(R.string.prompt_invest_profile_part1);
        sb.append(prompt);
        // The span covers only part2, from the end of part1 to the current length. For example,
        // with part1 of 10 chars and part2 of 4 chars it spans 10 to 14. EXCLUSIVE_EXCLUSIVE keeps
        // part3, appended afterwards, out of the orange color.
        int start = sb.length();
        String start_ = getString(R.string.prompt_invest_profile_part2);
        sb.append(start_);
        sb.setSpan(new ForegroundColorSpan(UIUtils.getColor(R.color.btn_orange)), start, sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        String end = getString(R.string.prompt_invest_profile_part3);
        sb.append(end);

        // The prompt is shown inside the content view for 5000 ms with 14-size text.
        Crouton.showText(this, sb, new Style.Builder()
                .setBackgroundColor(R.color.crouton_bg)
                .setTextColor(R.color.crouton_text_color)
                .setTextSize(14)
                .build(), getContentView().getId(), new Configuration.Builder()
                .setDuration(5000)
                .build());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (presenter != null) {
            presenter.detach();
        }
    }

    @OnClick({R.id.invest_trade_option_1, R.id.invest_trade_option_2, R.id.invest_trade_option_3})
    void onClickTradeOption(View v) {
        // Only the tapped button stays selected; the other buttons are cleared, so the choice
        // behaves like a radio group.
        for (Button tradeOption : mTradeOptions) {
            tradeOption.setSelected(tradeOption == v);
        }

        // The code follows the button's position: option_1 gives "0", option_3 gives "2".
        switch (v.getId()) {
            case R.id.invest_trade_option_1:
                tradeOption = "0";
                break;
            case R.id.invest_trade_option_2:
                tradeOption = "1";
                break;
            case R.id.invest_trade_option_3:
                tradeOption = "2";
                break;
        }

        // Next becomes usable only after a trade choice, so the second step cannot be reached
        // without one.
        mNext.setEnabled(true);
    }

    @OnClick({R.id.invest_stop_loss_option_1, R.id.invest_stop_loss_option_2, R.id.invest_stop_loss_option_3,
            R.id.invest_stop_loss_option_4, R.id.invest_stop_loss_option_5, R.id.invest_stop_loss_option_6})
    void onClickStopLossOption(View v) {
        for (Button stopLossOption : mStopLossOptions) {
            stopLossOption.setSelected(stopLossOption == v);
        }

        // Maps option_1 to option_6 to the codes "0" to "5"; for example, option_4 gives "3".
        switch (v.getId()) {
            case R.id.invest_stop_loss_option_1:
                stopLossOption = "0";
                break;
            case R.id.invest_stop_loss_option_2:
                stopLossOption = "1";
                break;
            case R.id.invest_stop_loss_option_3:
                stopLossOption = "2";
                break;
            case R.id.invest_stop_loss_option_4:
                stopLossOption = "3";
                break;
            case R.id.invest_stop_loss_option_5:
                stopLossOption = "4";
                break;
            case R.id.invest_stop_loss_option_6:
                stopLossOption = "5";
                break;
        }

        mCommit.setEnabled(true);
    }

    @OnClick(R.id.invest_next)
    void onNext(View v) {
        // Child 1 of the switcher is the stop-loss step.
        mSwitcher.setDisplayedChild(1);
    }

    @OnClick(R.id.invest_commit)
    void onCommit(View v) {
        // Skips saving unless both choices are set, which covers a click before both choices have
        // been made.
        if (!TextUtils.isEmpty(tradeOption) && !TextUtils.isEmpty(stopLossOption)) {
            showWaitDialog();
            presenter.saveProfile(this, tradeOption, stopLossOption);
        }
    }

    @Override
    public void showLoading() {
        Intent intent = getIntent();
        // Reads the extras written by start: the adviser id (0 if absent), the optional stock and
        // the optional price.
        long adviserId = intent.getLongExtra("adviser_id", 0);
        StockBaseBean stock = (StockBaseBean) intent.getSerializableExtra("stock");
        String stockPrice = intent.getStringExtra("stock_price");
        if (stock != null) {
            // With a stock, AskActivity opens with 1, the stock, price and adviser id, -1 and an
            // empty string. Without one, SelectAskOptionActivity opens for the adviser. Either way
            // this screen then finishes.
            AskActivity.start(this, 1, stock, stockPrice, adviserId, -1, "");
        } else {
            SelectAskOptionActivity.start(this, adviserId);
        }
        finish();
    }

    @Override
    public void showLoadError(int errorCode, String message) {
        JFUtils.showError(this, errorCode, message);
    }

    @Override
    public void hideLoading() {
        if (!isFinishing()) {
            showWaitDialog();
        }
    }

    @Override
    public void showContent() {
        // Closes the wait dialog opened in onCommit.
        dismissWaitDialog();
    }
}
