/*
 * Renders a balance panel from an inflated layout in one of three modes. setBalances shows total
 * assets, stock market value and available amount. reset shows the same labels with "--" in place
 * of each figure. setBalancesWithIncome reuses the same text views for figures labelled with the
 * total_mkt_val, total_income and today_income strings. Every mode rewrites all three figures and
 * the third label, and also sets the question icon and the container's click listener, so
 * switching modes leaves nothing stale. Only the income mode shows the icon and makes the
 * container open a web page.
 */
package com.valbetor.android.valbetor.common.root.widget;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.APIConfig;
import com.valbetor.android.valbetor.common.root.activity.WebViewActivity;
import com.valbetor.android.valbetor.utils.JFDataManager;
import com.valbetor.android.utils.UIUtil;

public class PtfBalInfo extends RelativeLayout{

    private Context context;
    private TextView totalAssets;
    private TextView stkMktVal;
    private View balContainer;
    private TextView availableBal;
    private ImageView questionIcon;
    private TextView availableLabel;

    public PtfBalInfo(Context context) {
        super(context);
        initViews(context, null);
    }

    public PtfBalInfo(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs);
    }

    /**
     * The %1s, %2s and %3s specifiers are width-1 placeholders, not positional ones, so arguments
     * fill them strictly in order. Each nested big tag enlarges the text one step: five steps for
     * the total and two for the other figures. Amounts go through JFDataManager.formatWithUnit
     * with its flag set to false, unlike the income mode.
     */
    public void setBalances(double totalBal, double totalMktVal, double avlBal){
        String unitTotalBal = JFDataManager.formatWithUnit(totalBal, false, "");
        String unitStkMktVal = JFDataManager.formatWithUnit(totalMktVal, false, "");
        String t1 = String.format("%1s<br><font color=%2s><big><big><big><big><big><b>%3s</b></big></big></big></big></big></font>",
                UIUtil.getString5(R.string.total_assets), "#ff5a00", unitTotalBal);//总资产
        String t2 = String.format("%1s<br><font color=#333333><big><big>%2s</big></big></font>",
                UIUtil.getString5(R.string.stk_market_value), unitStkMktVal); //股票市值

        //给textview设值
        totalAssets.setText(Html.fromHtml(t1));
        stkMktVal.setText(Html.fromHtml(t2));
        availableLabel.setText(R.string.available_amount);
        availableBal.setText(Html.fromHtml(String.format("<font color=#333333><big><big>%1s</big></big></font>",
                JFDataManager.formatWithUnit(avlBal, false, ""))));

        // Drops any listener installed by setBalancesWithIncome and hides the question icon, so a
        // panel reused after the income mode no longer opens the web page.
        balContainer.setOnClickListener(null);
        questionIcon.setVisibility(GONE);
    }

    /**
     * Uses the same markup, labels, listener and icon state as setBalances, but every figure is
     * the literal "--".
     */
    public void reset(){
        //设置数据
        String totalAssetsStr = UIUtil.getString5(R.string.total_assets);
        String totalAssetsStrVal = "--";
        String stkMktValStr = UIUtil.getString5(R.string.stk_market_value);
        String stkMktValStrVal = "--";
        String avlBalValStrVal = "--";

        String t1 = String.format("%1s<br><font color=%2s><big><big><big><big><big><b>%3s</b></big></big></big></big></big></font>",
                totalAssetsStr, "#ff5a00", totalAssetsStrVal);//总资产
        String t2 = String.format("%1s<br><font color=#333333><big><big>%2s</big></big></font>",
                stkMktValStr, stkMktValStrVal); //股票市值
        String t3 = String.format("<font color=#333333><big><big>%1s</big></big></font>", avlBalValStrVal); //可用金额

        //给textview设值
        totalAssets.setText(Html.fromHtml(t1));
        stkMktVal.setText(Html.fromHtml(t2));
        availableLabel.setText(R.string.available_amount);
        availableBal.setText(Html.fromHtml(t3));
        balContainer.setOnClickListener(null);
        questionIcon.setVisibility(GONE);
    }


    /**
     * The large figure is totalBal in fixed #333333 under the total_mkt_val label. totalHold and
     * totalIncome take their font color from JFDataManager.getColorHex of their own value and are
     * formatted with the flag set to true.
     */
    public void setBalancesWithIncome(double totalBal, double totalHold, double totalIncome){
        String unitTotalBal = JFDataManager.formatWithUnit(totalBal, false, "");
        String unitTotalHold = JFDataManager.formatWithUnit(totalHold, true, "");

        String t1 = String.format("%1s<br><font color=%2s><big><big><big><big><big><b>%3s</b></big></big></big></big></big></font>",
                UIUtil.getString5(R.string.total_mkt_val), "#333333", unitTotalBal);//持仓市值
        String t2 = String.format("%1s<br><font color=%2s><big><big>%3s</big></big></font>",
                UIUtil.getString5(R.string.total_income), JFDataManager.getColorHex(totalHold), unitTotalHold); //浮动盈亏

        //给textview设值
        totalAssets.setText(Html.fromHtml(t1));
        stkMktVal.setText(Html.fromHtml(t2));
        // Relabels the third figure; setBalances and reset set it back to available_amount.
        availableLabel.setText(R.string.today_income);
        availableBal.setText(Html.fromHtml(String.format("<font color=%1s><big><big>%2s</big></big></font>",
                JFDataManager.getColorHex(totalIncome),
                JFDataManager.formatWithUnit(totalIncome, true, ""))));

        questionIcon.setVisibility(VISIBLE);
        // A tap opens WebViewActivity with a web_url extra built by APIConfig.buildNewsUrl, using
        // the context returned by getContext() at click time.
        balContainer.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                Intent intent = new Intent(getContext(), WebViewActivity.class);
                intent.putExtra("web_url", APIConfig.buildNewsUrl("/webstatic/cscenter/page.html?id=0512"));
                getContext().startActivity(intent);
            }
        });
    }

    private void initViews(Context context, AttributeSet attrs) {

        this.context = context;
        // Inflating with this as the root makes the returned view this panel itself, so the
        // lookups below search its new children.
        View v = LayoutInflater.from(this.context).inflate(R.layout.main_ptf_bal_info, this);

        //成员变量赋值
        totalAssets = (TextView)v.findViewById(R.id.user_assets);
        stkMktVal = (TextView)v.findViewById(R.id.stk_mkt_val);
        balContainer = v.findViewById(R.id.avl_bal_container);
        availableBal = (TextView)v.findViewById(R.id.avl_bal);
        availableLabel = (TextView)v.findViewById(R.id.avl_bal_label);
        questionIcon = (ImageView)v.findViewById(R.id.avl_bal_question);
    }
}
