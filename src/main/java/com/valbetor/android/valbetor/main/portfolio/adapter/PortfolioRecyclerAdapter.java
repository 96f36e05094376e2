/*
 * Shows a paged list of portfolios, each row with its owner, returns and a nested list of held
 * stocks, followed by one footer row that reports the loading state. The caller sets or appends
 * JFPtfVo lists together with a loading flag. getItemCount and getItemViewType derive the footer
 * from the list size, and onBindViewHolder either fills the footer text or hands the portfolio to
 * PortfolioVH.bind. The source string, set through setSource, decides what the empty-position text
 * says and where the query button leads. The noMore flag is only updated when the footer is bound,
 * and isNoMore exposes it to the caller.
 */
package com.valbetor.android.valbetor.main.portfolio.adapter;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.vo.JFPtfVo;
import com.valbetor.android.valbetor.application.vo.JFStockVo;
import com.valbetor.android.valbetor.main.adviser.root.view.FooterViewHolder;
import com.valbetor.android.valbetor.main.portfolio.activity.CreatePortfolioActivity;
import com.valbetor.android.valbetor.main.portfolio.activity.PtfDetailActivity;
import com.valbetor.android.valbetor.main.user.activity.UserInfoActivity;
import com.valbetor.android.valbetor.main.user.util.EMarketType;
import com.valbetor.android.valbetor.widget.EmptyRecyclerView;
import com.valbetor.android.utils.UIUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 投组列表
 */
public class PortfolioRecyclerAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<JFPtfVo> portfolios;

    /**
     * This is compared with "ptf" at bind time and again at click time, so changing it after rows
     * are bound also changes where already bound buttons lead.
     */
    private String source = "ptf";//跳转来源

    private final int TYPE_ITEM = 0;
    private final int TYPE_FOOTER = 1;

    /**
     * Set by each setPortfolios or appendPortfolios call and read only when the footer is bound.
     */
    private boolean loading = false;
    /**
     * Becomes true when the footer is bound while not loading, and false when it is bound while
     * loading; until a footer has been bound it stays false.
     */
    private boolean noMore = false;
    /**
     * Formats a fraction as a percent with two decimals, so 0.1234 becomes "12.34%" and -0.05
     * becomes "-5.00%".
     */
    private DecimalFormat percentFormat = new DecimalFormat("#0.00%");

    /**
     * Shows default_head while an avatar loads, when its address is empty and when loading fails,
     * and keeps loaded avatars in memory and on disk.
     */
    private DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .showImageForEmptyUri(R.drawable.default_head)
            .showImageOnFail(R.drawable.default_head)
            .showImageOnLoading(R.drawable.default_head)
            .build();

    public PortfolioRecyclerAdapter(Context context) {
        this.context = context;
        portfolios = new ArrayList<>();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        // The footer gets its own layout and a FooterViewHolder; every other type gets a portfolio
        // row.
        if (viewType == TYPE_FOOTER) {
            View view = LayoutInflater.from(context).inflate(R.layout.layout_footer, parent, false);
            viewHolder = new FooterViewHolder(view);
        } else { // viewType == 0
            View view = LayoutInflater.from(context).inflate(R.layout.item_portfolio_layout, parent, false);
            viewHolder = new PortfolioVH(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // With no portfolios getItemCount is zero, so this returns before any footer text is set.
        if (portfolios.size() == 0) {
            return; // 保护性代码
        }
        if (holder instanceof FooterViewHolder) {
            ((FooterViewHolder) holder).footerText.setVisibility(View.VISIBLE);
            // While loading, the footer shows the loading text and noMore is cleared; otherwise it
            // shows the no-more text and noMore is set, which is what isNoMore later returns.
            if (loading) {
                noMore = false;
                if (portfolios.size() > 0) {
                    ((FooterViewHolder) holder).footerText.setText(context.getString(R.string.xlistview_footer_loading));
                }
            } else if (portfolios.size() > 0) {
                noMore = true;
                ((FooterViewHolder) holder).footerText.setText(context.getString(R.string.xlistview_footer_nomore));
            }
        } else { // holder instanceof PortfolioVH
            ((PortfolioVH) holder).bind(portfolios.get(position));
        }
    }

    @Override
    public int getItemCount() {
        // The footer adds a row only when there is data: 3 portfolios give 4 rows, with positions
        // 0 to 2 for portfolios and 3 for the footer, while an empty list gives 0 rows and no
        // footer.
        return portfolios.size() == 0 ? 0 : portfolios.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The last position is always the footer, so with 4 rows position 3 is TYPE_FOOTER and
        // portfolios.get is never called with an index equal to the list size.
        return position == getItemCount() - 1 ? TYPE_FOOTER : TYPE_ITEM;
    }

    // 设置投组列表
    public void setPortfolios(List<JFPtfVo> list, boolean loadStatus) {

        // The flag is stored before the refresh so that the footer bound by notifyDataSetChanged
        // reads the new state; the list must not be null, because addAll throws on null.
        loading = loadStatus;
        portfolios.clear();
        portfolios.addAll(list);

        notifyDataSetChanged();
    }

    // 添加投组列表数据
    public void appendPortfolios(List<JFPtfVo> list, boolean loadStatus) {
        // A null list only updates the loading flag and refreshes, which lets the caller change
        // the footer text without adding rows.
        loading = loadStatus;

        if (list != null) {
            portfolios.addAll(list);
        }

        notifyDataSetChanged();
    }

    // 设置跳转来源
    public void setSource(String loadFrom) {
        source = loadFrom;
    }

    // 判断是否加载完成
    public boolean isNoMore() {
        // This reflects the footer's last binding, not the last setPortfolios or appendPortfolios
        // call, so it changes only after the footer row has been bound again.
        return noMore;
    }

    /**
     * Holds one portfolio row; its views are found once when the holder is created, and bind fills
     * them again for each portfolio the holder is reused for.
     */
    class PortfolioVH extends RecyclerView.ViewHolder {

        private RoundedImageView userIcon;//用户头像
        private TextView userName;//用户昵称
        private TextView ptfName;//投组名称
        private TextView winRateText; //胜率
        private TextView totalYieldText; //总收益
        private TextView retracementText;//最大回撤
        private TextView emptyText;//空仓文案
        private ImageView marketTypeIcon; //市场类型图标
        private Button queryButton;//查看投组/完善投组
        private LinearLayout emptyLayout;//空仓布局
        private TextView hintText;//提示
        private LinearLayout titleLayout;//仓位信息文案
        private EmptyRecyclerView stockList;//列表

        public PortfolioVH(View itemView) {
            super(itemView);
            findViews(itemView);
        }


        private void findViews(View view) {

            userIcon = view.findViewById(R.id.ptf_item_user_icon);
            userName = view.findViewById(R.id.ptf_item_user_name);
            ptfName = view.findViewById(R.id.ptf_item_name);
            winRateText = view.findViewById(R.id.ptf_item_txt_win_rate);
            totalYieldText = view.findViewById(R.id.ptf_item_txt_total_yield);
            retracementText = view.findViewById(R.id.ptf_item_txt_retracement);
            emptyText = view.findViewById(R.id.ptf_item_data_empty_txt);
            marketTypeIcon = view.findViewById(R.id.ptf_item_market_type_icon);
            queryButton = view.findViewById(R.id.ptf_item_btn_query);
            emptyLayout = view.findViewById(R.id.ptf_item_ll_data_empty);
            hintText = view.findViewById(R.id.ptf_item_text_hint);
            titleLayout = view.findViewById(R.id.ll_ptf_list_title_view);
            stockList = view.findViewById(R.id.ptf_item_recyclerview);
            // The nested list's layout manager, empty view and divider are set once per holder
            // here, so binding the holder again does not add more dividers.
            stockList.setLayoutManager(new LinearLayoutManager(context));
            stockList.setEmptyView(emptyLayout);

            DividerItemDecoration decoration = new DividerItemDecoration(context, LinearLayoutManager.VERTICAL);
            decoration.setDrawable(context.getResources().getDrawable(R.drawable.shape_vertical_linear_layout_divider));
            stockList.addItemDecoration(decoration);
        }

        public void bind(final JFPtfVo vo) {

            // Both the avatar and the name open the owner's user page with this portfolio's user
            // id, captured at bind time.
            ImageLoader.getInstance().displayImage(vo.getuImg(), userIcon, imageOptions);
            // 查看用户信息
            userIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    UserInfoActivity.start(context, vo.getuId());
                }
            });

            userName.setText(vo.getuName());
            userName.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    UserInfoActivity.start(context, vo.getuId());
                }
            });

            // Only HK and US set the portfolio name and the market icon; the name goes through a
            // market-specific string that takes the portfolio name as its argument.
            if (EMarketType.HK.toString().equals(vo.getMarketType())) {
                ptfName.setText(context.getResources().getString(R.string.ptf_hk_name, vo.getName()));
                marketTypeIcon.setImageResource(R.drawable.ic_tag_hk);
            } else if (EMarketType.US.toString().equals(vo.getMarketType())) {
                ptfName.setText(context.getResources().getString(R.string.ptf_us_name, vo.getName()));
                marketTypeIcon.setImageResource(R.drawable.ic_tag_us);
            }

            // Positive values get a leading plus, because the percent format only adds a minus to
            // negatives, and zero shows "0.00%"; a win rate of 0.6 shows "+60.00%" in the up
            // colour. Total yield and maximum retracement below follow the same pattern.
            winRateText.setText(vo.ptfWinRate.rate > 0 ? "+" + percentFormat.format(vo.ptfWinRate.rate) : percentFormat.format(vo.ptfWinRate.rate));
            winRateText.setTextColor(colorFor(vo.ptfWinRate.rate));


            totalYieldText.setText(vo.gettYield() > 0 ? "+" + percentFormat.format(vo.gettYield()) : percentFormat.format(vo.gettYield()));
            totalYieldText.setTextColor(colorFor(vo.gettYield()));

            retracementText.setText(vo.getPtfMaxRetrace() > 0 ? "+" + percentFormat.format(vo.getPtfMaxRetrace()) : percentFormat.format(vo.getPtfMaxRetrace()));
            retracementText.setTextColor(colorFor(vo.getPtfMaxRetrace()));

            queryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // With source "ptf" the button always opens the portfolio detail; from any
                    // other source a hold status of 0 opens the edit screen with status, market,
                    // id and name, and any other status opens the detail.
                    if (source.equals("ptf")) {
                        // 查看个人投组详情
                        PtfDetailActivity.start(
                                context,
                                vo.getPtfId(),
                                vo.getMarketType()
                        );
                    } else {
                        if (vo.getHoldStatus() == 0) {
                            // 编辑投组
                            CreatePortfolioActivity.startEdit(
                                    context,
                                    vo.getHoldStatus(), // 仓位状态
                                    vo.getMarketType(), // 市场类型
                                    vo.getPtfId(), // 投组id
                                    vo.getName() // 投组名称
                            );
                        } else {
                            // 查看个人投组详情
                            PtfDetailActivity.start(
                                    context,
                                    vo.getPtfId(),
                                    vo.getMarketType()
                            );
                        }
                    }
                }
            });

            int holdStatus = vo.getHoldStatus();
            // Statuses 0 and 1 hide the position header and give the nested list an empty adapter,
            // which replaces any stocks left from an earlier binding of this holder; only status 0
            // picks its text by source. Any other status shows the header and the stocks.
            if (holdStatus == 0) {
                titleLayout.setVisibility(View.GONE);
                if (source.equals("ptf")) {
                    emptyText.setText(R.string.short_position_state);
                } else {
                    emptyText.setText(R.string.not_position_stock);
                }
                stockList.setAdapter(new PtfStockInfoRecyclerAdapter(context, new ArrayList<JFStockVo>()));
            } else if (holdStatus == 1) { // 空仓
                titleLayout.setVisibility(View.GONE);
                emptyText.setText(R.string.short_position_state);
                stockList.setAdapter(new PtfStockInfoRecyclerAdapter(context, new ArrayList<JFStockVo>()));
            } else { // 有仓
                titleLayout.setVisibility(View.VISIBLE);
                List<JFStockVo> stocks = vo.getPtfStks();
                // A null or empty stock list also gets an empty adapter, and only a non-empty list
                // resizes the nested list.
                if (stocks != null && stocks.size() != 0) {
                    PtfStockInfoRecyclerAdapter ptfStockInfoRecyclerAdapter = new PtfStockInfoRecyclerAdapter(context, stocks);
                    stockList.setAdapter(ptfStockInfoRecyclerAdapter);
                    adjustStockListHeight();
                } else {
                    stockList.setAdapter(new PtfStockInfoRecyclerAdapter(context, new ArrayList<JFStockVo>()));
                }
            }
        }

        // 设置RecyclerView的固定高度

        private void adjustStockListHeight() {
            ViewGroup.LayoutParams layoutParams = stockList.getLayoutParams();
            // The height allows 56 per row, capped at 168 (three rows), and is passed through
            // UIUtil.dpToPx: 2 stocks give 112 and 5 stocks give 168, with the remaining rows
            // scrolling inside the nested list.
            if (stockList.getAdapter().getItemCount() > 3) {
                layoutParams.height = UIUtil.dpToPx(168.0F);
            } else {
                layoutParams.height = UIUtil.dpToPx((float) (stockList.getAdapter().getItemCount() * 56));
            }
            stockList.setLayoutParams(layoutParams);
        }

        // 设置字体颜色
        private int colorFor(double ratio) {
            // Negative ratios get the down colour, exactly zero gets the neutral colour and
            // positive ratios get the up colour.
            if (ratio < 0) {
                return context.getResources().getColor(R.color.jf_down_color);
            } else if (ratio == 0) {
                return context.getResources().getColor(R.color.jf_other_color);
            }
            return context.getResources().getColor(R.color.jf_up_color);
        }
    }
}
