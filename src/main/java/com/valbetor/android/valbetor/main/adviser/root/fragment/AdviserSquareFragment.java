/*
 * Shows the adviser square screen as a list of viewpoints. Its header holds the online adviser
 * count, the question total, recommended advisers, portfolio rank entries, and either the user's
 * advisers or their followers. initViews builds the list with a header and footer and wires the
 * clicks. initData then creates the managers, renders the last saved square index and calls
 * loadIfVisible. A full network refresh runs once, when the fragment is both initialised and
 * visible, and again on pull-to-refresh; follow and unfollow reload only the index and the
 * advisers section. Whether the user is an adviser decides that section's title, its data and
 * where its click leads.
 */
package com.valbetor.android.valbetor.main.adviser.root.fragment;

import android.content.Intent;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;
import android.widget.ViewSwitcher;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.APIConfig;
import com.valbetor.android.valbetor.application.vo.JFRedPointNumVo;
import com.valbetor.android.valbetor.circle.root.activity.FeedActivity2;
import com.valbetor.android.valbetor.common.message.event.AdviserSquareScrollToTopEvent;
import com.valbetor.android.valbetor.common.message.event.UserEvent;
import com.valbetor.android.valbetor.common.root.activity.JFNewWebViewActivity;
import com.valbetor.android.valbetor.common.root.widget.MorphingView.impl.IndeterminateProgressButton;
import com.valbetor.android.valbetor.common.root.widget.dialog.CommonDialog;
import com.valbetor.android.valbetor.main.adviser.root.activity.AdviserServiceActivity;
import com.valbetor.android.valbetor.main.adviser.root.activity.MyAdviserListActivity;
import com.valbetor.android.valbetor.main.adviser.root.activity.NewbieAskAnswerActivity;
import com.valbetor.android.valbetor.main.adviser.root.adapter.SquareViewPointAdapter;
import com.valbetor.android.valbetor.main.adviser.root.business.AdviserManager;
import com.valbetor.android.valbetor.main.adviser.root.model.CustomerVo;
import com.valbetor.android.valbetor.main.adviser.root.model.PtfRank;
import com.valbetor.android.valbetor.main.adviser.root.model.SquareIndexVo;
import com.valbetor.android.valbetor.main.adviser.root.presenter.SquareAskValidPresenter;
import com.valbetor.android.valbetor.main.adviser.root.view.IBuildFansRelation;
import com.valbetor.android.valbetor.main.adviser.root.view.SimpleSquareAskValidView;
import com.valbetor.android.valbetor.main.adviser.root.widget.GetTouchEventLayout;
import com.valbetor.android.valbetor.main.adviser.root.widget.MyAdviserListFlipperView;
import com.valbetor.android.valbetor.main.adviser.root.widget.MyFansListFlipperView;
import com.valbetor.android.valbetor.main.adviser.root.widget.RecommendedAdviserFlipper;
import com.valbetor.android.valbetor.main.adviser.root.widget.SquareAnswerFlipper;
import com.valbetor.android.valbetor.main.adviser.viewPoint.activity.BestViewPointListActivity;
import com.valbetor.android.valbetor.main.user.business.UserManager;
import com.valbetor.android.valbetor.main.user.vo.JFUserInfoVo;
import com.valbetor.android.valbetor.portfolio.activity.SquarePtfListActivity;
import com.valbetor.android.valbetor.utils.GsonManager;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.network.VolleyResponseListener;
import com.valbetor.android.utils.CommonUtils;
import com.valbetor.android.utils.views.RefreshAndLoadView;
import com.valbetor.trans.baseui.RedPoint;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Serves as the click listener for the header views and as the follow-button listener of the
 * recommended-adviser flipper.
 */
public class AdviserSquareFragment extends BaseAdFragment implements View.OnClickListener, RecommendedAdviserFlipper.FollowBtnClickListener {

    private static final String TAG = AdviserSquareFragment.class.getSimpleName();

    /**
     * needsLoad turns false after the first full refresh so later visibility changes do not
     * refetch; userVisible mirrors the current visibility hint.
     */
    private boolean needsLoad = true;
    protected boolean userVisible = false;

    private AdviserManager adviserManager;

    private View headerView;
    private GetTouchEventLayout touchEventLayout;
    private LinearLayout goAskLayout;
    private TextView nightModeText;
    private TextView onlineAdviserText;
    private ViewSwitcher dayModeSwitcher;
    private TextView totalQuestionText;
    private SquareAnswerFlipper answerFlipper;
    private IndeterminateProgressButton askForFreeButton;
    private LinearLayout bestViewpointLayout;
    private RefreshAndLoadView refreshLoadView;
    /**
     * Sends the one-tap ask request; its view callback restores askForFreeButton.
     */
    private SquareAskValidPresenter askValidPresenter;
    private ListView listView;
    private SquareViewPointAdapter viewPointAdapter;
    private RedPoint askRedPoint;

    /**
     * The fields below are set by ButterKnife.inject in initViews and nulled by ButterKnife.reset
     * in onDestroyView.
     */
    @InjectView(R.id.ptf_rank_money_holder)
    LinearLayout ptfBillboardHolder;

    @InjectView(R.id.ptf_billboard_title)
    TextView ptfBillboardTitle;

    @InjectView(R.id.ptf_billboard_desc)
    TextView ptfBillboardDesc;

    @InjectView(R.id.ptf_rank_last_holder)
    LinearLayout ptfRankLastHolder;

    @InjectView(R.id.ptf_rank_last_title)
    TextView ptfRankLastTitle;

    @InjectView(R.id.ptf_rank_last_desc)
    TextView ptfRankLastDesc;

    @InjectView(R.id.recommended_adviser_layout)
    RecommendedAdviserFlipper recommendedAdviserFlipper;

    @InjectView(R.id.square_view_more_vp)
    View viewMoreVp;

    @InjectView(R.id.list_filpper)
    ViewFlipper viewFlipper;

    @InjectView(R.id.my_adviser_title)
    TextView my_adviser_title;

    @InjectView(R.id.num)
    RedPoint mRpNum;

    @InjectView(R.id.menu_single_point)
    View menu_single_point;

    @InjectView(R.id.my_adviser)
    View my_adviser_view;

    @InjectView(R.id.my_adviser_area)
    View my_adviser_area;

    @InjectView(R.id.adviser_footer_line3)
    View adviser_footer_line3;

    @InjectView(R.id.ask_answer_line1)
    View ask_answer_line1;

    @InjectView(R.id.ask_answer_line2)
    View ask_answer_line2;

    @InjectView(R.id.recommended_adviser_line)
    View recommended_adviser_line;

    @InjectView(R.id.recommended_adviser_title)
    TextView recommended_adviser_title;

    @InjectView(R.id.ask_answer_title)
    TextView ask_answer_title;

    @InjectView(R.id.best_viewpoint_title)
    TextView best_viewpoint_title;

    @InjectView(R.id.recommended_adviser_container)
    View recommended_adviser_container;
    @InjectView(R.id.go_ask_container)
    View go_ask_container;
    @InjectView(R.id.best_viewpoint_container)
    View best_viewpoint_container;
    @InjectView(R.id.online_adviser_label)
    TextView online_adviser_label;
    @InjectView(R.id.online_adviser_person_label)
    TextView online_adviser_person_label;
    @InjectView(R.id.answer_question_count_label)
    TextView answer_question_count_label;
    @InjectView(R.id.answer_question_count_label2)
    TextView answer_question_count_label2;

    public static AdviserSquareFragment newInstance() {
        return new AdviserSquareFragment();
    }

    private DisplayImageOptions displayImageOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .showImageForEmptyUri(R.drawable.default_head)
            .showImageOnFail(R.drawable.default_head)
            .showImageOnLoading(R.drawable.default_head)
            .build();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_adviser_square;
    }

    @Override
    protected void initViews(View v) {

        refreshLoadView = (RefreshAndLoadView) v.findViewById(R.id.refresh_load_view);

        listView = refreshLoadView.getListView();

        // The header is inflated without a parent and the footer with the list as parent but not
        // attached, so the footer keeps its layout params. Both are added here, before
        // renderSquareIndex sets the first adapter.
        headerView = LayoutInflater.from(baseActivity).inflate(R.layout.adviser_square_header_view, null);
        View footerView = LayoutInflater.from(baseActivity).inflate(R.layout.adviser_square_footer_view, listView, false);

        listView.addHeaderView(headerView);
        listView.addFooterView(footerView);

        // Injection runs on the fragment root after the header and footer have been added to the
        // list.
        ButterKnife.inject(this, v);

        // headerView
        {
            nightModeText = (TextView) v.findViewById(R.id.night_mode_tv);
            dayModeSwitcher = (ViewSwitcher) v.findViewById(R.id.day_mode_switcher);
            askRedPoint = (RedPoint) v.findViewById(R.id.ask_red_point);
            touchEventLayout = (GetTouchEventLayout) v.findViewById(R.id.get_xscroll_layout);
            goAskLayout = (LinearLayout) v.findViewById(R.id.go_ask_ll);
            answerFlipper = (SquareAnswerFlipper) v.findViewById(R.id.main_answer_view);
            onlineAdviserText = (TextView) v.findViewById(R.id.online_adviser_tv);
            totalQuestionText = (TextView) v.findViewById(R.id.total_question_tv);
            askForFreeButton = (IndeterminateProgressButton) v.findViewById(R.id.ask_for_free_tv);
            bestViewpointLayout = (LinearLayout) v.findViewById(R.id.best_viewpoint_ll);

            // The recommended-adviser row, my_adviser_area and the four header controls after it
            // all route to onClick, which switches on the view id.
            v.findViewById(R.id.recommended_adviser_ll).setOnClickListener(this);

            my_adviser_area.setOnClickListener(this);

            goAskLayout.setOnClickListener(this);
            bestViewpointLayout.setOnClickListener(this);
            askForFreeButton.setOnClickListener(this);
            viewMoreVp.setOnClickListener(this);
        }

        // Pull-to-refresh always runs the full refresh regardless of needsLoad; the spinner is
        // stopped by the callbacks in loadSquareIndex.
        refreshLoadView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshAll();

            }
        });

        // The same JFUtils.isAdviser() branch also chooses the data source in loadMyAdvisers and the
        // target screen in onClick. Keep all three in step.
        if (JFUtils.isAdviser()) {
            my_adviser_title.setText(R.string.adviser_square_service_title);
        } else {
            my_adviser_title.setText(R.string.my_follow_adviser_label);
        }

        // Follow-button taps inside the flipper come back to onFollowClick.
        recommendedAdviserFlipper.setListener(this);
    }

    @Override
    protected void initData() {

        isKeepEventBusInBackground = true;

        adviserManager = new AdviserManager(baseActivity);

        askValidPresenter = new SquareAskValidPresenter();
        // onAskValid undoes the disabling and morph done in onClick for ask_for_free_tv.
        askValidPresenter.setView(new SimpleSquareAskValidView() {
            @Override
            public void onAskValid() {
                // If the callback arrives once the activity is gone or finishing, the button is
                // left as it is.
                if (baseActivity == null || baseActivity.isFinishing()) {
                    return;
                }

                if (askForFreeButton != null) {
                    // The 200 ms delay and the 200 ms morph back mirror the 200 ms morphToSquare
                    // in onClick; enabling happens together with the morph back.
                    askForFreeButton.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            askForFreeButton.setEnabled(true);
                            askForFreeButton.morphBack(200, null);
                        }
                    }, 200L);
                }
            }
        });

        // The saved index is rendered first, so the header shows the last stored data before any
        // network result arrives.
        loadCachedSquareIndex();
        loadIfVisible();
    }

    /**
     * Fires refreshAll at most once, when needsLoad and userVisible are both true and initData has
     * created adviserManager. It is reached
     * from initData, setUserVisibleHint and onResume, whichever comes last.
     */
    private void loadIfVisible() {
        if (needsLoad && userVisible && adviserManager != null) {
            refreshAll();
            needsLoad = false;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // userVisible follows the stored hint read back after super. If this hint arrives before
        // initData, adviserManager is still null, and loadIfVisible leaves the load for initData.
        if (this.getUserVisibleHint()) {
            userVisible = true;
            loadIfVisible();
        } else {
            userVisible = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Each visible resume re-renders the saved index, but loadIfVisible fetches from the
        // network only the first time.
        if (this.getUserVisibleHint()) {
            userVisible = true;
            loadCachedSquareIndex();
            loadIfVisible();
        } else {
            userVisible = false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (askValidPresenter != null) {
            askValidPresenter.detachView();
        }
    }

    /**
     * The square index and the advisers section load independently: the index through a Volley
     * callback, the advisers either through a callback or through a UserEvent.
     */
    private void refreshAll() {
        requestAd();
        loadSquareIndex();

        loadMyAdvisers();
    }

    /**
     * Advisers get their followers, loaded directly by loadCustomerList. Other users get the
     * advisers they follow; that list is shown when a UserEvent of type 316 carrying the user info
     * reaches onEventMainThread.
     */
    private void loadMyAdvisers() {
        if (JFUtils.isAdviser()) {
            loadCustomerList();

        } else {
            UserManager.getInstance(baseActivity).fetchMyUserInfo();
        }

    }

    private void loadCustomerList() {
        adviserManager.fetchFansList(-1L, "A", "A", "A", 6, new VolleyResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {

                // The response's data field is parsed as a list of CustomerVo; a failed request
                // goes to showMyFans with null, which shows the section without refilling it.
                String data = response.optString("data");

                List<CustomerVo> body = GsonManager.getGson().fromJson(data, new TypeToken<List<CustomerVo>>() {
                }.getType());

                showMyFans(body);
            }

            @Override
            public void onFailure(int errCode, String errMsg, JSONObject response) {
                showMyFans((List<CustomerVo>) null);

            }
        });
    }

    private void loadSquareIndex() {
        adviserManager.fetchSquareIndex(new VolleyResponseListener() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        // The spinner is stopped before parsing, so it ends even when parsing or
                        // rendering throws.
                        refreshLoadView.setRefreshing(false);

                        try {
                            SquareIndexVo indexVo = GsonManager.getGson().fromJson(response.toString(), new TypeToken<SquareIndexVo>() {
                            }.getType());

                            // The index is saved under sp_data and adviser_square_response before
                            // rendering. loadCachedSquareIndex reads the same names, so both
                            // places must change together.
                            JFUtils.putObject(baseActivity, "sp_data",
                                    "adviser_square_response", indexVo);


                            renderSquareIndex(indexVo);

                        } catch (Exception ex) {
                            // Any exception from parsing, saving or rendering is only printed; the
                            // screen keeps whatever was rendered up to that point.
                            ex.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int errCode, String errMsg, JSONObject response) {
                        refreshLoadView.setRefreshing(false);

                        JFUtils.showError(baseActivity, errCode, errMsg);

                    }
                }
        );
    }

    @Override
    public void onEventMainThread(UserEvent event) {

        switch (event.eventType) {
            case 316: {
                // Only event type 316 is handled here, and subtype 0 is treated as success; other
                // types go straight to super.
                boolean success = event.eventSubType == 0;

                if (success) {

                    // A successful event without user info returns early, so
                    // super.onEventMainThread is skipped for it; a failed one hides the section
                    // through showMyAdvisers(null).
                    if (event.extraOne != null) {

                        JFUserInfoVo userInfoVo = (JFUserInfoVo) event.extraOne;
                        // 显示自定义的list

                        showMyAdvisers(userInfoVo.getMyAdviserExts());
                    } else {
                        return;
                    }
                } else {
                    showMyAdvisers((List<JFUserInfoVo.MyAdviserExts>) null);
                }

                break;
            }
        }

        super.onEventMainThread(event);
    }

    private void loadCachedSquareIndex() {
        SquareIndexVo indexVo = (SquareIndexVo) JFUtils.getObject(baseActivity, "sp_data",
                "adviser_square_response", SquareIndexVo.class);

        // If getObject yields null, renderSquareIndex returns without changing any view.
        renderSquareIndex(indexVo);
    }

    private void renderSquareIndex(SquareIndexVo indexVo) {
        if (indexVo == null) return;

        // An empty or null night time selects switcher child 0 with the online adviser count. Any
        // non-empty value selects child 1 and shows that text instead.
        if (TextUtils.isEmpty(indexVo.getNightTime())) {// 开盘

            dayModeSwitcher.setDisplayedChild(0);
            // Appending an empty string passes text to setText, so a numeric count is displayed
            // rather than read as a string resource id.
            onlineAdviserText.setText(indexVo.getOnlineNum() + "");

        } else { // 闭盘
            dayModeSwitcher.setDisplayedChild(1);
            nightModeText.setText(indexVo.getNightTime());
        }

        totalQuestionText.setText(indexVo.getTotal() + "");
        answerFlipper.setData(indexVo.getAns());

        recommendedAdviserFlipper.setData(indexVo.niuRcmd);

        // A new adapter is built on every render, so the saved render and the later network render
        // each replace the list content.
        viewPointAdapter = new SquareViewPointAdapter(baseActivity, indexVo.getView());
        listView.setAdapter(viewPointAdapter);


        // Entries of type P fill the portfolio billboard and entries of type R the last-rank row.
        // Other types are ignored, and a later entry of the same type overwrites an earlier one's
        // text and click handler.
        if (indexVo.ptfRank != null && indexVo.ptfRank.size() > 0) {
            for (final PtfRank rank : indexVo.ptfRank) {

                switch (rank.type) {
                    case "P":
                        ptfBillboardTitle.setText(rank.title);

                        ptfBillboardDesc.setText(rank.desc);

                        ptfBillboardHolder.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                SquarePtfListActivity.start(baseActivity);
                            }
                        });
                        break;
                    case "R":
                        ptfRankLastTitle.setText(rank.title);

                        ptfRankLastDesc.setText(rank.desc);

                        ptfRankLastHolder.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The R entry's own type and title are passed on; rank is final so
                                // the listener can capture it.
                                FeedActivity2.start(baseActivity, rank.type, -1L, -1L, rank.title);
                            }
                        });
                        break;
                }
            }
        }
    }

    @Override
    protected void onAdLoaded() {

    }

    @Override
    protected int getAdPosCode() {
        return 1001;
    }

    @Override
    protected int getAdContainerId() {
        return R.id.discover_header_ad_web;
    }

    @Override
    public void onFragmentInvisible() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.square_view_more_vp: {

                BestViewPointListActivity.launch(baseActivity);

                break;
            }
            case R.id.go_ask_ll: {
                Intent intent = new Intent(v.getContext(), NewbieAskAnswerActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.ask_for_free_tv:
                // When JFUtils.isActionBlocked reports the action as blocked, the button stays
                // enabled and no request is sent.
                if (JFUtils.isActionBlocked(v.getContext())) return;

                // The button is morphed and disabled while the request runs; onAskValid, set up in
                // initData, reverses both.
                askForFreeButton.morphToSquare(200);
                askForFreeButton.setEnabled(false);

                // region 一键提问
                askValidPresenter.ask(baseActivity);
                // endregion
                break;
            case R.id.recommended_adviser_ll: {

                // Opens the path built by APIConfig.buildNewsUrl in the in-app web view.
                String url = APIConfig.buildNewsUrl("/valbetor/others/invest/adviser/find_adviser.html");

                JFNewWebViewActivity.start(baseActivity, url);

                break;
            }
            case R.id.best_viewpoint_ll: {

                Intent intent = new Intent(baseActivity, BestViewPointListActivity.class);
                startActivity(intent);
                break;
            }
            // This is the last case, so no break is needed. The JFUtils.isAdviser() branch matches the
            // title set in initViews.
            case R.id.my_adviser_area: {

                if (JFUtils.isAdviser()) {
                    baseActivity.startActivity(new Intent(baseActivity, AdviserServiceActivity.class));
                } else {
                    baseActivity.startActivity(new Intent(baseActivity, MyAdviserListActivity.class));
                }
            }
        }
    }

    //region Event
    public void onEventMainThread(JFRedPointNumVo squareQAQuestionerRpNum) {
        // The event's squareQAQuestionerRpNum count is shown on the ask red point in the header.
        updateAskRedPoint(squareQAQuestionerRpNum.squareQAQuestionerRpNum);
    }

    public void onEventMainThread(AdviserSquareScrollToTopEvent event) {
        scrollToTop();
    }

    private void updateAskRedPoint(int num) {
        // The null check covers events that arrive before initViews has looked up askRedPoint.
        if (askRedPoint != null) {
            askRedPoint.setNum(num);

        }
    }
    //endregion


    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Only the injected fields are cleared; listView and the other fields found with
        // findViewById keep their references.
        ButterKnife.reset(this);
    }

    public void scrollToTop() {
        if (listView != null) {
            // Position 0 is the header view, since the header was added before any adapter.
            listView.smoothScrollToPosition(0);
        }
    }


    //region RecommendedAdviserFlipper.FollowBtnClickListener & AdviserManager

    @Override
    public void onFollowClick(SquareIndexVo.RecommendedAdviser recommendedAdviser) {

        // Only the exact string Y counts as already followed; null or any other value leads to a
        // follow.
        if (TextUtils.equals("Y", recommendedAdviser.isAttentioned)) {

            unfollowAdviser(recommendedAdviser);
        } else {
            followAdviser(recommendedAdviser);
        }
    }

    private void followAdviser(SquareIndexVo.RecommendedAdviser recommendedAdviser) {
        baseActivity.showWaitDialog();

        // On success, showBuilding reloads the square index and the advisers section rather than
        // updating the tapped item in place.
        adviserManager.buildFansRelations(baseActivity, recommendedAdviser.uId, "", "", -1L, new IBuildFansRelation() {

            @Override
            public void showBuilding() {
                baseActivity.dismissWaitDialog();
                loadSquareIndex();
                loadMyAdvisers();

                CommonUtils.showToast(baseActivity, "关注成功");
            }

            @Override
            public void showBuildError(int errcode, String errMsg) {
                baseActivity.dismissWaitDialog();
                // When handleError does not take the error, it is shown in a dialog titled with
                // full_adviser_num.
                if (JFUtils.handleError(baseActivity, errcode, errMsg)) {

                } else {
                    new CommonDialog.Builder(baseActivity)
                            .setTitleRes(R.string.full_adviser_num)
                            .setContent(errMsg)
                            .setCancelTextRes(R.string.btn_cancel)
                            .setConfirmTextRes(R.string.ok)
                            .show();

                }
            }

            @Override
            public void showFollowError(int errcode, String errMsg) {
                baseActivity.dismissWaitDialog();
                CommonUtils.showToast(baseActivity, errMsg);
            }

            @Override
            public void showUnfollowError(int errcode, String errMsg) {
                baseActivity.dismissWaitDialog();
                CommonUtils.showToast(baseActivity, errMsg);
            }
        });

    }

    private void unfollowAdviser(SquareIndexVo.RecommendedAdviser recommendedAdviser) {
        baseActivity.showWaitDialog();


        JSONArray array = new JSONArray();
        // deleteFans takes an array of ids; here the array holds only this adviser's uId.
        array.put(recommendedAdviser.uId);

        adviserManager.deleteFans(baseActivity, array, "", "Y", "", "A", new VolleyResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                baseActivity.dismissWaitDialog();
                // The same reload as after a follow, so the follow state and the advisers section
                // come from the server again.
                loadSquareIndex();
                loadMyAdvisers();

                CommonUtils.showToast(baseActivity, "已取消关注");


            }

            @Override
            public void onFailure(int errCode, String errMsg, JSONObject response) {
                baseActivity.dismissWaitDialog();
                baseActivity.dismissWaitDialog();
                CommonUtils.showToast(baseActivity, "取消关注失败");

            }
        });

    }

    //endregion

    //region MyAdviserList.showMyAdvisers

    private void showMyAdvisers(List<JFUserInfoVo.MyAdviserExts> myAdviserExtses) {

        // A null or empty list hides the whole section; otherwise a new flipper view is built on
        // viewFlipper each time.
        if (myAdviserExtses == null || myAdviserExtses.size() == 0) {
            my_adviser_view.setVisibility(View.GONE);
        } else {
            my_adviser_view.setVisibility(View.VISIBLE);

            MyAdviserListFlipperView myAdviserListFlipperView = new MyAdviserListFlipperView(baseActivity, viewFlipper);
            myAdviserListFlipperView.showAdvisers(myAdviserExtses);
        }
    }

    private void showMyFans(List<CustomerVo> myAdviserExtses) {

        // Followers always show the section, even for a null or empty list. The flipper is only
        // refilled when there is at least one follower, so otherwise viewFlipper is left as it
        // was.
        my_adviser_view.setVisibility(View.VISIBLE);

        if (myAdviserExtses != null && myAdviserExtses.size() != 0) {

            MyFansListFlipperView myAdviserListFlipperView = new MyFansListFlipperView(baseActivity, viewFlipper);
            myAdviserListFlipperView.setCustomers(myAdviserExtses);
        }
    }

    //endregion

    @Override
    public void updateTheme() {
    }
}
