/*
 * Shows one adviser's profile page: avatar, name, introduction, latest viewpoint, red dots for
 * questions and viewpoints, and a child list of that adviser's portfolios. The adviser id comes
 * from the newInstance arguments or later from setAdviserUserId, which resets the page and starts
 * a refresh; loadAdviserInfo asks UserManager for the user, and the answer arrives as a UserEvent
 * that bindData turns into views. Red dots follow JFRedPointNumVo events, counts follow
 * ViewPointEvent for the viewpoint in selectedViewPoint, and share results come back through
 * onActivityResult keyed by this instance's requestCode.
 */
package com.valbetor.android.valbetor.main.adviser.root.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ms.square.android.expandabletextview.ExpandableTextView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.vo.JFRedPointNumVo;
import com.valbetor.android.valbetor.common.message.event.UserEvent;
import com.valbetor.android.valbetor.common.message.event.ViewPointEvent;
import com.valbetor.android.valbetor.common.root.vo.JFApiCheckRstVo;
import com.valbetor.android.valbetor.common.root.widget.EmptyTipsView;
import com.valbetor.android.valbetor.common.root.widget.MarkCircleImageView;
import com.valbetor.android.valbetor.main.adviser.root.activity.AdviserGroupListActivity;
import com.valbetor.android.valbetor.main.adviser.root.activity.NewbieAdviserQAActivity;
import com.valbetor.android.valbetor.main.adviser.viewPoint.activity.CommentViewPointActivity;
import com.valbetor.android.valbetor.main.adviser.viewPoint.activity.ViewPointListActivity;
import com.valbetor.android.valbetor.main.adviser.viewPoint.model.BaseViewPoint;
import com.valbetor.android.valbetor.main.adviser.viewPoint.model.ShareViewPoint;
import com.valbetor.android.valbetor.main.adviser.viewPoint.model.ViewPointVo;
import com.valbetor.android.valbetor.main.adviser.viewPoint.presenter.ViewPointPresenter;
import com.valbetor.android.valbetor.main.adviser.viewPoint.view.DefaultViewPointItemListener;
import com.valbetor.android.valbetor.main.adviser.viewPoint.widget.ViewPointView;
import com.valbetor.android.valbetor.main.im.activity.ChatActivity;
import com.valbetor.android.valbetor.main.user.activity.UserInfoActivity;
import com.valbetor.android.valbetor.main.user.business.UserManager;
import com.valbetor.android.valbetor.main.user.vo.JFUserInfoVo;
import com.valbetor.android.valbetor.portfolio.fragment.AttentionPtfListFragment;
import com.valbetor.android.valbetor.utils.DialogManager;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.base.BaseFragment;
import com.valbetor.android.utils.views.RefreshAndLoadView;
import com.valbetor.trans.baseui.RedPoint;

import java.util.HashSet;
import java.util.Set;

public class AdviserInfoFragment extends BaseFragment implements View.OnClickListener {

    /**
     * The shared seed is incremented before it is assigned, so the first instance gets 0x99, the
     * next 0x9A, and so on; the id travels in the arguments so initData can read it back.
     */
    public static AdviserInfoFragment newInstance(long adviserUserId) {
        requestCodeSeed++;
        AdviserInfoFragment fragment = new AdviserInfoFragment();
        fragment.requestCode = requestCodeSeed;
        Bundle bundle = new Bundle();
        bundle.putLong("extra_adviser_user_id", adviserUserId);
        fragment.setArguments(bundle);
        return fragment;
    }

    private ViewSwitcher viewSwitcher;
    private RefreshAndLoadView refreshView;
    private NestedScrollView scrollView;
    private EmptyTipsView emptyView;
    private LinearLayout scrollLl;
    private MarkCircleImageView avatarImg;
    private TextView nicknameTv;
    private TextView descTv;

    private RedPoint askRedPoint;
    private RedPoint vpRedPoint;

    private LinearLayout latestViewpointLl;
    private ViewPointView latestViewpointView;
    private ViewSwitcher viewpointSwitcher;
    private ImageView latestViewpointArrow;

    /**
     * -1 marks "no adviser"; loading, the avatar click and red-dot matching all depend on it being
     * a real id of 0 or more.
     */
    private long adviserUserId = -1;
    private JFUserInfoVo userInfo;

    private DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .showImageForEmptyUri(R.drawable.default_head)
            .showImageOnFail(R.drawable.default_head)
            .showImageOnLoading(R.drawable.default_head)
            .build();

    /**
     * Shown by the retry action and closed when the matching UserEvent arrives.
     */
    private Dialog loadingDialog;
    private FragmentManager childFragmentManager;

    /**
     * Created on the first successful bind and reloaded on later ones, so the child list is added
     * only once.
     */
    private AttentionPtfListFragment ptfListFragment;
    private ExpandableTextView descText;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_adviser_info;
    }

    private ViewPointPresenter viewPointPresenter;

    // Each new instance takes its own request code for share results
    private static int requestCodeSeed = 0x98;
    public int requestCode;

    @Override
    protected void initViews(View rootView) {
        // Set from initViews, before any data is loaded.
        isKeepEventBusInBackground = true;
        viewSwitcher = (ViewSwitcher) rootView.findViewById(R.id.view_switcher);
        emptyView = (EmptyTipsView) rootView.findViewById(R.id.empty_view);
        scrollLl = (LinearLayout) rootView.findViewById(R.id.scroll_ll);
        refreshView = (RefreshAndLoadView) rootView.findViewById(R.id.refresh_scroll_view);
        scrollView = (NestedScrollView) rootView.findViewById(R.id.scroll_view);
        avatarImg = (MarkCircleImageView) rootView.findViewById(R.id.adviser_img);
        nicknameTv = (TextView) rootView.findViewById(R.id.nickname_tv);
        askRedPoint = (RedPoint) rootView.findViewById(R.id.ask_redPoint);
        vpRedPoint = (RedPoint) rootView.findViewById(R.id.vp_red_dot);
        descTv = (TextView) rootView.findViewById(R.id.adviser_desc_tv);
        descText = (ExpandableTextView) rootView.findViewById(R.id.desc);

        latestViewpointLl = (LinearLayout) rootView.findViewById(R.id.lastest_viewpoint_ll);
        latestViewpointView = (ViewPointView) rootView.findViewById(R.id.latest_viewpoint_view);
        viewpointSwitcher = (ViewSwitcher) rootView.findViewById(R.id.viewpoint_switcher);
        latestViewpointArrow = (ImageView) rootView.findViewById(R.id.latest_viewpoint_arrow);

        rootView.findViewById(R.id.go_open_account_area).setOnClickListener(this);
        rootView.findViewById(R.id.go_my_fans_group_room).setOnClickListener(this);
        rootView.findViewById(R.id.go_ask_area).setOnClickListener(this);
        rootView.findViewById(R.id.chart_area).setOnClickListener(this);
        rootView.findViewById(R.id.go_viewpoint_area).setOnClickListener(this);
        latestViewpointLl.setOnClickListener(this);
        avatarImg.setOnClickListener(this);

        emptyView.setStyle(7);
        emptyView.setOnActionListener(new EmptyTipsView.OnActionListener() {
            @Override
            public void onActionClick(Button btn) {

            }

            @Override
            public void onRetry() {
                // Retry shows a non-cancelable progress dialog first; the UserEvent handler
                // dismisses it when the answer for this adviser arrives.
                loadingDialog = DialogManager.showProgressDialogCancelable(baseActivity, loadingDialog, false);
                loadAdviserInfo();
            }
        });
        emptyView.reset();

        refreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadAdviserInfo();
            }
        });
    }


    @Override
    protected void initData() {
        // A missing argument falls back to -1, which loadAdviserInfo treats as nothing to load.
        adviserUserId = getArguments().getLong("extra_adviser_user_id", -1);
        viewPointPresenter = new ViewPointPresenter(baseActivity);
        childFragmentManager = getChildFragmentManager();
        // The flag must be set before setAdviserUserId, otherwise that call would only store the
        // id and skip the reset and refresh.
        isDataInitialized = true;
        setAdviserUserId(adviserUserId);
    }


    private void loadAdviserInfo() {

        // A negative id means no request is sent.
        if (adviserUserId >= 0) {
            UserManager.getInstance(baseActivity).fetchUserInfoWithTag(adviserUserId);
        }
    }

    /**
     * Called again by a host to switch advisers on a live fragment. Before initData it only stores
     * the id; afterwards it shows the content child, scrolls to the top, hides the content until
     * data arrives, starts the refresh and redraws the red dots for the new id.
     */
    public void setAdviserUserId(long adviserUserId) {
        this.adviserUserId = adviserUserId;
        if (isDataInitialized) {
            viewSwitcher.setDisplayedChild(0);
            scrollView.smoothScrollTo(0, 0);
            scrollLl.setVisibility(View.INVISIBLE);
            refreshView.startRefresh();
            updateRedPoints(application.getRedPointNum());
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.go_open_account_area:
                JFUtils.goOpenAccount(baseActivity, false);
                break;
            case R.id.adviser_img:
                if (adviserUserId >= 0) {
                    UserInfoActivity.start(baseActivity, adviserUserId);
                }
                break;
            case R.id.go_ask_area:
                Intent askIntent = new Intent(v.getContext(), NewbieAdviserQAActivity.class);
                askIntent.putExtra("extra_adviser_id", adviserUserId);
                // The name is added only once a user has been loaded; the adviser id is always
                // passed, even when it is -1.
                if (userInfo != null) {
                    askIntent.putExtra("extra_adviser_name", userInfo.getNickname());
                }
                startActivity(askIntent);
                break;
            case R.id.go_my_fans_group_room:
                Intent intent = new Intent(v.getContext(), AdviserGroupListActivity.class);
                intent.putExtra("adviser_id", adviserUserId);
                intent.putExtra("extra_adviser_name", userInfo.getNickname());
                startActivity(intent);
                break;
            case R.id.chart_area:
                Intent chatIntent = new Intent(baseActivity, ChatActivity.class);
                chatIntent.putExtra("extra_from", 3);
                chatIntent.putExtra("extra_user", userInfo.getImId());
                startActivity(chatIntent);
                break;
            case R.id.go_viewpoint_area:
                ViewPointListActivity.startWithName(baseActivity, adviserUserId, userInfo.getNickname());
                break;
            case R.id.lastest_viewpoint_ll:
                ViewPointListActivity.startWithName(baseActivity, adviserUserId, userInfo.getNickname());
                break;
        }
    }


    /**
     * Only type 315 is handled, and only when its status equals the id as text, e.g. adviser 1024
     * matches status "1024". Answers for other users are ignored, so another fragment's request
     * cannot overwrite this page. A subtype of 0 carries the JFUserInfoVo in extraOne; any other
     * subtype switches to the second child and reports the error.
     */
    public void onEventMainThread(UserEvent event) {
        switch (event.eventType) {
            case 315:
                if(event.status.equals(adviserUserId+"")) {
                    // Spinner, refresh indicator and hidden content are cleared for success and
                    // error alike.
                    DialogManager.dismissDialog(loadingDialog);
                    refreshView.setRefreshing(false);
                    scrollLl.setVisibility(View.VISIBLE);
                    if (event.eventSubType == 0) {
                        userInfo = (JFUserInfoVo) event.extraOne;
                        bindData();
                    } else {
                        viewSwitcher.setDisplayedChild(1);
                        JFUtils.handleError(baseActivity, event.eventSubType, event.text);
                    }
                }
                break;
        }
    }

    private void bindData() {
        if (userInfo == null) {
            // Without a loaded user the second child of the switcher is shown instead of the
            // profile.
            viewSwitcher.setDisplayedChild(1);
        } else {
            viewSwitcher.setDisplayedChild(0);
            ImageLoader.getInstance().displayImage(userInfo.getUserIcon(), avatarImg, imageOptions);
            // A non-empty cmnt wins over the nickname; if both are empty the label keeps its
            // earlier text, which after an adviser switch is the previous adviser's name.
            if (!TextUtils.isEmpty(userInfo.getCmnt())) {
                nicknameTv.setText(userInfo.getCmnt());
            } else if (!TextUtils.isEmpty(userInfo.getNickname())) {
                nicknameTv.setText(userInfo.getNickname());
            }
            descTv.setText(userInfo.getAdviser().getPresentation());
            descText.setText(userInfo.getAdviser().getDesc());
            if (userInfo.getLatestViewpoint() != null) {
                viewpointSwitcher.setDisplayedChild(0);
                latestViewpointArrow.setVisibility(View.VISIBLE);
                latestViewpointLl.setClickable(true);
                latestViewpointView.setUserInfoVisible(false);
                latestViewpointView.setGoodFlagVisible(userInfo.getLatestViewpoint().isSelection());
                // The view's own viewpoint becomes selectedViewPoint, so ViewPointEvent updates
                // and shares without a click refer to the viewpoint shown here.
                latestViewpointView.bindViewPoint(2, userInfo.getLatestViewpoint());
                selectedViewPoint = latestViewpointView.getViewPoint();
                latestViewpointView.setListener(new DefaultViewPointItemListener(baseActivity) {
                    @Override
                    public void onCommentClick(ViewPointView view, BaseViewPoint viewpoint) {
                        // Remembered before leaving so the comment count that comes back through
                        // ViewPointEvent matches this viewpoint.
                        selectedViewPoint = viewpoint;
                        Intent intent = new Intent(baseActivity, CommentViewPointActivity.class);
                        intent.putExtra("extra_view_point_id", viewpoint.getViewpointId());
                        startActivity(intent);
                    }

                    @Override
                    public void onShareClick(ViewPointView view, BaseViewPoint viewpoint) {
                        selectedViewPoint = viewpoint;
                        userInfo.getUserIcon();
                        // The share is started with this instance's requestCode; the result
                        // returns through onActivityResult, which builds the share from
                        // selectedViewPoint again.
                        viewPointPresenter.doShare(AdviserInfoFragment.this, buildShareViewPoint(), requestCode, false, viewpoint.getuImg());
                    }
                });
            } else {
                // With no latest viewpoint the second child is shown and the row stops reacting to
                // taps, so it cannot open the list.
                viewpointSwitcher.setDisplayedChild(1);
                latestViewpointArrow.setVisibility(View.GONE);
                latestViewpointLl.setClickable(false);
            }

            if (ptfListFragment == null) {
                ptfListFragment = AttentionPtfListFragment.newInstance(adviserUserId);
                FragmentTransaction transaction = childFragmentManager.beginTransaction();
                transaction.add(R.id.ptf_fl, ptfListFragment);
                // commitAllowingStateLoss lets a bind that lands after the host saved its state
                // still add the child instead of throwing, at the cost that the add may not
                // survive a state restore.
                transaction.commitAllowingStateLoss();
            } else {
                ptfListFragment.reloadData();
            }
        }
    }


    @Override
    public void updateTheme() {

    }

    public void onEventMainThread(JFRedPointNumVo vo) {
        updateRedPoints(vo);
    }

    /**
     * The question dot is visible when any questioner entry for this adviser has a count above 0.
     * The viewpoint dot shows the count of the entry whose userId matches, e.g. {userId 7, count
     * 3} with adviser 7 shows 3; a count of 0 or no matching entry hides it. If the list holds the
     * same user twice, the last entry wins. INVISIBLE keeps the layout space in both cases.
     */
    private void updateRedPoints(JFRedPointNumVo vo) {
        Set<Long> set = new HashSet<Long>();
        if (JFUtils.isNotEmpty(vo.qaQuestionerRedPointHolder.rpList)) {
            for (JFApiCheckRstVo.SecRedPoint sCP : vo.qaQuestionerRedPointHolder.rpList) {
                if (sCP.count > 0) {
                    set.add(sCP.userId);
                }
            }
        }
        askRedPoint.setVisibility(set.contains(adviserUserId) ? View.VISIBLE : View.INVISIBLE);
        boolean find = false;
        if (JFUtils.isNotEmpty(vo.vpRedPointHolder.rpList)) {
            for (JFApiCheckRstVo.SecRedPoint sCP : vo.vpRedPointHolder.rpList) {
                if (adviserUserId == sCP.userId) {
                    find = true;
                    if (sCP.count > 0) {
                        vpRedPoint.setNum(sCP.count);
                        vpRedPoint.setVisibility(View.VISIBLE);
                    } else {
                        vpRedPoint.setVisibility(View.INVISIBLE);
                    }
                }
                if (sCP.count > 0) {
                    set.add(sCP.userId);
                }
            }
        }
        if (!find) {
            vpRedPoint.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both checks are needed because several instances may exist; only the one whose
        // requestCode started the share forwards it to the chat.
        if (resultCode == Activity.RESULT_OK && requestCode == this.requestCode) {
            viewPointPresenter.forwardToChat(data, buildShareViewPoint());
        }
    }

    private BaseViewPoint selectedViewPoint;

    private ShareViewPoint buildShareViewPoint() {
        // Only a ViewPointVo can be shared; for anything else, including null, the method returns
        // null. The summary becomes the share content.
        if (selectedViewPoint instanceof ViewPointVo) {
            ViewPointVo viewPoint = (ViewPointVo) selectedViewPoint;
            ShareViewPoint shareViewPointVo = new ShareViewPoint();
            shareViewPointVo.viewpointId = viewPoint.getViewpointId();
            shareViewPointVo.viewpointTitle = viewPoint.getTitle();
            shareViewPointVo.viewpointContent = viewPoint.getSummary();
            shareViewPointVo.viewpointUrl = viewPoint.getShareUrl();
            return shareViewPointVo;
        }

        return null;
    }

    public void onEventMainThread(ViewPointEvent event) {
        // Only successful events (subtype 0) for the selected viewpoint's id are applied. parentId
        // carries the new count: type 2 sets the comment count on any viewpoint, types 3 and 4 set
        // the like count and like flag (on or off) only on a ViewPointVo, and each case then
        // redraws the latest viewpoint view.
        if (event.eventSubType == 0) {
            if (selectedViewPoint != null && selectedViewPoint.getViewpointId() == event.viewPointId) {
                switch (event.eventType) {
                    case 2:
                        selectedViewPoint.setCommentNum(event.parentId);
                        if (latestViewpointView != null) {
                            latestViewpointView.refresh();
                        }
                        break;
                    case 3:
                        if (selectedViewPoint instanceof ViewPointVo) {
                            selectedViewPoint.setLikeNum(event.parentId);
                            ((ViewPointVo) selectedViewPoint).setIsLike(true);
                        }
                        if (latestViewpointView != null) {
                            latestViewpointView.refresh();
                        }
                        break;
                    case 4:
                        if (selectedViewPoint instanceof ViewPointVo) {
                            selectedViewPoint.setLikeNum(event.parentId);
                            ((ViewPointVo) selectedViewPoint).setIsLike(false);
                        }
                        if (latestViewpointView != null) {
                            latestViewpointView.refresh();
                        }
                        break;
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
