/*
 * Binds BillDetailActivity's seven view fields by resource id, and clears them on reset. The five
 * TextView fields go through castView. root_bill_detail and line are declared as plain View, so
 * the found view is stored without a cast.
 */
package com.valbetor.android.valbetor.main.user.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valbetor.android.valbetor.R;

public class BillDetailActivity$$ViewInjector<T extends BillDetailActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // A missing id makes findRequiredView throw, naming the quoted field, instead of leaving
        // that field null.
        view = finder.findRequiredView(source, R.id.bill_detail_money_title, "field 'billDetailMoneyTitle'");
        target.billDetailMoneyTitle = finder.castView(view, R.id.bill_detail_money_title, "field 'billDetailMoneyTitle'");
        view = finder.findRequiredView(source, R.id.bill_detail_money, "field 'billDetailMoney'");
        target.billDetailMoney = finder.castView(view, R.id.bill_detail_money, "field 'billDetailMoney'");
        view = finder.findRequiredView(source, R.id.bill_detail_time, "field 'billDetailTime'");
        target.billDetailTime = finder.castView(view, R.id.bill_detail_time, "field 'billDetailTime'");
        view = finder.findRequiredView(source, R.id.bill_detail_sequence, "field 'billDetailSequence'");
        target.billDetailSequence = finder.castView(view, R.id.bill_detail_sequence, "field 'billDetailSequence'");
        view = finder.findRequiredView(source, R.id.bill_detail_remark, "field 'billDetailRemark'");
        target.billDetailRemark = finder.castView(view, R.id.bill_detail_remark, "field 'billDetailRemark'");
        // There is no castView step for this field or for line: their fields are typed View, so
        // any view type found under the id is accepted.
        view = finder.findRequiredView(source, R.id.root_bill_detail, "field 'root_bill_detail'");
        target.root_bill_detail = view;
        view = finder.findRequiredView(source, R.id.line, "field 'line'");
        target.line = view;
    }

    /**
     * Clears exactly the seven fields that inject set, in the same order.
     */
    @Override
    public void reset(T target) {
        target.billDetailMoneyTitle = null;
        target.billDetailMoney = null;
        target.billDetailTime = null;
        target.billDetailSequence = null;
        target.billDetailRemark = null;
        target.root_bill_detail = null;
        target.line = null;
    }
}
