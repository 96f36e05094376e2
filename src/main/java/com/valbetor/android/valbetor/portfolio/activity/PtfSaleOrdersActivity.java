/*
 * Shows a portfolio's sale orders under four status tabs (all, processing, success, fail). start
 * packs the portfolio id and order count into the intent, and initViews reads them back, sets the
 * title and either reuses the attached PtfSaleOrderFragment or adds one with status "A".
 * onContentReady installs a tab listener that moves the flag drawable to the checked tab and asks
 * that same fragment to reload with the tab's status letter. The listener depends on
 * saleOrderFragment having been assigned in initViews.
 */
package com.valbetor.android.valbetor.portfolio.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.portfolio.fragment.PtfSaleOrderFragment;
import com.valbetor.android.valbetor.utils.base.BaseNaviBarActivity;
import com.valbetor.android.utils.UIUtil;

public class PtfSaleOrdersActivity extends BaseNaviBarActivity {

    /**
     * Holds -1 when the launching intent carried no "ptf_id" extra; that value is passed on to the
     * fragment unchanged.
     */
    private long ptfId;

    @InjectView(R.id.news_tab_switcher)
    RadioGroup          newsTabSwitcher;
    @InjectView(R.id.tab_all_order)
    RadioButton         tabAllOrder;
    @InjectView(R.id.tab_processing_order)
    RadioButton         tabProcessingOrder;
    @InjectView(R.id.tab_success_order)
    RadioButton         tabSuccessOrder;
    @InjectView(R.id.tab_fail_order)
    RadioButton         tabFailOrder;

    private PtfSaleOrderFragment saleOrderFragment;

    /**
     * The extra keys written here must match the ones initViews reads, or the activity falls back
     * to id -1 and count 0.
     */
    public static void start(Context context, long ptfId, int ptfOrderCount) {
        Intent intent = new Intent(context, PtfSaleOrdersActivity.class);
        intent.putExtra("ptf_id",ptfId);
        intent.putExtra("ptf_order_count",ptfOrderCount);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ptf_sale_orders;
    }

    @Override
    protected void initViews() {
        // Fills the @InjectView fields through the generated injector, so the tab fields are
        // usable only after this call.
        ButterKnife.inject(this);
        ptfId = getIntent().getLongExtra("ptf_id",-1);
        // The int count is widened to long for setOrderCountTitle and defaults to 0 when the extra
        // is absent.
        setOrderCountTitle(getIntent().getIntExtra("ptf_order_count",0));
        // Reuses a fragment already attached to the container, for example one restored after the
        // activity is recreated, so a second instance is not added on top.
        saleOrderFragment = (PtfSaleOrderFragment) mFragmentManager.findFragmentById(R.id.ptf_sale_order_fragment);
        if (saleOrderFragment == null) {
            saleOrderFragment = new PtfSaleOrderFragment();
            Bundle bundle = new Bundle();
            bundle.putLong("ptf_id",ptfId);
            // "A" matches the status sent by the tab_all_order branch, so the first load lines up
            // with the all-orders tab.
            bundle.putString("order_status","A");
            saleOrderFragment.setArguments(bundle);
            // commitAllowingStateLoss lets the add go through even after instance state has been
            // saved, at the cost that the add can be lost if the activity is then restored.
            mFragmentManager.beginTransaction().add(R.id.ptf_sale_order_fragment,saleOrderFragment).commitAllowingStateLoss();
        }

    }
    @Override
    protected void onContentReady() {
        super.onContentReady();

        newsTabSwitcher.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            @Instrumented
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Forwards the check change to the analytics agent before the tab is handled.
                VdsAgent.onCheckedChanged(this, group, checkedId);
                // Stays "" for any checked id not matched below, in which case no drawable changes
                // and no reload happen.
                String status = "";
                // Each case puts tab_flag under the checked tab and tab_flag_transparent under the
                // other three, then reloads with one letter; for example, checking
                // tab_success_order sends "S" with the current ptfId.
                switch (checkedId) {
                    case R.id.tab_all_order:
                        tabAllOrder.setCompoundDrawablesWithIntrinsicBounds(null, null, null, UIUtil.getDrawable(R.drawable.tab_flag));
                        tabFailOrder.setCompoundDrawablesWithIntrinsicBounds(null, null, null, UIUtil.getDrawable(R.drawable.tab_flag_transparent));
                        tabProcessingOrder.setCompoundDrawablesWithIntrinsicBounds(null, null, null, UIUtil.getDrawable(R.drawable.tab_flag_transparent));
                        tabSuccessOrder.setCompoundDrawablesWithIntrinsicBounds(null, null, null, UIUtil.getDrawable(R.drawable.tab_flag_transparent));
                        status = "A";
                        saleOrderFragment.reloadOrders(ptfId,status);
                        break;
                    case R.id.tab_processing_order:
                        status = "P";

                        tabAllOrder.setCompoundDrawablesWithIntrinsicBounds(null, null, null, UIUtil.getDrawable(R.drawable.tab_flag_transparent));
                        tabFailOrder.setCompoundDrawablesWithIntrinsicBounds(null, null, null, UIUtil.getDrawable(R.drawable.tab_flag_transparent));
                        tabProcessingOrder.setCompoundDrawablesWithIntrinsicBounds(null, null, null, UIUtil.getDrawable(R.drawable.tab_flag));
                        tabSuccessOrder.setCompoundDrawablesWithIntrinsicBounds(null, null, null, UIUtil.getDrawable(R.drawable.tab_flag_transparent));
                        saleOrderFragment.reloadOrders(ptfId,status);

                        break;
                    case R.id.tab_success_order:
                        status = "S";

                        tabAllOrder.setCompoundDrawablesWithIntrinsicBounds(null, null, null, UIUtil.getDrawable(R.drawable.tab_flag_transparent));
                        tabFailOrder.setCompoundDrawablesWithIntrinsicBounds(null, null, null, UIUtil.getDrawable(R.drawable.tab_flag_transparent));
                        tabProcessingOrder.setCompoundDrawablesWithIntrinsicBounds(null, null, null, UIUtil.getDrawable(R.drawable.tab_flag_transparent));
                        tabSuccessOrder.setCompoundDrawablesWithIntrinsicBounds(null, null, null, UIUtil.getDrawable(R.drawable.tab_flag));
                        saleOrderFragment.reloadOrders(ptfId,status);

                        break;
                    case R.id.tab_fail_order:
                        status = "F";

                        tabAllOrder.setCompoundDrawablesWithIntrinsicBounds(null, null, null, UIUtil.getDrawable(R.drawable.tab_flag_transparent));
                        tabFailOrder.setCompoundDrawablesWithIntrinsicBounds(null, null, null, UIUtil.getDrawable(R.drawable.tab_flag));
                        tabProcessingOrder.setCompoundDrawablesWithIntrinsicBounds(null, null, null, UIUtil.getDrawable(R.drawable.tab_flag_transparent));
                        tabSuccessOrder.setCompoundDrawablesWithIntrinsicBounds(null, null, null, UIUtil.getDrawable(R.drawable.tab_flag_transparent));
                        saleOrderFragment.reloadOrders(ptfId,status);

                        break;
                }
            }
        });

    }

    /**
     * Formats orderCount into the ptf_order_title string and shows it in the centre of the
     * navigation bar; it is public, so it can also be called from outside this class.
     */
    public void setOrderCountTitle(long orderCount) {
        headNaviBar.setTvCenterText(getString(R.string.ptf_order_title, orderCount));
    }
}
