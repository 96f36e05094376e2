/*
 * Fills one holdings row from a JFStkBalRstVo. The name and asset id go to the StkBaseInfo header,
 * and text columns show market value, price, weight and profit. The price column and header are
 * written on every bind, but the profit column is written only in showProfit mode. A reused row
 * bound without profit therefore keeps whatever that column held before.
 */
package com.valbetor.android.valbetor.common.root.widget;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.transaction.vo.JFStkBalRstVo;
import com.valbetor.android.valbetor.utils.JFDataManager;
import com.valbetor.android.utils.ArithmeticUtil;

public class PtfBalStkItemView extends LinearLayout {

    private Context context;
    private StkBaseInfo baseInfo;
    private TextView mktValText;
    private TextView incBalText;
    private TextView priceText;
    private TextView weightText;

    public PtfBalStkItemView(Context context) {
        super(context);
        initViews(context, null);
    }

    public PtfBalStkItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs);
    }

    public void bind(JFStkBalRstVo rstVo, boolean showProfit){
        //数据处理
        baseInfo.bindStockInfo(rstVo.getStkName(), rstVo.getAssetId(), -1);

        // Profit mode formats every figure; the other branch writes tBal and mktVal as raw double
        // strings into the market-value and weight columns.
        if(showProfit){
            // Two Html lines: the formatted market value, then the total balance in gray #999999
            // formatted with the pattern "0".
            String t = String.format("%1s<br><font color=%2s>%3s</font>",
                    JFDataManager.formatWithUnit(rstVo.getMktVal(), false, ""), //mkt val
                    "#999999",
                    JFDataManager.formatValue(rstVo.gettBal(), "0")); //total bal
            mktValText.setText(Html.fromHtml(t));

            //浮动盈亏
            double incBal = rstVo.getIncBal();


            weightText.setText(JFDataManager.formatByPattern(rstVo.getWeight(), "0.0", true));

            // Two plain lines joined by a newline: the signed income, then the signed holding
            // yield.
            t = JFDataManager.formatWithUnit(incBal, true, "") + "\n"
                    + JFDataManager.formatSignedRate(rstVo.getHldYld(), true);

            incBalText.setText(t);
            // The color follows incBal: positive uses up_red, exactly 0.0 or the fixed value
            // -999999.99 uses title_black, and anything else uses down_green. Example: incBal
            // -12.5 fails both checks and gets down_green.
            if(ArithmeticUtil.isPositive(incBal)){
                incBalText.setTextColor(context.getResources().getColor(R.color.up_red));
            }else if(ArithmeticUtil.isEqual(incBal, 0.0) || ArithmeticUtil.isEqual(incBal, -999999.99) ){
                incBalText.setTextColor(context.getResources().getColor(R.color.title_black));
            }else {
                incBalText.setTextColor(context.getResources().getColor(R.color.down_green));
            }
        }else{
            mktValText.setText(rstVo.gettBal() + "");
            weightText.setText(rstVo.getMktVal() + "");
        }

        // The current price goes above the cost price in gray, both formatted through formatPrice.
        String t = String.format("%1s<br><font color=%2s>%3s</font>",
                JFDataManager.formatPrice(rstVo.getPrice()), //price
                "#999999",
                JFDataManager.formatPrice(rstVo.getCostPrc())); //cost price
        priceText.setText(Html.fromHtml(t));
    }


    private void initViews(Context context, AttributeSet attrs) {
        this.context = context;
        // Inflated with this as the root; the column views are looked up by the generic ids second
        // to five.
        View v = LayoutInflater.from(this.context).inflate(R.layout.ptf_bal_stk_item, this);

        //成员变量赋值
        baseInfo = (StkBaseInfo)v.findViewById(R.id.base_info);
        mktValText = (TextView)v.findViewById(R.id.second);
        priceText = (TextView)v.findViewById(R.id.third);
        weightText = (TextView)v.findViewById(R.id.four);
        incBalText = (TextView)v.findViewById(R.id.five);
    }


}
