/*
 * Binds every view field of a StockRemindActivity to its view in the layout, and clears those
 * fields again. inject looks up each id through the Finder, casts the view to the field's declared
 * type and assigns it. reset sets the same sixteen fields back to null. inject must run before the
 * activity uses any of these fields. Both methods must cover the same set of fields, so any field
 * added to one needs a matching line in the other.
 */
package com.valbetor.android.valbetor.main.market.quotation.root.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.widget.ToggleButton;
import com.valbetor.android.utils.views.RefreshAndLoadView;

/**
 * The bound on T lets one injector serve StockRemindActivity and any subclass of it, since the
 * fields it writes are inherited.
 */
public class StockRemindActivity$$ViewInjector<T extends StockRemindActivity> implements ButterKnife.Injector<T>
{

    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source)
    {
        // The two locals are reused for every field. If a lookup or cast throws, the fields after
        // it stay unbound, so the activity gets all views or an exception.
        View findRequiredView;
        Object castView;
        // The quoted description is used only to name the field in the error that ButterKnife
        // raises when the id is missing or the view has the wrong type.
        findRequiredView = finder.findRequiredView(source, R.id.et_price_rise_to, "field 'et_price_rise_to'");
        castView = finder.castView(findRequiredView, R.id.et_price_rise_to, "field 'et_price_rise_to'");
        target.et_price_rise_to = (EditText)castView;
        findRequiredView = finder.findRequiredView(source, R.id.et_price_down_to, "field 'et_price_down_to'");
        castView = finder.castView(findRequiredView, R.id.et_price_down_to, "field 'et_price_down_to'");
        target.et_price_down_to = (EditText)castView;
        findRequiredView = finder.findRequiredView(source, R.id.et_day_rise_percent, "field 'et_day_rise_percent'");
        castView = finder.castView(findRequiredView, R.id.et_day_rise_percent, "field 'et_day_rise_percent'");
        target.et_day_rise_percent = (EditText)castView;
        findRequiredView = finder.findRequiredView(source, R.id.et_day_down_percent, "field 'et_day_down_percent'");
        castView = finder.castView(findRequiredView, R.id.et_day_down_percent, "field 'et_day_down_percent'");
        target.et_day_down_percent = (EditText)castView;
        // The four cb_ fields use the app's own ToggleButton widget, not
        // android.widget.ToggleButton. A layout that puts a different class under these ids fails
        // at this cast.
        findRequiredView = finder.findRequiredView(source, R.id.cb_price_rise_to, "field 'cb_price_rise_to'");
        castView = finder.castView(findRequiredView, R.id.cb_price_rise_to, "field 'cb_price_rise_to'");
        target.cb_price_rise_to = (ToggleButton)castView;
        findRequiredView = finder.findRequiredView(source, R.id.cb_price_down_to, "field 'cb_price_down_to'");
        castView = finder.castView(findRequiredView, R.id.cb_price_down_to, "field 'cb_price_down_to'");
        target.cb_price_down_to = (ToggleButton)castView;
        findRequiredView = finder.findRequiredView(source, R.id.cb_day_rise_percent, "field 'cb_day_rise_percent'");
        castView = finder.castView(findRequiredView, R.id.cb_day_rise_percent, "field 'cb_day_rise_percent'");
        target.cb_day_rise_percent = (ToggleButton)castView;
        findRequiredView = finder.findRequiredView(source, R.id.cb_day_down_percent, "field 'cb_day_down_percent'");
        castView = finder.castView(findRequiredView, R.id.cb_day_down_percent, "field 'cb_day_down_percent'");
        target.cb_day_down_percent = (ToggleButton)castView;
        findRequiredView = finder.findRequiredView(source, R.id.remind_content, "field 'remind_content'");
        castView = finder.castView(findRequiredView, R.id.remind_content, "field 'remind_content'");
        target.remind_content = (TextView)castView;
        findRequiredView = finder.findRequiredView(source, R.id.stock_name, "field 'stock_name'");
        castView = finder.castView(findRequiredView, R.id.stock_name, "field 'stock_name'");
        target.stock_name = (TextView)castView;
        findRequiredView = finder.findRequiredView(source, R.id.now_price, "field 'now_price'");
        castView = finder.castView(findRequiredView, R.id.now_price, "field 'now_price'");
        target.now_price = (TextView)castView;
        findRequiredView = finder.findRequiredView(source, R.id.change, "field 'change'");
        castView = finder.castView(findRequiredView, R.id.change, "field 'change'");
        target.change = (TextView)castView;
        findRequiredView = finder.findRequiredView(source, R.id.change_prc, "field 'change_prc'");
        castView = finder.castView(findRequiredView, R.id.change_prc, "field 'change_prc'");
        target.change_prc = (TextView)castView;
        findRequiredView = finder.findRequiredView(source, R.id.tag, "field 'tag'");
        castView = finder.castView(findRequiredView, R.id.tag, "field 'tag'");
        target.tag = (ImageView)castView;
        // root_view is the pull-to-refresh container; the activity attaches its refresh listener
        // to it after injection.
        findRequiredView = finder.findRequiredView(source, R.id.root_view, "field 'root_view'");
        castView = finder.castView(findRequiredView, R.id.root_view, "field 'root_view'");
        target.root_view = (RefreshAndLoadView)castView;
        // This field is declared as plain View, so the found view is assigned directly without a
        // castView step.
        findRequiredView = finder.findRequiredView(source, R.id.layout_remind_rate2, "field 'layout_remind_rate2'");
        target.layout_remind_rate2 = findRequiredView;
    }

    /**
     * Clears every field that inject set. After this call the activity must not touch these views
     * until inject runs again.
     */
    @Override
    public void reset(T target)
    {
        target.et_price_rise_to = null;
        target.et_price_down_to = null;
        target.et_day_rise_percent = null;
        target.et_day_down_percent = null;
        target.cb_price_rise_to = null;
        target.cb_price_down_to = null;
        target.cb_day_rise_percent = null;
        target.cb_day_down_percent = null;
        target.remind_content = null;
        target.stock_name = null;
        target.now_price = null;
        target.change = null;
        target.change_prc = null;
        target.tag = null;
        target.root_view = null;
        target.layout_remind_rate2 = null;
    }

}
