/*
 * Shows the user's advisers as a horizontally scrolling row of tabs, with the selected adviser's
 * details in a child AdviserInfoFragment and buttons to ask a question, open the best-viewpoint
 * list or jump to portfolios. A LoadingPage wraps the content. Its loadData asks UserManager for
 * the user info for signed-in users, and guests go straight to the empty state. The result arrives
 * as a UserEvent of type 316, which calls showAdvisers or showError. A result can arrive before
 * initData sets dataReady, so both methods then queue a Handler message that checks again every
 * 300 ms. Red-point events put dots on adviser tabs and set the app-wide my-adviser dot flag.
 */
package com.valbetor.android.valbetor.main.adviser.root.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.vo.JFRedPointNumVo;
import com.valbetor.android.valbetor.common.message.event.AdviserEvent;
import com.valbetor.android.valbetor.common.message.event.AdviserSquareScrollToTopEvent;
import com.valbetor.android.valbetor.common.message.event.UserEvent;
import com.valbetor.android.valbetor.common.root.vo.JFApiCheckRstVo;
import com.valbetor.android.valbetor.common.root.widget.BorderHorizontalScrollView;
import com.valbetor.android.valbetor.common.root.widget.MorphingView.impl.IndeterminateProgressButton;
import com.valbetor.android.valbetor.main.adviser.root.presenter.SquareAskValidPresenter;
import com.valbetor.android.valbetor.main.adviser.root.view.SimpleSquareAskValidView;
import com.valbetor.android.valbetor.main.adviser.root.widget.GetTouchEventLayout;
import com.valbetor.android.valbetor.main.adviser.viewPoint.activity.BestViewPointListActivity;
import com.valbetor.android.valbetor.main.market.quotation.f10.ui.custom.RadioGroupBar;
import com.valbetor.android.valbetor.main.root.MainActivity;
import com.valbetor.android.valbetor.main.user.business.UserManager;
import com.valbetor.android.valbetor.main.user.vo.JFUserInfoVo;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.base.BaseFragment;
import com.valbetor.android.valbetor.utils.base.LoadingPage;
import com.valbetor.android.utils.CollectionUtils;
import com.valbetor.android.utils.views.BaseLoadingView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class NewbieMyAdviserFragment extends BaseFragment implements View.OnClickListener {

    private static final String TAG = NewbieMyAdviserFragment.class.getSimpleName();

    private RadioGroupBar tabBar;
    private ImageView scrollLeftImg;
    private ImageView scrollRightImg;
    private TextView bestViewPointView;
    private IndeterminateProgressButton askButton;
    private TextView findPortfolioView;
    private FragmentManager fragmentManager;
    /**
     * The list last passed to showAdvisers; the tab listener, the deferred message 0 and
     * updateRedPoints all read it.
     */
    private List<JFUserInfoVo.MyAdviserExts> adviserExts;
    private GetTouchEventLayout touchLayout;
    /**
     * Set by showAdviserInfo; once it is non-null, selectFirstAdviser does nothing.
     */
    private JFUserInfoVo.MyAdviserExts selectedAdviser;
    /**
     * Created on the first showAdviserInfo call and afterwards only given a new adviser id.
     */
    private AdviserInfoFragment adviserInfoFragment;
    private LoadingPage loadingPage;
    /**
     * Becomes true at the end of initData; until then showAdvisers and showError hand their work
     * to handler.
     */
    private boolean dataReady = false;
    /**
     * Message 0 replays showAdvisers with the stored adviserExts and message 1 replays showError.
     * Each message posts itself again every 300 ms until dataReady is true, so a result delivered
     * before setup is shown once setup is done.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0: {
                    if (!dataReady) {
                        sendEmptyMessageDelayed(0, 300);
                    } else {
                        showAdvisers(adviserExts);
                    }
                    break;
                }
                case 1: {
                    if (!dataReady) {
                        sendEmptyMessageDelayed(1, 300);
                    } else {
                        showError();
                    }
                    break;
                }

                default:
                    break;
            }
        }

    };
    private SquareAskValidPresenter askPresenter;

    public static NewbieMyAdviserFragment newInstance() {
        return new NewbieMyAdviserFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The returned view is the LoadingPage, which supplies the data and empty layouts and
        // routes loadData to reloadData.
        loadingPage = new LoadingPage(baseActivity) {
            @Override
            public void loadData() {
                reloadData();
            }

            @Override
            public View getDataView() {
                return LayoutInflater.from(baseActivity).inflate(R.layout.fragment_my_adviser, null);
            }

            @Override
            public View getEmptyView() {
                return LayoutInflater.from(baseActivity).inflate(R.layout.my_adviser_empty_view, null);
            }
        };
        loadingPage.init();
        return loadingPage;
    }
    @Override
    protected int getLayoutId() {
        // No layout id here, because onCreateView builds the view through LoadingPage.
        return 0;
    }

    @Override
    protected void initViews(View rootView) {

        touchLayout = (GetTouchEventLayout) rootView.findViewById(R.id.adviser_bar_container);
        tabBar = (RadioGroupBar) rootView.findViewById(R.id.my_adviser_bar);
        scrollLeftImg = (ImageView) rootView.findViewById(R.id.scroll_left_img);
        scrollRightImg = (ImageView) rootView.findViewById(R.id.scroll_right_img);

        bestViewPointView = (TextView) rootView.findViewById(R.id.view_best_vp);
        askButton = (IndeterminateProgressButton) rootView.findViewById(R.id.ask_about_stock);
        findPortfolioView = (TextView) rootView.findViewById(R.id.find_good_ptf);
        bestViewPointView.setOnClickListener(this);
        askButton.setOnClickListener(this);
        findPortfolioView.setOnClickListener(this);
        // The arrows show which way more tabs lie: at the start only the right arrow, at the end
        // only the left, and in between both.
        tabBar.setOnScrollPositionListener(new BorderHorizontalScrollView.OnScrollPositionListener() {
            @Override
            public void onReachStart() {
                scrollLeftImg.setVisibility(View.INVISIBLE);
                scrollRightImg.setVisibility(View.VISIBLE);
            }

            @Override
            public void onReachEnd() {
                scrollRightImg.setVisibility(View.INVISIBLE);
                scrollLeftImg.setVisibility(View.VISIBLE);
            }

            @Override
            public void onScrolledMiddle() {
                scrollLeftImg.setVisibility(View.VISIBLE);
                scrollRightImg.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void initData() {
        isKeepEventBusInBackground = true;
        fragmentManager = getChildFragmentManager();
        askPresenter = new SquareAskValidPresenter(new SimpleSquareAskValidView() {
            @Override
            public void onValidateFinished() {
                // Validation can finish after the activity is closing or before the button exists,
                // so those cases return early.
                if (baseActivity == null || baseActivity.isFinishing() || askButton == null) {
                    return;
                }
                // After a 200 ms delay the button morphs back, undoing the morphToSquare started
                // in onClick.
                askButton.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        askButton.morphBack(200, null);
                    }
                }, 200);

                return;
            }
        });
        // From this point showAdvisers and showError act at once instead of queuing messages.
        dataReady = true;


        // The loading state is set last, after the presenter and dataReady are in place.
        loadingPage.setState(BaseLoadingView.ViewState.LOADING);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (askPresenter != null) {
            // Detaching stops the presenter from calling back into this fragment's view after
            // destruction.
            askPresenter.detachView();
        }
    }

    private void reloadData() {

        loadAdvisers();
    }

    private void loadAdvisers() {
        // For signed-in users the adviser list comes back asynchronously through
        // onEventMainThread(UserEvent); guests get the empty state at once.
        if (!JFUtils.isGuest(baseActivity)) {
            UserManager.getInstance(baseActivity).fetchMyUserInfo();
        } else {
            showAdvisers((List<JFUserInfoVo.MyAdviserExts>) null);
        }

    }

    public void showAdvisers(List<JFUserInfoVo.MyAdviserExts> ads) {

        // Stored before the dataReady check so that the deferred message 0 shows this same list.
        adviserExts = ads;
        if (!dataReady) {
            handler.sendEmptyMessage(0);
        } else {
            // A null or empty list hides the tab bar and switches the LoadingPage to its empty
            // view.
            if (CollectionUtils.isEmpty(adviserExts)) {
                touchLayout.setVisibility(View.GONE);
                showEmpty();
            } else {

                loadingPage.setState(BaseLoadingView.ViewState.SUCCESS);
                List<String> titles = new ArrayList<>();
                List<Object> tags = new ArrayList<>();
                for (JFUserInfoVo.MyAdviserExts adviserExt : adviserExts) {
                    titles.add(adviserExt.getNickname());
                    tags.add(String.valueOf(adviserExt.getUserId()));
                }
                // Tabs are rebuilt and the previously checked tag, which is an adviser user id, is
                // checked again, so the same adviser stays selected across a reload if still
                // present.
                String oldCheckedBtnTag = tabBar.getCheckedBtnTag();
                tabBar.clearButtons();
                tabBar.addTextListButtonsWithTags(3, titles, tags, -1);
                tabBar.checkButton(true, oldCheckedBtnTag);
                // The buttons were just recreated, so their red dots are applied again from the
                // application's current counts.
                updateRedPoints(application.getRedPointNum());
                // Waiting 300 ms lets the new tabs be measured. The right arrow shows when the
                // content runs past the visible right edge: content 900 px, view 600 px and
                // scrollX 0 give 900 > 600, so it is visible.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        HorizontalScrollView scrollView = tabBar.getHorizontalScrollView();
                        int childWidth = scrollView.getChildAt(0).getMeasuredWidth();
                        int scrollX = scrollView.getScrollX();
                        int horizontalScrollViewWidth = scrollView.getMeasuredWidth();
                        if (childWidth > horizontalScrollViewWidth + scrollX) {
                            scrollRightImg.setVisibility(View.VISIBLE);
                        } else {
                            scrollRightImg.setVisibility(View.INVISIBLE);
                        }
                    }
                }, 300);

                // With a single adviser there is nothing to switch between, so the tab bar is
                // hidden.
                if (titles.size() == 1) {
                    touchLayout.setVisibility(View.GONE);
                } else {
                    touchLayout.setVisibility(View.VISIBLE);
                }
                tabBar.setOnCheckedChangeListener(true, new RadioGroup.OnCheckedChangeListener() {

                    @Override
                    @Instrumented
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        VdsAgent.onCheckedChanged(this, group, checkedId);
                        // The checked id is used directly as an index into adviserExts, so it must
                        // lie between 0 and size − 1.
                        if (!CollectionUtils.isEmpty(adviserExts) && checkedId < adviserExts.size() && checkedId >= 0) {
                            JFUserInfoVo.MyAdviserExts adviser = adviserExts
                                    .get(checkedId);
                            showAdviserInfo(adviser);
                        }

                    }
                });
                // Shows the adviser whose tab is already checked; selectFirstAdviser then covers
                // the case where no adviser has been shown yet.
                if (JFUtils.isNotEmpty(adviserExts)) {
                    if (tabBar.getCheckedRadioButtonId() >= 0 && tabBar.getCheckedRadioButtonId() < adviserExts.size()) {
                        showAdviserInfo(adviserExts
                                .get(tabBar.getCheckedRadioButtonId()));
                    }
                }
                selectFirstAdviser();
            }
        }

    }

    private void showAdviserInfo(JFUserInfoVo.MyAdviserExts adviser) {
        // Does nothing unless the fragment is attached, since the child fragment manager is used.
        if (isAdded()) {
            selectedAdviser = adviser;
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // The first call puts a new AdviserInfoFragment into the container, tagged with that
            // adviser's id. Later calls reuse it, so the tag keeps the first id.
            if (adviserInfoFragment == null) {
                adviserInfoFragment = AdviserInfoFragment.newInstance(adviser.getUserId());
                transaction.replace(R.id.adviser_fl, adviserInfoFragment,
                        adviser.getUserId() + "");
            } else {
                adviserInfoFragment.setAdviserUserId(adviser.getUserId());
            }
            // commitAllowingStateLoss lets the commit go through even after the state has been
            // saved, at the cost of losing the change if that state is restored.
            transaction.commitAllowingStateLoss();
        }
    }

    public void selectFirstAdviser() {
        // Only when nothing has been selected yet, so it never overrides the user's choice or a
        // restored tab.
        if (selectedAdviser == null && JFUtils.isNotEmpty(adviserExts)) {
            showAdviserInfo(adviserExts.get(0));
        }
    }

    public void showError() {
        // The same deferral as showAdvisers, using message 1.
        if (!dataReady) {
            handler.sendEmptyMessage(1);
        } else {
            loadingPage.setState(BaseLoadingView.ViewState.ERROR);
        }

    }

    private void showEmpty() {
        loadingPage.setState(BaseLoadingView.ViewState.EMPTY);
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.ask_about_stock: {
                if (JFUtils.needLogin(view.getContext())) {
                    return;
                }
                // The button stays in its square progress shape until the presenter reports
                // onValidateFinished.
                askButton.morphToSquare(200);

                askPresenter.ask(baseActivity);
                break;
            }
            case R.id.view_best_vp: {
                Intent intent = new Intent(baseActivity, BestViewPointListActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.find_good_ptf: {
                // The scroll-to-top event is posted before MainActivity is opened with the page
                // and adviser_sub_tab extras.
                EventBus.getDefault().post(new AdviserSquareScrollToTopEvent());
                Intent intent = new Intent(baseActivity, MainActivity.class);
                intent.putExtra("page", 2);
                intent.putExtra("adviser_sub_tab", 0);
                startActivity(intent);
                break;
            }
            default:
                break;
        }

    }

    public void onEventMainThread(UserEvent event) {
        switch (event.eventType) {

            case 316: {
                // Sub type 0 carries a JFUserInfoVo in extraOne, and its adviser list is shown.
                // Any other sub type counts as an error and is passed as the status code to the
                // error toast.
                if (event.eventSubType == 0) {
                    if (event.extraOne != null) {
                        showAdvisers(((JFUserInfoVo) event.extraOne).getMyAdviserExts());
                    }
                } else {
                	showError();
                	JFUtils.showErrorToast(baseActivity, event.eventSubType, event.text);
                }
                break;
            }
            default:
                break;
        }
    }

    public void onEventMainThread(AdviserEvent event) {
        switch (event.eventType) {
            case 11:
            case 12:
            case 13: {
                // Adviser events 11 to 13 with sub type 0 request the user info again for
                // signed-in users, the same way loadAdvisers does.
                if (event.eventSubType == 0 && !JFUtils.isGuest(baseActivity)) {
                    UserManager.getInstance(baseActivity).fetchMyUserInfo();
                }
                break;
            }
            default:
                break;
        }
    }

    public void onEventMainThread(JFRedPointNumVo numVo) {

        updateRedPoints(numVo);
    }

    private void updateRedPoints(JFRedPointNumVo numVo) {
        // Collects the user ids that have a positive count in either the questioner Q&A list or
        // the viewpoint list; the set removes ids that appear in both.
        Set<Long> redPointIds = new HashSet<>();
        if (JFUtils.isNotEmpty(numVo.qaQuestionerRedPointHolder.rpList)) {
            for (JFApiCheckRstVo.SecRedPoint secRedPoint : numVo.qaQuestionerRedPointHolder.rpList) {
                if (secRedPoint.count > 0) {
                    redPointIds.add(secRedPoint.userId);
                }
            }
        }
        if (JFUtils.isNotEmpty(numVo.vpRedPointHolder.rpList)) {
            for (JFApiCheckRstVo.SecRedPoint secRedPoint : numVo.vpRedPointHolder.rpList) {
                if (secRedPoint.count > 0) {
                    redPointIds.add(secRedPoint.userId);
                }
            }
        }
        // tabBar is null until initViews runs. Dots are addressed by the user id as a string,
        // which matches the tags set in showAdvisers.
        if (tabBar != null && JFUtils.isNotEmpty(adviserExts)) {
            for (JFUserInfoVo.MyAdviserExts myAdviserExt : adviserExts) {
                if (redPointIds.contains(myAdviserExt.getUserId())) {
                    tabBar.setRedDotVisible(true, String.valueOf(myAdviserExt.getUserId()), true);
                } else {
                    tabBar.setRedDotVisible(true, String.valueOf(myAdviserExt.getUserId()), false);
                }
            }
        }
        // The flag is true when any id has a positive count, including ids of users who are not in
        // the tab list.
        application.isMyAdviserTabShowPoint = !redPointIds.isEmpty();
    }

    @Override
    public void updateTheme() {
        super.updateTheme();
    }
}
