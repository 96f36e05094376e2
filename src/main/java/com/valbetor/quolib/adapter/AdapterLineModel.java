/*
 * Binds a list of line-model signals, where each row shows the stock, its market tag, the event
 * name, the close price, the breakout price, a line-type label, the period and the date. The three
 * theme colors are resolved once in the constructor and reused on every bind. On each bind the
 * row's horizontal scroll view is handed to the fragment's sync listener so that row scrolling can
 * be kept together. Clicks on the turbo_base view are registered as child clicks for the adapter's
 * listener.
 */
package com.valbetor.quolib.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valbetor.common.theme.ThemeManager;
import com.valbetor.common.utils.DateTimeUtils;
import com.valbetor.common.utils.JFUtils;
import com.valbetor.common.utils.NumberUtils;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.quolib.R;
import com.valbetor.quolib.R2;
import com.valbetor.quolib.fragment.LineModelFragment;
import com.valbetor.common.utils.EMarketType;
import com.valbetor.quolib.utils.MarketUtils;
import com.valbetor.quolib.vo.LineModelListVo;

import java.text.DateFormat;
import java.text.ParseException;

public class AdapterLineModel extends BaseQuickAdapter<LineModelListVo.ResultBean, AdapterLineModel.ViewHolder> {
    private Context context;
    private LineModelFragment.OnSyncListViewListener onSyncListViewListener;
    /**
     * Theme colors cached at construction. A theme change made later is not seen by this adapter
     * instance.
     */
    private int textC;
    private int titleC;
    private int bgC;

    public AdapterLineModel(Context context, LineModelFragment.OnSyncListViewListener onSyncListViewListener) {
        super(R.layout.item_line_model);
        this.context = context;
        this.onSyncListViewListener = onSyncListViewListener;
        ThemeManager themeManager = ThemeManager.getInstance();
        textC = themeManager.getThemeColor(context, R.attr.text_color_main, UIUtils.getTheme(themeManager));
        titleC = themeManager.getThemeColor(context, R.attr.text_color_title, UIUtils.getTheme(themeManager));
        bgC = themeManager.getThemeColor(context, R.attr.com_foreground_color, UIUtils.getTheme(themeManager));
    }

    @Override
    protected void convert(ViewHolder helper, LineModelListVo.ResultBean bean) {
        //设置字体颜色
        //标的名称
        helper.stkName.setTextColor(textC);
        helper.stkCode.setTextColor(titleC);
        //设置事件名称颜色
        helper.lineEvent.setTextColor(textC);
        //设置事件创建时价格
        helper.linePriceClose.setTextColor(textC);
        //线模型周期
        helper.lineCycle.setTextColor(textC);
        //创建时间
        helper.lineDate.setTextColor(textC);
        helper.rlLinemodelItem.setBackgroundColor(bgC);
        // Trade type "S" gets the negative sign color and any other value the positive one, for
        // both the type label and the breakout price. For example, "S" passes -1.0 and "L" passes
        // 1.0.
        MarketUtils.setSignColorText(helper.lineType, TextUtils.equals("S", bean.getTradeType()) ? -1.0 : 1.0);
        MarketUtils.setSignColorText(helper.linePriceAims, !TextUtils.equals("S", bean.getTradeType()) ? 1.0 : -1.0);
        // The listener is optional, and without one the row's scroll position is not synchronized.
        if (null!=onSyncListViewListener){
            onSyncListViewListener.onSyncScroll(helper.scrollView);
        }
        // An empty close price shows "--"; otherwise it is formatted by NumberUtils with 2 as the
        // precision argument.
        helper.linePriceClose.setText(JFUtils.isEmpty(bean.getClosePrice()) ? "--" : NumberUtils.format(bean.getClosePrice(), 2, false));
        helper.stkName.setText(bean.getStockName());
        helper.stkCode.setText(bean.getSymbolCode());
        helper.lineEvent.setText(JFUtils.isEmpty(bean.getEventName()) ? "--" : bean.getEventName());
        // Unlike the close price, the breakout price is shown as the raw string.
        helper.linePriceAims.setText(JFUtils.isEmpty(bean.getBreakoutPrice()) ? "--" : bean.getBreakoutPrice());
        helper.lineType.setText(getLineType(bean));
        helper.lineCycle.setText(getLineCycle(bean));
        // An empty date shows "--". A date that getTime cannot parse is shown unchanged instead of
        // leaving the view blank.
        if (TextUtils.isEmpty(bean.getDate())){
            helper.lineDate.setText( "--");
        }else{
            try {
                helper.lineDate.setText(getTime(bean.getDate()));
            } catch (ParseException e) {
                e.printStackTrace();
                helper.lineDate.setText( bean.getDate());
            }
        }
        String market = bean.getMarket();
        if (EMarketType.HK.toString().equals(market)) {
            helper.stkTag.setImageResource(R.drawable.ic_tag_hk);
        } else if (EMarketType.SH.toString().equals(market)) {
            helper.stkTag.setImageResource(R.drawable.ic_tag_sh);
        } else if (EMarketType.SZ.toString().equals(market)) {
            helper.stkTag.setImageResource(R.drawable.ic_tag_sz);
        } else if (EMarketType.US.toString().equals(market)) {
            helper.stkTag.setImageResource(R.drawable.ic_tag_us);
        } else {
            helper.stkTag.setImageDrawable(null);
        }
        // Registers turbo_base as a child click target, so taps on it reach the adapter's
        // item-child click listener along with the row position.
        helper.addOnClickListener(R.id.turbo_base);
    }

    /**
     * Maps "D" and "W" to their period strings, and any other value gives an empty string. The
     * price period must not be null, because a switch on a null String throws
     * NullPointerException.
     */
    private String getLineCycle(LineModelListVo.ResultBean bean){
        StringBuilder stringBuilder=new StringBuilder();
        switch (bean.getPricePeriod()){
            case "D":
                stringBuilder.append(context.getString(R.string.linemocel_type_6));
                break;
            case "W":
                stringBuilder.append(context.getString(R.string.linemocel_type_7));
                break;
            default:
        }
        return stringBuilder.toString();
    }
    /**
     * Concatenates the horizon text ("I", "S", "L") and the trade-type text ("S", "L"). For
     * example, horizon "S" with trade type "L" gives linemocel_type_2 followed by
     * linemocel_type_5. Unknown codes add nothing, and neither value may be null for the switches.
     */
    private String getLineType(LineModelListVo.ResultBean bean){
        StringBuilder stringBuilder=new StringBuilder();
        switch (bean.getTradingHorizon()){
            case "I":
                stringBuilder.append(context.getString(R.string.linemocel_type_1));
                break;
            case "S":
                stringBuilder.append(context.getString(R.string.linemocel_type_2));
                break;
            case "L":
                stringBuilder.append(context.getString(R.string.linemocel_type_3));
                break;
            default:
        }
        switch (bean.getTradeType()) {
            case "S":
                stringBuilder.append(context.getString(R.string.linemocel_type_4));
                break;
            case "L":
                stringBuilder.append(context.getString(R.string.linemocel_type_5));
                break;
            default:
        }


        return stringBuilder.toString();
    }

    public class ViewHolder extends BaseViewHolder {
        @BindView(R2.id.scrollView)
        HorizontalScrollView scrollView;
        @BindView(R2.id.stk_name)
        AppCompatTextView stkName;
        @BindView(R2.id.llTitle)
        LinearLayout llTitle;
        @BindView(R2.id.stk_tag)
        ImageView stkTag;
        @BindView(R2.id.stk_code)
        AppCompatTextView stkCode;
        @BindView(R2.id.stk_lab)
        TextView stkLab;
        @BindView(R2.id.line_event)
        AppCompatTextView lineEvent;
        @BindView(R2.id.line_price_close)
        AppCompatTextView linePriceClose;
        @BindView(R2.id.line_price_aims)
        AppCompatTextView linePriceAims;
        @BindView(R2.id.line_type)
        AppCompatTextView lineType;
        @BindView(R2.id.line_cycle)
        AppCompatTextView lineCycle;
        @BindView(R2.id.line_date)
        AppCompatTextView lineDate;
        @BindView(R2.id.rl_linemodel_item)
        RelativeLayout rlLinemodelItem;
        @BindView(R2.id.turbo_base)
        RelativeLayout turboBase;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

        }

    }

    /**
     * Parses the time with the full-date format and reformats it with the month-day format. Input
     * that does not match the full-date pattern throws ParseException, which convert catches.
     */
    public static String getTime(String time) throws ParseException {
        DateFormat format = DateTimeUtils.formatSimpleFullDate;
        long ts = format.parse(time).getTime();
        return DateTimeUtils.formatSimpleMoonDay.format(ts);
    }
}
