/*
 * Shows already-listed IPOs in a table whose columns scroll sideways, fetched one page at a time
 * through a presenter that answers via onAlreadyLoaded or onError. Sort headers cycle through
 * unsorted, descending and ascending states, and every sort change or refresh restarts at page 1.
 * Touch events handed over by the host activity go through a GestureDetector that decides whether
 * a gesture is horizontal. Only horizontal gestures are forwarded to the shared SyncScrollView, so
 * every row scrolls together. The parent fragment is told when a load ends and whether more pages
 * may follow.
 */
package com.valbetor.ipo.fragment;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valbetor.common.base.BaseActivity;
import com.valbetor.common.base.BaseLazyFragment;
import com.valbetor.common.widget.EmptyTipsView;
import com.valbetor.common.widget.StkTextView;
import com.valbetor.common.widget.SyncScrollView;
import com.valbetor.ipo.activity.IpoInfoCenterActivity;
import com.valbetor.ipo.adapter.IpoAlreadyListedAdapter;
import com.valbetor.ipo.vo.IpoAlreadyVo;
import com.valbetor.quolib.R;

import app.quote.format.StockNavigator;
import app.ui.ToastHelper;
import app.ui.UiUtils;
import app.ipo.apply.IpoApplyNoteHelper;
import app.ipo.detail.AlreadyListedPresenter;
import ipo.callback.IpoAlreadyCallback;

import java.util.ArrayList;
import java.util.List;

public class IpoAlreadyListedFragment extends BaseLazyFragment implements IpoAlreadyCallback {

	public IpoAlreadyListedAdapter adapter;
	/**
	 * Footer appended when a later page brings no rows; inflated once in initView and reused.
	 */
	public View footView;
	public TextView footTextView;
	/**
	 * Fresh copy of the adapter's rows, rebuilt after every successful load.
	 */
	public List<IpoAlreadyVo.ResultBean> dataList;
	public SyncListViewListener syncListViewListener;
	/**
	 * "D" for descending, "A" for ascending, sent with every query.
	 */
	public String sortOrder = "D";
	/**
	 * An empty string means no sorting.
	 */
	public String sortField = "";//排序字段，如changePct、firstChangePct、totalChangePct
	/**
	 * Page number starting at 1: loadMore raises it, onError rolls it back, and refresh and header
	 * clicks reset it.
	 */
	public int pageIndex = 1;
	public AlreadyListedPresenter presenter;
	public GestureDetector gestureDetector;
    /**
     * Copy of the down event of the current gesture, replayed to the scroll view once the gesture
     * proves horizontal.
     */
    public MotionEvent ev;
    /**
     * True until the first scroll or fling of a gesture has fixed its direction; reset on
     * ACTION_UP.
     */
    public boolean touch = true;
    public boolean isScroll = false;
    /**
     * Whether the saved down event was already replayed for this gesture.
     */
    public boolean touchHandled = false;
    /**
     * Top of the visible display frame; zero means not measured yet.
     */
    public float phoneTop = 0;

	@BindView(R.id.rl_sync_stk_list_head)
	public RelativeLayout rlSyncStkListHead;

	@BindView(R.id.ipo_change_pct)
	public StkTextView ipoChangePct;

	@BindView(R.id.ipo_change_pct_first)
	public StkTextView ipoChangePctFirst;

	@BindView(R.id.ipo_change_pct_total)
	public StkTextView ipoChangePctTotal;

	@BindView(R.id.ipo_change_pct_dark)
	public StkTextView ipoChangePctDark;

    @BindView(R.id.ipo_hand_luck)
    public StkTextView ipoHandLuck;

	@BindView(R.id.ipo_get_funds)
	public StkTextView ipoGetFunds;

	@BindView(R.id.ipo_issue_price)
	public AppCompatTextView ipoIssuePrice;

	@BindView(R.id.ipo_new_price)
	public AppCompatTextView ipoNewPrice;

	@BindView(R.id.ipo_listing_date)
	public AppCompatTextView ipoListingDate;

	@BindView(R.id.rec_listing)
	public RecyclerView recListing;

	@BindView(R.id.stk_name)
	public TextView stkName;

	@BindView(R.id.scrollView)
	public SyncScrollView scrollView;

	@BindView(R.id.view_switcher)
	public ViewSwitcher viewSwitcher;

	@BindView(R.id.empty_view)
	public EmptyTipsView emptyView;

	@BindView(R.id.content_view)
	public LinearLayout contentView;

	@BindView(R.id.scroll_left)
	public ImageView scrollLeft;

	@BindView(R.id.scroll_right)
	public ImageView scrollRight;

    @BindView(R.id.root_FramLayout)
    public FrameLayout rootView;

	/**
	 * Set true on every down and false only on a single tap, so row clicks act only after a plain
	 * tap.
	 */
	public boolean allowItemClick = true;

	public BaseActivity.TouchListener listener = new BaseActivity.TouchListener() {
		@Override
		public void onTouch(MotionEvent ev) {
			// Feeding the detector first lets onDown, onScroll and onFling update ev, touch and
			// isScroll for this same event before the checks below read them.
			gestureDetector.onTouchEvent(ev);
			if (ev.getAction() == MotionEvent.ACTION_UP) {
				touch = true;
				touchHandled = false;
				// The up event is passed on so the scroll view can end its drag or start a fling.
				if (isScroll) {
					if (syncListViewListener != null) {
						syncListViewListener.onTouchEvent(ev);
					}
				}
				// Clearing the flag here keeps the block below from forwarding the same up event a
				// second time.
				isScroll = false;
			}
            if (phoneTop == 0){
                Rect frame = new Rect();
                // Measured once, on the first touch after the value is zero.
                activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
                phoneTop = frame.top;
            }

			if (isScroll) { // 如果是水平滚动
				if (!touchHandled) {  // 第一次
					if (syncListViewListener != null){
						// The scroll view never saw the down event, so it is replayed before the
						// first move event to give it a complete gesture.
						syncListViewListener.onTouchEvent(IpoAlreadyListedFragment.this.ev);
					}
					touchHandled = true;
				}
				if (syncListViewListener != null){
					syncListViewListener.onTouchEvent(ev);
				}
			}
		}
	};

	/**
	 * Fixes the direction of each gesture from its first scroll or fling callback; later callbacks
	 * are ignored until touch is reset on ACTION_UP.
	 */
	public class ScrollGestureListener extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onDown(MotionEvent e) {
			// 按下事件处理
            allowItemClick = true;
            // A copy is kept because the framework may recycle the original event after dispatch.
            ev = MotionEvent.obtain(e);
			return false;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

			//fling
			if (touch) {
				touch = false;
				// Example: velocityX -800 and velocityY 300 give 800 > 300, so the gesture counts
				// as horizontal.
				if (Math.abs(velocityX) > Math.abs(velocityY)) {
					isScroll = true;
				}
			}
			return true;
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
								float distanceY) {
            //scroll
			if (touch) {
				touch = false;
				// Example: distanceX 12 and distanceY 3 mark a horizontal scroll. A first move of
				// 2 and 9 leaves isScroll false for the whole gesture.
				if (Math.abs(distanceX) > Math.abs(distanceY)) {
					isScroll = true;
				}
			}
			return false;
		}

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			//点击事件
			allowItemClick = false;
			return false;
		}
	}

	public void setOnSyncListViewListener(SyncListViewListener listener) {
		this.syncListViewListener = listener;
	}

	public final void updateStatusViews(int id) {
		// Every header except the clicked one is reset to status 2 (unsorted). The clicked one
		// keeps its status so onClick can advance it. Example: clicking ipo_hand_luck sets the
		// other five headers to 2.
		ipoChangePct.setStatus(id == ipoChangePct.getId()? ipoChangePct.getStatus():2);
		ipoChangePctFirst.setStatus(id == ipoChangePctFirst.getId()? ipoChangePctFirst.getStatus():2);
		ipoChangePctTotal.setStatus(id == ipoChangePctTotal.getId()? ipoChangePctTotal.getStatus():2);
        ipoChangePctDark.setStatus(id == ipoChangePctDark.getId()? ipoChangePctDark.getStatus() : 2);
		ipoHandLuck.setStatus(id == ipoHandLuck.getId()? ipoHandLuck.getStatus():2);
		ipoGetFunds.setStatus(id == ipoGetFunds.getId()? ipoGetFunds.getStatus():2);
	}

	@Override
	public void onAlreadyLoaded(IpoAlreadyVo data) {
		// The callback may arrive after the activity began closing; views are left alone then.
		if (activity.isFinishing()) {
			return;
		}
		notifyParentFinished();
		// Makes the header clickable again once results arrive.
		rlSyncStkListHead.setEnabled(true);
		if (data != null && data.getResult() != null && data.getResult().size() > 0) {
			// Tab 3 is told more pages may follow; this is reversed below if every row gets
			// filtered out.
			notifyParentLoading(true);
			List<IpoAlreadyVo.ResultBean> list = new ArrayList<>();
			for (IpoAlreadyVo.ResultBean bean : data.getResult()) {
				//名称过滤
				if(!TextUtils.isEmpty(bean.getStkName()) && bean.getStkName().length() > 2){
					String name = bean.getStkName();
					String lastName = name.substring(name.length() - 2);
					if (!TextUtils.equals(getString(R.string.ipo_listing_name_last_text), lastName)) {
						list.add(bean);
					}
				}else{
					list.add(bean);
				}
			}

			// Page 1 replaces the adapter's rows, and later pages append to them.
			if (pageIndex == 1) {
				dataList = new ArrayList<>();

				adapter.setNewData(list);
				dataList = new ArrayList<>();
				dataList.addAll(adapter.getData());
			}else {
				adapter.addData(list);
                dataList = new ArrayList<>();
				dataList.addAll(adapter.getData());
			}

			// A non-empty response whose rows were all filtered out counts as the end of the data.
			// Example: page 3 brings 5 rows and all are dropped, so the parent stops loading and
			// the footer appears.
			if(list.size()<1){
				notifyParentLoading(false);
				if (pageIndex != 1) {
					adapter.addFooterView(footView);
				}
			}else{
				// Rows arrived, so a footer from an earlier end of data is removed.
				if (adapter.getFooterLayoutCount() != 0) {
					adapter.removeAllFooterView();
				}
			}

		}else{
			// A null or empty result ends paging; on page 1 no footer is added because the empty
			// view takes its place.
			notifyParentLoading(false);
			if (pageIndex != 1) {
				adapter.addFooterView(footView);
			}
		}

		// Child 1 of the switcher is the empty view, and child 0 is the table.
		if (adapter.getData().size() < 1) {
			viewSwitcher.setDisplayedChild(1);
			emptyView.setContent(getResources().getString(R.string.no_data_available));
		} else {
			viewSwitcher.setDisplayedChild(0);
		}
	}

	@Override
	public void onError(String error) {
		if (activity.isFinishing()) {
			return;
		}
		notifyParentFinished();
		// The failed page is undone so the next loadMore asks for it again. Example: page 3 fails,
		// pageIndex drops to 2, and the next loadMore requests 3. Page 1 stays 1.
		if (pageIndex > 1) {
			pageIndex = pageIndex - 1;
		}
		ToastHelper.showToastText(activity, error);
		// The failure view replaces the table only when no rows are loaded; otherwise the rows
		// stay and only the toast shows.
		if (adapter.getData().size() < 1) {
			viewSwitcher.setDisplayedChild(1);
			emptyView.setContentAndIcon(getResources().getString(R.string.pub_connect_failed_check_internet_setting)
					,themeManager.getDrawable3(activity,com.valbetor.common.R.attr.com_ic_no_data,
							UiUtils.getThemeResIdFor(themeManager)));
		} else {
			viewSwitcher.setDisplayedChild(0);
		}
	}

	@Override
	public void onLazyLoad() {
		// The presenter is created once, and each call queries the current page with the current
		// sort.
		if (presenter == null) {
			presenter = new AlreadyListedPresenter(activity, this);
		}
		dataList = new ArrayList<>();
		presenter.queryAlreadyListed(pageIndex, sortOrder, sortField);
	}

	@Override
	public int getLayoutResource() {
		return R.layout.ipo_fragment_already_listed;
	}

	@Override
	public void initView(View view) {
		ButterKnife.bind(this, view);
		// This listener must be set before the adapter is built, because the adapter receives it
		// when it is constructed.
		setOnSyncListViewListener(new SyncListViewListener() {
			@Override
			public void addScrollView(HorizontalScrollView child) {
				// Each row's horizontal scroll view joins the shared scroll view, and syncScroll
				// aligns it with the rest.
				scrollView.addView(child);
				scrollView.syncScroll();
			}
			@Override
			public void openStock(IpoAlreadyVo.ResultBean resultBean) {
				StockNavigator.INSTANCE.openStock(resultBean.getAssetId(),
						resultBean.getSecType(),
						resultBean.getStkName());
			}

			@Override
			public void onTouchEvent(MotionEvent ev) {
				if (scrollView != null && ev != null) {
					scrollView.onTouchEvent(ev);
				}
			}
		});
		// The arrow icons switch to their variant for the start, the end or the middle of the
		// horizontal range.
		scrollView.setListener(new SyncScrollView.ScrollListener() {
			@Override
			public void onReachEnd() {
				scrollRight.setImageDrawable(
						themeManager.getDrawable3(activity, R.attr.ipo_scroll_arr_right_2,
								IpoApplyNoteHelper.getThemeRes(themeManager)));
				scrollLeft.setImageDrawable(
						themeManager.getDrawable3(activity, R.attr.ipo_scroll_arr_left_2,
								IpoApplyNoteHelper.getThemeRes(themeManager)));
			}

			@Override
			public void onReachStart() {
				scrollLeft.setImageDrawable(themeManager.getDrawable3(activity, R.attr.ipo_scroll_arr_left_2,
						IpoApplyNoteHelper.getThemeRes(themeManager)));
				scrollRight.setImageDrawable(themeManager.getDrawable3(activity, R.attr.ipo_scroll_arr_right,
						IpoApplyNoteHelper.getThemeRes(themeManager)));
			}

			@Override
			public void onScrolling() {
				scrollLeft.setImageDrawable(themeManager.getDrawable3(activity, R.attr.ipo_scroll_arr_left,
						IpoApplyNoteHelper.getThemeRes(themeManager)));
				scrollRight.setImageDrawable(themeManager.getDrawable3(activity, R.attr.ipo_scroll_arr_right,
						IpoApplyNoteHelper.getThemeRes(themeManager)));
			}
		});

		// 创建脚
		footView = View.inflate(activity, R.layout.ipo_layout_apply_note_foot, null);
		footTextView = (TextView) footView.findViewById(R.id.tv_foot);

		// The list stacks its rows vertically through a LinearLayoutManager, with nested scrolling
		// enabled.
		recListing.setLayoutManager(new LinearLayoutManager(activity));
		recListing.setNestedScrollingEnabled(true);
		adapter = new IpoAlreadyListedAdapter(activity, syncListViewListener);
		recListing.setAdapter(adapter);
		adapter.bindToRecyclerView(recListing);

		adapter.setOnItemChildClickListener((adapter, view1, position) -> {
			handleChildClick(adapter,view1,position);
		});

        adapter.setOnItemClickListener((adapter, view1, position) -> {
            handleItemClick(adapter, view1, position);
        });

        // The touch listener calls this detector, so it must not receive events before initView
        // has run.
        gestureDetector = new GestureDetector(activity, new ScrollGestureListener());

		// Starts the first load as soon as the views exist.
		onLazyLoad();
	}

    private void handleChildClick(BaseQuickAdapter adapter, View view, int position) {

        // A gesture without a single tap leaves allowItemClick true, so a horizontal drag that
        // ends on a row does not open it.
        if (!allowItemClick) {
			syncListViewListener.openStock(this.adapter.getItem(position));
		}
    }

    private void handleItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (!allowItemClick) {
            syncListViewListener.openStock(this.adapter.getItem(position));
        }
    }

    @Override
	public void loadMore() {
		// Aligns every row's horizontal position before more rows are added.
		scrollView.syncScroll();
		if (presenter != null) {
			pageIndex = pageIndex + 1;
			presenter.queryAlreadyListed(pageIndex, sortOrder, sortField);
		} else {
			// Without a presenter nothing loads, so the parent's loading indicator is simply
			// stopped.
			notifyParentFinished();
		}
	}

	/**
	 * Returns true while no footer is shown, meaning the end is not reached. Returns false when
	 * there is no adapter yet.
	 */
	public boolean isFooterEmpty() {
		if (adapter == null) {
			return false;
		} else {
			return adapter.getFooterLayoutCount() == 0 ? true : false;
		}
	}

    @OnClick({R.id.ipo_listing_date, R.id.ipo_issue_price, R.id.ipo_new_price, R.id.ipo_change_pct, R.id.ipo_change_pct_first, R.id.ipo_change_pct_total,
            R.id.ipo_change_pct_dark, R.id.ipo_hand_luck, R.id.ipo_get_funds})
    public void onClick(View v) {
        // Each sort header moves from 2 to 1 to 0 and back to 2: unsorted, then descending, then
        // ascending, then unsorted with the field cleared. Example: three clicks on ipo_change_pct
        // send changePct/D, changePct/A, then ""/D.
        int id = v.getId();

        if (id == R.id.ipo_change_pct) {
            updateStatusViews(id);
            sortField = "changePct";
            if (ipoChangePct.getStatus()==2){
                ipoChangePct.setStatus(1);
                sortOrder = "D";
            }else if (ipoChangePct.getStatus()==1){
                ipoChangePct.setStatus(0);
                sortOrder = "A";
            }else if (ipoChangePct.getStatus()==0){
                ipoChangePct.setStatus(2);
                sortOrder = "D";
                sortField = "";
            }
            pageIndex = 1;
            requestData();
        } else if (id == R.id.ipo_change_pct_first) {
            updateStatusViews(id);
            sortField = "firstChangePct";
            if (ipoChangePctFirst.getStatus()==2){
                ipoChangePctFirst.setStatus(1);
                sortOrder = "D";
            }else if (ipoChangePctFirst.getStatus()==1){
                ipoChangePctFirst.setStatus(0);
                sortOrder = "A";
            }else if (ipoChangePctFirst.getStatus()==0){
                ipoChangePctFirst.setStatus(2);
                sortOrder = "D";
                sortField = "";
            }
            pageIndex = 1;
            requestData();
        } else if (id == R.id.ipo_change_pct_total) {
            updateStatusViews(id);
            sortField = "totalChangePct";
            if (ipoChangePctTotal.getStatus()==2){
                ipoChangePctTotal.setStatus(1);
                sortOrder = "D";
            }else if (ipoChangePctTotal.getStatus()==1){
                ipoChangePctTotal.setStatus(0);
                sortOrder = "A";
            }else if (ipoChangePctTotal.getStatus()==0){
                ipoChangePctTotal.setStatus(2);
                sortOrder = "D";
                sortField = "";
            }
            pageIndex = 1;
            requestData();
        } else if (id == R.id.ipo_change_pct_dark) {
            updateStatusViews(id);
            sortField = "confidentialChange";
            if (ipoChangePctDark.getStatus()==2){
                ipoChangePctDark.setStatus(1);
                sortOrder = "D";
            }else if (ipoChangePctDark.getStatus()==1){
                ipoChangePctDark.setStatus(0);
                sortOrder = "A";
            }else if (ipoChangePctDark.getStatus()==0){
                ipoChangePctDark.setStatus(2);
                sortOrder = "D";
                sortField = "";
            }
            pageIndex = 1;
            requestData();
        } else if (id == R.id.ipo_hand_luck) {
            updateStatusViews(id);
            sortField = "codesRate";
            if (ipoHandLuck.getStatus()==2){
                ipoHandLuck.setStatus(1);
                sortOrder = "D";
            }else if (ipoHandLuck.getStatus()==1){
                ipoHandLuck.setStatus(0);
                sortOrder = "A";
            }else if (ipoHandLuck.getStatus()==0){
                ipoHandLuck.setStatus(2);
                sortOrder = "D";
                sortField = "";
            }
            pageIndex = 1;
            requestData();
        } else if (id == R.id.ipo_get_funds) {
            updateStatusViews(id);
            sortField = "raiseCapital";
            if (ipoGetFunds.getStatus()==2){
                ipoGetFunds.setStatus(1);
                sortOrder = "D";
            }else if (ipoGetFunds.getStatus()==1){
                ipoGetFunds.setStatus(0);
                sortOrder = "A";
            }else if (ipoGetFunds.getStatus()==0){
                ipoGetFunds.setStatus(2);
                sortOrder = "D";
                sortField = "";
            }
            pageIndex = 1;
            requestData();
        }
    }

    /**
     * Does nothing until onLazyLoad has created the presenter.
     */
    public final void requestData() {
        if (presenter != null) {
            presenter.queryAlreadyListed(pageIndex, sortOrder, sortField);
        }
    }

	public final void notifyParentFinished() {
		// The cast expects the parent to be an IpoCenterFragment.
		IpoCenterFragment parentFragment = (IpoCenterFragment) getParentFragment();
		if (null != parentFragment) {
			parentFragment.finishRefreshing();
		}
	}

	public final void notifyParentLoading(boolean b) {
		if (getActivity() != null&&!getActivity().isFinishing()) {
			IpoCenterFragment parentFragment = (IpoCenterFragment) getParentFragment();
			if (null != parentFragment) {
				// The second argument names this list's tab as index 3.
				parentFragment.updateRefreshForTab(b,3);
			}
		}
	}

	/**
	 * Links the adapter's rows to the fragment: rows register their scroll views, open stocks and
	 * pass touches to the shared scroll view.
	 */
	public interface SyncListViewListener {
		void addScrollView(HorizontalScrollView child);
		void openStock(IpoAlreadyVo.ResultBean resultBean);
		void onTouchEvent(MotionEvent ev);
	}

	/**
	 * Hooks listener into the host activity's touch dispatch; the cast expects an
	 * IpoInfoCenterActivity.
	 */
	public void registerTouchListener(){
		if(getActivity()!=null){
			((IpoInfoCenterActivity)getActivity()).registerMyTouchListener(listener);
		}
	}
	/**
	 * Unhooks by passing null to the same registration method.
	 */
	public void unregisterTouchListener(){
		if(getActivity()!=null){
			((IpoInfoCenterActivity)getActivity()).registerMyTouchListener(null);
		}
	}

    @Override
    public void refresh() {
        if (presenter != null) {
            // Reloads from page 1 and keeps the current sort field and order.
            pageIndex = 1;
            presenter.queryAlreadyListed(pageIndex, sortOrder, sortField);
        } else {
            notifyParentFinished();
        }
    }

	@Override
	public void updateTheme() {
		super.updateTheme();

		emptyView.applyTheme(themeManager);
		// Both arrows go back to their normal variants, since the scroll position is not checked
		// here.
		scrollLeft.setImageDrawable(themeManager.getDrawable3(activity, R.attr.ipo_scroll_arr_left,
				IpoApplyNoteHelper.getThemeRes(themeManager)));
		scrollRight.setImageDrawable(themeManager.getDrawable3(activity, R.attr.ipo_scroll_arr_right,
				IpoApplyNoteHelper.getThemeRes(themeManager)));
		footTextView.setTextColor(themeManager.getColor(activity,R.attr.ipo_title_text_color,
				IpoApplyNoteHelper.getThemeRes(themeManager)));
	}
}
