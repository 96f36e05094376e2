/*
 * Shows a portfolio's holdings grouped by category, either as rows of `CateStkItemView` or as a
 * ring chart with a text legend, chosen by the portfolio's detail form. `bindPtf` is the entry
 * point: it saves the portfolio, shows or hides the in-transaction tips bar and the add button
 * from the portfolio's flags, and then builds the rows or the chart entries. `toggleDayChange`
 * flips one `displayMode` shared by the header label and every row. Row clicks open stock detail
 * or trading screens. The add button starts a stock chooser with request code 1, and
 * `onActivityResult` turns its result into a trading screen for the chosen stock. `bindPtf` needs
 * the views injected by `initViews` first.
 */
package com.valbetor.android.valbetor.portfolio.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.vo.JFPtfVo;
import com.valbetor.android.valbetor.application.vo.JFStockVo;
import com.valbetor.android.valbetor.common.root.widget.CateStkItemView;
import com.valbetor.android.valbetor.common.root.widget.EmptyTipsView;
import com.valbetor.android.valbetor.common.search.ui.activity.ChooseStkActivity;
import com.valbetor.android.valbetor.main.market.quotation.root.activity.StockDetailFragmentActivity;
import com.valbetor.android.valbetor.main.market.quotation.root.bean.StockBaseBean;
import com.valbetor.android.valbetor.main.market.quotation.root.utils.AssetIdHelper;
import com.valbetor.android.valbetor.main.user.activity.MyBrkActivity;
import com.valbetor.android.valbetor.portfolio.model.JFCateStkRstVo;
import com.valbetor.android.valbetor.portfolio.model.JFValueColorEntity;
import com.valbetor.android.valbetor.portfolio.widget.RingChart;
import com.valbetor.android.valbetor.transaction.activity.StockTransActivity;
import com.valbetor.android.valbetor.transaction.activity.TransSimuOrdsActivity;
import com.valbetor.android.valbetor.utils.JFDataManager;
import com.valbetor.android.valbetor.utils.base.BaseFragment;
import com.valbetor.android.utils.UIUtil;

import java.util.ArrayList;
import java.util.List;

public class PtfStksInfoFragment extends BaseFragment {

    @InjectView(R.id.cate_stk_list)
    LinearLayout mLinStkList;

    @InjectView(R.id.empty_stk)
    EmptyTipsView mEtStk;

    @InjectView(R.id.stks_info_add_stk)
    TextView mStksInfoAddStk;

    @InjectView(R.id.stk_day_change)
    TextView stkDayChange;

    /**
     * Last portfolio passed to `bindPtf`; read later by `onStkSelected` and `onActivityResult`, so
     * those rely on a successful bind.
     */
    private JFPtfVo ptfVo;

    /**
     * 0 pairs with the `stk_day_change` header label and 1 with `stk_inc_ratio`; list-mode binding
     * resets it to 0.
     */
    private int displayMode = 0;

    @InjectView(R.id.ring_chart)
    RingChart ringChart;

    @InjectView(R.id.ring_chart_holder)
    LinearLayout ringChartHolder;

    @InjectView(R.id.ptf_stk_list_holder)
    LinearLayout stkListHolder;

    @InjectView(R.id.ring_desc_holder)
    LinearLayout ringDescHolder;

    @InjectView(R.id.buy_tips_in_stk_list)
    TextView buyTipsHolderInStkList;

    @InjectView(R.id.dividing_line)
    View dividingLine;

    @InjectView(R.id.transing_tips_layout)
    LinearLayout transingTipsLayout;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ptf_stks_info;
    }


    @Override
    protected void initViews(View view) {
        // Must come first, because every injected field used below is null until this call.
        ButterKnife.inject(this, view);

        mEtStk.setStyle(5);
        stkDayChange.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                toggleDayChange();
            }
        });

        mStksInfoAddStk.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // Request code 1 is the value `onActivityResult` checks before opening the trading
                // screen.
                ChooseStkActivity.launchForAdd(baseActivity, 1,
                        PtfStksInfoFragment.this);
            }
        });

    }

    @Override
    protected void initData() {

    }



    public void bindPtf(final JFPtfVo ptf) {
        // A null portfolio leaves the previous views and `ptfVo` untouched.
        if (ptf == null) {
            return;
        }

        ptfVo = ptf;

        // The tips bar shows only when `isTransing` is "Y". Its click does nothing when owner is
        // "N". Otherwise a portfolio whose `isReal` is "N" opens `TransSimuOrdsActivity` for its
        // id, and any other opens `MyBrkActivity` with 2.
        if (TextUtils.equals(ptf.getIsTransing(), "Y")) {
            transingTipsLayout.setVisibility(View.VISIBLE);
            dividingLine.setVisibility(View.VISIBLE);
            transingTipsLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    if (!TextUtils.equals(ptf.getOwner(), "N")) {
                        if (TextUtils.equals(ptf.getIsReal(), "N")) {
                            TransSimuOrdsActivity.start(baseActivity, ptf.getPtfId());
                        } else {
                            MyBrkActivity.start(baseActivity, 2);
                        }
                    }
                }
            });
        } else {
            transingTipsLayout.setVisibility(View.GONE);
            dividingLine.setVisibility(View.GONE);
        }

        // Only owner "Y" shows the add button; the same flag is passed to every row built below.
        boolean isOwn = TextUtils.equals(ptf.getOwner(), "Y");
        mStksInfoAddStk.setVisibility(isOwn ? View.VISIBLE : View.GONE);

        // A detail form of 0 selects the row list; any other value selects the ring chart.
        if (ptf.getPtfDetailForm() == 0) {
            buyTipsHolderInStkList.setVisibility(View.GONE);
            ringChartHolder.setVisibility(View.GONE);
            stkListHolder.setVisibility(View.VISIBLE);

            stkDayChange.setText(R.string.stk_day_change);
            displayMode = 0;
            // Cleared so that binding again does not stack a second set of rows.
            mLinStkList.removeAllViews();
            if (ptf.getStkCate() == null || ptf.getStkCate().size() == 0) {
                mEtStk.setVisibility(View.VISIBLE);
            } else {
                mEtStk.setVisibility(View.GONE);

                List<JFCateStkRstVo> cateStks = ptf.getStkCate();
                if (cateStks != null) {
                    for (JFCateStkRstVo vo : cateStks) {
                        CateStkItemView catestkItemView = new CateStkItemView(baseActivity);
                        // `onStkClick` uses the `ptf` captured here, while `onStkSelected` reads
                        // the `ptfVo` field, that is, whichever portfolio was bound last.
                        catestkItemView.setListener(new CateStkItemView.OnStkListener() {
                            @Override
                            public void onStkClick(JFStockVo stk) {
                                openStockDetail(stk, ptf);
                            }

                            @Override
                            public void onItemClick() {
                                // 所有条目统一切换显示模式
                                toggleDayChange();
                            }

                            @Override
                            public void onStkSelected(JFStockVo stk) {

                                // The owner gets trading inside this portfolio (id, name, last
                                // argument 0); any other viewer gets the plain trading entry with
                                // 1.
                                if (TextUtils.equals(ptfVo.getOwner(), "Y")) { // 所有组合
                                    boolean isReal = TextUtils.equals(ptfVo.getIsReal(), "Y");
                                    StockTransActivity.start(baseActivity, isReal, ptfVo.getPtfId(), ptfVo.getName(), stk.getAssetId(), stk.getStkName(), 0);
                                } else {
                                    StockTransActivity.startFromActivity(baseActivity, stk.getAssetId(),  stk.getStkName(), 1);
                                }
                            }
                        });
                        catestkItemView.setData(vo, isOwn);
                        mLinStkList.addView(catestkItemView);
                    }
                }
            }
        } else {
            // The legend is rebuilt from scratch on each bind.
            ringDescHolder.removeAllViews();
            buyTipsHolderInStkList.setVisibility(View.VISIBLE);
            ringChartHolder.setVisibility(View.VISIBLE);
            stkListHolder.setVisibility(View.GONE);
            if (ptf.getStkCate() == null || ptf.getStkCate().size() == 0) {
                mEtStk.setVisibility(View.VISIBLE);
            } else {
                mEtStk.setVisibility(View.GONE);

                List<JFCateStkRstVo> cateStks = ptf.getStkCate();
                if (cateStks != null) {
                    // Colors are read as strings and parsed later with `Color.parseColor`; icons
                    // are resource ids, with 0 when an entry has none.
                    TypedArray colorArray = getResources().obtainTypedArray(R.array.ring_color_list);
                    String[] ringColor = new String[colorArray.length()];
                    for (int x = 0; x < ringColor.length; x++) {
                        ringColor[x] = colorArray.getString(x);
                    }
                    colorArray.recycle();

                    TypedArray iconArray = getResources().obtainTypedArray(R.array.ring_color_square);
                    int[] ringIcon = new int[iconArray.length()];
                    for (int j = 0; j < ringIcon.length; j++) {
                        ringIcon[j] = iconArray.getResourceId(j, 0);
                    }
                    iconArray.recycle();

                    List<JFValueColorEntity> entityList = new ArrayList<>();
                    // Running total of the categories folded into the "其它" entry when there are
                    // more than six.
                    double weight = 0.0;
                    for (int index = 0; index < cateStks.size(); index++) {

                        // Up to six categories each get their own legend line and slice, using
                        // color and icon `index`, so both arrays need at least six entries.
                        if (cateStks.size() <= 6) {
                            TextView descText = createDescText();
                            // The weight is formatted with pattern "0.00" before the category
                            // name.
                            descText.setText(String.format("%1s %2s", JFDataManager.formatByPattern(cateStks.get(index).getWgt(), "0.00", true),
                                    cateStks.get(index).getCateName()));
                            descText.setCompoundDrawablesWithIntrinsicBounds(UIUtil.getDrawable(ringIcon[index]),
                                    null, null, null);
                            ringDescHolder.addView(descText);
                            entityList.add(new JFValueColorEntity(cateStks.get(index).getWgt(), Color.parseColor(ringColor[index])));
                        } else {

                            // With more than six categories, the first four are shown as they are.
                            // Indices 4 through size-2 are summed into `weight`, and the last
                            // category is shown after the combined entry. For example, with 8
                            // categories, indices 0–3 are shown, 4+5+6 become "其它" with color 4,
                            // and index 7 uses color 5, giving six entries in all.
                            if (index < 4) {
                                TextView descText = createDescText();
                                descText.setText(String.format("%1s %2s", JFDataManager.formatByPattern(cateStks.get(index).getWgt(), "0.00", true),
                                        cateStks.get(index).getCateName()));
                                descText.setCompoundDrawablesWithIntrinsicBounds(UIUtil.getDrawable(ringIcon[index]),
                                        null, null, null);
                                ringDescHolder.addView(descText);
                                entityList.add(new JFValueColorEntity(cateStks.get(index).getWgt(), Color.parseColor(ringColor[index])));
                            } else {
                                if (index == (cateStks.size() - 1)){
                                    TextView descText = createDescText();
                                    descText.setText(String.format("%1s %2s", JFDataManager.formatByPattern(weight, "0.00", true),
                                            "其它"));
                                    descText.setCompoundDrawablesWithIntrinsicBounds(UIUtil.getDrawable(ringIcon[4]),
                                            null, null, null);
                                    ringDescHolder.addView(descText);
                                    entityList.add(new JFValueColorEntity(weight, Color.parseColor(ringColor[4])));

                                    descText = createDescText();
                                    descText.setText(String.format("%1s %2s", JFDataManager.formatByPattern(cateStks.get(index).getWgt(), "0.00", true),
                                            cateStks.get(index).getCateName()));
                                    descText.setCompoundDrawablesWithIntrinsicBounds(UIUtil.getDrawable(ringIcon[5]),
                                            null, null, null);
                                    ringDescHolder.addView(descText);
                                    entityList.add(new JFValueColorEntity(cateStks.get(index).getWgt(), Color.parseColor(ringColor[5])));

                                } else {
                                    weight += cateStks.get(index).getWgt();
                                }
                            }
                        }
                    }
                    // The entries go to the chart in the same order as the legend lines.
                    ringChart.setData(entityList);
                }
            }
        }
    }


    /**
     * Builds one legend line: text size 12 in the default scaled unit, gray, 2dp top and bottom
     * padding and 5dp between the color icon and the text.
     */
    private TextView createDescText() {
        TextView descText = new TextView(baseActivity);
        descText.setTextSize(12.0f);
        descText.setTextColor(UIUtil.getColor(R.color.title_gray));
        descText.setPadding(0, UIUtil.dpToPx(2.0f), 0, UIUtil.dpToPx(2.0f));
        descText.setCompoundDrawablePadding(UIUtil.dpToPx(5.0f));

        return descText;
    }


    /**
     * Flips between 0 and 1, updates the header label and applies the mode to every
     * `CateStkItemView` child, skipping other children. It is called from both the header and any
     * row click, so all rows stay in one mode.
     */
    public void toggleDayChange() {
        int count = mLinStkList.getChildCount();

        if (displayMode == 1) {
            displayMode = 0;
            stkDayChange.setText(R.string.stk_day_change);

        } else {
            displayMode = 1;
            stkDayChange.setText(R.string.stk_inc_ratio);
        }

        for (int i = 0; i < count; i++) {
            View view = mLinStkList.getChildAt(i);
            if (view instanceof CateStkItemView) {
                ((CateStkItemView) view).setStyle(displayMode);
            }
        }
    }

    /**
     * Flattens the stocks of all categories in order, leaves out "RMB.CHN", and finds the tapped
     * stock's position among the kept ones. For example, with [A, RMB.CHN, B] and B tapped, the
     * list is [A, B] and `pos` is 1. A stock that isn't found gives 0, and a repeated asset id
     * takes the last match.
     */
    private void openStockDetail(JFStockVo stock, JFPtfVo ptf) {
        //跳转到股票详情页， 可左右滑动
        List<JFCateStkRstVo> cateStks = ptf.getStkCate();
        List<JFStockVo> allStocks = new ArrayList<>();
        for (JFCateStkRstVo cate : cateStks) {
            allStocks.addAll(cate.getStks());
        }

        ArrayList<StockBaseBean> stocks = new ArrayList<>();
        //所有股票数量
        int count = 0;
        int pos = 0;
        for (JFStockVo stk : allStocks) {
            //过滤掉人民币
            if ("RMB.CHN".equalsIgnoreCase(stk.getAssetId())) {
                continue;
            }

            StockBaseBean stockBaseBean = new StockBaseBean();
            String assetId = stk.getAssetId();
            stockBaseBean.setStkName(stk.getStkName());
            // The asset id is split into a code without its exchange suffix and a market taken
            // from that suffix.
            stockBaseBean.setStkCode(AssetIdHelper.removeExchangeSuffix(assetId));
            stockBaseBean.setStkMarket(AssetIdHelper.getExchangeSuffix(assetId));
            stockBaseBean.setStkType(stk.getStkType());
            stockBaseBean.setAssetId(assetId);
            stockBaseBean.setWeight(stk.getWeight());
            stockBaseBean.setHldPrc(stk.getHldPrc());
            stockBaseBean.setHldYld(stk.getHldYld());
            stocks.add(stockBaseBean);
            if (stock.getAssetId().equals(stk.getAssetId())) {
                pos = count;
            }
            count++;
        }
        StockDetailFragmentActivity.startWithPortfolio(baseActivity, stocks, ptf.getName(), ptf.getPtfId(), pos);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the injected views; calling `bindPtf` or `toggleDayChange` after this fails until
        // the views are injected again.
        ButterKnife.reset(this);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request 1 that carries data continues; it reads `ptfVo`, so a
        // portfolio must have been bound. It opens trading with last argument 1, where the
        // row-selection path for the owner uses 0.
        if (resultCode == Activity.RESULT_OK && requestCode == 1 && data != null) {
            String assetId = data.getStringExtra("asset_id");
            String stkName = data.getStringExtra("stock_name");
            StockTransActivity.start(baseActivity, TextUtils.equals(ptfVo.getIsReal(), "Y"), ptfVo.getPtfId(), ptfVo.getName(),  assetId, stkName, 1);
        }
    }
}
