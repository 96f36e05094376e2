/*
 * Renders a shareable card of today's holding profit. initViews binds the views, picks the title,
 * description, icon and background from the "key_state" argument, and wires the arrow area to show
 * or hide the list rows. initData then reads the HoldProfitVO argument and fills in the total
 * through the overridable showTodayIncome, the HK and US rows through setMarketText, and the
 * header date. initData uses views bound in initViews, so it must run after it. The protected
 * fields let ShareHoldPctFragment reuse them.
 */
package com.valbetor.android.valbetor.trade.fragment;

import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.common.root.widget.AutoScaleTextView;
import com.valbetor.android.valbetor.main.user.vo.JFUserInfoVo;
import com.valbetor.android.valbetor.trade.vo.HoldProfitInfo;
import com.valbetor.android.valbetor.trade.vo.HoldProfitVO;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.base.BaseFragment;

public class ShareHoldProfitFragment extends BaseFragment {
    protected ImageView icon;
    protected TextView title;
    protected TextView desc;
    protected TextView profitValue;
    protected TextView profitDesc;
    /**
     * Read from the "key_profit_value" argument in initData. It must be non-null, because the show
     * methods call its getTodayIncBalInfo getters directly.
     */
    protected HoldProfitVO holdProfit;
    private TextView date;
    private TextView hkDate;
    private AutoScaleTextView hkChange;
    private TextView usDate;
    private AutoScaleTextView usChange;
    private View listTitleArea;
    private View listItemArea;
    private ImageView arrowIcon;
    /**
     * Flipped on each tap of arrow_icon_area. It starts false, so the first tap hides both list
     * areas and sets the collapsed icon.
     */
    private boolean expanded;
    private View rootView;
    // 0 正常；1，上涨；-1，下跌
    private int state;


    public View getRootView() {
        return rootView;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.share_hold_profit_fragment;
    }

    @Override
    protected void initViews(View view) {
        icon = (ImageView) view.findViewById(R.id.icon);
        title = (TextView) view.findViewById(R.id.title);
        desc = (TextView) view.findViewById(R.id.desc);
        profitValue = (TextView) view.findViewById(R.id.profit_value);
        profitDesc = (TextView) view.findViewById(R.id.profit_desc);
        hkDate = (TextView) view.findViewById(R.id.hk_date);
        hkChange = (AutoScaleTextView) view.findViewById(R.id.hk_change);
        usDate = (TextView) view.findViewById(R.id.us_date);
        usChange = (AutoScaleTextView) view.findViewById(R.id.us_change);
        date = (TextView) view.findViewById(R.id.date);
        listTitleArea = view.findViewById(R.id.list_title_area);
        listItemArea = view.findViewById(R.id.list_item_area);
        arrowIcon = (ImageView) view.findViewById(R.id.arrow_icon);
        view.findViewById(R.id.arrow_icon_area).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                expanded = !expanded;
                if (expanded) {
                    arrowIcon.setImageResource(R.drawable.collapsed);
                    listTitleArea.setVisibility(View.GONE);
                    listItemArea.setVisibility(View.GONE);
                } else {
                    arrowIcon.setImageResource(R.drawable.expanded);
                    listTitleArea.setVisibility(View.VISIBLE);
                    listItemArea.setVisibility(View.VISIBLE);
                }
            }
        });
        // infoVo is used only for states 1 and -1, where the nickname fills the description's
        // format string.
        JFUserInfoVo infoVo = application.getMyInfo();
        rootView = view.findViewById(R.id.root_view);
        // Arguments must be set. A missing "key_state" reads as 0, and any value other than 1 or
        // -1 falls to the normal branch.
        state = getArguments().getInt("key_state");
        if (state == 1) {
            title.setText(R.string.share_hold_up_title);
            desc.setText(getString(R.string.share_hold_up_desc, infoVo.getNickname()));
            icon.setImageResource(R.drawable.share_hold_up_icon);
            rootView.setBackground(ContextCompat.getDrawable(baseActivity, R.drawable.shape_hold_share_content_up_bg));
        } else if (state == -1) {
            title.setText(R.string.share_hold_down_title);
            desc.setText(getString(R.string.share_hold_down_desc, infoVo.getNickname()));
            icon.setImageResource(R.drawable.share_hold_down_icon);
            rootView.setBackground(ContextCompat.getDrawable(baseActivity, R.drawable.shape_hold_share_content_down_bg));
        } else {
            title.setText(R.string.share_hold_normally_title);
            desc.setText(R.string.share_hold_normally_desc);
            icon.setImageResource(R.drawable.share_hold_normally_icon);
            // The normal state reuses the up background.
            rootView.setBackground(ContextCompat.getDrawable(baseActivity, R.drawable.shape_hold_share_content_up_bg));
        }

    }


    /**
     * Overridable hook. The base version shows the total amount with a sign via setSignedText, and
     * ShareHoldPctFragment replaces it with a percentage.
     */
    protected void showTodayIncome() {
        HoldProfitInfo holdProfitInfo = holdProfit.getTodayIncBalInfoAll();
        String incomes = holdProfitInfo == null ? "--" : holdProfitInfo.getTodayIncomeBalance();
        setSignedText(profitValue, incomes);
    }

    @Override
    protected void initData() {
        holdProfit = (HoldProfitVO) getArguments().getSerializable("key_profit_value");
        showTodayIncome();

        // The HK and US rows each fall back to "--" for both date and amount when their info
        // object is null.
        HoldProfitInfo holdProfitInfoHK = holdProfit.getTodayIncBalInfoHK();
        hkDate.setText(holdProfitInfoHK == null ? "--" : holdProfitInfoHK.getInitDate());
        String hkIncomes = holdProfitInfoHK == null ? "--" : holdProfitInfoHK.getTodayIncomeBalance();
        setMarketText(hkChange, hkIncomes, true);

        HoldProfitInfo holdProfitInfoUS = holdProfit.getTodayIncBalInfoUS();
        usDate.setText(holdProfitInfoUS == null ? "--" : holdProfitInfoUS.getInitDate());
        String usIncomes = holdProfitInfoUS == null ? "--" : holdProfitInfoUS.getTodayIncomeBalance();
        setMarketText(usChange, usIncomes, false);

        // The header date comes from the combined info. When that info is missing it is blank
        // rather than "--".
        HoldProfitInfo allInfo = holdProfit.getTodayIncBalInfoAll();
        String date = allInfo == null ? "" : allInfo.getInitDate();
        this.date.setText(date);
    }

    /**
     * Only values parsed as above zero get a "+". For example, "12.50" shows "+12.50", while
     * "-3.1" and "0" show unchanged. The original string is kept, so its digits are not
     * reformatted.
     */
    protected void setSignedText(TextView tv, String income) {
        if (TextUtils.isEmpty(income) || TextUtils.equals("--", income)) {
            tv.setText("--");
        } else {
            double incomesValue = JFUtils.toDouble(income);
            if (incomesValue > 0) {
                income = "+" + income;
            }
            tv.setText(income);
        }
    }

    /**
     * Uses the same sign rule as setSignedText, then places the value into share_hold_hk or
     * share_hold_us depending on hk. For example, "5" with hk true shows share_hold_hk formatted
     * with "+5", and an empty value shows it with "--".
     */
    private void setMarketText(TextView tv, String income, boolean hk) {
        if (TextUtils.isEmpty(income) || TextUtils.equals("--", income)) {
            if (hk) {
                tv.setText(getString(R.string.share_hold_hk, "--"));
            } else {
                tv.setText(getString(R.string.share_hold_us, "--"));
            }

        } else {
            double incomesValue = JFUtils.toDouble(income);
            if (incomesValue > 0) {
                income = "+" + income;
            }
            if (hk) {
                tv.setText(getString(R.string.share_hold_hk, income));
            } else {
                tv.setText(getString(R.string.share_hold_us, income));
            }
        }
    }

}
