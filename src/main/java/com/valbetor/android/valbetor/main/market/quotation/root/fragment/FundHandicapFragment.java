/*
 * Fills a fund's quote panel with a StockFundHandicapBean's values, on top of the header, expand
 * and price views that BaseHandicapFragment declares. initViews finds every view, and the title
 * view's height is saved as scrollThreshold after its first layout pass. updateHandicap then sets
 * the trading-status badge, the formatted prices, the clock, the change, the volume, the net value
 * and the premium rate. initViews must run before updateHandicap, or the view fields are still
 * null. After each update, the three headline texts are passed to the parent fragment when it
 * implements IViewChangeListener.
 */
package com.valbetor.android.valbetor.main.market.quotation.root.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.main.market.quotation.root.bean.BaseHandicapBean;
import com.valbetor.android.valbetor.main.market.quotation.root.bean.StockFundHandicapBean;
import com.valbetor.android.valbetor.main.market.quotation.root.interfaces.IViewChangeListener;
import com.valbetor.android.valbetor.main.market.quotation.root.utils.NumberUtils;
import com.valbetor.android.valbetor.utils.JFUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

public class FundHandicapFragment extends BaseHandicapFragment {
    //在原有的基础上扩展字段

    private TextView netValueText=null;
    private TextView totalNetValueText=null;
    private TextView premiumRateText=null;
    private TextView clockText=null;


    /**
     * 缩放时要展示的项
     */
    @Override
    public List<Integer> getSurvivalIds() {
        // A new one-element list is built on each call, so a caller that changes it does not
        // affect later calls.
        List<Integer> ids = new ArrayList<>();
        ids.add(7);
        return ids;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.stock_detial_fund_handicap_module_fragment;
    }

    @Override
    protected void initViews(View view) {
        // The root view itself serves as the header, so the layout's root must be a ViewGroup or
        // this cast throws ClassCastException.
        headerLayout = (ViewGroup) view;
        summaryLayout = (LinearLayout) view.findViewById(R.id.stock_detial_fund_handicap_line1);
        detailLayout = (LinearLayout) view.findViewById(R.id.stock_detial_fund_handicap_line2);
        extraDetailLayout = (LinearLayout) view.findViewById(R.id.stock_detial_fund_handicap_line3);
        expandIcon = (ImageView) view.findViewById(R.id.stock_detial_fund_handicap_expandbtn);
        expandableLayout = (RelativeLayout) view.findViewById(R.id.stock_detial_fund_handicap_linelayout);

        // titleView shows the current price, while priceView is used only for the suspended or
        // new-listing badge.
        titleView = (TextView) view.findViewById(R.id.stock_detial_fund_handicap_nowprice);
        priceView = (TextView) view.findViewById(R.id.stock_detial_fund_handicap_sign);
        changeView = (TextView) view.findViewById(R.id.stock_detial_fund_handicap_change);
        changePercentView = (TextView) view.findViewById(R.id.stock_detial_fund_handicap_changePCT);

        // Inherited fields get other content here, as updateHandicap shows: volumeView holds the
        // open price, turnoverView the close price, openView the total amount and prevCloseView
        // the total volume.
        volumeView = (TextView) view.findViewById(R.id.stock_detial_fund_handicap_open);
        turnoverView = (TextView) view.findViewById(R.id.stock_detial_fund_handicap_close);
        highView = (TextView) view.findViewById(R.id.stock_detial_fund_handicap_hight);
        lowView = (TextView) view.findViewById(R.id.stock_detial_fund_handicap_low);
        openView = (TextView) view.findViewById(R.id.stock_detial_fund_handicap_totalamount);
        prevCloseView = (TextView) view.findViewById(R.id.stock_detial_fund_handicap_totalvol);
        netValueText=(TextView) view.findViewById(R.id.stock_detial_fund_handicap_netvalue);
        totalNetValueText=(TextView) view.findViewById(R.id.stock_detial_fund_handicap_totalnetvalue);
        premiumRateText=(TextView) view.findViewById(R.id.stock_detial_fund_handicap_premiumrate);
        clockText=(TextView) view.findViewById(R.id.stock_detial_fund_handicap_textclock);

        // The listener removes itself on the first layout pass, so scrollThreshold is set once to
        // the laid-out title height; before that pass it keeps its earlier value.
        titleView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                titleView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                scrollThreshold = titleView.getHeight();

            }
        });
    }

    @Override
    public void updateHandicap(BaseHandicapBean baseHandicapBean, boolean isShow) {
        // Any other BaseHandicapBean subtype fails this cast, and the inherited stockBean must
        // already be set for the market type lookup.
        StockFundHandicapBean data = (StockFundHandicapBean) baseHandicapBean;
        int marketType = stockBean.getStkType();
        //填入数据到界面

        switch (data.getAssetStatus()) {
            case "3":  // 停牌
                priceView.setVisibility(View.VISIBLE);
                priceView.setText(R.string.quotation_stock_status_suspended);
                break;
            case "5":  // 新股
                priceView.setVisibility(View.VISIBLE);
                priceView.setText(R.string.quotation_stock_status_ipo);
                break;
            // Any status other than "3" or "5" hides the badge.
            default:
                priceView.setVisibility(View.GONE);
                break;
        }


        titleView.setText(NumberUtils.formatPrice(data.getNowPrice(), marketType));
        // A new formatter is built on every update, so no instance is shared. Text in parentheses
        // is printed as-is. The time is shown in the Asia/Shanghai time zone.
        SimpleDateFormat clockFormat=new SimpleDateFormat("MM-dd  HH:mm:ss (北京)");
        clockFormat.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        String timetext=clockFormat.format(data.getTs());
        clockText.setText(timetext);
        //涨跌
        if (JFUtils.parseDouble(data.getChange()) > 0) {
            // Only strictly positive values get "+". Zero has no sign.
            changeView.setText("+" + NumberUtils.formatPrice(data.getChange(), marketType));
        } else {
            changeView.setText(NumberUtils.formatPrice(data.getChange(), marketType));
        }
        //涨跌幅
        double changePct = JFUtils.parseDouble(data.getChangePct());
        // changePct is a fraction, so 0.0123 becomes 1.23 and shows as "+1.23%", while -0.005
        // shows as "-0.50%" with no added sign.
        if (changePct > 0) {
            changePercentView.setText("+" +
                    NumberUtils.formatDecimal(changePct * 100, 2, true) + "%");//保留两位小数且百分比
        } else {
            changePercentView.setText(NumberUtils.formatDecimal(changePct * 100, 2, true) + "%");//保留两位小数且百分比
        }

        // This runs after the title, change and percent texts are set, so the parent receives this
        // update's values.
        if (getParentFragment() instanceof IViewChangeListener) {
            IViewChangeListener l = (IViewChangeListener) getParentFragment();
            l.onTextsChanged(titleView.getText(), changeView.getText(), changePercentView.getText());
        }

        volumeView.setText(NumberUtils.formatPrice(data.getOpenPrice(), marketType));
        turnoverView.setText(NumberUtils.formatPrice(data.getClosePrice(), marketType));
        highView.setText(NumberUtils.formatPrice(data.getHightPrice(), marketType));
        lowView.setText(NumberUtils.formatPrice(data.getLowPrice(), marketType));
        //额
        openView.setText(NumberUtils.formatAmount(data.getTotalAmount(), 2, true));//保留两位小数
        // Double.parseDouble throws on null or non-numeric text, which leaves the net value and
        // premium fields unchanged. The volume is scaled by 100 before formatting, so "1234" is
        // formatted as 123400.
        double totalVol = Double.parseDouble(data.getTotalVolume());
        prevCloseView.setText(NumberUtils.formatVolume(totalVol*100, 2, true));//保留两位小数
        netValueText.setText(NumberUtils.formatPrice(data.getNetValue(), marketType));
        totalNetValueText.setText(NumberUtils.formatPrice(data.getTotalNetValue(),marketType));
        // The premium rate is also a fraction, so "0.0056" shows as "0.56%". Unlike the change
        // fields, a positive rate gets no "+".
        float premiumRate = Float.parseFloat(data.getPremiumRate());
        premiumRateText.setText(NumberUtils.formatDecimal(premiumRate*100, 2, true)+"%");
    }
}
