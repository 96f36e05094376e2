/*
 * Shows a market page with three stock lists (hk hot stocks, sh hot stocks and A/H pairs) and a
 * title view holding two cross-market flows. A HkShQuotePresenter created in initPresenter fetches
 * the data and calls back into the HkshszListCallback methods here. Those methods push the lists
 * into their adapters or update the title view. Data is requested on resume, on pull-to-refresh,
 * and when an EventBus stock-status event reports success. Raw quote messages arriving over
 * EventBus are passed to the presenter to parse, and updateTheme recolors every view and adapter
 * from the inherited theme fields.
 */
package com.valbetor.quolib.fragment;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.braritor.litecommonlib.quotes.tcp.QuotesMessageEvent;
import com.braritor.litecommonlib.quotes.tcp.QuotesStockStatusEvent;
import com.braritor.litecommonlib.quotes.tcp.StockStatus;
import com.valbetor.common.base.BaseApplication;
import com.valbetor.common.utils.EMarketType;
import com.valbetor.common.widget.ScrollListView;
import com.valbetor.common.widget.refresh.JFRefreshLayout;
import com.valbetor.quolib.R;
import com.valbetor.quolib.activity.AHListActivity;
import com.valbetor.quolib.activity.HKSHSZDetailActivity;
import com.valbetor.quolib.activity.StockUpDownListActivity;
import com.valbetor.quolib.adapter.AHStkAdapter;
import com.valbetor.quolib.adapter.HotStkAdapter;
import com.valbetor.quolib.vo.AHStockVo;
import com.valbetor.android.valbetor.main.market.root.model.HKSHSZVo;
import com.valbetor.android.valbetor.main.market.root.model.JFHotStkVo;
import com.valbetor.quolib.widget.HKSHSZTitleView;

import app.quote.format.StockNavigator;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import app.ipo.apply.IpoApplyNoteHelper;
import app.quote.market.HkShQuotePresenter;
import app.quote.callback.HkshszListCallback;
import app.user.UserSession;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SHHKQuotationFragment extends QuoBaseFragment2 implements View.OnClickListener, HkshszListCallback {

    public ScrollListView hkList;
    public HotStkAdapter hkAdapter;
    public ScrollListView shList;
    public HotStkAdapter shAdapter;
    public ScrollListView ahListView;
    public AHStkAdapter ahAdapter;
    public JFRefreshLayout swipeContainer;
    public HKSHSZTitleView hkshView;
    public View ahStockLine;
    public View ahStockLine2;
    public TextView shLabel;
    public TextView hkLabel;
    public TextView hkShLabel;
    public TextView hkshCode;
    public TextView hkshHkPrice;
    public TextView hkshAPrice;
    public TextView hkshYijia;
    public View hkHkATitle; // 陆港通背景

    public View line_b_1;
    public View line_b_2;
    public View line_b_3;
    public View line_b_4;

    // 行情请求接口
    public HkShQuotePresenter presenter;

    /**
     * The position indexes straight into hkAdapter. A null item is ignored rather than opened.
     */
    public AdapterView.OnItemClickListener hkItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            JFHotStkVo jfStkInfo = (JFHotStkVo) hkAdapter.getItem(position);
            if(jfStkInfo == null){
                return;
            }
            StockNavigator.INSTANCE.openStock(jfStkInfo.getAssetId(), jfStkInfo.getStkType(), jfStkInfo.getStkName());
        }
    };
    public AdapterView.OnItemClickListener shItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            JFHotStkVo jfStkInfo = (JFHotStkVo) shAdapter.getItem(position);
            if(jfStkInfo == null){
                return;
            }
            StockNavigator.INSTANCE.openStock(jfStkInfo.getAssetId(), jfStkInfo.getStkType(), jfStkInfo.getStkName());
        }
    };

    /**
     * The adapter callback passes the name before the type, so the arguments are reordered to fit
     * openStock's (assetId, type, name) order.
     */
    public AHStkAdapter.OnAHItemClickListener ahItemClickListener =
            (assetID, stkName, stkType) -> StockNavigator.INSTANCE.openStock(assetID, stkType, stkName);


    @Override
    public void initPresenter() {
        // Every request path below checks presenter for null, so calls that arrive before this
        // runs do nothing.
        presenter = new HkShQuotePresenter(getActivity(), this, EMarketType.HGT.toString());
    }

    /**
     * Redraws the three lists from the data already held by the adapters, without fetching.
     */
    @Override
    public void refreshAll() {
        hkAdapter.notifyDataSetChanged();
        shAdapter.notifyDataSetChanged();
        ahAdapter.notifyDataSetChanged();
    }

    @Override
    public int getLayoutResource() {
        return R.layout.quo_fragment_shhk_quotation;
    }


    @Override
    public void initView(View rootView) {
        // 内容区域
        isNeedEventBus = true;

        ahStockLine = rootView.findViewById(R.id.ah_stock_line);
        ahStockLine2 = rootView.findViewById(R.id.ah_stock_line2);


        hkshView = (HKSHSZTitleView) rootView.findViewById(R.id.hksh_view);


        hkList = (ScrollListView) rootView.findViewById(R.id.hk_list);
        hkList.setFocusable(false);
        // The adapters start with no data. Rows appear only after showHotStocks, showHotStocksB or
        // showAhStocks supply a list.
        hkAdapter = new HotStkAdapter(getActivity(), null);
        hkList.setAdapter(hkAdapter);

        shList = (ScrollListView) rootView.findViewById(R.id.sh_list);
        shList.setFocusable(false);
        shAdapter = new HotStkAdapter(getActivity(), null);
        shList.setAdapter(shAdapter);

        ahListView = (ScrollListView) rootView.findViewById(R.id.ah_listView);
        ahListView.setFocusable(false);
        ahAdapter = new AHStkAdapter(getActivity());
        ahListView.setAdapter(ahAdapter);

        hkList.setOnItemClickListener(hkItemClickListener);
        shList.setOnItemClickListener(shItemClickListener);
        ahAdapter.setOnAHItemClickListener(ahItemClickListener);

        shLabel = (TextView) rootView.findViewById(R.id.sh_label);
        shLabel.setOnClickListener(this);
        hkLabel = (TextView) rootView.findViewById(R.id.hk_label);
        hkLabel.setOnClickListener(this);
        hkShLabel = (TextView) rootView.findViewById(R.id.hk_sh_label);
        hkShLabel.setOnClickListener(this);

        swipeContainer = (JFRefreshLayout) rootView.findViewById(R.id.swipe_container);
        swipeContainer.g(false);
        // The lambda forwards to onRefresh, which ignores its argument and issues the same request
        // as onResume.
        swipeContainer.V(refreshLayout -> onRefresh(refreshLayout));
        hkshCode = (TextView) rootView.findViewById(R.id.hksh_code);
        hkshHkPrice = (TextView) rootView.findViewById(R.id.hksh_hk_price);
        hkshAPrice = (TextView) rootView.findViewById(R.id.hksh_a_price);
        hkshYijia = (TextView) rootView.findViewById(R.id.hksh_yijia);

        hkHkATitle = rootView.findViewById(R.id.hk_hk_a_title);

        // Both name views are handled in onClick, which opens the detail page for the matching
        // flow.
        rootView.findViewById(R.id.tvHKName).setOnClickListener(this);
        rootView.findViewById(R.id.tvAName).setOnClickListener(this);

        line_b_1 = rootView.findViewById(R.id.line_b_1);
        line_b_2 = rootView.findViewById(R.id.line_b_2);
        line_b_3 = rootView.findViewById(R.id.line_b_3);
        line_b_4 = rootView.findViewById(R.id.line_b_4);

    }

    @Override
    public void onClick(View view) {

        // The sh and hk labels open the same up/down list screen with different integer arguments.
        // hk_sh_label opens the A/H list with the SH market type.
        if (view.getId() == R.id.sh_label) {
            StockUpDownListActivity.start(getActivity(), 5);
        } else if (view.getId() == R.id.hk_label) {
            StockUpDownListActivity.start(getActivity(), 3);
        } else if (view.getId() == R.id.hk_sh_label) {
            AHListActivity.start(getActivity(), getActivity().getString(R.string.quo_ah_sh_list_title), EMarketType.SH.toString());
        } else if (view.getId() == R.id.tvHKName) {
            // Each detail page gets the same code and label pair that showHkshsz uses for that
            // flow: SH2HK with quo_hk_sh_label, and HK2SH with quo_hgt_label.
            HKSHSZDetailActivity.start(getActivity(), getActivity().getString(R.string.quo_hk_sh_label), "SH2HK");
        } else if (view.getId() == R.id.tvAName) {
            HKSHSZDetailActivity.start(getActivity(), getActivity().getString(R.string.quo_hgt_label), "HK2SH");
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        if (presenter != null) {
            presenter.subscribeMarket(getActivity());
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Without a presenter, nothing is requested and the live check below is skipped as well.
        if (presenter == null) {
            return;
        }

        requestData();

        if (UserSession.refreshHkLive(getActivity())){
            presenter.unsubscribeMarket(getActivity());
        }
    }

    /**
     * 请求数据
     */
    public final void requestData() {
        // Pull-to-refresh also lands here, so a refresh before initPresenter returns without
        // requesting anything.
        if (presenter == null) {
            return;
        }

        presenter.refresh(getActivity(), false, 0);
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        requestData();
    }



    @Override
    public void showError(int resultCode, String errMsg) {

        // Every error first runs the same swipeContainer check and call as onEmpty, whatever the
        // result code.
        if (swipeContainer.G()) {
            swipeContainer.d();
        }

        // Only this result code gets further handling, and the server's errMsg becomes the dialog
        // text. Other codes show nothing to the user.
        if (resultCode == 1006) {// session过期
            BaseApplication.getInstance().showSessionInvalidDialog(errMsg);
        }

    }

    @Override
    public void showHotStocks(List<JFHotStkVo> data) {
        hkAdapter.replaceAll(data);
    }

    @Override
    public void showHotStocksB(List<JFHotStkVo> data) {
        shAdapter.replaceAll(data);
    }

    @Override
    public void showAhStocks(List<AHStockVo> data) {
        ahAdapter.setData(data);
    }

    @Override
    public void showHkshsz(List<HKSHSZVo> data) {
        // Entries are matched by exact market code, and any other code is skipped. HK2SH fills the
        // A side and SH2HK fills the HK side, each with its own label. A null list would throw
        // from the loop.
        for (HKSHSZVo vo : data) {
            if (TextUtils.equals("HK2SH", vo.getMarketTye())) {
                hkshView.updateAData(vo, getActivity().getString(R.string.quo_hgt_label));
            } else if (TextUtils.equals("SH2HK", vo.getMarketTye())) {
                hkshView.updateHKData(vo, getActivity().getString(R.string.quo_hk_sh_label));
            }
        }
    }

    @Override
    public void onEmpty() {
        if (swipeContainer.G()) {
            swipeContainer.d();
        }
    }

    /**
     * EventBus chooses between the two updateQuotesMessage overloads by event type. Both run on
     * the main thread, so presenter callbacks may touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateQuotesMessage(final QuotesMessageEvent e) {
        if (presenter != null) {
            presenter.handleResponse(e.getProtocolCode(), e.getBody());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateQuotesMessage(QuotesStockStatusEvent event) {
         // A fetch happens only on a Success status and only while the fragment is resumed, so a
         // paused fragment does not refetch.
         if (TextUtils.equals(event.getStatus(), StockStatus.Success.name())) {
            if (presenter != null && isResumed()) {
                presenter.fetchAll(getActivity());
            }
        }
    }

    @Override
    public void updateTheme() {
        swipeContainer.setBackgroundColor(foregroundColor);
        swipeContainer.updateTheme();

        shLabel.setTextColor(titleColor);
        hkLabel.setTextColor(titleColor);
        hkShLabel.setTextColor(titleColor);
        hkHkATitle.setBackgroundColor(titleBg);

        // 更新主题色
        Drawable mainRight = themeManager.getThemeDrawable(getActivity(), R.attr.ipo_arr_right, IpoApplyNoteHelper.getThemeRes(themeManager));

        Drawable piece = getActivity().getResources().getDrawable(R.drawable.shape_orange_piece);

        // setCompoundDrawables draws each drawable with its current bounds, so the bounds are
        // first set to the intrinsic size. The same two Drawable instances are then shared by all
        // three labels.
        mainRight.setBounds(0, 0, mainRight.getIntrinsicWidth(), mainRight.getIntrinsicHeight());
        piece.setBounds(0, 0, piece.getIntrinsicWidth(), piece.getIntrinsicHeight());

        shLabel.setCompoundDrawables(piece, null, mainRight, null);
        hkLabel.setCompoundDrawables(piece, null, mainRight, null);
        hkShLabel.setCompoundDrawables(piece, null, mainRight, null);


        ahStockLine.setBackgroundColor(lineColor);
        ahStockLine2.setBackgroundColor(lineColor);
        hkshCode.setTextColor(subColor);
        hkshHkPrice.setTextColor(subColor);
        hkshAPrice.setTextColor(subColor);
        hkshYijia.setTextColor(subColor);

        // The title view and the three adapters recolor their own contents, which the colors above
        // do not reach.
        hkshView.applyTheme();

        hkAdapter.updateTheme();
        shAdapter.updateTheme();
        ahAdapter.updateTheme();

        // The four divider lines take the page background color, unlike the A/H lines above, which
        // use lineColor.
        line_b_1.setBackgroundColor(bgColor);
        line_b_2.setBackgroundColor(bgColor);
        line_b_3.setBackgroundColor(bgColor);
        line_b_4.setBackgroundColor(bgColor);
    }





}
