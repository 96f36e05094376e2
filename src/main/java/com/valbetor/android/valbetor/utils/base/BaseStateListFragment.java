/*
 * List fragment whose whole view is a LoadingPage that shows a loading, error, empty or data view
 * as the subclass calls setListState. The page is built once, in onCreate or onCreateView. Its
 * loadData calls onReload, and its data view comes from createDataView, by default a lazily made
 * ListView. Subclasses may supply their own empty and error views through getEmptyView2 and
 * getErrorView2.
 */
package com.valbetor.android.valbetor.utils.base;

import app.theme.ThemeColorHelper;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.theme.ThemeItems;
import com.valbetor.android.utils.UIUtil;
import com.valbetor.android.utils.views.BaseLoadingView;

/**
 * <p>
 * <li>带有返回状态 EMPTY(空视图),ERROR(错误视图),LOADING(加载过程视图),SUCCESS(数据视图)的ListViewfragment
 * </li>
 * <li>{@link #createDataView()}创建数据视图对象</li>
 * <li>{@link #onReload()}重新加载时调用的方法</li>
 *
 */
public abstract class BaseStateListFragment extends BaseFragment {

    /**
     * Created once and returned from every onCreateView call.
     */
    protected  LoadingPage loadingPage;
    /**
     * Text applied to the empty view each time the EMPTY state is set; null or empty leaves the
     * view's own text.
     */
    private String emptyText;
    protected ListView listView;
	private boolean enableLoading = true;

    public void setEnableLoading(boolean enable) {
        this.enableLoading = enable;
    }

    /**
     * 重新加载时调用的方法
     */
    protected abstract void onReload();

    @Override
    protected int getLayoutId() {
        // Returns no layout; the view this fragment shows is the LoadingPage returned from
        // onCreateView.
        return 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built here as well as in onCreateView so the page, and with it setListState, is usable
        // before the view is created.
        if (loadingPage ==null) {
            loadingPage = createLoadingPage();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (loadingPage == null) {
            loadingPage = createLoadingPage();
        }
        return loadingPage;
    }

    /**
     * 创建状态视图
     *
     * @return
     */
    private LoadingPage createLoadingPage() {
        if (loadingPage == null) {
            // Built with baseActivity, which must be non-null at this point.
            loadingPage = new LoadingPage(baseActivity) {
                @Override
                public View getEmptyView() {
                    // A null from the hook falls back to LoadingPage's default view; the error
                    // view below works the same way.
                    View view =  getEmptyView2();
                    if (view == null) {
                        view = super.getEmptyView();
                    }
                    return view;
                }

                @Override
                public View getErrorView() {
                    View view =  getErrorView2();
                    if (view == null) {
                        view = super.getErrorView();
                    }
                    return view;
                }

                @Override
                public void loadData() {
                    onReload();
                }

                @Override
                public View getDataView() {
                    return createDataView();
                }
            };
        }
        return loadingPage;
    }

    /**
     * 创建数据视图
     *
     * @return
     */
    public View createDataView() {
        // Subclasses override this to return another data view; RefreshStateListFragment wraps the
        // list in a refresh layout.
        return createListView();
    }

    public ListView createListView() {

        // Built only once; later calls return the same ListView, so these settings apply a single
        // time.
        if (listView == null) {
            listView = new ListView(baseActivity);
            listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            listView.setOverscrollHeader(null);
            listView.setVerticalScrollBarEnabled(false);
            listView.setLayoutParams(
                    new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
            listView.setDividerHeight(UIUtil.dpToPx(0.5f));
            listView.setDivider(UIUtil.getDrawable(R.drawable.divide_shape_rectangle));
            listView.setHeaderDividersEnabled(false);
            listView.setFooterDividersEnabled(false);
            // This int has a zero alpha byte, so the colour is fully transparent; updateTheme
            // later sets the themed background.
            listView.setBackgroundColor(0x1a1b20);
        }
        return listView;
    }

    @Override
    protected void initViews(View view) {
    }

    protected void setListState(ListState state) {
        // EMPTY also pushes emptyText when it is non-empty; the other states only switch the page.
        switch (state) {
            case LOADING:
                loadingPage.setState(BaseLoadingView.ViewState.LOADING);
                break;
            case ERROR:
                loadingPage.setState(BaseLoadingView.ViewState.ERROR);
                break;
            case EMPTY:
                loadingPage.setState(BaseLoadingView.ViewState.EMPTY);
                if (!TextUtils.isEmpty(emptyText)) {
                    loadingPage.setEmptyText(emptyText);
                }
                break;
            case SUCCESS:
                loadingPage.setState(BaseLoadingView.ViewState.SUCCESS);
                break;
        }

    }

    public void setEmptyText(String emptyText) {
        this.emptyText = emptyText;
    }

    public enum ListState {
        LOADING, ERROR, EMPTY, SUCCESS
    }

    /**
     * Return a view to replace the default empty view; null keeps the default. getErrorView2 works
     * the same for the error view.
     */
    protected View getEmptyView2() {
        return null;
    }

    protected View getErrorView2() {
        return null;
    }

    @Override
    public void updateTheme() {
        // Recolours the list, its divider and the page; listView and loadingPage must exist, so
        // this needs createListView to have run.
        super.updateTheme();
        listView.setBackgroundColor(
                ThemeColorHelper.getThemeColor(getContext(), ThemeItems.FINTECH_TAB_BG));
        listView.setDivider(
                ThemeColorHelper.getThemeDrawable(getContext(), R.attr.listview_item_divide_drawable));

        loadingPage.setBackgroundColor(
                ThemeColorHelper.getThemeColor(getContext(), ThemeItems.SEARCH_BG));
    }
}
