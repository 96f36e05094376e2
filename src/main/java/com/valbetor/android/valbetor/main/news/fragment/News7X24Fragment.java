/*
 * Shows a pull-to-refresh, paged list of 7x24 news with a floating date bar for the topmost
 * visible item. Requests go through MainPagePresenter, which answers through the IMainPageView
 * callbacks: showNews delivers a page, setLoading2 drives the refresh spinner, showMenuIndex
 * reports failure or the end of data, and showError clears the pending flag. The flags
 * loadingMore, pageRequestPending and noMoreData, together with lastNewsId as the paging cursor,
 * decide whether a reply replaces or extends the list and whether another request may be sent.
 * initViews must run before initData, since refreshData and the callbacks use the views built
 * there.
 */
package com.valbetor.android.valbetor.main.news.fragment;

import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.main.main_page.presenter.MainPagePresenter;
import com.valbetor.android.valbetor.main.main_page.view.IMainPageView;
import com.valbetor.android.valbetor.main.main_page.vo.BannerVO;
import com.valbetor.android.valbetor.main.main_page.vo.MenuVO;
import com.valbetor.android.valbetor.main.main_page.vo.NewsInfoVo;
import com.valbetor.android.valbetor.main.market.root.model.NSCalendarInfo;
import com.valbetor.android.valbetor.main.news.adaptor.News7X24RecyclerAdapter;
import com.valbetor.android.valbetor.main.news.entity.NewsInfo7x24Vo;
import com.valbetor.android.valbetor.theme.ThemeItems;
import com.valbetor.android.valbetor.utils.DateTimeUtils;
import com.valbetor.android.valbetor.utils.base.BaseFragment;
import com.valbetor.android.valbetor.widget.EmptyRecyclerView;
import com.valbetor.android.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class News7X24Fragment extends BaseFragment
        implements SwipeRefreshLayout.OnRefreshListener, IMainPageView {


    private News7X24RecyclerAdapter adapter;
    private EmptyRecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    private MainPagePresenter presenter;

    private LinearLayoutManager layoutManager;
    private View emptyView;
    private ImageView emptyImage;

    /**
     * Raw items in the same order as the adapter rows, so a row position can be looked up here to
     * read its date; refreshIfEmpty also checks it for emptiness.
     */
    private List<NewsInfoVo> newsList = new ArrayList<>();

    /**
     * Last and first visible row positions, updated on every onScrolled call and read when
     * scrolling stops.
     */
    private int lastVisiblePosition = 0;
    private int firstVisiblePosition = 0;
    /**
     * Id of the last item of the most recent page, passed back as the cursor when the next page is
     * requested; -1 until the first page arrives.
     */
    private long lastNewsId = -1;
    /**
     * Set by loadMore and cleared only by refreshData, so after one next-page request every later
     * showNews appends instead of replacing.
     */
    private boolean loadingMore = false;
    private boolean pageRequestPending = false;
    private boolean noMoreData = false;
    private LinearLayout dateLayout;
    private TextView dateText;

    public News7X24Fragment() {
    }

    public static News7X24Fragment newInstance() {
        Bundle args = new Bundle();
        News7X24Fragment fragment = new News7X24Fragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_optional_news;
    }

    @Override
    protected void initViews(View rootView) {
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.optional_news_swiperefreshlayout);
        refreshLayout.setColorSchemeResources(R.color.main_color);
        refreshLayout.setOnRefreshListener(this);

        adapter = new News7X24RecyclerAdapter(baseActivity);
        recyclerView = (EmptyRecyclerView) rootView.findViewById(R.id.optional_news_recyclerview);
        layoutManager = new LinearLayoutManager(baseActivity);
        recyclerView.setLayoutManager(layoutManager);
        // Pages are fetched when scrolling settles with the final adapter row visible; for example
        // with 21 rows, a last visible position of 20 gives 20 + 1 == 21 and calls loadMore.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE &&
                        lastVisiblePosition + 1 == adapter.getItemCount()) {
                    loadMore();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                // Position 0 means the top of the list is showing, so the date bar is hidden;
                // otherwise it shows the date of the first visible item, but only if newsList
                // already holds that position.
                if (firstVisiblePosition != 0) {
                    if (newsList.size() > firstVisiblePosition) {
                        NewsInfoVo newsInfo = newsList.get(firstVisiblePosition);
                        // Takes the first ten characters of the item date, its yyyy-MM-dd part,
                        // and reformats them with the second pattern; the date string must be at
                        // least ten characters long.
                        dateText.setText(DateTimeUtils.convertDateFormat(newsInfo.getDate().substring(0,10),
                                "yyyy-MM-dd",
                                "yyyy\u5e74M\u6708d\u65e5"));
                        dateLayout.setVisibility(View.VISIBLE);
                    }
                }else {
                    dateLayout.setVisibility(View.GONE);
                }

            }
        });
        recyclerView.setAdapter(adapter);

        // Looked up after the scroll listener is added but before any scroll can happen, so the
        // listener finds these fields assigned.
        dateLayout = (LinearLayout) rootView.findViewById(R.id.news_7x24_top_date);
        dateText = (TextView) rootView.findViewById(R.id.news_7x24_top_txt_date);

        emptyView = rootView.findViewById(R.id.optional_news_data_empty);
        recyclerView.setEmptyView(emptyView);

        emptyImage = (ImageView) rootView.findViewById(R.id.data_empty_img);
        emptyImage.setImageResource(themeManager.getAttrResourceId(getContext(), R.attr.recycle_view_empty_drawable));
    }


    @Override
    protected void initData() {
        presenter = new MainPagePresenter(this);
        refreshData();
    }

    /**
     * Starts over from the first page: clears all paging flags so the reply replaces the list,
     * shows the spinner, and requests with -1L in the cursor slot where loadMore passes
     * lastNewsId.
     */
    public void refreshData(){
        loadingMore = false;
        pageRequestPending = false;
        noMoreData = false;
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(true);
        }
        presenter.loadNewsPage(baseActivity, 7, -1, -1L);
    }

    private void loadMore(){
        // Once the server has reported the end, further requests are skipped until a refresh.
        // A request is also skipped while a previous page request or a refresh has not been
        // answered.
        if(!noMoreData && !pageRequestPending && !refreshLayout.isRefreshing()){
            pageRequestPending = true;
            adapter.setFooterText(R.string.xlistview_footer_loading);
            loadingMore = true;
            // Same request as refreshData except that lastNewsId is the cursor, so the page
            // continues after the last shown item.
            presenter.loadNewsPage(baseActivity, 7, -1, lastNewsId);
        }
    }


    @Override
    public void onRefresh() {
        refreshData();
    }

    @Override
    public void showBannerIndex(int indext) {

    }

    @Override
    public void showNews(List<NewsInfoVo> vos) {
        pageRequestPending = false;
        // The last item's id becomes the cursor; vos must hold at least one item, since get(size -
        // 1) on an empty list throws.
        lastNewsId = vos.get(vos.size() - 1).getNewsId();
        List<NewsInfo7x24Vo> newInfoList = new ArrayList<>();
        for (int i = 0; i < vos.size(); i++) {
            NewsInfoVo info = vos.get(i);
            NewsInfo7x24Vo newInfo7x24Vo = new NewsInfo7x24Vo();

            newInfo7x24Vo.setNewsId(info.getNewsId());
            newInfo7x24Vo.setDate(info.getDate());
            newInfo7x24Vo.setTitle(info.getTitle());
            // Image URLs are pulled from the HTML summary before the tags are stripped, and their
            // count is stored alongside them.
            newInfo7x24Vo.setImgs(extractImageUrls(info.getSummary()));
            newInfo7x24Vo.setImgNum(newInfo7x24Vo.getImgs().size());
            // Removes every img tag with the same pattern extractImageUrls uses, then removes all
            // space characters; for example "a <img src='x'/> b" becomes "ab".
            newInfo7x24Vo.setSummary(info.getSummary().replaceAll("<(img|IMG)(.*?)(/>|></img>|>)","")
                    .replaceAll(" ",""));
            newInfoList.add(newInfo7x24Vo);
        }
        // Both branches keep newsList parallel to the adapter rows, which the date bar lookup
        // relies on.
        if (loadingMore) {
            adapter.appendItems(newInfoList);
            newsList.addAll(vos);
        }else {
            adapter.setItems(newInfoList);
            newsList.clear();
            newsList.addAll(vos);

        }
    }

    @Override
    public void setLoading2(boolean loading) {
        refreshLayout.setRefreshing(loading);
    }

    @Override
    public void showEmpty() {

    }

    @Override
    public void showError() {
        pageRequestPending = false;
    }

    @Override
    public void showBanners(List<BannerVO> bannerVOs) {

    }


    /**
     * Index 0 shows the loading failure toast; index 1 while paging marks the end of data, which
     * blocks loadMore until the next refresh. Index 1 after a refresh changes nothing else here.
     */
    @Override
    public void showMenuIndex(int index) {
        pageRequestPending = false;
        if(index == 0){
            CommonUtils.showToast(baseActivity, R.string.loading_fail_in_child);
        }else if(index == 1){
            if(loadingMore){
                noMoreData = true;
                adapter.setFooterText(R.string.xlistview_footer_nomore);
            }
        }
    }

    @Override
    public void showMenus(List<MenuVO> news) {

    }

    @Override
    public void showCalendarInfo(NSCalendarInfo calendarInfo) {

    }

    /**
     * Collects the src of every img or IMG tag in summary, in order. Each tag match ends at the
     * first "/>", "></img>" or ">", and its attribute text is then searched for src or SRC in
     * single or double quotes. For example the attribute text ` src="a.png!wm"` yields "a.png"
     * once "!wm" is removed. Tags without a src add nothing, and mixed-case tag names such as Img
     * are not matched.
     */
    public static ArrayList<String> extractImageUrls(String summary) {
        ArrayList<String> list = new ArrayList<>();
        Pattern p = Pattern.compile("<(img|IMG)(.*?)(/>|></img>|>)");
        Matcher m = p.matcher(summary);
        boolean result = m.find();
        if (result) {
            while (result) {
                String tempS = m.group(2);
                Matcher temp = Pattern.compile("(src|SRC)=(\"|')(.*?)(\"|')").matcher(tempS);
                if (temp.find()) {
                    list.add(temp.group(3).replace("!wm", ""));
                }
                result = m.find();
            }
        }
        return list;
    }

    /**
     * Called from tab selection in NewsFragment3, so the first fetch is repeated only if nothing
     * has arrived yet.
     */
    public void refreshIfEmpty() {
        if (newsList.size() == 0) {
            refreshData();
        }
    }

    /**
     * Reapplies theme colors to the date bar and the empty image, then rebinds all rows through
     * notifyDataSetChanged.
     */
    @Override
    public void updateTheme() {
        super.updateTheme();
        int hintBgColor = themeManager.getThemeColor(getContext(), ThemeItems.NEWS_HINT_BG_COLOR);
        dateLayout.setBackgroundColor(hintBgColor);
        emptyImage.setImageResource(themeManager.getAttrResourceId(getContext(), R.attr.recycle_view_empty_drawable));
        if (adapter!=null){
            adapter.notifyDataSetChanged();
        }
    }
}
