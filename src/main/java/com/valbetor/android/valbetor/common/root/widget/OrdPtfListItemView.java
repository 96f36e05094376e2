/*
 * Binds one portfolio order summary into a list row that shows a date header, a two-line
 * transaction-type label with the order time, the portfolio name, the confirmed amount and a
 * coloured status. The constructors inflate the row layout and look up its text views once, so
 * bindOrder can be called again each time a recycled row gets a new order. setCatalogVisible only
 * shows or hides the date header, so a list can show it on just the first row of each day.
 */
package com.valbetor.android.valbetor.common.root.widget;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.transaction.vo.JFPtfOrdSumRstVo;
import com.valbetor.android.valbetor.utils.JFDataManager;
import com.valbetor.android.utils.CommonUtils;

public class OrdPtfListItemView extends RelativeLayout {
    /**
     * Kept from initView so bindOrder can resolve strings, colours and resources without calling
     * getContext.
     */
    private Context context;
    private TextView timeView;
    private TextView transTypeView;
    private TextView ptfNameView;
    private TextView statusView;
    private TextView moneyView;

    public OrdPtfListItemView(Context context) {
        super(context);
        initView(context, null);
    }

    public OrdPtfListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    /**
     * Fills every row view from the order; the name is passed in separately because it is
     * displayed as given, not read from the order.
     */
    public void bindOrder(JFPtfOrdSumRstVo order, String name){
        // The order timestamp is formatted twice: here with a day-of-week pattern for the header,
        // and below with only hours, minutes and seconds under the type label.
        timeView.setText(CommonUtils.formatDate(order.getPtfOrdTs(), "MM\u6708dd\u65e5 EEEE"));
        // The rebalance label is the fallback, so an empty or unrecognised transaction type still
        // renders a label with its time.
        String type = String.format("<font color=%1s>%2s</font><br><font color=#999999><small><small>%3s</small></small></font>",
                "#333333", context.getString(R.string.type_rebalence), CommonUtils.formatDate(order.getPtfOrdTs(), "HH:mm:ss"));
        // Each case reuses the same HTML template and changes only the colour and label; for
        // example "S" gives the sell label in #1aae60 over a small grey HH:mm:ss line.
        if(!TextUtils.isEmpty(order.getPtfTransType()))
            switch (order.getPtfTransType()) {
                case "B":
                    type = String.format("<font color=%1s>%2s</font><br><font color=#999999><small><small>%3s</small></small></font>",
                            "#fd433f", context.getString(R.string.type_buy), CommonUtils.formatDate(order.getPtfOrdTs(), "HH:mm:ss"));
                    break;
                case "S":
                    type = String.format("<font color=%1s>%2s</font><br><font color=#999999><small><small>%3s</small></small></font>",
                            "#1aae60", context.getString(R.string.type_sell), CommonUtils.formatDate(order.getPtfOrdTs(), "HH:mm:ss"));
                    break;
                case "R":
                    type = String.format("<font color=%1s>%2s</font><br><font color=#999999><small><small>%3s</small></small></font>",
                            "#333333", context.getString(R.string.type_rebalence), CommonUtils.formatDate(order.getPtfOrdTs(), "HH:mm:ss"));
                    break;
                case "D":
                    type = String.format("<font color=%1s>%2s</font><br><font color=#999999><small><small>%3s</small></small></font>",
                            "#fd433f", context.getString(R.string.type_dividens), CommonUtils.formatDate(order.getPtfOrdTs(), "HH:mm:ss"));
                    break;
                case "F":
                    type = String.format("<font color=%1s>%2s</font><br><font color=#999999><small><small>%3s</small></small></font>",
                            "#333333", context.getString(R.string.type_follow), CommonUtils.formatDate(order.getPtfOrdTs(), "HH:mm:ss"));
                    break;
                case "C":
                    type = String.format("<font color=%1s>%2s</font><br><font color=#999999><small><small>%3s</small></small></font>",
                            "#333333", context.getString(R.string.type_create), CommonUtils.formatDate(order.getPtfOrdTs(), "HH:mm:ss"));
                    break;
            }
        // Html.fromHtml turns the font, br and nested small tags into styled spans, so the time is
        // drawn smaller and grey below the label.
        transTypeView.setText(Html.fromHtml(type));
        ptfNameView.setText(name);
        // The confirmed amount goes through formatWithUnit and is then placed into the
        // ord_money_in_sum string resource.
        moneyView.setText(context.getString(R.string.ord_money_in_sum, JFDataManager.formatWithUnit(order.getCfmAmt(), true,"")));
        // Statuses F, B and H are coloured up_red and all others title_black; a null status would
        // throw here, because Java throws NullPointerException on a switch over a null String.
        switch (order.getPtfOrdStat()){
            case "F":
            case "B":
            case "H":
                statusView.setTextColor(context.getResources().getColor(R.color.up_red));
                break;
            default:
                statusView.setTextColor(context.getResources().getColor(R.color.title_black));
                break;
        }

        // The label text comes from JFDataManager.getStatusText, so only the colour is chosen in
        // this class.
        statusView.setText(JFDataManager.getStatusText(context, order.getPtfOrdStat()));
    }

    /**
     * GONE rather than INVISIBLE, so a row without a header takes no vertical space for it.
     */
    public void setCatalogVisible(boolean visible){
        if(visible)
            timeView.setVisibility(VISIBLE);
        else
            timeView.setVisibility(GONE);
    }

    /**
     * Runs from both constructors before any bind call, because every other method uses the fields
     * it sets.
     */
    private void initView(Context context, AttributeSet attrs) {
        this.context = context;
        // Inflating with this as the root attaches the layout's children directly to this
        // RelativeLayout.
        View view = LayoutInflater.from(context).inflate(R.layout.ord_ptf_item, this);
        timeView = (TextView) view.findViewById(R.id.ord_time);
        transTypeView = (TextView)view.findViewById(R.id.trans_type);
        ptfNameView = (TextView) view.findViewById(R.id.ptf_name);
        statusView = (TextView) view.findViewById(R.id.ord_status);
        moneyView = (TextView)view.findViewById(R.id.ord_money);
    }
}
