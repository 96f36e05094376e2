/*
 * Shows an adviser's question-and-answer square: a paged list of fans' questions plus a toggle
 * that turns answering on or off. initViews creates the presenter and finds the views. initData
 * then builds the adapter, starts the first refresh and asks the presenter for the current switch
 * state. The presenter answers through the IAdviserQASquareView callbacks, which set or append
 * rows, end the refresh or load spinner, show errors and set the toggle. Turning the toggle off
 * needs confirmation first, while turning it on is sent at once; status events from the event bus
 * are forwarded to the adapter.
 */
package com.valbetor.android.valbetor.main.adviser.root.activity;

import android.content.DialogInterface;
import android.content.Intent;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.common.message.event.QAStatusChangeEvent;
import com.valbetor.android.valbetor.common.root.activity.BaseTitleBarActivity;
import com.valbetor.android.valbetor.common.root.widget.FullPageSimpleEmptyView;
import com.valbetor.android.valbetor.common.root.widget.dialog.CommonDialog;
import com.valbetor.android.valbetor.main.adviser.root.adapter.FansQAListAdapter;
import com.valbetor.android.valbetor.main.adviser.root.model.AdviserQAVo;
import com.valbetor.android.valbetor.main.adviser.root.presenter.AdviserQASquarePresenter;
import com.valbetor.android.valbetor.main.adviser.root.view.IAdviserQASquareView;
import com.valbetor.android.valbetor.theme.ThemeItems;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.widget.ToggleButton;
import com.valbetor.android.utils.views.RefreshAndLoadView;

import java.util.List;

/**
 * Description: 顾问问答广场
 */
public class AdviserQASquareActivity extends BaseTitleBarActivity implements IAdviserQASquareView{
    private static final String TAG = AdviserQASquareActivity.class.getSimpleName();
    TextView switchPrompt;
    ToggleButton switchToggle;
    RefreshAndLoadView refreshLayout;
    ListView list;
    FullPageSimpleEmptyView emptyView;

    FansQAListAdapter adapter;
    AdviserQASquarePresenter presenter;

    private View lineView;
    private View rootView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_adviser_qa_square;
    }

    @Override
    protected void initViews() {
        titleBar.setTitleTxt(R.string.title_adviser_qa_square);
        // The presenter is created here, before initData, because initData hands it to the
        // adapter.
        presenter = new AdviserQASquarePresenter(this, this);

        lineView = findViewById(R.id.line);
        rootView = findViewById(R.id.root_view);
        switchPrompt = (TextView) findViewById(R.id.adviser_qa_square_switch_prompt);
        switchToggle = (ToggleButton) findViewById(R.id.adviser_qa_square_switch);
        refreshLayout = (RefreshAndLoadView) findViewById(R.id.adviser_qa_square_refresh_layout);
        list = (ListView) findViewById(R.id.adviser_qa_square_list);
        emptyView = (FullPageSimpleEmptyView) findViewById(R.id.adviser_qa_squarer_empty_layout);

        refreshLayout.setIsEnableLoading(true);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.refresh();
            }
        });
        refreshLayout.setOnLoadListener(new RefreshAndLoadView.OnLoadListener() {
            @Override
            public void onLoad() {
                presenter.loadMore();
            }
        });
    }

    @Override
    protected void initData() {
        isKeepEventBusInBackground = true;
        adapter = new FansQAListAdapter(this, null, false);
        adapter.setPresenter(presenter);
        list.setAdapter(adapter);
        refreshLayout.autoRefresh();
        // With a state extra, the toggle is set from it (default on) and the listener is bound.
        // Without it, the listener is bound to the toggle's current position. In both cases
        // loadSwitchState then fetches the real state from the presenter.
        if(getIntent().hasExtra("state")){
            setRefreshState(getIntent().getBooleanExtra("state", true), true);
        } else {
            bindToggle();
        }
        presenter.loadSwitchState();
    }

    private void bindToggle(){
        // A new listener is built and stored on every call; setRefreshState calls this after each
        // setToggle.
        toggleListener = new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(View v, boolean on) {
                // Switching off opens a confirm dialog. The positive button sends the off request.
                // The negative button sets the toggle to the opposite of its current position: off
                // is current, so !false gives true and the toggle returns to on.
                if(!on){
                    new CommonDialog.Builder(AdviserQASquareActivity.this)
                            .setContentRes(R.string.message_close_qa)
                            .setButtonClickListener(new DialogInterface.OnClickListener() {
                                @Override
                                @Instrumented
                                public void onClick(DialogInterface dialog, int which) {
                                    VdsAgent.onClick(this, dialog, which);
                                    if (which == DialogInterface.BUTTON_POSITIVE) {
                                        // 确定关闭
                                        setQAOpen(false);
                                    } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                                        // 取消
                                        setRefreshState(!switchToggle.isToggleOn(), false);
                                    }
                                }
                            })
                            .show();
                } else {
                    setQAOpen(true);
                }
            }
        };
        switchToggle.setOnToggleChanged(toggleListener);
    }

    /**
     * Nothing is sent while the presenter is null.
     */
    private void setQAOpen(boolean isOpen){
        if(presenter != null){
            presenter.setAnswerSwitch(isOpen);
        }
    }

    /**
     * Event-bus callback on the main thread; adapter stays null until initData runs.
     */
    public void onEventMainThread(QAStatusChangeEvent event){
        if(adapter != null){
            adapter.onQAStatusChanged(event);
        }
    }
    /**
     * 加载错误
     */
    @Override
    public void showLoadError(int code, String msg) {
        JFUtils.showErrorMessage(this, code, msg);
    }

    /**
     * 设置开关状态
     *
     * @param answerOn 开关
     */
    @Override
    public void setRefreshState(boolean answerOn, boolean bindListener) {
        // Sets the toggle position directly, then rebuilds and reattaches the listener.
        switchToggle.setToggle(answerOn);
        bindToggle();
    }

    /**
     * 刷新错误
     */
    @Override
    public void showRefreshError(int code, String msg) {
        JFUtils.showErrorMessage(this, code, msg);
        // Flips the toggle to the opposite of its current position, for example from on to off,
        // after showing the error.
        setRefreshState(!switchToggle.isToggleOn(), false);
    }

    /**
     * 提示新问题数量
     */
    @Override
    public void showEmpty(int code) {
        // The int argument is the count in the toast; it is turned into text and formatted into
        // R.string.toast_new_qa.
        JFUtils.showToast(this, String.format(getString(R.string.toast_new_qa), String.valueOf(code)));
    }

    /**
     * 问题错误
     */
    @Override
    public void showAskError(int code, String msg) {
        JFUtils.showErrorMessage(this, code, msg);
    }

    /**
     * 打开问题详情
     *
     * @param questionId 问题id
     */
    @Override
    public void onQuestionDeleted(long questionId) {
        // Opens the detail screen for the given question id, passed under the extra_question_id
        // key.
        Intent intent = new Intent(this, FansQADetailActivity.class);
        intent.putExtra("extra_question_id", questionId);
        startActivity(intent);
    }

    /**
     * 显示加载状态
     */
    @Override
    public void showLoading() {
        // The loading state uses the base activity's wait dialog, not the list spinners.
        showWaitDialog();
    }

    /**
     * 隐藏加载状态
     */
    @Override
    public void hideLoading() {
        dismissWaitDialog();
    }

    /**
     * 显示广场问答
     */
    @Override
    public void showSquareQAList(List<AdviserQAVo> qaList) {
        // Replaces all rows; showMoreSquareQA appends instead.
        adapter.setItems(qaList);
    }

    /**
     * 显示更多的问题
     */
    @Override
    public void showMoreSquareQA(List<AdviserQAVo> qaList) {
        adapter.addItems(qaList);
    }

    /**
     * 结束刷新状态
     */
    @Override
    public void showRefreshing() {
        // Ends pull-to-refresh only; hideRefreshing ends load-more.
        refreshLayout.setRefreshing(false);
    }

    /**
     * 结束加载更多状态
     */
    @Override
    public void hideRefreshing() {
        refreshLayout.setLoading(false);
    }

    /**
     * 显示空数据视图
     */
    @Override
    public void showAskDialog() {
        // Only changes the empty-data view's visibility; no dialog is shown.
        emptyView.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏空数据视图
     */
    @Override
    public void hideAskDialog() {
        emptyView.setVisibility(View.GONE);
    }

    @Override
    public void showFollowError(int code, String msg) {
        JFUtils.showErrorMessage(this, code, msg);
    }

    @Override
    public void showUnfollowError(int code, String msg) {
        JFUtils.showErrorMessage(this, code, msg);
    }

    @Override
    public void updateTheme() {
        super.updateTheme();
        // Page and list background and the divider line take their colours from the theme manager.
        // The adapter is then notified so the rows redraw with the current theme.
        int bgColor = themeManager.getThemeColor(getApplicationContext(), ThemeItems.COMMON_PAGE_BG);
        rootView.setBackgroundColor(bgColor);
        list.setBackgroundColor(bgColor);
        refreshLayout.setBackgroundColor(bgColor);

        int lineColor = themeManager.getThemeColor(getApplicationContext(), ThemeItems.COMMON_LINE_COLOR);
        lineView.setBackgroundColor(lineColor);

        // adapter is null if the theme is applied before initData.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The toggle's current listener, replaced by each bindToggle call.
     */
    ToggleButton.OnToggleChanged toggleListener;
}
