package com.valbetor.android.valbetor.main.optional.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.APIConfig;
import com.valbetor.android.valbetor.application.vo.JFRedPointNumVo;
import com.valbetor.android.valbetor.common.message.activity.UnreadMsgActivity;
import com.valbetor.android.valbetor.common.message.event.OptionalUIEvent;
import com.valbetor.android.valbetor.common.root.activity.WebViewActivity;
import com.valbetor.android.valbetor.common.root.widget.FullPageEmptyView;
import com.valbetor.android.valbetor.common.root.widget.SettingsItem;
import com.valbetor.android.valbetor.common.root.widget.dialog.PopupDialog;
import com.valbetor.android.valbetor.main.optional.adpater.OptionalPtfAdapter;
import com.valbetor.android.valbetor.main.optional.model.OptionalPtfBean;
import com.valbetor.android.valbetor.main.optional.model.PinHeadEvent;
import com.valbetor.android.valbetor.main.optional.model.SyncOptionalPtfHeadEvent;
import com.valbetor.android.valbetor.main.optional.presenter.OptionalPtfPresenter;
import com.valbetor.android.valbetor.main.optional.view.IOptionalPtfView;
import com.valbetor.android.valbetor.main.root.MainActivity;
import com.valbetor.android.valbetor.portfolio.activity.CreatePtfActivity;
import com.valbetor.android.valbetor.portfolio.activity.PtfDetailActivity;
import com.valbetor.android.valbetor.utils.HelpAlert.HelpAlert;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.base.BaseStateListFragment;
import com.valbetor.android.valbetor.utils.base.RefreshStateListFragment;
import com.valbetor.android.utils.CommonUtils;
import com.valbetor.android.utils.PreferencesUtils;
import com.valbetor.android.utils.UIUtil;
import com.valbetor.android.utils.views.BaseLoadingView;

import de.greenrobot.event.EventBus;

import java.util.List;

import org.json.JSONArray;

/**
 * This is a list of portfolios below two header rows: a rebalance notice (position 0) and a title
 * row with the type picker and two sortable columns (position 1). ptfType 0, 1 and 2 match the
 * titles attention_ptf, my_ptf and all_ptf.
 */
public class OptionalPtfListFragment extends
        RefreshStateListFragment implements IOptionalPtfView {

    private OptionalPtfPresenter presenter;
    private OptionalPtfAdapter adapter;
    private SettingsItem noticeItem;
    private TextView titleView;
    private FullPageEmptyView emptyView;
    private HelpAlert helpAlert;

    private int ptfType = 2;
    /**
     * sortType 1 sorts by the index column, 0 by the day-rate column and 3 by the month-rate
     * column. 2 means no column sort.
     */
    private int sortType = 2;
    /**
     * "D" is descending and "A" is ascending. Any other value shows both columns as unsorted.
     */
    private String sortOrder = "D";
    /**
     * This stays false until initData has created the headers, adapter and presenter. Visibility
     * and event callbacks check it before touching them.
     */
    private boolean viewReady = false;

    private TextView indexView = null;
    private ImageView indexArrowUp = null;
    private ImageView indexArrowDown = null;
    private TextView blockView = null;
    private ImageView blockArrowUp = null;
    private ImageView blockArrowDown = null;

    private int selectedPosition = -1;
    private int pinnedPosition = 0;

    private int lastTopY = 0;
    private boolean scrolledUp = false;
    private boolean directionChecked = false;
    private boolean selectionPending = true;

    @Override
    protected void onReload() {
        presenter.reload(ptfType, sortType, sortOrder);
    }

    @Override
    protected boolean createLoadingPage() {
        presenter.reload();
        return super.createLoadingPage();
    }

    @Override
    protected void initData() {
        // The type restores from preferences and falls back to 2 (all_ptf). sortType and sortOrder
        // always start at their defaults.
        ptfType = PreferencesUtils.getInt2(baseActivity,
                "sp_data",
                "optional_ptf_type",
                2);
        listView.setSelector(R.color.transparent);
        View header1 = LayoutInflater.from(baseActivity)
                .inflate(R.layout.layout_optional_ptf_header_notice, null);
        noticeItem = (SettingsItem) UIUtil.findViewById(header1, R.id.notice_of_rebalance);
        noticeItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UnreadMsgActivity.start(baseActivity, 12002);
            }
        });

        View header2 = LayoutInflater.from(baseActivity).inflate(R.layout.layout_optional_ptf_header_title, null);
        initHeaderTitle(header2);
        // Both headers are added before setAdapter: older Android versions throw
        // IllegalStateException if addHeaderView comes after an adapter is set. Passing false
        // keeps the headers from being selected or clicked.
        listView.addHeaderView(header1, null, false);
        listView.addHeaderView(header2, null, false);

        presenter = new OptionalPtfPresenter(baseActivity, this);
        adapter = new OptionalPtfAdapter(baseActivity, null);
        listView.setAdapter(adapter);
        setEmptyText(UIUtil.getString5(R.string.optional_ptf_empty));
        // Switching the block column between day and month rate also moves any active sort
        // (sortType other than 2, the index sort included) onto the matching column: mode 1 gives
        // sortType 0, and mode 2 gives sortType 3. With no active sort, sortType stays 2.
        adapter.setBlockClickListener(new OptionalPtfAdapter.OnBlockClickListener() {
            @Override
            public void onBlockClick(int position, TextView blockView) {
                adapter.nextMode();
                switch (adapter.getMode()) {
                    case 1:
                        if (sortType != 2){
                            sortType = 0;
                        }
                        OptionalPtfListFragment.this.blockView.setText(R.string.day_rate);
                        break;
                    case 2:
                        if (sortType != 2){
                            sortType = 3;
                        }
                        OptionalPtfListFragment.this.blockView.setText(R.string.month_rate);
                        break;
                    default:
                        break;
                }
                updateSort(sortType, sortOrder);
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions include the two header rows, so the item is looked up through the
                // list's own adapter, which wraps the headers, and not through the inner adapter
                // directly. getPtfId must hold a decimal number or Long.parseLong throws
                // NumberFormatException.
                OptionalPtfBean ptfBean = (OptionalPtfBean) OptionalPtfListFragment.this.listView.getAdapter().getItem(position);
                PtfDetailActivity.launch(OptionalPtfListFragment.this.baseActivity, Long.parseLong(ptfBean.getPtfId()));
            }
        });
        // Position 0 is the notice header and position 1 is the title header. When a scroll stops
        // with the notice header still first, the list snaps so that the notice header is either
        // fully shown or fully hidden.
        refreshAndLoadView.setListOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE){
                    directionChecked = false;
                    lastTopY = 0;
                    if (listView.getFirstVisiblePosition() == 0){
                        UIUtil.post2(new Runnable() {
                            @Override
                            public void run() {
                                // scrolledUp means the content moved up, so the notice header is
                                // hidden by snapping to position 1. It stays visible while there
                                // are unread red-point items. Otherwise the list snaps back to 0
                                // to show it.
                                if (scrolledUp){
                                    // 向上滚动
                                    if (application.getRedPointNum().ptfRpNum <= 0){
                                        listView.smoothScrollToPositionFromTop(1, 0);
                                    }
                                }else{
                                    // 向下滚动
                                    listView.smoothScrollToPositionFromTop(0, 0);
                                }
                            }
                        });
                    }
                }
            }

            @Override
            public void onScroll(AbsListView listView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The header counts as pinned once the notice header (position 0) has left the
                // top, so firstVisibleItem is 1 or more. The event is posted on every scroll
                // callback.
                if (firstVisibleItem >= 1){
                    EventBus.getDefault().post(new PinHeadEvent(sortType, sortOrder, ptfType, adapter.getMode(), true));
                }else {
                    EventBus.getDefault().post(new PinHeadEvent(sortType, sortOrder, ptfType, adapter.getMode(), false));
                }

                // Direction is sampled only while item 0 is first. The first sample records its
                // screen y. A later smaller y means the content moved up, and a larger y means it
                // moved down. Once decided, the direction is locked until the scroll goes idle,
                // which resets lastTopY to 0 and directionChecked to false.
                if (listView.getChildCount() > 0) {
                    View firstChild = listView.getChildAt(firstVisibleItem);
                    if (firstChild != null) {
                        if (!directionChecked) {
                            int[] location = new int[2];
                            firstChild.getLocationOnScreen(location);
                            if (firstVisibleItem == 0) {
                                if (lastTopY == 0) {
                                    lastTopY = location[1];
                                } else if (lastTopY > location[1]) {
                                    // 向上滚动
                                    scrolledUp = true;
                                    directionChecked = true;
                                } else if (lastTopY < location[1]) {
                                    // 向下滚动
                                    scrolledUp = false;
                                    directionChecked = true;
                                }
                            }
                        }
                    }
                }
            }
        });
        // This is set before refreshHeaderUi, which needs the title views created in
        // initHeaderTitle.
        viewReady = true;
        refreshHeaderUi();
        setListState(BaseStateListFragment.ListState.LOADING);
    }

    /**
     * The view kept here is the same one that hideLoading later fills in for each ptfType.
     */
    @Override
    protected View getEmptyView2() {
        emptyView = new FullPageEmptyView.Builder(baseActivity)
                .setIcon(R.drawable.empty_page_icon)
                .setTitle(UIUtil.getString5(R.string.optional_ptf_empty))
                .build();
        emptyView.setPadding(0, UIUtil.dpToPx(45.0F), 0, 0);
        return emptyView;
    }

    @Override
    public void showError(int code, String msg) {
        refreshAndLoadView.setRefreshing(false);
        refreshAndLoadView.setLoading(false);
        setListState(BaseStateListFragment.ListState.ERROR);
        JFUtils.handleError(baseActivity, code, msg);
    }

    /**
     * This clears the list and shows the empty view with content chosen by ptfType. emptyView must
     * already have been created by getEmptyView2. The pinned event is posted as true so the title
     * row stays visible above the empty page.
     */
    @Override
    public void hideLoading() {
        adapter.setItems(null);
        EventBus.getDefault().post(new PinHeadEvent(sortType, sortOrder, ptfType, adapter.getMode(), true));
        refreshAndLoadView.setRefreshing(false);
        switch (ptfType) {
            case 0:
            case 2:
                if (!JFUtils.isAdviser()) {
                    emptyView.setContentText(R.drawable.empty_page_icon, "",
                            UIUtil.getString5(R.string.ptf_list_empty_all_title),
                            UIUtil.getString5(R.string.ptf_list_empty_all_button), "",
                            "");
                    emptyView.setBtnListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(baseActivity, MainActivity.class);
                            intent.putExtra("page", 2);
                            intent.putExtra("adviser_sub_tab", 0);
                            startActivity(intent);
                        }
                    });
                } else{
                    emptyView.setContentText(R.drawable.empty_page_icon,
                            UIUtil.getString5(R.string.optional_ptf_empty), "", "","", "");
                }
                break;
            case 1:
                emptyView.setContentText(R.drawable.empty_page_icon, "",
                        UIUtil.getString5(R.string.ptf_list_empty_my_title),
                        UIUtil.getString5(R.string.ptf_list_empty_my_button), "",
                        UIUtil.getString5(R.string.ptf_list_empty_my_extra));
                emptyView.setBtnListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(baseActivity, CreatePtfActivity.class));
                    }
                });
                emptyView.setLinkTextLisenter(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        WebViewActivity.start(baseActivity,
                                APIConfig.buildNewsUrl("/webstatic/cscenter/other.html"));
                    }
                });
                break;
        }
        setListState(ListState.EMPTY);
        EventBus.getDefault().post(new OptionalUIEvent(0,false));
    }

    @Override
    public void showPtfList(List<OptionalPtfBean> ptfList) {
        refreshAndLoadView.setRefreshing(false);
        setListState(ListState.SUCCESS);
        adapter.setItems(ptfList);
        // Loading more is enabled only for ptfType 2, the type titled all_ptf.
        setLoadMoreEnabled(ptfType == 2);
        JSONArray assets = new JSONArray();
        for (OptionalPtfBean ptf : ptfList) {
            assets.put(ptf.getPtfId());
        }
        presenter.subscribeAssets(assets);
        EventBus.getDefault().post(new OptionalUIEvent(0,!adapter.getPtfList().isEmpty() && ptfType == 0));
        // This only runs when the list is not at its very top. With unread red-point items, the
        // notice header (0) is brought into view. Otherwise the list moves to the title header
        // (1). From position 0 it scrolls smoothly. From further down it jumps only once after
        // each type change, guarded by selectionPending.
        if (listView.canScrollVertically(-1)){
            if (application.getRedPointNum().ptfRpNum > 0){
                if (listView.getFirstVisiblePosition() == 0){
                    listView.smoothScrollToPositionFromTop(0, 0);
                }else{
                    if (selectionPending){
                        selectionPending = false;
                        listView.setSelection(0);
                    }
                }
            }else{
                if (listView.getFirstVisiblePosition() == 0){
                    listView.smoothScrollToPositionFromTop(1, 0);
                }else{
                    if (selectionPending){
                        selectionPending = false;
                        listView.setSelection(1);
                    }
                }
            }
        }
    }

    @Override
    public void appendPtfList(List<OptionalPtfBean> ptfList) {
        refreshAndLoadView.setLoading(false);
        // Subscriptions are sent for the whole list after the append, not just the new page.
        adapter.addItems(ptfList);
        JSONArray assets = new JSONArray();
        for (OptionalPtfBean ptf : adapter.getPtfList()) {
            assets.put(ptf.getPtfId());
        }
        presenter.subscribeAssets(assets);
    }

    @Override
    public void showEmpty() {
        refreshAndLoadView.setLoading(false);
        CommonUtils.showToast(baseActivity, R.string.no_more_data);
    }

    /**
     * Clearing items and setting LOADING here does not itself call the presenter. The stored
     * ptfType, sortType and sortOrder are what onReload later sends. selectionPending is re-armed
     * only when the type actually changes, so the next showPtfList may reposition the list once
     * more.
     */
    public void reload(int ptfType, int sortType, String sortOrder) {
        if (this.ptfType != ptfType){
            selectionPending = true;
        }
        setLoadMoreEnabled(ptfType == 2);
        refreshAndLoadView.setLoading(false);
        adapter.setItems(null);
        this.ptfType = ptfType;
        this.sortType = sortType;
        this.sortOrder = sortOrder;
        setListState(BaseStateListFragment.ListState.LOADING);
        refreshHeaderUi();
    }

    /**
     * Each column cycles through three states on repeated clicks. Not sorted by this column gives
     * descending ("D"). "D" gives ascending ("A"). "A" goes back to sortType 2 with "D". For
     * example, three index clicks go 1/D, 1/A, 2/D. The block column sorts as 3 in mode 2 and as 0
     * otherwise.
     */
    private void updateIndexSort(boolean clickIndex) {
        if (clickIndex) {
            // 点击指数内容
            if (sortType != 1) {
                sortType = 1;
                sortOrder = "D";
                indexArrowUp.setVisibility(View.VISIBLE);
                indexArrowDown.setVisibility(View.GONE);
                indexArrowUp.setImageResource(R.drawable.sort_down);
            } else if (TextUtils.equals(sortOrder, "D")) {
                sortOrder = "A";
                indexArrowUp.setVisibility(View.VISIBLE);
                indexArrowDown.setVisibility(View.GONE);
                indexArrowUp.setImageResource(R.drawable.sort_up);
            } else if (TextUtils.equals(sortOrder, "A")) {
                sortOrder = "D";
                sortType = 2;
                indexArrowUp.setVisibility(View.GONE);
                indexArrowDown.setVisibility(View.VISIBLE);
            }
        } else {
            switch (adapter.getMode()) {
                case 2:
                    if (sortType != 3) {
                        sortType = 3;
                        sortOrder = "D";
                        blockArrowUp.setVisibility(View.VISIBLE);
                        blockArrowDown.setVisibility(View.GONE);
                        blockArrowUp.setImageResource(R.drawable.sort_down);
                    } else if (TextUtils.equals(sortOrder, "D")) {
                        sortOrder = "A";
                        blockArrowUp.setVisibility(View.VISIBLE);
                        blockArrowDown.setVisibility(View.GONE);
                        blockArrowUp.setImageResource(R.drawable.sort_up);
                    } else if (TextUtils.equals(sortOrder, "A")) {
                        sortOrder = "D";
                        sortType = 2;
                        blockArrowUp.setVisibility(View.GONE);
                        blockArrowDown.setVisibility(View.VISIBLE);
                    }
                    break;
                default:
                    if (sortType != 0) {
                        sortType = 0;
                        sortOrder = "D";
                        blockArrowUp.setVisibility(View.VISIBLE);
                        blockArrowDown.setVisibility(View.GONE);
                        blockArrowUp.setImageResource(R.drawable.sort_down);
                    } else if (TextUtils.equals(sortOrder, "D")) {
                        sortOrder = "A";
                        blockArrowUp.setVisibility(View.VISIBLE);
                        blockArrowDown.setVisibility(View.GONE);
                        blockArrowUp.setImageResource(R.drawable.sort_up);
                    } else if (TextUtils.equals(sortOrder, "A")) {
                        sortOrder = "D";
                        sortType = 2;
                        blockArrowUp.setVisibility(View.GONE);
                        blockArrowDown.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        }
    }

    /**
     * With an empty list, no request is sent. The new sort is only stored, and the next onReload
     * passes it to the presenter.
     */
    public void updateSort(int sortType, String sortOrder) {
        if (!adapter.isEmpty()) {
            presenter.loadPtfs(sortType, sortOrder);
        }
        this.sortType = sortType;
        this.sortOrder = sortOrder;
        refreshHeaderUi();
    }

    public void refreshHeaderUi() {
        EventBus.getDefault().post(new SyncOptionalPtfHeadEvent(sortType, sortOrder, ptfType, adapter.getMode()));
        switch (ptfType) {
            case 0:
                titleView.setText(R.string.attention_ptf);
                break;
            case 1:
                titleView.setText(R.string.my_ptf);
                break;
            case 2:
                titleView.setText(R.string.all_ptf);
                break;
        }
        // The default label sits before case 3, but switch matching does not depend on label
        // order: 3 still reaches its own branch, and default ends with break, so nothing falls
        // through. Switching on sortOrder throws NullPointerException if it is null, so callers
        // must pass "D", "A" or another non-null string.
        switch (sortType) {
            case 1:
                blockArrowUp.setVisibility(View.GONE);
                blockArrowDown.setVisibility(View.VISIBLE);
                switch (sortOrder) {
                    case "D":
                        indexArrowUp.setVisibility(View.VISIBLE);
                        indexArrowDown.setVisibility(View.GONE);
                        indexArrowUp.setImageResource(R.drawable.sort_down);
                        break;
                    case "A":
                        indexArrowUp.setVisibility(View.VISIBLE);
                        indexArrowDown.setVisibility(View.GONE);
                        indexArrowUp.setImageResource(R.drawable.sort_up);
                        break;
                    default:
                        indexArrowUp.setVisibility(View.GONE);
                        indexArrowDown.setVisibility(View.VISIBLE);
                        break;
                }
                break;
            case 0:
                indexArrowUp.setVisibility(View.GONE);
                indexArrowDown.setVisibility(View.VISIBLE);
                switch (sortOrder) {
                    case "D":
                        blockArrowUp.setVisibility(View.VISIBLE);
                        blockArrowDown.setVisibility(View.GONE);
                        blockArrowUp.setImageResource(R.drawable.sort_down);
                        break;
                    case "A":
                        blockArrowUp.setVisibility(View.VISIBLE);
                        blockArrowDown.setVisibility(View.GONE);
                        blockArrowUp.setImageResource(R.drawable.sort_up);
                        break;
                    default:
                        blockArrowUp.setVisibility(View.GONE);
                        blockArrowDown.setVisibility(View.VISIBLE);
                        break;
                }
                break;
            default:
                indexArrowUp.setVisibility(View.GONE);
                indexArrowDown.setVisibility(View.VISIBLE);
                blockArrowUp.setVisibility(View.GONE);
                blockArrowDown.setVisibility(View.VISIBLE);
                switch (adapter.getMode()) {
                    case 2:
                        blockView.setText(R.string.month_rate);
                        break;
                    default:
                        blockView.setText(R.string.day_rate);
                        break;
                }
                break;
            case 3:
                indexArrowUp.setVisibility(View.GONE);
                indexArrowDown.setVisibility(View.VISIBLE);
                switch (sortOrder) {
                    case "D":
                        blockArrowUp.setVisibility(View.VISIBLE);
                        blockArrowDown.setVisibility(View.GONE);
                        blockArrowUp.setImageResource(R.drawable.sort_down);
                        break;
                    case "A":
                        blockArrowUp.setVisibility(View.VISIBLE);
                        blockArrowDown.setVisibility(View.GONE);
                        blockArrowUp.setImageResource(R.drawable.sort_up);
                        break;
                    default:
                        blockArrowUp.setVisibility(View.GONE);
                        blockArrowDown.setVisibility(View.VISIBLE);
                        break;
                }
                break;
        }
    }

    /**
     * This re-registers the socket, refreshes the red-point badge, may show the tips popup and
     * then reloads with the current type and sort. All of this is skipped until initData has built
     * the views.
     */
    @Override
    public void onFragmentInvisible() {
        if (viewReady){
            noticeItem.setRpNum(application.getRedPointNum().ptfRpNum);
            if (application.getRedPointNum().ptfRpNum > 0 &&
                    listView.getFirstVisiblePosition() == 0 && listView.canScrollVertically(-1)){
                listView.smoothScrollToPositionFromTop(0, 0);
            }
            presenter.registerSocket();
            EventBus.getDefault().post(new OptionalUIEvent(0,!adapter.getPtfList().isEmpty() && ptfType == 0 && loadingPage.state != BaseLoadingView.ViewState.ERROR));
            // The tips popup appears at most once. The preference is cleared right after it is
            // shown, and it is shown only when no guide is on screen and the last load succeeded.
            if (!JFUtils.isGuideShowing(baseActivity) && loadingPage.state == BaseLoadingView.ViewState.SUCCESS && PreferencesUtils.getBoolean4(baseActivity, "sp_data", "show_optional_ptf_tips", true)){
                helpAlert = HelpAlert.create(baseActivity);
                helpAlert.getConfig()
                        .setMessage(UIUtil.getString5(R.string.optional_ptf_tips))
                        .setCancelable(Boolean.valueOf(true))
                        .setAnchorView(titleView);
                helpAlert.showThenHide(3000);
                PreferencesUtils.putBoolean2(baseActivity, "sp_data", "show_optional_ptf_tips", false);
            }
            onReload();
        }
    }

    /**
     * This undoes the setup done in onFragmentInvisible: it dismisses the tips, unregisters the
     * socket and unsubscribes every id currently in the adapter.
     */
    @Override
    public void onFragmentVisible() {
        if (viewReady) {
            if (helpAlert != null){
                helpAlert.dismissImmediately();
            }
            presenter.unregisterSocket();
            refreshAndLoadView.setLoading(false);
            JSONArray assets = new JSONArray();
            for (OptionalPtfBean ptf : adapter.getPtfList()) {
                assets.put(ptf.getPtfId());
            }
            presenter.unsubscribeAssets(assets);
        }
    }

    private void initHeaderTitle(View view) {
        titleView = (TextView) UIUtil.findViewById(view, R.id.optional_ptf_title_name);
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // Each option only reloads with the chosen type and keeps the current sort.
                new PopupDialog.Builder(baseActivity)
                        .setAlignment(1)
                        .setAnchor(view)
                        .addOptionRes(R.string.attention_ptf, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                titleView.setText(R.string.attention_ptf);
                                reload(0, sortType, sortOrder);
                            }
                        })
                        .addOptionRes(R.string.my_ptf, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                titleView.setText(R.string.my_ptf);
                                reload(1, sortType, sortOrder);
                            }
                        })
                        .addOptionRes(R.string.all_ptf, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                titleView.setText(R.string.all_ptf);
                                reload(2, sortType, sortOrder);
                            }
                        })
                        .showAtLocation();
            }
        });
        indexView = (TextView) view.findViewById(R.id.optional_ptf_title_index);
        blockView = (TextView) view.findViewById(R.id.optional_ptf_title_block);
        indexArrowUp = (ImageView) view.findViewById(R.id.optional_ptf_title_index_arrow);
        indexArrowDown = (ImageView) view.findViewById(R.id.optional_ptf_title_index_bottom_arrow);
        blockArrowUp = (ImageView) view.findViewById(R.id.optional_ptf_title_block_arrow);
        blockArrowDown = (ImageView) view.findViewById(R.id.optional_ptf_title_block_bottom_arrow);
        // updateIndexSort changes sortType and sortOrder first, and updateSort then applies them
        // and redraws the arrows.
        indexView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateIndexSort(true);
                updateSort(sortType, sortOrder);
            }
        });
        blockView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateIndexSort(false);
                updateSort(sortType, sortOrder);
            }
        });
    }

    /**
     * EventBus delivers this on the main thread. The badge uses the count from the event, while
     * the scroll decision reads the count held by application.
     */
    public void onEventMainThread(JFRedPointNumVo redPointNumVo) {
        // 更新小红点数量
        if (viewReady) {
            noticeItem.setRpNum(redPointNumVo.ptfRpNum);
            if (application.getRedPointNum().ptfRpNum > 0 && listView.getFirstVisiblePosition() == 0 && listView.canScrollVertically(-1)){
                listView.smoothScrollToPositionFromTop(0, 0);
            }
        }
    }
}
