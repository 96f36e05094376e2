/*
 * Lets the user pick a portfolio from the list shown by the embedded PtfPtfFragment and hands the
 * choice back to the caller through setResult. The caller's "choose_ptf_purpose" extra decides
 * what a pick does: purpose 3 returns the name and id at once, while purposes 1 and 2 (2 only
 * after a confirm dialog) store the id in ptfId, show a wait dialog and request the portfolio's
 * info. A PtfEvent of type 548 with subtype 0 finishes the flow: handleResult looks the portfolio
 * up by the stored ptfId and returns its details.
 */
package com.valbetor.android.valbetor.main.optional.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.vo.JFPtfVo;
import com.valbetor.android.valbetor.common.message.event.PtfEvent;
import com.valbetor.android.valbetor.common.root.widget.dialog.CommonDialog;
import com.valbetor.android.valbetor.main.market.quotation.root.utils.NumberUtils;
import com.valbetor.android.valbetor.main.optional.adpater.ChoosePtfListAdapter;
import com.valbetor.android.valbetor.main.optional.fragment.PtfPtfFragment;
import com.valbetor.android.valbetor.main.optional.model.OptionalPtfBean;
import com.valbetor.android.valbetor.portfolio.business.PtfManager;
import com.valbetor.android.valbetor.utils.base.BaseNaviBarActivity;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class ChoosePtfActivity extends BaseNaviBarActivity {

    /**
     * Looked up from the layout in initViews; onContentReady dereferences it, so it must already
     * be found when that runs.
     */
    private PtfPtfFragment ptfFragment;
    private PtfManager ptfManager;

    /**
     * Written at selection time and read later by handleResult as the key into the application's
     * portfolio map, so the result always describes the most recently picked portfolio.
     */
    private long ptfId;

    /**
     * 1 requests at once, 2 confirms first, 3 returns without a request; any other value makes a
     * pick do nothing.
     */
    private int purpose;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_ptf;
    }

    @Override
    protected void initViews() {
        headNaviBar.setTvCenterText(R.string.choose_ptf_titile);
        ptfFragment = (PtfPtfFragment) mFragmentManager
                .findFragmentById(R.id.ptf_list_fragment);
    }

    @Override
    protected void onContentReady() {
        // A caller that sends no purpose gets 1, the direct request.
        purpose = getIntent().getIntExtra("choose_ptf_purpose",1);
        ptfManager = new PtfManager(this);
        ptfFragment.setOnPtfClickListener(new ChoosePtfListAdapter.OnPtfClickListener() {
            @Override
            public void onPtfSelected(final OptionalPtfBean bean) {
                if(purpose == 1) {
                    subscribePtf(bean);
                } else if (purpose == 2){
                    new CommonDialog.Builder(ChoosePtfActivity.this)
                            .setContent(getString(R.string.send_ptf_confirm_tips))
                            .setCancelTextRes(R.string.btn_cancel)
                            .setConfirmTextRes(R.string.btn_ok)
                            .setCancelable3(false)
                            .setButtonClickListener(new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Only the confirm button goes on to the request. Cancel
                                    // just closes the dialog.
                                    if (which == DialogInterface.BUTTON_POSITIVE) {
                                        subscribePtf(bean);
                                    }
                                }
                            })
                            .show();

                } else if(purpose == 3){
                    returnPtf(bean);
                }
            }
        });
    }

    private void returnPtf(OptionalPtfBean bean) {
        // A null bean or an id that does not parse as a long lands in the catch, so the screen
        // stays open and returns nothing.
        try {
            ptfId = Long.parseLong(bean.getPtfId());
            Intent intent = new Intent();
            intent.putExtra("ptf_name", bean.getName());
            intent.putExtra("ptf_id", ptfId);
            setResult(RESULT_OK, intent);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void subscribePtf(final OptionalPtfBean bean) {
        // Parsing comes before showWaitDialog, so a bad id never leaves the wait dialog showing
        // with no request sent.
        if (bean != null) {
            try {
                ptfId = Long.parseLong(bean.getPtfId());
                showWaitDialog(false);
                ptfManager.requestPtfInfo(ptfId, 8092371216498430l, "called_by_choose_ptf_in_background");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onCenterClick(View v) {
        super.onCenterClick(v);
    }
    /**
     * Receives PtfEvent posts; only eventType 548 is acted on and every other type is ignored.
     */
    public void onEventMainThread(PtfEvent event) {
        switch (event.eventType) {
            case 548:
                handleResult(event);
                break;
            default:
                break;
        }
    }

    private void handleResult(PtfEvent event) {
        // Dismissed before the subtype check, so a subtype other than 0 closes the dialog but
        // leaves the screen open for another pick.
        dismissWaitDialog();

        switch (event.eventSubType) {
            case 0:
                JFPtfVo ptfVo = mApplication.getPtfMap().get(ptfId);
                // Yields are fractions scaled to percent with two decimals; only a value above
                // zero gets a "+", so 0.0123 gives 1.23 before the sign and "%" are added, and
                // zero gets no sign.
                String dayYield = (ptfVo.getTdYield() > 0 ? "+" : "")
                        + NumberUtils.formatDecimal(ptfVo.getTdYield() * 100, 2, false) + "%";

                String totalYield = (ptfVo.gettYield() > 0 ? "+" : "")
                        + NumberUtils.formatDecimal(ptfVo.gettYield() * 100, 2, false) + "%";
                // The pattern has no year, only month, day, hour and minute.
                SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
                String frontDate = dateFormat.format(ptfVo.getIdxTs());
                Intent intent = new Intent();
                intent.putExtra("ptf_name", ptfVo.getName());
                intent.putExtra("ptf_id", ptfVo.getPtfId());
                intent.putExtra("ptf_td_yield", dayYield);
                intent.putExtra("ptf_t_yield", totalYield);
                intent.putExtra("commit_time", frontDate);
                intent.putExtra("ptf_u_img", ptfVo.getuImg());
                setResult(RESULT_OK, intent);
                finish();
                break;
            default:
                break;
        }
    }


}
