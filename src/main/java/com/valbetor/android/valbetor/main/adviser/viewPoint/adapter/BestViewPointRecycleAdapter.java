/*
 * Feeds a RecyclerView that mixes viewpoint rows, a recommended-adviser carousel and a trailing
 * footer. The type of each position follows its element: a BaseViewPoint is a row, any other
 * element is treated as a list of recommended advisers, and the extra last position is the footer.
 * replaceItems and appendItems set loadingMore, which picks the footer text; binding the footer
 * updates noMore, which hasNoMore reports. The carousel holder is kept, so callers can pause or
 * resume auto-scrolling, and carousel taps go to the OnAdviserClickListener.
 */
package com.valbetor.android.valbetor.main.adviser.viewPoint.adapter;

import android.content.Context;
import android.graphics.Rect;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.main.adviser.root.activity.AttentionActivity;
import com.valbetor.android.valbetor.main.adviser.root.adapter.AutoRecyclerAdaptor;
import com.valbetor.android.valbetor.main.adviser.root.model.SquareIndexVo;
import com.valbetor.android.valbetor.main.adviser.root.view.FooterViewHolder;
import com.valbetor.android.valbetor.main.adviser.viewPoint.model.BaseViewPoint;
import com.valbetor.android.valbetor.main.adviser.viewPoint.widget.BestViewPointView;
import com.valbetor.android.valbetor.main.market.quotation.root.utils.DisplayUtils;
import com.valbetor.android.valbetor.widget.AutoPollRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 最佳观点列表的Adapter
 */

public class BestViewPointRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Items start empty, so getItemCount is 0 and no footer shows until data arrives.
     */
    public BestViewPointRecycleAdapter(Context context) {
        this.context = context;
        items = new ArrayList<Object>();
    }

    private Context context;
    private List<Object> items;

    private final int TYPE_ITEM = 0;
    private final int TYPE_RECOMMEND = 1;
    private final int TYPE_FOOTER = 2;

    private boolean loadingMore = false;
    private boolean noMore = false;

    /**
     * When true, rows show user info; when false, they hide it.
     */
    private boolean highlightEnabled = true;

    /**
     * When true, one extra last position holds the footer.
     */
    private boolean footerEnabled = true; // 是否显示footerView

    /**
     * Holds the most recently created carousel holder; pause and resume do nothing until one
     * exists.
     */
    private RecommendViewHolder recommendHolder;

    // 点击listener
    private OnAdviserClickListener clickListener;

    /**
     * 暂停自动轮播
     */
    public void pauseRecommendPolling() {
        if (recommendHolder != null) {
            recommendHolder.pausePolling();
        }
    }

    /**
     * 恢复自动轮播
     */
    public void resumeRecommendPolling() {
        if (recommendHolder != null) {
            recommendHolder.resumePolling();
        }
    }

    /**
     * set OnAdviserClickListener
     */
    public void setOnAdviserClickListener(OnAdviserClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == TYPE_RECOMMEND) {
            View view = LayoutInflater.from(context).inflate(R.layout.list_item_best_view_point_recommend_layout, parent, false);
            recommendHolder = new RecommendViewHolder(view);
            holder = recommendHolder;
        } else if (viewType == TYPE_FOOTER) {
            View view = LayoutInflater.from(context).inflate(R.layout.layout_footer, parent, false);
            holder = new FooterViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.list_item_best_view_point, parent, false);
            holder = new ItemViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Nothing is bound while the list is empty.
        if (items == null || items.size() == 0)
            return;

        if (holder instanceof ItemViewHolder) {
            ItemViewHolder itemHolder = (ItemViewHolder) holder;
            itemHolder.bind(3, (BaseViewPoint) items.get(position));

        } else if (holder instanceof FooterViewHolder) {
            FooterViewHolder footerHolder = (FooterViewHolder) holder;
            footerHolder.footerText.setVisibility(View.VISIBLE);
            // While more is loading, the footer says loading and noMore is cleared; otherwise it
            // says there is no more and noMore is set. noMore therefore reflects the last footer
            // bind.
            if (loadingMore) {
                noMore = false;
                if (items.size() > 0)
                    footerHolder.footerText.setText(context.getString(R.string.xlistview_footer_loading));
            } else if (items.size() > 0) {
                noMore = true;
                footerHolder.footerText.setText(context.getString(R.string.xlistview_footer_nomore));
            }
        } else {
            // Any position that is neither a row nor the footer is cast to a list of recommended
            // advisers.
            RecommendViewHolder recommendHolder = (RecommendViewHolder) holder;
            recommendHolder.setAdvisers((List<SquareIndexVo.RecommendedAdviser>)items.get(position));
        }
    }

    @Override
    public int getItemCount() {
        // An empty list shows nothing at all, not even the footer.
        if (items.size() == 0) {
            return 0;
        }

        if (footerEnabled) {
            return items.size() + 1;
        } else {
            return items.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Example: 5 elements with the footer give 6 positions; position 5 is the footer, and
        // positions 0 to 4 are typed by their element's class.
        if (this.footerEnabled && position == getItemCount() - 1) {
            return TYPE_FOOTER;
        } else if (this.items.get(position) instanceof BaseViewPoint) {
            return TYPE_ITEM;
        } else {
            return TYPE_RECOMMEND;
        }
    }

    /**
     * 改變数据
     */
    public void replaceItems(List<Object> items, boolean loadingMore) {
        // The adapter copies the given elements into its own list, so later changes to the
        // caller's list do not reach it.
        this.items.clear();
        this.items.addAll(items);
        this.loadingMore = loadingMore;

        notifyDataSetChanged();
    }

    /**
     * 追加数据
     */
    public void appendItems(List<Object> items, boolean loadingMore) {
        // A null list leaves the rows as they are and only updates loadingMore.
        if (items != null) {
            this.items.addAll(items);
        }
        this.loadingMore = loadingMore;

        notifyDataSetChanged();
    }

    public boolean hasNoMore() {
        return noMore;
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        BestViewPointView pointView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            pointView = (BestViewPointView) itemView.findViewById(R.id.view_point_view);
        }

        /**
         * The mode is passed through to BestViewPointView.bindData; onBindViewHolder uses 3.
         */
        public void bind(int mode, BaseViewPoint point) {
            pointView.bindData(mode, point);
            if (null != point) {
                pointView.setGoodFlagVisible(point.getIsSelection() == 1);
            } else {
                pointView.setGoodFlagVisible(false);
            }
            pointView.setBtnBarVisible(false);
            if (highlightEnabled) {
                pointView.setUserInfoVisible(true);
            } else {
                pointView.setUserInfoVisible(false);
            }
        }
    }

    /**
     * 点击理财师的listener
     */
    public interface OnAdviserClickListener {
        /**
         * isMore receives the needLogin value from onItemAction.
         */
        void onAdviserClick(int selectedPosition, boolean isMore);
    }

    /**
     * 处理荐股榜的holder
     */
    class RecommendViewHolder extends RecyclerView.ViewHolder implements AutoRecyclerAdaptor.OnItemClickListener {
        List<SquareIndexVo.RecommendedAdviser> advisers;
        LinearLayout adviserContainer; // 荐股榜的container
        AutoPollRecyclerView pollRecycler;
        AutoRecyclerAdaptor adviserAdapter;
        LinearLayout adviserLayout; // 荐股理财师布局
        FrameLayout vpParent;

        public RecommendViewHolder(View itemView) {
            super(itemView);
            initViews(itemView);
        }

        /**
         * Runs on every bind, so each bind refreshes the carousel's advisers.
         */
        public void setAdvisers(List<SquareIndexVo.RecommendedAdviser> advisers) {
            this.advisers = advisers;
            initAdapter();
        }

        private void initViews(View parentView) {
            adviserContainer = (LinearLayout) parentView.findViewById(R.id.recommended_adviser_container);
            adviserLayout = (LinearLayout) parentView.findViewById(R.id.recommended_adviser_ll);
            adviserLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    AttentionActivity.start(context, 0);
                }
            });

            vpParent = (FrameLayout) parentView.findViewById(R.id.recommend_vp_parent);

            pollRecycler = (AutoPollRecyclerView) parentView.findViewById(R.id.recommended_adviser_viewpager);
        }

        private void initAdapter() {
            // An empty adviser list leaves the carousel as it was.
            if (advisers.size() == 0) return ;

            // On a rebind only the data is swapped, so the layout manager, decoration and
            // listeners are added only once.
            if (null != adviserAdapter) {
                adviserAdapter.setAdvisers(advisers);
                if (advisers.size() > 3) {
                    pollRecycler.startPolling();
                }
            } else {
                adviserAdapter = new AutoRecyclerAdaptor(context, advisers);
                final LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
                pollRecycler.setLayoutManager(layoutManager);

                // Example: at a width of 1080px with 3 pixels per dp, 318dp is 954px. Since 1080 >
                // 964, the spacing is (1080-954)/2 = 63px and the expected width is 63+318 =
                // 381px. A width not above 318dp+10px, including 0 before layout, uses 6dp.
                int width = pollRecycler.getWidth();

                int spaceSize = 0;
                if (width > DisplayUtils.dp2px(context, 318) + 10) {
                    spaceSize = (width - DisplayUtils.dp2px(context, 318)) / 2;
                } else spaceSize = DisplayUtils.dp2px(context, 6);

                int expectWidth = spaceSize + DisplayUtils.dp2px(context, 106);

                pollRecycler.setWidth(expectWidth);

                // Adds the spacing to the right of every carousel item.
                pollRecycler.addItemDecoration(new SpaceItemDecoration(spaceSize));
                pollRecycler.setAdapter(adviserAdapter);
                // 监听点击
                adviserAdapter.setOnItemClickListener(this);
                // 个数大于3时启动自动轮播
                if (advisers.size() > 3) {
                    pollRecycler.startPolling();
                }

                // 监听滑动位置
                pollRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                            // This returns -1 when no item is fully visible, and
                            // findViewByPosition then gives null, which the check below skips.
                            int firstVisiblePosition = layoutManager.findFirstCompletelyVisibleItemPosition();
                            View firstView = layoutManager.findViewByPosition(firstVisiblePosition);
                            if (null != firstView) {
                                pollRecycler.setScrollX(firstView.getLeft());
                            }
                        }
                    }
                });
            }
        }

        @Override
        public void onItemAction(int selectedPosition, boolean needLogin) {
            pollRecycler.stopPolling();
            if (null != clickListener) {
                clickListener.onAdviserClick(selectedPosition, needLogin);
            }
        }

        class SpaceItemDecoration extends RecyclerView.ItemDecoration {
            int spacing;

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Only the right offset is set; the other sides keep the superclass values.
                outRect.right = spacing;
            }

            public SpaceItemDecoration(int spaceSize) {
                this.spacing = spaceSize;
            }
        }

        public void pausePolling() {
            pollRecycler.stopPolling();
        }

        public void resumePolling() {
            pollRecycler.startPolling();
        }
    }
}
