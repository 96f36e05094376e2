/*
 * Shows the favorited news for the current session id in a paged list, with an edit mode for
 * checking and deleting entries. FavorNewsPresenter owns favorList: the adapter is built on it,
 * and row clicks and load-more read it directly. The presenter reports back through the
 * IFavorNewsView callbacks in this class. editMode decides whether a row tap toggles that entry's
 * check or opens the article. Check changes reported by the adapter decide whether the bottom
 * delete bar is enabled. initData needs the presenter that initViews creates.
 */
package com.valbetor.android.valbetor.main.news.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.APIConfig;
import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.android.valbetor.common.root.activity.BaseTitleBarActivity;
import com.valbetor.android.valbetor.common.root.activity.JFNewWebViewActivity;
import com.valbetor.android.valbetor.main.news.adaptor.FavorListAdaptor;
import com.valbetor.android.valbetor.main.news.dailog.DeleteConfirmDialog;
import com.valbetor.android.valbetor.main.news.entity.FavorEntity;
import com.valbetor.android.valbetor.main.news.presenter.FavorNewsPresenter;
import com.valbetor.android.valbetor.main.news.view.IFavorNewsView;
import com.valbetor.android.valbetor.main.news.xlist.XListView;

import java.util.List;

import org.wordpress.android.editor.utils.ToastUtils;

public class FavorNewsActivity extends BaseTitleBarActivity implements FavorListAdaptor.CheckChangeListener, IFavorNewsView, XListView.IXListViewListener {

    private FavorNewsPresenter presenter;
    private FavorListAdaptor adapter;

    private XListView listView;
    private RelativeLayout emptyView;
    private LinearLayout bottomView;

    /**
     * When true, row taps toggle checks instead of opening articles. It is set by the title bar's
     * right button and cleared by exitEditMode.
     */
    private boolean editMode;
    private TextView deleteText;
    private ImageView deleteImage;

    View.OnClickListener bottomClickListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            switch (v.getId()) {
                case R.id.favor_bottomview:
                    // Deleting always goes through a confirmation dialog. Cancel only dismisses
                    // it, so checks and edit mode are left as they were.
                    new DeleteConfirmDialog(mActivity, R.style.SheetDialogStyle) {

                        @Override
                        public void onConfirm() {
                            // The presenter removes the checked entries. The bar is then hidden
                            // and edit mode left before the dialog closes, so the screen is back
                            // in browse mode whatever the presenter reports.
                            presenter.deleteSelected(FavorNewsActivity.this.mActivity);
                            bottomView.setVisibility(View.GONE);
                            exitEditMode();
                            dismiss();
                        }

                        @Override
                        public void onCancel() {
                            dismiss();
                        }
                    }.show();
                    break;
            }
        }
    };

    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        @Instrumented
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            VdsAgent.onItemClick(this, parent, view, position, id);
            if (editMode) {
                // List rows are offset by one from favorList indices, so row position 1 maps to
                // entry 0. Every branch here subtracts 1 for that reason.
                if (presenter.favorList.get(position - 1).isCheck()) {
                    presenter.favorList.get(position - 1).setCheck(false);
                } else {
                    presenter.favorList.get(position - 1).setCheck(true);
                }
                // The check flag lives on the entity itself, so the adapter only has to redraw.
                adapter.notifyDataSetChanged();
            } else {
                openNewsDetail(String.valueOf(presenter.favorList.get(position - 1).getNewsId()));
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_storenews;
    }

    @Override
    protected void initViews() {
        titleBar.setTitleTxt(R.string.store_news_title);
        titleBar.setRightButtonText(R.string.store_news_edit);

        bottomView = (LinearLayout) findViewById(R.id.favor_bottomview);
        bottomView.setOnClickListener(bottomClickListener);
        // Stays disabled until onItemCheckChanged sees at least one checked entry, so the bar does
        // nothing when tapped with nothing selected.
        bottomView.setEnabled(false);

        emptyView = (RelativeLayout) findViewById(R.id.favor_empty);
        deleteImage = (ImageView) findViewById(R.id.favor_delete_img);
        deleteText = (TextView) findViewById(R.id.favor_delete_text);

        listView = (XListView) findViewById(R.id.favor_listview);
        // Pull-to-refresh is off, which is why onRefresh is left empty. Paging happens only
        // through onLoadMore.
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);
        listView.setOnItemClickListener(itemClickListener);

        presenter = new FavorNewsPresenter(this);
        // The adapter gets the presenter's own favorList, so entries the presenter adds or removes
        // are what the adapter shows.
        adapter = new FavorListAdaptor(this, presenter.favorList);
        adapter.setCheckChangeListener(this);
        listView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        // First page: the cursor is an empty string and the page size is 10.
        presenter.loadFavorNews(this, JFApplication.getApplication().getSessionId(), "", 10);

    }


    private void openNewsDetail(String newsId) {
        String newsUrl = APIConfig.buildNewsUrl("/webstatic/Infomation/newsdetail.html");
        // The news id is passed as the newid query parameter, with share=1 added.
        JFNewWebViewActivity.newsStart(mActivity, newsUrl + "?newid=" + newsId + "&share=1", false);
    }

    @Override
    protected void onRightButtonClick() {
        if (!editMode) {
            editMode = true;
            titleBar.setRightButtonText(R.string.store_news_cancel);
            bottomView.setVisibility(View.VISIBLE);
        } else {
            editMode = false;
            titleBar.setRightButtonText(R.string.store_news_edit);
            bottomView.setVisibility(View.GONE);
        }
        // The list is handed back together with the new mode so that every row is redrawn for it.
        adapter.setData(presenter.favorList, editMode);
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        // With no entries there is no last date to page from, so the footer is stopped at once.
        if (presenter.favorList.isEmpty()) {
            listView.stopLoadMore();
            return;
        }
        // The date of the last loaded entry is the cursor for the next page of 10. For example, if
        // favorList holds 10 entries, the 10th entry's date is sent.
        presenter.loadFavorNews(this, JFApplication.getApplication().getSessionId(), presenter.favorList.get(presenter.favorList.size() - 1).getDate(), 10);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter may outlive the screen, so it is detached here. The null check covers a
        // destroy that happens before initViews has run.
        if (presenter != null) {
            presenter.detachView();
        }
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.a(mActivity, msg);
    }

    @Override
    public void showFavorList(List<FavorEntity> chats) {
        adapter.setData(chats, editMode);
    }

    @Override
    public void showEmptyView(boolean sta) {
        if (sta) {
            emptyView.setVisibility(View.VISIBLE);
            // The Edit button is hidden while the list is empty, so edit mode cannot be entered
            // with nothing to select.
            titleBar.setRightButtonTextVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            titleBar.setRightButtonTextVisibility(View.VISIBLE);
        }
    }

    @Override
    public void exitEditMode() {
        // This does the same work as the cancel branch of onRightButtonClick, except that it does
        // not call adapter.setData.
        editMode = false;
        titleBar.setRightButtonText(R.string.store_news_edit);
        bottomView.setVisibility(View.GONE);
    }

    @Override
    public void stopLoadMore() {
        listView.stopLoadMore();
    }

    @Override
    public void setLoadMoreEnabled(boolean sta) {
        listView.setPullLoadEnable(sta);
    }

    @Override
    public void showLoading() {
        showWaitDialog();
    }

    @Override
    public void hideLoading() {
        dismissWaitDialog();
    }

    @Override
    public void onItemCheckChanged() {
        // The delete bar's text color and icon follow whether any entry is checked, and the bar
        // accepts taps only when one is.
        if (presenter.hasCheckedItems()) {
            deleteText.setTextColor(getResources().getColor(R.color.main_black_color));
            deleteImage.setImageResource(R.drawable.news_delect_on);
            bottomView.setEnabled(true);
        } else {
            deleteText.setTextColor(getResources().getColor(R.color.main_gray_color));
            deleteImage.setImageResource(R.drawable.news_delect_off);
            bottomView.setEnabled(false);
        }
    }
}
