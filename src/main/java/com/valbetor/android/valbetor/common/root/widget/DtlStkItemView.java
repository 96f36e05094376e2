/*
 * Renders one held stock as a row: bindStock fills the weight, price, cost price and a colored
 * rate badge from a JFStockVo, and styles the action button by ownership. refreshChange later
 * switches the badge between the daily change and the holding yield. The stock stored by bindStock
 * is read by refreshChange and by the action-button click, so bindStock has to run first. Taps on
 * the badge and on the button go to an optional ItemClickListener.
 */
package com.valbetor.android.valbetor.common.root.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.vo.JFStockVo;
import com.valbetor.android.valbetor.utils.JFDataManager;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.utils.ArithmeticUtil;
import com.valbetor.android.utils.UIUtil;

public class DtlStkItemView extends LinearLayout {

    private Context context = null;

    private TextView weightView;        //持仓比例
    private TextView priceView;         //现价
    private TextView costPriceView;     //成本价
    private TextView dayChangeView;     //单日涨跌
    private JFStockVo stock = null;
    private StkBaseInfo baseInfo;

    private TextView actionButton;

    private ItemClickListener clickListener;

    /**
     * Callbacks for the row's two tappable views: onChangeClick comes from the rate badge, and
     * onActionClick comes from the action button with whatever stock was last bound, which is null
     * if the last bind got null.
     */
    public interface ItemClickListener {
        public void onChangeClick();
        public void onActionClick(JFStockVo stock);
    }

    public void setListener(ItemClickListener listener) {
        this.clickListener = listener;
    }

    public DtlStkItemView(Context context) {
        super(context);
        initViews(context, null);
    }

    /**
     * A null stock is still stored, so later clicks report null, while every view keeps its
     * previous content. isOwn picks the transaction label in orange; otherwise the follow-buy
     * label is shown in red.
     */
    public void bindStock(JFStockVo stock, boolean isOwn) {
        this.stock = stock;
        if (stock == null) {
            return;
        }

        String s = JFDataManager.formatByPattern(stock.getWeight(), "0.0", true);
        // Strips the percent sign and re-adds it as a suffix at 7/10 of the text size in integer
        // math: a 40px size gives a 28px sign, and 35px gives 24px.
        weightView.setText(JFUtils.buildStyledText(s.replace("%", ""), "%", -1, -1, (int) weightView.getTextSize(), (int) weightView.getTextSize() * 7 / 10));


        baseInfo.setStock(stock);
        //现价
        priceView.setText(JFDataManager.formatPrice(stock.getPrice()));
        //成本价
        costPriceView.setText(JFDataManager.formatPrice(stock.getHldPrc()));
        //单日涨幅
        dayChangeView.setText(JFDataManager.formatSignedRate(stock.getChangePct(), true));

        // setChangeStyle writes the badge text itself, so the plain text set just above is
        // replaced by its styled form.
        setChangeStyle(dayChangeView, stock.getChangePct());


        actionButton.setText(isOwn ? R.string.stk_transaction : R.string.stk_follow_buy);

        actionButton.setTextColor(isOwn ? UIUtil.getColor(R.color.btn_orange) : UIUtil.getColor(R.color.up_red));
        actionButton.setBackgroundResource(isOwn ? R.drawable.bg_shape_attention_orange : R.drawable.bg_empty_shape_red);

        // Statuses 3, 4 and 5 override the colors picked just above, so this check must stay after
        // them; the label keeps its isOwn text.
        if (stock.getStatus() == 3 || stock.getStatus() == 4 || stock.getStatus() == 5){
            actionButton.setTextColor(UIUtil.getColor(R.color.basket_line));
            actionButton.setBackgroundResource(R.drawable.bg_empty_shape_bcbcbc);
        }

    }
    /**
     * Position 0 shows the daily change and 1 the holding yield; any other value leaves the badge
     * unchanged. Expects bindStock to have stored a non-null stock.
     */
    public void refreshChange(int position){
        if(position==0){
            setChangeStyle(dayChangeView, stock.getChangePct());
        }else if(position==1){
            setChangeStyle(dayChangeView, stock.getHldYld());
        }
    }

    /**
     * The background follows the sign of rate: red above zero, green below, gray at zero. Both the
     * text and the background are set, replacing what the view showed.
     */
    private void setChangeStyle(TextView view, double rate) {
        if (rate > 0) {
            view.setBackgroundResource(R.drawable.bg_shape_red);
        } else if (rate < 0) {
            view.setBackgroundResource(R.drawable.bg_shape_green);
        } else {
            view.setBackgroundResource(R.drawable.bg_shape_gray);
        }
        view.setTextColor(UIUtil.getColor(R.color.white));
        // The exact value -999999.99 is shown as "--" on gray instead of a number, overriding the
        // background chosen above.
        if(ArithmeticUtil.isEqual(rate,-999999.99)){
            view.setText("--");
            view.setBackgroundResource(R.drawable.bg_shape_gray);
        }else {
            view.setText(JFUtils.buildStyledText(JFDataManager.formatSignedRate(rate, false), "%", -1, -1, (int) view.getTextSize(), (int) view.getTextSize() * 7 / 10));
        }
    }

    private void initViews(Context context, AttributeSet attributeSet) {
        this.context = context;

        // Passing this as root attaches the layout to this view and returns this, so the lookups
        // below search the row itself.
        View rootView = LayoutInflater.from(context).inflate(R.layout.detail_stk_list_item, this);

        weightView = (TextView) rootView.findViewById(R.id.stk_weight);
        priceView = (TextView) rootView.findViewById(R.id.stk_price);
        costPriceView = (TextView) rootView.findViewById(R.id.stk_cost_price);
        dayChangeView = (TextView) rootView.findViewById(R.id.stk_day_change);
        dayChangeView.setTextColor(UIUtil.getColor(R.color.white));

        baseInfo = (StkBaseInfo) rootView.findViewById(R.id.stk_base);

        dayChangeView.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (clickListener != null) {
                    clickListener.onChangeClick();
                }
            }
        });

        // Both listeners read clickListener at tap time, so setListener may be called before or
        // after binding.
        actionButton = (TextView) UIUtil.findViewById(rootView, R.id.stk_item_btn_action);
        actionButton.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (clickListener != null) {
                    clickListener.onActionClick(stock);
                }
            }
        });
    }
}
