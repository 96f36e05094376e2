/*
 * Shows a user's past questions: a header with the asker's avatar, name, gender icon and address,
 * above a list with pull-to-refresh and load-more. initViews reads the user id from the launching
 * Intent, builds the presenter for that id, and wires the refresh and load gestures to its refresh
 * and loadMore. The presenter reports back through the IAdviserHistoricalQAView callbacks. Each
 * callback stops its spinner and hands the result to showQA, where a refresh replaces the
 * adapter's rows and a load-more appends to them. The presenter is detached in onDestroy.
 */
package com.valbetor.android.valbetor.main.adviser.root.activity;

import android.content.Intent;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.common.root.activity.BaseTitleBarActivity;
import com.valbetor.android.valbetor.common.root.widget.MarkCircleImageView;
import com.valbetor.android.valbetor.main.adviser.root.adapter.AdviserHistoricalQAAdapter;
import com.valbetor.android.valbetor.main.adviser.root.model.AdviserHistoricalQA;
import com.valbetor.android.valbetor.main.adviser.root.presenter.AdviserHistoricalQAPresenter;
import com.valbetor.android.valbetor.main.adviser.root.view.IAdviserHistoricalQAView;
import com.valbetor.android.valbetor.main.user.activity.UserInfoActivity;
import com.valbetor.android.valbetor.main.user.business.UserManager;
import com.valbetor.android.valbetor.main.user.vo.JFUserInfoVo;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.utils.logger.Logger;
import com.valbetor.android.utils.views.RefreshAndLoadView;

/**
 * Description: 顾问历史提问
 */
public class AdviserHistoricalQAActivity extends BaseTitleBarActivity implements IAdviserHistoricalQAView{
    @InjectView(R.id.adviser_historical_qa_user_avatar)
    MarkCircleImageView mUserAvatar;
    @InjectView(R.id.adviser_historical_qa_user_name)
    TextView mUserName;
    @InjectView(R.id.adviser_historical_qa_user_addr)
    TextView mUserAddr;
    @InjectView(R.id.adviser_historical_qa_user)
    LinearLayout mUserLayout;
    @InjectView(R.id.adviser_historical_qa_list)
    ListView mList;
    @InjectView(R.id.adviser_historical_qa_refreshable)
    RefreshAndLoadView mRefreshable;
    @InjectView(R.id.adviser_historical_qa_empty)
    View mEmptyView;

    private AdviserHistoricalQAPresenter presenter;
    private AdviserHistoricalQAAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_adviser_historical_question;
    }

    @Override
    protected void initViews() {
        // Must run first, because every @InjectView field is null until this call.
        ButterKnife.inject(this);
        // getting data
        getIntent().getStringExtra("user_name");
        // A missing user_id extra yields the default 0, which counts as invalid. The screen logs
        // and closes without creating the presenter, which is why onDestroy checks it for null.
        final long uId = getIntent().getLongExtra("user_id", 0);
        if (uId == 0){
            Logger.e("AdviserHistoricalQuestionActivity", "Invalid user id");
            finish();
        }else{
            titleBar.setTitleTxt("历史提问");
            presenter = new AdviserHistoricalQAPresenter(this, this, uId);
            // The adapter starts with no items; rows arrive later through showQA.
            adapter = new AdviserHistoricalQAAdapter(this, null);
            mList.setAdapter(adapter);
            mRefreshable.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    presenter.refresh();
                }
            });
            mRefreshable.setIsEnableLoading(true);
            mRefreshable.setOnLoadListener(new RefreshAndLoadView.OnLoadListener() {
                @Override
                public void onLoad() {
                    presenter.loadMore();
                }
            });
            // Called only after both listeners are set, so a refresh it starts reaches the
            // presenter.
            mRefreshable.autoRefresh();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null){
            presenter.detach();
        }
    }

    @Override
    public void updateTheme() {

    }

    /**
     * Fills the header from the asker fields of qa, then passes qa.qa to the list; a null qa
     * leaves both unchanged. isLoadingMore chooses between replacing the rows (false, after a
     * refresh) and appending them (true, after load-more). The header is rewritten on every page,
     * load-more pages included.
     */
    private void showQA(final AdviserHistoricalQA qa, boolean isLoadingMore){
        if (qa != null){
            ImageLoader.getInstance().displayImage(qa.qIcon, mUserAvatar, UserManager.avatarOptions);
            mUserName.setText(qa.qName);
            // Gender code 1 puts the male icon right of the name and 0 the female icon. Any other
            // value, for example 2, clears a drawable set earlier.
            if (qa.qGender == 1){
                mUserName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_male, 0);
            }else if (qa.qGender == 0){
                mUserName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_female, 0);
            }else{
                mUserName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
            String address = qa.qAddr;
            // A null or empty address hides the line with GONE, so it takes no space.
            if (!TextUtils.isEmpty(address)){
                mUserAddr.setText(address);
                mUserAddr.setVisibility(View.VISIBLE);
            }else{
                mUserAddr.setVisibility(View.GONE);
            }
            // The listener captures this qa and replaces the previous one. A tap therefore opens
            // the profile of the asker from the latest response, carrying only id, icon and
            // nickname.
            mUserLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    JFUserInfoVo userInfo = new JFUserInfoVo();
                    userInfo.setUserId(qa.qUId);
                    userInfo.setUserIcon(qa.qIcon);
                    userInfo.setNickname(qa.qName);
                    Intent userInfoIntent = new Intent(v.getContext(), UserInfoActivity.class);
                    userInfoIntent.putExtra("user_info", userInfo);
                    startActivity(userInfoIntent);
                }
            });
            // adapter is created in initViews, so this branch only matters if showQA runs before
            // that.
            if (adapter == null){
                adapter = new AdviserHistoricalQAAdapter(this, qa.qa);
                mList.setAdapter(adapter);
            }else{
                if (!isLoadingMore){
                    adapter.setItems(qa.qa);
                }else{
                    adapter.addItems(qa.qa);
                }
            }
        }
    }

    /**
     * 显示问题
     */
    @Override
    public void showQAAdded(AdviserHistoricalQA qa) {
        // Ends the pull-to-refresh spinner, then replaces the rows.
        mRefreshable.setRefreshing(false);
        showQA(qa, false);
    }

    /**
     * 显示更多的问题
     */
    @Override
    public void showQARemoved(AdviserHistoricalQA qa) {
        // Ends the load-more state, then appends the page to the existing rows.
        mRefreshable.setLoading(false);
        showQA(qa, true);
    }

    @Override
    public void showLoading() {
        // The empty view also serves as the loading indicator on this screen.
        mEmptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        mEmptyView.setVisibility(View.GONE);
    }

    /**
     * 显示加载错误
     */
    @Override
    public void showLoadError(int code, String msg) {
        // Only the refresh spinner is stopped here; showDeleteError clears the load-more state.
        JFUtils.showErrorMessage(this, code, msg);
        mRefreshable.setRefreshing(false);
    }

    /**
     * 显示加载更多错误
     */
    @Override
    public void showDeleteError(int code, String msg) {
        // Clears the load-more state so the list no longer shows loading.
        JFUtils.showErrorMessage(this, code, msg);
        mRefreshable.setLoading(false);
    }
}
