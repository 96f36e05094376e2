/*
 * Builds the adviser's own dashboard: rows for square questions, fan questions, fan groups,
 * viewpoints, income and fan lists, plus an ad slot inherited from BaseAdFragment.
 * loadAdviserIndex is the single refresh path, called from initData, from pull-to-refresh and on
 * first visibility. It re-requests the ad each time, and for verified advisers it also fetches the
 * index data that sets the question-switch text and the new-fans count. Event bus handlers later
 * update that switch and the red-dot badges without any network call. For unverified users, the
 * square and group rows open a verification prompt instead.
 */
package com.valbetor.android.valbetor.main.adviser.root.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.APIConfig;
import com.valbetor.android.valbetor.application.vo.JFRedPointNumVo;
import com.valbetor.android.valbetor.common.message.event.AdviserQAStateEvent;
import com.valbetor.android.valbetor.common.root.activity.JFNewWebViewActivity;
import com.valbetor.android.valbetor.common.root.widget.dialog.AdviserProtocolDialog;
import com.valbetor.android.valbetor.common.root.widget.dialog.CommonDialog;
import com.valbetor.android.valbetor.main.adviser.root.activity.AdviserGroupListActivity;
import com.valbetor.android.valbetor.main.adviser.root.activity.AdviserQASquareActivity;
import com.valbetor.android.valbetor.main.adviser.root.activity.FansQAListActivity;
import com.valbetor.android.valbetor.main.adviser.root.activity.MyAdviserListActivity;
import com.valbetor.android.valbetor.main.adviser.root.activity.MyFansListActivity;
import com.valbetor.android.valbetor.main.adviser.root.activity.verify.AdviserGuideActivity;
import com.valbetor.android.valbetor.main.adviser.root.business.AdviserManager;
import com.valbetor.android.valbetor.main.adviser.root.model.AdviserIndexVo;
import com.valbetor.android.valbetor.main.adviser.viewPoint.activity.ViewPointListActivity;
import com.valbetor.android.valbetor.utils.GsonManager;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.network.ADFSocketUtil;
import com.valbetor.android.valbetor.utils.network.VolleyResponseListener;
import com.valbetor.android.utils.PreferencesUtils;
import com.valbetor.android.utils.views.RefreshAndLoadView;
import com.valbetor.trans.baseui.RedPoint;

import org.json.JSONObject;

public class AdviserServiceFragment extends BaseAdFragment implements View.OnClickListener {
    private RelativeLayout squareAskLayout;
    private TextView squareAskText;
    private View squareAskRedDot;
    /**
     * Shown instead of squareAskText when the question switch is off; onClick reads its visibility
     * to tell the square screen the current state.
     */
    private TextView squareAskOffText;
    private RelativeLayout fansAskLayout;
    private TextView fansAskText;
    private RedPoint fansAskPoint;
    private RelativeLayout fansGroupRoom;
    private LinearLayout viewpointLayout;
    private LinearLayout incomeLayout;
    private TextView newFansIncreaseText;
    private RefreshAndLoadView refreshView;

    private AdviserManager adviserManager;
    /**
     * Cleared after the first visibility-triggered load, so later visibility changes do not fetch
     * again.
     */
    private boolean firstLoad = true;
    /**
     * Mirrors the latest user-visible hint so loadDataIfReady can wait until the page is on
     * screen.
     */
    protected boolean visibleToUser;

    public static AdviserServiceFragment newInstance() {
        return new AdviserServiceFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_adviser_manage;
    }

    @Override
    protected void initViews(View view) {
        refreshView = (RefreshAndLoadView) view.findViewById(R.id.refresh_scroll_view);

        squareAskLayout = (RelativeLayout) view.findViewById(R.id.square_ask_rl);
        squareAskText = (TextView) view.findViewById(R.id.square_ask_tv);
        squareAskRedDot = view.findViewById(R.id.square_ask_red_dot);
        squareAskOffText = (TextView) view.findViewById(R.id.square_ask_off_tv);

        fansAskLayout = (RelativeLayout) view.findViewById(R.id.fans_ask_rl);
        fansAskText = (TextView) view.findViewById(R.id.fans_ask_tv);
        fansAskPoint = (RedPoint) view.findViewById(R.id.fans_ask_point);

        fansGroupRoom = (RelativeLayout) view.findViewById(R.id.fans_group_room);
        viewpointLayout = (LinearLayout) view.findViewById(R.id.viewpoint_ll);

        incomeLayout = (LinearLayout) view.findViewById(R.id.income_ll);
        newFansIncreaseText = (TextView) view.findViewById(R.id.new_fans_increase_tv);

        // Every clickable row shares this fragment as its listener, and onClick tells them apart
        // by view id.
        view.findViewById(R.id.my_fans).setOnClickListener(this);
        view.findViewById(R.id.my_adviser).setOnClickListener(this);

        squareAskLayout.setOnClickListener(this);
        fansAskLayout.setOnClickListener(this);
        fansGroupRoom.setOnClickListener(this);
        viewpointLayout.setOnClickListener(this);
        incomeLayout.setOnClickListener(this);
        view.findViewById(R.id.new_fans).setOnClickListener(this);

        // Each path through loadAdviserIndex must end with setRefreshing(false), or the pull
        // spinner keeps running.
        setupRefreshListener();
    }

    private void setupRefreshListener() {
        refreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadAdviserIndex();
            }
        });
    }

    @Override
    protected void initData() {
        isKeepEventBusInBackground = true;
        adviserManager = new AdviserManager(baseActivity);

        // Data is requested before the protocol check, so the dashboard fills in even while the
        // protocol dialog is showing.
        loadAdviserIndex();
        checkAdviserProtocol();
    }

    private void checkAdviserProtocol() {
        // Only verified advisers are asked to accept the protocol; others return without touching
        // preferences.
        if(!JFUtils.isVerifiedAdviser()) {
            return;
        }
        // Same per-user key and preference file as AdviserParentFragment, so one acceptance covers
        // both screens.
        final String protocolKey = application.getMyInfo().getUserId() + "adviser_has_agree_protocol";
        if (!PreferencesUtils.getBoolean(baseActivity, "sp_config", protocolKey, false)) {
            final AdviserProtocolDialog adviserProtocolDialog = new AdviserProtocolDialog(baseActivity);
            adviserProtocolDialog.setProtocolListener(new AdviserProtocolDialog.ProtocolListener() {
                @Override
                public void onAgree(Dialog dialog) {
                    dialog.dismiss();
                    PreferencesUtils.putBoolean2(baseActivity, "sp_config", protocolKey, true);
                }

                @Override
                public void onNotAgree(Dialog dialog) {
                    dialog.dismiss();
                    // The dialog can outlive the fragment's attachment, so the host is checked
                    // before the socket is disconnected and the activity finished.
                    if (null != baseActivity) {
                        ADFSocketUtil.getInstance(baseActivity).disconnect();
                        baseActivity.finish();
                    }
                }
            });
            adviserProtocolDialog.setCancelable(false);
            adviserProtocolDialog.show();
        }
    }

    private void loadAdviserIndex() {
        // The ad is requested before the verification check, so unverified users still get the ad
        // slot refreshed.
        requestAd();
        if (!JFUtils.isVerifiedAdviser()) {
            // Unverified users get no index request, so no callback will stop the spinner and it
            // is stopped here.
            refreshView.setRefreshing(false);
            return;
        }
        adviserManager.fetchAdviserIndex(new VolleyResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                // The spinner is stopped before parsing, so a parse failure cannot leave it
                // running.
                refreshView.setRefreshing(false);

                try {
                    // A malformed body throws inside the try; the exception is printed and the
                    // views keep their previous state.
                    AdviserIndexVo indexVo = GsonManager.getGson().fromJson(response.toString(),
                        new TypeToken<AdviserIndexVo>() {
                        }.getType());
                    updateIndexView(indexVo);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, String errorMsg, JSONObject errorObj) {
                refreshView.setRefreshing(false);
                // Shows the error for this status code and leaves the current views as they were.
                JFUtils.showErrorMessage(baseActivity, statusCode, errorMsg);
            }
        });
    }

    private void updateIndexView(AdviserIndexVo indexVo) {
        // A null result leaves every view unchanged.
        if (indexVo != null) {
            // Only the exact value "N" counts as off; null or any other value shows the on text.
            if ("N".equals(indexVo.getQaSwitch())) {
                squareAskOffText.setVisibility(View.VISIBLE);
                squareAskText.setVisibility(View.GONE);
            } else {
                squareAskOffText.setVisibility(View.GONE);
                squareAskText.setVisibility(View.VISIBLE);
            }
            // The count is converted to a string and placed into the localized template, so a
            // custAddNum of 5 inserts "5".
            newFansIncreaseText.setText(String.format(getString(R.string.customer_increase_text),
                String.valueOf(indexVo.getCustAddNum())));
        }
    }

    @Override
    protected int getAdContainerId() {
        return R.id.adviser_ad_web;
    }

    @Override
    protected int getAdPosCode() {
        // This position code is sent with the ad request and compared against incoming ads in
        // BaseAdFragment, so only ads for this slot load here.
        return 1003;
    }

    @Override
    public void updateTheme() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.my_adviser:
            baseActivity.startActivity(new Intent(baseActivity, MyAdviserListActivity.class));
            break;
        case R.id.square_ask_rl:
            // An unverified user gets a confirm dialog instead; only the positive button opens the
            // verification guide, and the break skips opening the square.
            if (!JFUtils.isVerifiedAdviser()) {
                new CommonDialog.Builder(baseActivity).setContentRes(R.string.funs_hint)
                    .setCancelTextRes(R.string.btn_cancel).setConfirmTextRes(R.string.go_to_verify)
                    .setButtonClickListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                baseActivity.startActivity(new Intent(baseActivity, AdviserGuideActivity.class));
                            }
                        }
                    }).show();
                break;
            }
            Intent intent = new Intent(v.getContext(), AdviserQASquareActivity.class);
            // Passes true when the off text is hidden, meaning the switch was last set on, whether
            // by the index response or by an AdviserQAStateEvent.
            intent.putExtra("state", squareAskOffText.getVisibility() != View.VISIBLE);
            startActivity(intent);
            break;
        case R.id.fans_ask_rl:
            startActivity(new Intent(v.getContext(), FansQAListActivity.class));
            break;
        case R.id.viewpoint_ll:
            ViewPointListActivity.start(baseActivity, application.getMyInfo().getUserId());
            break;
        case R.id.fans_group_room:
            if (!JFUtils.isVerifiedAdviser()) {
                new CommonDialog.Builder(baseActivity).setContentRes(R.string.funs_hint)
                    .setCancelTextRes(R.string.btn_cancel).setConfirmTextRes(R.string.go_to_verify)
                    .setButtonClickListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                baseActivity.startActivity(new Intent(baseActivity, AdviserGuideActivity.class));
                            }
                        }
                    }).show();
                break;
            }
            Intent intent2 = new Intent(v.getContext(), AdviserGroupListActivity.class);
            // The group list opens with the current user's own id as the adviser id.
            intent2.putExtra("adviser_id", application.getMyInfo().getUserId());
            startActivity(intent2);
            break;
        // The new-fans and my-fans rows both open the same fan list.
        case R.id.new_fans:
        case R.id.my_fans:
            MyFansListActivity.start(baseActivity);
            break;
        case R.id.income_ll:
            // APIConfig turns the relative path into a full page address, which opens in the
            // in-app web view.
            String url = APIConfig.buildNewsUrl("/appsite/others/invest/income/index.html");
            JFNewWebViewActivity.start(baseActivity, url);
            break;
        default:
            break;
        }
    }

    /**
     * Runs at most once, and only while the page is visible. It is separate from the load in
     * initData, so first display adds one more fetch.
     */
    private void loadDataIfReady() {
        if (firstLoad && visibleToUser) {
            loadAdviserIndex();
            firstLoad = false;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Reads the hint back after super has stored it, so visibleToUser matches the stored
        // value.
        if (this.getUserVisibleHint()) {
            visibleToUser = true;
            loadDataIfReady();
        } else {
            visibleToUser = false;
        }
    }

    public void onEventMainThread(AdviserQAStateEvent event) {
        // A true state means the switch is on, so the on text shows and the off text hides, the
        // same rule updateIndexView applies to "N".
        squareAskOffText.setVisibility(event.getQaState() ? View.GONE : View.VISIBLE);
        squareAskText.setVisibility(event.getQaState() ? View.VISIBLE : View.GONE);
    }

    public void onEventMainThread(JFRedPointNumVo event) {
        // The fan-question badge shows the exclusive answer count. The square row only gets a dot,
        // visible for counts above zero and invisible, keeping its space, otherwise.
        fansAskPoint.setNum(event.exclusiveQAAnswerRpNum);
        squareAskRedDot.setVisibility(event.squareQAAnswerRpNum > 0 ? View.VISIBLE : View.INVISIBLE);
    }
}
