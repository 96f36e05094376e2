/*
 * Shows a paged list of news or notices for one stock, or a news index, chosen by the type in the
 * launching intent. initView reads the stock and type, builds both adapters and wires
 * pull-to-refresh and load-more to requestFirstPage and requestNextPage. initData then creates the
 * fetcher and asks for the first page. Results come back through showNews, showNotices or
 * showError. The refreshing flag, set before each request, decides whether a result replaces the
 * list or is appended to it, and which call finishLoading makes.
 */
package com.valbetor.quolib.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valbetor.common.base.BaseTitleActivity;
import com.valbetor.common.widget.EmptyTipsView;
import com.valbetor.common.widget.refresh.JFRefreshLayout;
import com.valbetor.quolib.R;
import com.valbetor.quolib.adapter.StkNewsAdapter;
import com.valbetor.quolib.adapter.StkNoticesAdapter;
import com.valbetor.quolib.vo.JFStockVo;
import com.valbetor.quolib.vo.StkNewsVO;
import com.valbetor.quolib.vo.StkNoticeVO;

import app.quote.callback.StockNewsCallback;
import app.quote.market.NewsFetcher;
import app.quote.support.UrlBuilder;
import app.quote.support.WebViewHelper;
import app.ui.PdfOpener;
import app.ui.UiUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

public class StockMoreInfoActivity extends BaseTitleActivity implements StockNewsCallback {
    public JFStockVo stockVo;
    public int newsType; // 1 = news, 2 = notices, 3 = news index

    public RecyclerView recyclerView;

    public JFRefreshLayout refreshLayout;

    public NewsFetcher presenter;
    public StkNewsAdapter newsAdapter;
    public StkNoticesAdapter noticesAdapter;
    /**
     * True for a first-page load and false for load-more; it starts true so that the first result
     * after initData replaces the list and installs its adapter.
     */
    public boolean refreshing = true;
    public EmptyTipsView emptyTipsView;

    @Override
    public int getContentLayoutId() {
        return R.layout.quo_activity_stock_more_news;
    }

    /**
     * Needs refreshLayout and stockVo from initView, since requestFirstPage uses both.
     */
    @Override
    public void initData() {
        presenter = new NewsFetcher(this);
        requestFirstPage();
    }

    /**
     * Picks the request by newsType: news is asked for with a null cursor, notices by the stock's
     * asset id, and any type other than 1 or 2 falls through to the news index.
     */
    public final void requestFirstPage() {
        refreshLayout.g(true);
        if( newsType ==1 ){
            presenter.fetchNewsList(this, stockVo.getAssetId(), null);
        }else if ( newsType == 2 ){
            presenter.fetchPublicReports(this, stockVo.getAssetId());
        }else{
            presenter.fetchNewsIndex(this);
        }
    }

    /**
     * News pages are keyed by the id of the last loaded item, which is passed as the cursor of the
     * next request.
     */
    public final void requestNextPage() {
        if( newsType ==1 ){
            StkNewsVO item = newsAdapter.getItem(newsAdapter.getItemCount() - 1);
            // When no item is found at the last index, the load ends without a request.
            if (item == null) {
                finishLoading();
                return;
            }
            presenter.fetchNewsList(this, stockVo.getAssetId(), item.getNewsId());
        }else if ( newsType == 2 ){
            // Notices and the news index have no paging, so the first page is loaded again and
            // replaces the list instead of being appended.
            refreshLayout.b();
            refreshing = true;
            presenter.fetchPublicReports(this, stockVo.getAssetId());
        }else if ( newsType == 3 ){
            refreshLayout.b();
            refreshing = true;
            presenter.fetchNewsIndex(this);
        }
    }

    /**
     * Types 1 and 3 share the news label; any other type leaves the title untouched.
     */
    public final void updateTitle() {
        if( newsType == 1 || newsType ==3){
            titleBar.setTitleTxt(stockVo.getStkName() + "-" + getString(R.string.quo_news_label));
        }else if(newsType == 2){
            titleBar.setTitleTxt(stockVo.getStkName() + "-" + getString(R.string.quo_notices_label));
        }
    }

    /**
     * The empty view's text is set only when a first-page load fails; a failed load-more keeps the
     * rows already shown.
     */
    @Override
    public void showError(int code, String msg) {
        finishLoading();
        if (refreshing) {
            emptyTipsView.setContentAndIcon(getString(R.string.quo_no_data), null);
        }
    }

    /**
     * Ends whichever loading state the last request started, calling d() after a refresh and b()
     * after a load-more.
     */
    public final void finishLoading() {
        if (refreshing) {
            refreshLayout.d();
        } else {
            refreshLayout.b();
        }
    }

    /**
     * A page with fewer than 20 items, say 12, reaches refreshLayout.g(false). A refresh also
     * swaps in the news adapter, so the view switches to it even if another adapter was showing.
     */
    @Override
    public void showNews(List<StkNewsVO> data) {
        finishLoading();
        // less than a full page: nothing more to load
        if (data.size() < 20) {
            refreshLayout.g(false);
        }

        if (refreshing) {
            recyclerView.setAdapter(newsAdapter);
            newsAdapter.setNewData(data);
        } else {
            newsAdapter.addData(data);
        }
    }

    /**
     * Same flow as showNews but with the notices adapter; on a refresh the notices adapter
     * replaces whatever adapter the view had.
     */
    @Override
    public void showNotices(List<StkNoticeVO> noticePages) {
        finishLoading();
        if (noticePages.size() < 20) {
            refreshLayout.g(false);
        }

        if (refreshing) {
            recyclerView.setAdapter(noticesAdapter);
            noticesAdapter.setNewData(noticePages);
        } else {
            noticesAdapter.addData(noticePages);
        }
    }

    @Override
    public void initView() {
        stockVo = (JFStockVo) getIntent().getSerializableExtra("key_stock_info");
        // A missing type defaults to 1, the news list.
        newsType = getIntent().getIntExtra("key_type", 1);
        updateTitle();

        refreshLayout = findViewById(R.id.refreshView);
        recyclerView = findViewById(R.id.rcListView);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        emptyTipsView = new EmptyTipsView(this);

        newsAdapter = new StkNewsAdapter(this, R.layout.quo_item_stk_news);
        // Both adapters are built once here and set on the RecyclerView only when their first page
        // arrives.
        newsAdapter.setOnItemClickListener( (adapter, view, position) -> {
            onNewsItemClick(adapter,view,position);
        });

        noticesAdapter = new StkNoticesAdapter(this, R.layout.quo_item_stk_notices);
        noticesAdapter.setOnItemClickListener( (adapter, view, position) -> {
            onNoticeItemClick(adapter,view,position);
        });

        // Both callbacks set refreshing before requesting, so the result handlers know whether to
        // replace or append.
        refreshLayout.W(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshing = true;
                requestFirstPage();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                refreshing = false;
                requestNextPage();
            }
        });

        // Only types 1 and 2 get the empty view; the news index has none.
        if(newsType == 1){
            newsAdapter.setEmptyView(emptyTipsView);
        }else if( newsType == 2){
            noticesAdapter.setEmptyView(emptyTipsView);
        }
    }

    @Override
    public void updateTheme() {
        super.updateTheme();
        // The page background colour comes from the com_page_bg theme attribute, resolved against
        // the current theme.
        final int contentBgColor = themeManager.getColor(this, com.valbetor.common.R.attr.com_page_bg,
                UiUtils.getThemeResIdFor(themeManager));
        refreshLayout.setBackgroundColor(contentBgColor);
    }

    private void onNewsItemClick(BaseQuickAdapter adapter, View view, int position) {
        StkNewsVO item = newsAdapter.getItem(position);
        // For news id 42 this yields the port-9003 detail page with ?newid=42&share=1 appended,
        // opened in a web view.
        String url = UrlBuilder.buildPort9003Url("/webstatic/Infomation/" + "newsdetail.html");
        url += "?newid=" + item.getNewsId() + "&share=1";
        WebViewHelper.openWebView(url);
    }

    private void onNoticeItemClick(BaseQuickAdapter adapter, View view, int position) {
        StkNoticeVO item = noticesAdapter.getItem(position);
        // The notice's URL is downloaded and opened as a PDF titled with the notices label.
        String title = getString(R.string.quo_notices_label);
        PdfOpener.downloadAndOpen(this, item.getUrl(), title);
    }

    /**
     * The extra keys must match those read in initView; type selects the list as described on
     * newsType.
     */
    public static void start(Activity context, JFStockVo stockVo, int type) {
        Intent intent = new Intent(context, StockMoreInfoActivity.class);
        intent.putExtra("key_stock_info", stockVo);
        intent.putExtra("key_type", type);
        context.startActivity(intent);
    }

}
