package com.valbetor.android.valbetor.common.root.widget;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.transaction.vo.JFPtfBalSumRstVo;
import com.valbetor.android.valbetor.utils.JFDataManager;

/**
 * One portfolio's row in the account's holdings list: its name, market value, floating profit or
 * loss and today's income. Profit and income carry a sign and are coloured by getColorHex, as in
 * PtfBalInfo's income mode.
 */
public class PtfBalSum extends LinearLayout {

    private TextView ptfNameView;
    private TextView mktValView;
    private TextView incBalView;
    private TextView tdIncView;

    public PtfBalSum(Context context) {
        super(context);
        initViews(context);
    }

    public PtfBalSum(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public void setData(JFPtfBalSumRstVo vo) {
        ptfNameView.setText(vo.getPtfName());
        mktValView.setText(JFDataManager.formatWithUnit(vo.getMktVal(), false, ""));
        incBalView.setText(Html.fromHtml(String.format("<font color=%1s>%2s</font>",
                JFDataManager.getColorHex(vo.getIncBal()),
                JFDataManager.formatWithUnit(vo.getIncBal(), true, ""))));
        tdIncView.setText(Html.fromHtml(String.format("<font color=%1s>%2s</font>",
                JFDataManager.getColorHex(vo.getTdInc()),
                JFDataManager.formatWithUnit(vo.getTdInc(), true, ""))));
    }

    private void initViews(Context context) {
        setOrientation(VERTICAL);
        View v = LayoutInflater.from(context).inflate(R.layout.ptf_bal_sum, this);
        ptfNameView = (TextView) v.findViewById(R.id.ptf_name);
        mktValView = (TextView) v.findViewById(R.id.mkt_val);
        incBalView = (TextView) v.findViewById(R.id.inc_bal);
        tdIncView = (TextView) v.findViewById(R.id.td_inc);
    }
}
