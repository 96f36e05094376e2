/*
 * Shows a stock's Linehunter form summary inside a stock detail screen, keyed by the asset id
 * passed through the fragment arguments. initData always requests the stock's own form through
 * getStkForm. It also requests a hot form list when the user lacks Linehunter access. doDatas
 * fills the detailed or summary layout and clears isToMainPage. doHotDatas writes up to three
 * titles and starts runFilter, which rotates the ViewFlipper every two seconds using the shared
 * showIndex and hasFormSize. Clicks on the root view open either a general Linehunter page or a
 * stock-specific one, depending on isToMainPage.
 */
package com.valbetor.quolib.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.valbetor.common.base.BaseFragment;
import com.valbetor.common.utils.AnimationUtils;
import com.valbetor.common.utils.GsonManager;
import com.valbetor.common.utils.JFUtils;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.ipo.utils.IpoUtils;
import com.valbetor.quolib.R;
import com.valbetor.quolib.R2;
import com.valbetor.quolib.activity.QuoInfoActivity;
import com.valbetor.quolib.activity.StockDetailActivity;
import com.valbetor.quolib.db.StockInfoDBHelper;
import com.valbetor.quolib.manager.LinehunterManager;
import com.valbetor.quolib.vo.JFBaseStkVo;
import com.valbetor.quolib.vo.JFStockVo;
import com.valbetor.quolib.vo.LinehunterFromVo;
import com.valbetor.quolib.vo.LinehunterStkDetailVo;
import com.valbetor.quolib.vo.StockSearchVO;
import com.valbetor.userlib.UserInfoManager;

import java.util.List;

/**
 * 股票详情中线研形态信息的展示
 */
public class LinehunerInStockDetailFragment extends BaseFragment {
    /**
     * Views injected from the layout by the generated _ViewBinding class when initView calls
     * ButterKnife.bind. The three name titles receive hot list entries 0, 1 and 2 respectively.
     */
    @BindView(R2.id.tv_name_title)
    TextView tvNameTitle;
    @BindView(R2.id.tv_name_title_2)
    TextView tvNameTitle2;
    @BindView(R2.id.tv_name_title_3)
    TextView tvNameTitle3;
    @BindView(R2.id.tv_trend)
    TextView tvTrend;
    @BindView(R2.id.tv_form_check_all)
    TextView tvFormCheckAll;
    @BindView(R2.id.tv_type_title)
    TextView tvTypeTitle;
    @BindView(R2.id.tv_type)
    TextView tvType;
    @BindView(R2.id.tv_day_title)
    TextView tvDayTitle;
    @BindView(R2.id.tv_day)
    TextView tvDay;
    @BindView(R2.id.tv_date)
    TextView tvDate;
    @BindView(R2.id.tv_date_title)
    TextView tvDateTitle;
    @BindView(R2.id.rl_line_info)
    RelativeLayout rlLineInfo;
    @BindView(R2.id.root_view)
    LinearLayout rootView;
    @BindView(R2.id.line)
    View line;
    @BindView(R2.id.viewFlipper)
    ViewFlipper viewFlipper;
    /**
     * Read from the "assetsId" argument written by getInstance; used for the form request and for
     * the stock lookup on click.
     */
    private String assetsId;
    /**
     * Number of hot entries shown, capped at 3; runFilter wraps showIndex back to 0 when it
     * reaches this value.
     */
    private int hasFormSize = 0;
    /**
     * Index of the ViewFlipper child currently displayed; it starts at 0, so the first switch goes
     * to child 1.
     */
    private int showIndex = 0;
    /**
     * Stays true unless doDatas finds an active or expired form; onClick uses it to choose the
     * destination.
     */
    private boolean isToMainPage = true;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_linehunter_stk_detail;
    }

    @Override
    protected void initView(View view) {
        ButterKnife.bind(this, view);
    }

    @Override
    protected void initData() {
        // With no arguments, or an empty id, the root is animated out and no request is made.
        if (getArguments() == null) {
            AnimationUtils.invisibleAnimator(rootView);
            return;
        }
        assetsId = getArguments().getString("assetsId");
        if (TextUtils.isEmpty(assetsId)) {
            AnimationUtils.invisibleAnimator(rootView);
            return;
        }
        // The stock form request always runs. For users without access, both callbacks may write
        // tvNameTitle and tvFormCheckAll, and whichever arrives last wins.
        getStkForm();
        if (!UserInfoManager.isHasLineHunter()) {
            getHotFormList();
        }
    }

    private void getHotFormList() {

        // Errors are swallowed, so a failed hot list leaves whatever getStkForm produced on
        // screen.
        LinehunterManager.getInstance().getLinehunterFormList(activity, 1, "", -1, 0, "HK", 1, -1,
                -1, new HttpResponseListener<String>() {
                    @Override
                    public void onSuccess(String result) {
                        doHotDatas(result);
                    }

                    @Override
                    public void onErrorCode(ApiException e) {
                    }
                });
    }

    private void getStkForm() {

        LinehunterManager.getInstance().getStockMarketForm(activity, assetsId, new HttpResponseListener<String>() {
                    @Override
                    public void onErrorCode(ApiException e) {
                        // A failed request shows the no-data text even for users without access,
                        // which can overwrite the hot list titles.
                        setNoData();
                    }

                    @Override
                    public void onSuccess(String result) {
                        doDatas(result);

                    }
                });
    }

    private void doDatas(String result) {

        LinehunterStkDetailVo linehunterStkDetailVo = GsonManager.getInstance().fromJson(result,
                LinehunterStkDetailVo.class);
        // An unparsable or empty result shows no-data only for users with access; for others, the
        // hot list keeps the panel.
        if (linehunterStkDetailVo == null || linehunterStkDetailVo.getResult() == null) {
            if (UserInfoManager.isHasLineHunter()) {
                setNoData();
            }
            return;
        }
        LinehunterStkDetailVo.ResultBean resultBean = linehunterStkDetailVo.getResult();

        // The event id reaches the host only if it is nonzero and the host is a
        // StockDetailActivity. This runs before the access check, so it happens for every user.
        if (activity instanceof StockDetailActivity && resultBean.getEventId() != 0) {
            ((StockDetailActivity) activity).setEventId(resultBean.getEventId());
        }

        // Users without access stop here after forwarding the event id.
        if (!UserInfoManager.isHasLineHunter()) {
            return;
        }
        // Detailed layout for an active form, or for an inactive one overdue fewer than 4 days.
        // For example, "F" with 3 overdue days lands here, while "F" with 4 goes to the summary
        // branch.
        if (TextUtils.equals(resultBean.getIsActive(), "T")
                || (TextUtils.equals(resultBean.getIsActive(), "F") && resultBean.getOverdueDays() < 4)) {
            isToMainPage = false;
            rlLineInfo.setVisibility(View.VISIBLE);
            // Expands the info row from height 0 to 41dp.
            AnimationUtils.changeViewHeightAnimatorStart(rlLineInfo, 0, UIUtils.dip2px(41));
            tvTrend.setVisibility(View.VISIBLE);
            if (TextUtils.equals(resultBean.getIsActive(), "T")) {
                tvTrend.setText(R.string.line_hunter_progress_1);
            } else {
                tvTrend.setText(R.string.line_hunter_case_1);
            }
            tvNameTitle.setTextColor(textColor);
            tvNameTitle.setText(resultBean.getEventTypeName());
            tvFormCheckAll.setText(getString(R.string.line_hunter_from_not_data_in_stk_3, String.valueOf(resultBean.getHisFormCount())));
            // A trend of 1 shows the "up" string; any other value shows "down".
            tvType.setText((resultBean.getTrend() == 1 ? R.string.line_hunter_take_up : R.string.line_hunter_take_down));
            // For example, runDays 5 renders as "5天".
            tvDay.setText(resultBean.getRunDays() + "天");
            tvDate.setText(resultBean.getShadowSelectDate());
        } else if (TextUtils.equals(resultBean.getIsActive(), "F")) {
            isToMainPage = false;
            Spanned string = Html.fromHtml(getString(R.string.line_hunter_from_not_data_in_stk_4,
                    "<font color='#FC724C'>" + resultBean.getOverdueDays() + "天" + "</font>",
                    resultBean.getEventTypeName(),
                    "<font color='#FC724C'>" + getString(resultBean.getTrend() == 1 ? R.string.line_hunter_take_up : R.string.line_hunter_take_down) + "</font>"));
            tvNameTitle.setTextColor(titleColor);
            tvNameTitle.setText(string);
            tvFormCheckAll.setText(getString(R.string.line_hunter_from_not_data_in_stk_5, String.valueOf(resultBean.getHisFormCount())));
        } else {
            setNoData();
        }
    }

    /**
     * Changes only the title and the check-all text. It does not touch rlLineInfo, tvTrend or
     * isToMainPage.
     */
    private void setNoData() {
        tvNameTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, UIUtils.getDimens(activity,R.dimen.quo_asset_size));
        tvNameTitle.setText(R.string.line_hunter_from_not_data_in_stk);
        tvNameTitle.setTextColor(subColor);
        tvFormCheckAll.setText(R.string.line_hunter_from_not_data_in_stk_2);
    }

    private void doHotDatas(String result) {
        dismisProgressDialog();
        // An empty response is treated as no data before any parsing.
        if (TextUtils.isEmpty(result)) {
            setNoData();
            return;
        }
        tvNameTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, UIUtils.getDimens(activity,R.dimen.quo_asset_size));
        tvNameTitle2.setTextSize(TypedValue.COMPLEX_UNIT_PX, UIUtils.getDimens(activity,R.dimen.quo_asset_size));
        tvNameTitle3.setTextSize(TypedValue.COMPLEX_UNIT_PX, UIUtils.getDimens(activity,R.dimen.quo_asset_size));
        LinehunterFromVo linehunterFromVo = GsonManager.getInstance().fromJson(result, LinehunterFromVo.class);
        if (linehunterFromVo == null || linehunterFromVo.getResult() == null ||
                linehunterFromVo.getResult().getAllEventTypeList() == null
                || linehunterFromVo.getResult().getAllEventTypeList().size() < 1) {
            setNoData();
            return;
        }
        List<LinehunterFromVo.ResultBean.AllEventTypeListBean> allEventTypeList = linehunterFromVo.getResult().getAllEventTypeList();
        // For example, 5 entries give 3 and 2 entries give 2.
        hasFormSize = Math.min(allEventTypeList.size(), 3);
        int index = 0;
        for (LinehunterFromVo.ResultBean.AllEventTypeListBean bean : allEventTypeList) {
            // Together with the iterator ending, this fills slots 0 up to min(size, 3) - 1 from
            // the first entries.
            if (index > hasFormSize || index > 2) {
                break;
            }
            setTvNameTitle(bean, index++);
        }

        // Only reached with at least one entry, so hasFormSize is never 0 inside runFilter.
        runFilter();
    }


    /**
     * Advances showIndex with wraparound, then displays it after 2000 ms and schedules itself
     * again. With hasFormSize 3 the sequence is 1, 2, 0, 1…; with 1 it stays at 0.
     */
    private void runFilter() {
        showIndex = showIndex + 1 == hasFormSize ? 0 : showIndex + 1;
        UIUtils.postDelayed(() -> {
            viewFlipper.setDisplayedChild(showIndex);
            runFilter();
        }, 2000);
    }

    /**
     * Builds one title as HTML, with the event type name and a coloured trend word, and puts it in
     * the slot chosen by currentIndex. An index outside 0–2 is ignored. The icon and check-all
     * text are reapplied to all slots on every call.
     */
    private void setTvNameTitle(LinehunterFromVo.ResultBean.AllEventTypeListBean string, int currentIndex) {
        Spanned titleSpanned = Html.fromHtml(getString(R.string.line_hunter_from_not_data_in_stk_9,
                string.getEventTypeName(),
                "<font color='#FC724C'>" + getString(string.getTrend() == 1 ? R.string.line_hunter_take_up : R.string.line_hunter_take_down) + "</font>"));
        Drawable drawable = themeManager.getThemeDrawable(activity, R.attr.linehunter_stk_info_icon, UIUtils.getTheme(themeManager));
        tvNameTitle.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        tvNameTitle2.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        tvNameTitle3.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        tvFormCheckAll.setText(R.string.line_hunter_from_not_data_in_stk_7);
        switch (currentIndex) {
            case 0:
                tvNameTitle.setText(titleSpanned);
                break;
            case 1:
                tvNameTitle2.setText(titleSpanned);
                break;
            case 2:
                tvNameTitle3.setText(titleSpanned);
                break;
        }
    }

    /**
     * When isToMainPage is false, the stock is looked up by the code taken from assetsId. The
     * first match supplies the name and type; with no match, the click only records tracking.
     */
    @OnClick({R2.id.root_view})
    @SensorsDataInstrumented
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.root_view) {
            if (isToMainPage) {
                QuoInfoActivity.startLine(activity);
            } else {
                StockSearchVO linehunterVo = StockInfoDBHelper.searchStock(activity,JFUtils.getStockCode(assetsId));
                if (linehunterVo != null && linehunterVo.matchingStk != null &&linehunterVo.matchingStk.size() > 0) {
                    JFBaseStkVo jfStockVo = new JFStockVo();
                    jfStockVo.setAssetId(assetsId);
                    jfStockVo.setStkName(linehunterVo.matchingStk.get(0).getZh());
                    jfStockVo.setStkType(linehunterVo.matchingStk.get(0).getT());
                    QuoInfoActivity.startLinehunterStk(activity, jfStockVo);
                }

            }

        }
        // Runs for every click, after any navigation has started.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);

    }


    /**
     * Stores the id under the same "assetsId" key that initData reads.
     */
    public static LinehunerInStockDetailFragment getInstance(String assetsId) {
        LinehunerInStockDetailFragment fragment = new LinehunerInStockDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("assetsId", assetsId);
        fragment.setArguments(bundle);
        return fragment;


    }

    /**
     * Reapplies theme colours to every bound view. This resets tvNameTitle to subColor even if
     * doDatas had set textColor or titleColor, and adds the right arrow to tvFormCheckAll.
     */
    @Override
    public void updateTheme() {
        super.updateTheme();
        rootView.setBackgroundColor(foregroundColor);
        line.setBackgroundColor(bgColor);

        tvDateTitle.setTextColor(subColor);
        tvNameTitle.setTextColor(subColor);
        tvNameTitle2.setTextColor(subColor);
        tvNameTitle3.setTextColor(subColor);

        tvFormCheckAll.setTextColor(subColor);
        tvTypeTitle.setTextColor(subColor);
        tvDayTitle.setTextColor(subColor);
        tvDateTitle.setTextColor(subColor);

        tvDate.setTextColor(textColor);
        tvDay.setTextColor(textColor);
        tvDate.setTextColor(textColor);

        tvFormCheckAll.setCompoundDrawablesWithIntrinsicBounds(null, null,
                themeManager.getThemeDrawable(activity, R.attr.ipo_arr_right, IpoUtils.getTheme(themeManager)), null);

    }

}
