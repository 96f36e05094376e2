/*
 * Shows one user's viewpoints as a paged list, with the title, the write button and the empty page
 * depending on whether that user is the signed-in one. initData reads the user id from the intent
 * and wires the presenter, the adapter and the refresh view. A refresh asks the presenter for the
 * first page; loading more passes the id of the last row as a cursor. The presenter answers
 * through onListLoaded, onError and onHasMore, which end the refresh or load state and pick the
 * list or an empty page. selectedPoint is set by row clicks and read later by onActivityResult and
 * buildSharePoint. ViewPointEvent posts keep the rows in sync.
 */
package com.valbetor.android.valbetor.main.adviser.viewPoint.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.ListView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.common.message.event.ViewPointEvent;
import com.valbetor.android.valbetor.common.root.activity.BaseTitleBarActivity;
import com.valbetor.android.valbetor.common.root.widget.FullPageEmptyView;
import com.valbetor.android.valbetor.main.adviser.viewPoint.adapter.ViewPointAdapter;
import com.valbetor.android.valbetor.main.adviser.viewPoint.model.BaseViewPoint;
import com.valbetor.android.valbetor.main.adviser.viewPoint.model.ShareViewPoint;
import com.valbetor.android.valbetor.main.adviser.viewPoint.model.ViewPointVo;
import com.valbetor.android.valbetor.main.adviser.viewPoint.presenter.ViewPointPresenter;
import com.valbetor.android.valbetor.main.adviser.viewPoint.view.DefaultViewPointItemListener;
import com.valbetor.android.valbetor.main.adviser.viewPoint.widget.ViewPointView;
import com.valbetor.android.valbetor.utils.DialogManager;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.utils.views.RefreshAndLoadView;

import java.util.List;

/**
 * 我的观点列表/观点列表
 */
public class ViewPointListActivity extends BaseTitleBarActivity implements ViewPointPresenter.GetViewPointListListener {

    /**
     * An empty name makes initData fall back to "TA" in the title, because TextUtils.isEmpty
     * treats "" as empty.
     */
    public static void start(Context context, long userId) {
        startWithName(context, userId, "");
    }

    /**
     * The extra keys must match the ones initData reads; the id defaults to -1 there when missing.
     */
    public static void startWithName(Context context, long userId, String name) {
        Intent intent = new Intent(context, ViewPointListActivity.class);
        intent.putExtra("extra_user_id", userId);
        intent.putExtra("extra_user_name", name);
        context.startActivity(intent);
    }

    private RefreshAndLoadView refreshLayout;
    private ListView viewPointList;
    private FullPageEmptyView emptyView;
    private Dialog loadingDialog;

    /**
     * A negative id means no user, and showLoading and loadMore then send no request, so the list
     * stays empty.
     */
    private long userId = -1;

    private ViewPointPresenter presenter;
    private ViewPointAdapter adapter;

    /**
     * The row the user last tapped for comment or share. Case 150 in onActivityResult and
     * buildSharePoint read it, so it has to be set before those screens return.
     */
    private BaseViewPoint selectedPoint;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_view_point_list;
    }

    @Override
    protected void initViews() {
        refreshLayout = (RefreshAndLoadView) findViewById(R.id.refresh_layout);
        viewPointList = (ListView) findViewById(R.id.viewpoint_list);
        emptyView = (FullPageEmptyView) findViewById(R.id.empty_view);
        emptyView.setIconTopMargin();
    }

    @Override
    protected void initData() {
        isKeepEventBusInBackground = true;

        userId = getIntent().getLongExtra("extra_user_id", -1);
        String userName = getIntent().getStringExtra("extra_user_name");

        // Only for the user's own list is the title built from the "my" string and the write icon
        // added; that icon opens EditViewPointActivity through onRightTextClick.
        if (JFUtils.isSelf(userId)) {
            String myTitle = getString(R.string.title_my);
            String titleFormat = getString(R.string.viewpoint_list_title);
            String title = String.format(titleFormat, myTitle);
            titleBar.setTitleTxt(title);
            titleBar.setRightBtnIcon(R.drawable.ic_write_viewpoint);
        } else {
            String titleFormat = getString(R.string.viewpoint_list_title);
            String name = TextUtils.isEmpty(userName) ? "TA" : userName;
            String title = String.format(titleFormat, name);
            titleBar.setTitleTxt(title);
        }

        // Paging starts enabled; onListLoaded turns it off once a short page arrives.
        refreshLayout.setIsEnableLoading(true);

        // An empty header, with header dividers on and footer dividers off, puts a divider above
        // the first row and none after the last. It is added before setAdapter, which older
        // ListView versions require.
        viewPointList.addHeaderView(new View(this));

        viewPointList.setHeaderDividersEnabled(true);
        viewPointList.setFooterDividersEnabled(false);

        presenter = new ViewPointPresenter(this);
        presenter.setListListener(this);

        adapter = new ViewPointAdapter(this, null);
        // DefaultViewPointItemListener handles the other row actions; only comment and share are
        // changed here.
        adapter.setItemListener(new DefaultViewPointItemListener(this) {
            @Override
            public void onCommentClick(ViewPointView view, BaseViewPoint viewPoint) {
                // With no comments yet, the comment editor opens under request 150, and its result
                // updates the count in place. Otherwise the detail screen opens and no result is
                // awaited.
                if (viewPoint.getCommentNum() == 0) {
                    CommentViewPointActivity.launch(ViewPointListActivity.this, viewPoint.getViewpointId(), 0, 150);
                } else {
                    ViewPointDetailActivity.start(mActivity, viewPoint.getViewpointId());
                }
                selectedPoint = viewPoint;
            }

            @Override
            public void onShareClick(ViewPointView view, BaseViewPoint viewPoint) {
                selectedPoint = viewPoint;
                // selectedPoint must be set first because buildSharePoint reads it. Request 152
                // routes the share result to forwardToChat, and the boolean says whether this list
                // belongs to the signed-in user.
                presenter.share(buildSharePoint(),
                        152, userId == mApplication.getMyInfo().getUserId(), viewPoint.getuImg());
            }
        });
        viewPointList.setAdapter(adapter);

        // Pull-to-refresh always reloads the first page.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                showLoading();
            }
        });

        refreshLayout.setOnLoadListener(new RefreshAndLoadView.OnLoadListener() {
            @Override
            public void onLoad() {
                loadMore();
            }
        });

        refreshLayout.autoRefresh();
    }

    /**
     * Re-enabling paging undoes the switch-off left by an earlier short page. Passing cursor 0
     * with true asks for the first page, which replaces the rows.
     */
    private void showLoading() {
        refreshLayout.setIsEnableLoading(true);
        if (userId >= 0) {
            presenter.refreshViewPointList(userId, 0, true);
        }
    }

    /**
     * The cursor is the id of the last row; with no rows it is 0, but isRefresh false still makes
     * the result append.
     */
    private void loadMore() {
        if (userId >= 0) {
            long lastId = adapter.getLastViewPointId();
            presenter.refreshViewPointList(userId, lastId, false);
        }
    }

    /**
     * 检查是否需要显示空页面
     */
    private void updateEmptyView() {
        // After a failed refresh, the error page appears only when no rows are showing; its retry
        // tap shows a loading dialog and reloads. Rows already shown stay visible.
        if (adapter.getCount() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            emptyView.showErrorView();
            emptyView.setClickable(true);
            emptyView.setErrorViewListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    loadingDialog = DialogManager.showLoadingDialog(ViewPointListActivity.this, loadingDialog,
                            getString(R.string.loading_msg));
                    showLoading();
                }
            });
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    private void hideEmptyView() {
        emptyView.setVisibility(View.GONE);
    }

    /**
     * Used when a refresh succeeds with no data, unlike updateEmptyView, which is for errors. The
     * signed-in user gets a hint with the pen icon drawn inline.
     */
    private void showNoViewPointView() {
        emptyView.setVisibility(View.VISIBLE);
        if (JFUtils.isSelfUser()) {
            emptyView.setContentText(R.drawable.empty_page_icon, null,
                    getString(R.string.self_has_no_vp_subtitle), null, null, null);
            SpannableStringBuilder mergeString = new SpannableStringBuilder();
            mergeString.append(getString(R.string.self_has_no_vp_extra_start));
            // The space is a placeholder character: the ImageSpan covers just that last character,
            // from length-1 to length, and draws the icon in its place.
            mergeString.append(" ");
            // 添加自定义图片
            mergeString.setSpan(new ImageSpan(this, R.drawable.ic_write_viewpoint_red),
                    mergeString.length() - 1, mergeString.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mergeString.append(getString(R.string.self_has_no_vp_extra_end));
            emptyView.extraText.setText(mergeString);
            emptyView.extraText.setVisibility(View.VISIBLE);
        } else {
            emptyView.setContentText(R.drawable.empty_page_icon, null, getString(R.string.ta_has_no_vp),
                    null, null, null);
        }

        // Clears the click listener, so tapping the no-content page does not retry.
        emptyView.setOnClickListener(null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so the list is left unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            // 点评论
            case 150:
                // Updates the tapped row's count locally instead of reloading; the count defaults
                // to 0 when the extra is missing.
                long commentNum = data.getLongExtra("extra_comment_num", 0);
                selectedPoint.setCommentNum(commentNum);
                adapter.notifyDataSetChanged();
                break;

            // 编辑观点
            case 151:
                // After a viewpoint is written, the first page is reloaded so it shows up.
                showLoading();
                break;

            case 152:
                presenter.forwardToChat(data, buildSharePoint());
                break;
        }
    }

    @Override
    public void onListLoaded(List<ViewPointVo> data, boolean isRefresh) {
        DialogManager.dismissDialog(loadingDialog);

        // Pages hold 20 rows: a null or shorter page means the end, so paging is turned off. For
        // example, 12 rows turn it off, while exactly 20 keep it on and the next load may return
        // nothing.
        if (data == null || data.size() < 20) {
            refreshLayout.setIsEnableLoading(false);
        }

        if (isRefresh) {
            refreshLayout.setRefreshing(false);
            // 有数据则显示列表，否则显示空页面
            if (JFUtils.isNotEmpty(data)) {
                adapter.setItems(data);
                hideEmptyView();
            } else {
                showNoViewPointView();
            }
        } else {
            refreshLayout.setLoading(false);
            if (JFUtils.isNotEmpty(data)) {
                adapter.addItems(data);
            }
            // A load-more always hides the empty page, even when the page came back empty.
            hideEmptyView();
        }
    }

    @Override
    public void onUnreadNum(long count) {
        JFUtils.showToast(this, String.format(getString(R.string.new_viewpoint_total), String.valueOf(count)));
    }

    /**
     * isRefresh decides whether the refresh spinner stops and the empty page is checked, or the
     * load-more indicator stops.
     */
    @Override
    public void onError(int what, String msg, boolean isRefresh) {
        JFUtils.showErrorToast(this, what, msg);
        updateLoadingState(isRefresh);

    }

    @Override
    public void onHasMore(boolean hasMore) {
        // hasMore is passed as the refresh flag: true stops the spinner and checks the empty page,
        // false stops the load-more indicator.
        updateLoadingState(hasMore);
    }

    private void updateLoadingState(boolean isRefresh) {
        // The retry dialog is closed on every path.
        DialogManager.dismissDialog(loadingDialog);
        if (isRefresh) {
            refreshLayout.setRefreshing(false);
            updateEmptyView();
        } else {
            refreshLayout.setLoading(false);
        }
    }

    @Override
    protected void onRightTextClick() {
        Intent intent = new Intent(this, EditViewPointActivity.class);
        // Request 151 makes a successful edit reload the list in onActivityResult.
        startActivityForResult(intent, 151);
    }

    public void onEventMainThread(ViewPointEvent event) {
        // Only events with subtype 0 are handled. Type 1 removes a row, and type 2 sets its
        // comment count from parentId. Types 3 and 4 set the like count from parentId and mark it
        // liked or unliked. Other types are ignored.
        if (event.eventSubType != 0) return ;
        switch (event.eventType) {
            case 1:
                adapter.removeViewPoint(event.viewPointId);
                break;
            case 2:
                adapter.updateCommentNum(event.viewPointId, event.parentId);
                break;

            case 3:
                adapter.updateLikeState(event.viewPointId, event.parentId, true);
                break;

            case 4:
                adapter.updateLikeState(event.viewPointId, event.parentId, false);
                break;
        }
    }

    /**
     * 构建ShareViewPoint
     * @return ShareViewPoint
     */
    private ShareViewPoint buildSharePoint() {
        // Returns null unless the selected row is a ViewPointVo; otherwise it copies the id,
        // title, summary and share URL.
        ShareViewPoint shareViewPoint = null;
        if (selectedPoint instanceof ViewPointVo) {
            ViewPointVo point = (ViewPointVo) selectedPoint;
            shareViewPoint = new ShareViewPoint();
            shareViewPoint.viewpointId = point.getViewpointId();
            shareViewPoint.viewpointTitle = point.getTitle();
            shareViewPoint.viewpointContent = point.getSummary();
            shareViewPoint.viewpointUrl = point.getShareUrl();
        }
        return shareViewPoint;
    }

    /**
     * 改变主题
     */
    @Override
    public void updateTheme() {
        super.updateTheme();
        // Only the user's own list has the edit button, so only it gets the themed icon, matching
        // initData.
        if (JFUtils.isSelf(userId)) {
            titleBar.setRightBtnIcon(themeManager.getThemeResId(mActivity, R.attr.view_point_edit_drawable));
        }
    }
}
