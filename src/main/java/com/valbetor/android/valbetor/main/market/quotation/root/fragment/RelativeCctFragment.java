/*
 * Fetches the industry and concept boards a stock belongs to, and shows the first industry and up
 * to two concepts as clickable rows with their change percentages. initData reads the stock from
 * the arguments and calls refresh, which posts the asset id to the market relations endpoint. A
 * successful reply is parsed by parseRelations, which fills the rows and stores each row's
 * industry code or concept id as the holder's tag. onClick later reads those tags to open
 * HotDetailActivity for that industry or concept, and refresh also serves as the IRefreshable
 * entry point for fetching again.
 */
package com.valbetor.android.valbetor.main.market.quotation.root.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.JsonSyntaxException;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.APIConfig;
import com.valbetor.android.valbetor.main.market.quotation.root.bean.StockBaseBean;
import com.valbetor.android.valbetor.main.market.quotation.root.interfaces.IRefreshable;
import com.valbetor.android.valbetor.main.market.quotation.root.vo.JFStkRelativeCctVo;
import com.valbetor.android.valbetor.main.market.root.activity.HotDetailActivity;
import com.valbetor.android.valbetor.main.market.root.model.JFHotIndustryVo;
import com.valbetor.android.valbetor.main.market.root.model.JFHotLabVo;
import com.valbetor.android.valbetor.utils.GsonManager;
import com.valbetor.android.valbetor.utils.JFDataManager;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.base.BaseFragment;
import com.valbetor.android.valbetor.utils.network.HttpUtils;
import com.valbetor.android.valbetor.utils.network.ReqParamUtils;
import com.valbetor.android.valbetor.utils.network.VolleyResponseListener;

import org.json.JSONObject;

/**
 * 股票详情关联板块
 */
public class RelativeCctFragment extends BaseFragment implements
        View.OnClickListener, IRefreshable {
    @InjectView(R.id.relative_industry_name)
    TextView relativeIndustryName;
    @InjectView(R.id.relative_industry_change_pct)
    TextView relativeIndustryChangePct;
    @InjectView(R.id.relative_industry_holder)
    LinearLayout relativeIndustryHolder;
    @InjectView(R.id.relative_cct_first_name)
    TextView relativeCctFirstName;
    @InjectView(R.id.relative_cct_first_change_pct)
    TextView relativeCctFirstChangePct;
    @InjectView(R.id.relative_cct_first_holder)
    LinearLayout relativeCctFirstHolder;
    @InjectView(R.id.relative_cct_second_name)
    TextView relativeCctSecondName;
    @InjectView(R.id.relative_cct_second_change_pct)
    TextView relativeCctSecondChangePct;
    @InjectView(R.id.relative_cct_second_holder)
    LinearLayout relativeCctSecondHolder;


    /**
     * Stays null until initData runs; refresh reads its asset id, so refresh must not be called
     * before initData.
     */
    private StockBaseBean stockBean = null;

    @Override
    protected int getLayoutId() {
        return R.layout.stock_detail_relative_cct_industry;
    }

    @Override
    protected void initViews(View rootView) {
        ButterKnife.inject(this, rootView);

        relativeIndustryHolder.setOnClickListener(this);
        relativeCctFirstHolder.setOnClickListener(this);
        relativeCctSecondHolder.setOnClickListener(this);
    }

    @Override
    public void initData() {
        stockBean = (StockBaseBean) getArguments().getSerializable("stockbasebean");
        refresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views; the getView() check in the success callback guards against
        // replies that arrive after this.
        ButterKnife.reset(this);
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.relative_industry_holder:
                if (view.getTag() != null) { //有数据才可以跳转
                    // The industry tag is the String industry code set in parseRelations. It stays
                    // null until a reply with at least one industry arrives.
                    HotDetailActivity.startWithIndustry(getActivity(), (String) view.getTag());
                }
                break;
            case R.id.relative_cct_first_holder:
                if (relativeCctFirstHolder.getVisibility() == View.VISIBLE && view.getTag() != null) { //如果板块显示，并且有tag
                    // The tag is a Long concept id. The visibility check matters because hiding a
                    // row does not clear its old tag, so without it a stale id from an earlier
                    // reply could be opened.
                    HotDetailActivity.startWithLabId(getActivity(), (Long) view.getTag());
                }
                break;
            case R.id.relative_cct_second_holder:
                if (relativeCctSecondHolder.getVisibility() == View.VISIBLE && view.getTag() != null) { //如果板块显示，并且有tag
                    HotDetailActivity.startWithLabId(getActivity(), (Long) view.getTag());
                }
                break;
        }
    }

    /**
     * 获取关联板块内容
     */
    @Override
    public void refresh() {
        // The request body carries only the asset id, and buildRequestWithDefaultId wraps it into
        // the full request.
        JSONObject jsonObject = new JSONObject();

        ReqParamUtils.putString(jsonObject, "assetId", stockBean.getAssetId());

        HttpUtils.request(getActivity(), APIConfig.getMarketUrl("/mktinfo_api/fetch_stk_relations"), ReqParamUtils.buildRequestWithDefaultId(jsonObject),
                new VolleyResponseListener() {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        // parseRelations writes to the bound views, which are null once the view
                        // is destroyed, so the reply is dropped when the fragment is detached or
                        // has no view.
                        if (RelativeCctFragment.this.isAdded() && RelativeCctFragment.this.getView() != null) {
                            try {
                                parseRelations(jsonObject.toString());
                            } catch (Exception e) {
                                e.printStackTrace();
                                // Any exception, whether a Gson syntax error or a failure while
                                // filling the views, is reported with code -3 and a parse-failure
                                // message instead of propagating.
                                JFUtils.showErrorMessage(RelativeCctFragment.this.getActivity(), -3, "数据解析失败");
                            }
                        }

                    }

                    @Override
                    public void onFailure(int i, String s, JSONObject jsonObject) {
                        if (RelativeCctFragment.this.isAdded()) {
                            JFUtils.showErrorMessage(RelativeCctFragment.this.getActivity(), i, s);
                        }
                    }
                });
    }

    //开始解析data
    private void parseRelations(String response) throws JsonSyntaxException {
        // Parses the whole reply string into the relations object; malformed JSON throws
        // JsonSyntaxException to the caller's catch.
        JFStkRelativeCctVo relativeCctVo = GsonManager.getGson().fromJson(response, JFStkRelativeCctVo.class);
        // With a null object or an empty industry list nothing on screen changes, not even the
        // concept rows, so they keep whatever the previous reply showed.
        if (relativeCctVo != null && relativeCctVo.getIndus() != null
                && relativeCctVo.getIndus().size() > 0) {
            // Only the first industry is shown, and its code becomes the tag that onClick passes
            // on.
            relativeIndustryHolder.setTag(relativeCctVo.getIndus().get(0).getInduCode());
            //板块数据
            relativeIndustryName.setText(relativeCctVo.getIndus().get(0).getInduName());
            JFDataManager.setColoredRateHalf(relativeIndustryChangePct, relativeCctVo.getIndus().get(0).getInduChgPct());

            //概念数据
            if (relativeCctVo.getLabs() != null) {
                //更新要显示的层级
                switch (relativeCctVo.getLabs().size()) {
                    // Sizes 0 and 1 are handled explicitly. Two or more concepts show the first
                    // two.
                    case 0:
                        // INVISIBLE keeps the rows' space in the layout, so the block's height
                        // does not change with the number of concepts.
                        relativeCctFirstHolder.setVisibility(View.INVISIBLE);
                        relativeCctSecondHolder.setVisibility(View.INVISIBLE);
                        break;
                    case 1:
                        relativeCctFirstHolder.setVisibility(View.VISIBLE);
                        // The tag is set only when the row is shown, which matches the visibility
                        // check in onClick.
                        relativeCctFirstHolder.setTag(relativeCctVo.getLabs().get(0).getLabId());
                        relativeCctFirstName.setText(relativeCctVo.getLabs().get(0).getLabName());
                        JFDataManager.setColoredRateHalf(relativeCctFirstChangePct, relativeCctVo.getLabs().get(0).getLabChgPct());

                        // With one concept the second row may still carry a tag from an earlier
                        // reply, but the row is hidden, so clicks on it are ignored.
                        relativeCctSecondHolder.setVisibility(View.INVISIBLE);
                        break;
                    default:
                        relativeCctFirstHolder.setVisibility(View.VISIBLE);
                        relativeCctSecondHolder.setVisibility(View.VISIBLE);
                        // Both holders get their concept id as tag. For example, labs of size 3
                        // tag the rows with the ids of labs[0] and labs[1], and labs[2] is never
                        // read.
                        relativeCctFirstHolder.setTag(relativeCctVo.getLabs().get(0).getLabId());
                        relativeCctSecondHolder.setTag(relativeCctVo.getLabs().get(1).getLabId());

                        relativeCctFirstName.setText(relativeCctVo.getLabs().get(0).getLabName());
                        JFDataManager.setColoredRateHalf(relativeCctFirstChangePct, relativeCctVo.getLabs().get(0).getLabChgPct());
                        relativeCctSecondName.setText(relativeCctVo.getLabs().get(1).getLabName());
                        JFDataManager.setColoredRateHalf(relativeCctSecondChangePct, relativeCctVo.getLabs().get(1).getLabChgPct());
                        break;
                }
            } else {
                relativeCctFirstHolder.setVisibility(View.INVISIBLE);
                relativeCctSecondHolder.setVisibility(View.INVISIBLE);
            }

        }
    }

}
