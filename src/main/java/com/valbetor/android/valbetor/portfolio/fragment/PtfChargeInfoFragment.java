/*
 * Shows a portfolio's charge and subscription status in TextViews bound from the layout. After
 * initViews binds the views, a caller passes data to updateChargeInfo, which picks one of three
 * states: the owner's selling view with an edit button, a subscriber's succeeded view, or a
 * subscriber's processing view. The status text read from the layout at bind time is kept so the
 * succeeded view can restore it after the processing view has overwritten it. onDestroyView drops
 * the bindings, so updateChargeInfo must only run between initViews and onDestroyView.
 */
package com.valbetor.android.valbetor.portfolio.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.vo.JFPtfVo;
import com.valbetor.android.valbetor.portfolio.activity.SetPtfInfoActivity;
import com.valbetor.android.valbetor.portfolio.model.JFPtfBuyInfo;
import com.valbetor.android.valbetor.portfolio.model.JFPtfSaleInfo;
import com.valbetor.android.valbetor.utils.JFDataManager;
import com.valbetor.android.valbetor.utils.base.BaseFragment;
import com.valbetor.android.utils.CommonUtils;

public class PtfChargeInfoFragment extends BaseFragment {
    @InjectView(R.id.ptf_status_success)
    TextView ptfStatusSuccess;
    @InjectView(R.id.ptf_status_selling)
    TextView ptfStatusSelling;
    @InjectView(R.id.first_line_info)
    TextView firstLineInfo;
    @InjectView(R.id.charge_protected_flag)
    TextView chargeProtectedFlag;
    @InjectView(R.id.second_line_info)
    TextView secondLineInfo;
    @InjectView(R.id.ptf_current_yield)
    TextView ptfCurrentYield;
    @InjectView(R.id.btn_sale_edit)
    TextView btnSaleEdit;

    /**
     * Layout text of ptfStatusSuccess, captured in initViews. Case "S" writes it back because case
     * "B" replaces it on the same view with the processing string.
     */
    private CharSequence successText;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ptf_charge_info;
    }

    @Override
    protected void initViews(View view) {
        ButterKnife.inject(this, view);
        // Must follow inject, since ptfStatusSuccess is null until the views are bound.
        successText = ptfStatusSuccess.getText();
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after super. From here on the bound fields are null, so updateChargeInfo must not
        // be called until the view is bound again.
        ButterKnife.reset(this);
    }

    public void updateChargeInfo(final JFPtfVo vo) {
        if (vo == null) return;
        // Only the exact string "Y" counts as the owner. Null or any other value takes the
        // subscriber branch, which reads buyInfo instead of saleInfo.
        boolean isPtfOwner = "Y".equals(vo.getOwner());
        final JFPtfBuyInfo buyInfo = vo.getBuyInfo();
        final JFPtfSaleInfo saleInfo = vo.getSaleInfo();
        if (isPtfOwner) {
            ptfStatusSuccess.setVisibility(View.GONE);
            ptfStatusSelling.setVisibility(View.VISIBLE);
            btnSaleEdit.setVisibility(View.VISIBLE);
            // A new listener replaces the previous one on each update and captures this vo, so the
            // edit screen opens with the latest portfolio id.
            btnSaleEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    SetPtfInfoActivity.startWithPtfId(baseActivity, vo.getPtfId(), -1);
                }
            });
            ptfCurrentYield.setVisibility(View.GONE);
            chargeProtectedFlag.setVisibility(View.GONE);
            firstLineInfo.setText(getString(R.string.order_target_yield, JFDataManager.formatByPattern(saleInfo.getTargetYield(), "0", true)));
            String salesPrice, vipPrice;
            // A null or empty price becomes the no_content placeholder. Otherwise the value is put
            // into the price_for_month format. The VIP price below follows the same rule, and both
            // end up in ptf_charge_price together with the plain price.
            if (TextUtils.isEmpty(saleInfo.getSalesPrice())) {
                salesPrice = getString(R.string.no_content);
            } else {
                salesPrice = getString(R.string.price_for_month, saleInfo.getSalesPrice());
            }

            if (TextUtils.isEmpty(saleInfo.getVipPrice())) {
                vipPrice = getString(R.string.no_content);
            } else {
                vipPrice = getString(R.string.price_for_month, saleInfo.getVipPrice());
            }
            secondLineInfo.setText(getString(R.string.ptf_charge_price, saleInfo.getPrice(), salesPrice, vipPrice));
        }else {
            // Only flags "S" and "B" change the views. Any other flag leaves whatever the previous
            // update showed.
            switch (buyInfo.getBuyFlag()) {
                case "S":
                    ptfStatusSuccess.setVisibility(View.VISIBLE);
                    ptfStatusSuccess.setText(successText);
                    ptfStatusSelling.setVisibility(View.GONE);
                    btnSaleEdit.setVisibility(View.GONE);
                    ptfCurrentYield.setVisibility(View.VISIBLE);
                    chargeProtectedFlag.setVisibility(View.VISIBLE);
                    // The end day is formatted with the pattern yyyy.MM.dd. The target yield goes
                    // through the same formatByPattern call as the owner branch.
                    firstLineInfo.setText(getString(R.string.ptf_order_service_info, CommonUtils.formatDate(buyInfo.getEndDay(), "yyyy.MM.dd"), JFDataManager.formatByPattern(buyInfo.getTargetYield(), "0", true)));
                    secondLineInfo.setText(getString(R.string.ptf_order_success_info, CommonUtils.formatDate(buyInfo.getAchieveDay(), "yyyy.MM.dd")));
                    // In the succeeded state the colored yield is the one at the achieve day, not
                    // the current one.
                    JFDataManager.setColoredRateHalf(ptfCurrentYield, buyInfo.getAchieveDayYield());
                    break;
                case "B":
                    ptfStatusSuccess.setVisibility(View.VISIBLE);
                    ptfStatusSuccess.setText(R.string.ptf_status_processing);
                    ptfStatusSelling.setVisibility(View.GONE);
                    btnSaleEdit.setVisibility(View.GONE);
                    ptfCurrentYield.setVisibility(View.VISIBLE);
                    chargeProtectedFlag.setVisibility(View.VISIBLE);
                    firstLineInfo.setText(getString(R.string.ptf_order_service_info, CommonUtils.formatDate(buyInfo.getEndDay(), "yyyy.MM.dd"), JFDataManager.formatByPattern(buyInfo.getTargetYield(), "0", true)));
                    secondLineInfo.setText(R.string.ptf_order_current_yield);
                    // While processing, the live current yield is shown instead, under the fixed
                    // ptf_order_current_yield label.
                    JFDataManager.setColoredRateHalf(ptfCurrentYield, buyInfo.getCurrentYield());
                    break;
            }
        }
    }
}
