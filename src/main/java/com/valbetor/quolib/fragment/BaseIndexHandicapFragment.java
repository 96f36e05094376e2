/*
 * Shows the headline quote and expandable statistics of an index in a base fragment, and lets the
 * user add the index to a watchlist group. initView binds the views and restores the expanded
 * state, and updateTheme must run after it because it recolours those views. initData reads the
 * stock from the arguments and asks a StockSnapshotHandler for a snapshot, which returns through
 * showStock or showError. bindStockInfo fills every field, recolours by the sign of the change,
 * and ends with trackClosePrice, which subclasses may override. Watchlist changes come back as
 * EventBus GroupItemInfo events, and those events refresh the like icon.
 */
package com.valbetor.quolib.fragment;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valbetor.common.base.BaseFragment;
import com.valbetor.common.utils.EMarketType;
import com.valbetor.common.widget.AutoScaleTextView;
import com.valbetor.quolib.R;
import com.valbetor.quolib.utils.MarketUtils;
import com.valbetor.quolib.vo.JFStockVo;
import com.valbetor.quolib.vo.OptionalGroupItem;

import app.ui.AppUtils;
import app.ui.CacheManager;
import app.ui.DateUtils;
import app.ui.NumberFormats;
import app.ui.SpHelper;
import app.ui.ToastHelper;
import app.ui.UiUtils;
import app.optional.api.OptionalGroupManager;
import app.optional.api.OptionalGroupPresenter;
import app.quote.market.StockSnapshotHandler;
import app.quote.support.WebViewHelper;
import app.quote.callback.StockDetailCallback;
import app.model.group.GroupItemInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseIndexHandicapFragment extends BaseFragment implements StockDetailCallback, View.OnClickListener {
    public View rootView;
    /** The market icon, which the market popup hangs from. */
    public View popupView;

    /**
     * Shows the liked or unliked drawable, chosen by updateLikeIcon from OptionalGroupManager
     * membership; a tap starts onAddStockClicked.
     */
    public ImageView addStockIcon;
    public StockSnapshotHandler presenter;
    /**
     * Set in initData from the fragment arguments; almost every method reads it, so none of them
     * can run before initData.
     */
    public JFStockVo stock;
    public TextView nowPriceText;
    public TextView changeText;
    public TextView changePctText;
    public TextView stateText;
    public TextView timeText;
    public AutoScaleTextView openText;
    public AutoScaleTextView closeText;
    public AutoScaleTextView highText;
    public AutoScaleTextView lowText;
    public AutoScaleTextView totalAmountText;
    /**
     * 交易数量
     */
    public AutoScaleTextView totalVolText;
    public AutoScaleTextView upNumText;
    public AutoScaleTextView downNumText;
    public AutoScaleTextView evenNumText;
    public AutoScaleTextView amplitudeText;
    public AutoScaleTextView proportionText;

    public TextView todayOpenLabel, closeLabel, highLabel, lowLabel, totalAmountLabel, totalVolLabel, upNumLabel,
            downNumLabel, evenNumLabel, amplitudeLabel, proportionLabel;
    public View bottomMarginView;

    public View switchHideArea;
    public View showHideArea;
    public ImageView expandedIcon;
    public View stkArea;
    /**
     * Click handler for the add-to-group dialog; the clicked view is ignored, and the only action
     * is to open the create-group dialog.
     */
    private void onGroupDialogClick(OptionalGroupPresenter groupPresenter, View v) {
        showGroupDialog(groupPresenter);
    }
    /**
     * 缓存收盘价，子类可扩展
     *
     * @param status    状态
     * @param timestamp 时间
     * @param stkStus   状态与时间文案
     */
    public void trackClosePrice(int status, long timestamp, String stkStus) {
        // The parameters are unused here; the base version only caches the close-price text
        // currently shown. bindStockInfo calls this after it sets closeText, so the cached value
        // is the fresh close. showError calls it without updating, so the previous text is cached.
        CacheManager.getInstance().putString("close_price", closeText.getText().toString());
    }
    /**
     * 更新收藏状态
     */
    public final void updateLikeIcon() {
        // Membership is checked by asset id across every watchlist group the manager knows.
        OptionalGroupManager optionalManager = OptionalGroupManager.getInstance();
        boolean isFavorite = optionalManager.containsAsset(stock.getAssetId());
        if (isFavorite) {
            addStockIcon.setImageResource(R.drawable.like_stock);
        } else {
            addStockIcon.setImageResource(R.drawable.un_like_stock);
        }
    }

    /**
     * One colour, picked from the sign of the change, is applied to change, price, percentage,
     * open, high and low; the remaining value fields keep the titleColor set in updateTheme.
     */
    public final void updateChangeColors(JFStockVo snapshot) {
        double delta = snapshot.getStkChange();
        int color = MarketUtils.getChangeColor(activity, delta);
        changeText.setTextColor(color);
        nowPriceText.setTextColor(color);
        changePctText.setTextColor(color);
		openText.setTextColor(color);
        highText.setTextColor(color);
        lowText.setTextColor(color);
    }
    @Override
    public void onClick(View view) {
        // Three clickable regions toggle the statistics panel, three others are left to the
        // subclass through onMarketAreaClick, and the add icon runs the watchlist flow.
        int id = view.getId();
        if (id == R.id.switch_hide_area || id == R.id.show_hide_area || id == R.id.expanded_icon_area) {
            toggleExpanded();
        } else if (id == R.id.ivMarketIcon || id == R.id.ivLiveIcon || id == R.id.llStkArea) {
            onMarketAreaClick();
        } else if (id == R.id.ivAddStock) {
            onAddStockClicked();
        }
    }
    /**
     * 添加自选
     */
    public void onAddStockClicked() {
        // A listed asset is sent to renameGroup on the "ALL" group with code 3, the same index
        // that onEventMainThread reacts to. An unlisted asset opens the group-picker dialog
        // instead.
        OptionalGroupManager optionalManager = OptionalGroupManager.getInstance();
        boolean isFavorite = optionalManager.containsAsset(stock.getAssetId());
        OptionalGroupPresenter groupPresenter = new OptionalGroupPresenter(activity);
        List<String> assetIds = new ArrayList<>();
        assetIds.add(stock.getAssetId());
        if (isFavorite) {
            OptionalGroupItem group = optionalManager.findGroup("ALL");
            groupPresenter.renameGroup(group, assetIds, 3, null);
        } else {
            // Tapping the dialog's listener opens the create-group dialog; on success,
            // addStockToGroup adds this stock to the new group.
            groupPresenter.showDialog(rootView, assetIds, stock.getStkName(), stock.getAssetId(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onGroupDialogClick(groupPresenter, v);
                }
            });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.register(activity);
    }

    @Override
    public void initData() {
        // The argument must be a JFStockVo stored under this key; otherwise the cast fails or
        // stock is null and the next lines throw.
        stock = (JFStockVo) getArguments().getSerializable("extra_stock_info");
        presenter = new StockSnapshotHandler(activity, this, stock);
        presenter.requestSnapshot(activity,stock.getAssetId());
        presenter.unregister(activity);
    }


    public View getRootView() {
        return rootView;
    }

    @Override
    public void initView(View rootView) {
        // Setting this before the base class registers enables the @Subscribe method below.
        isNeedEventBus = true;
        this.rootView = rootView;
        popupView = rootView.findViewById(R.id.ivMarketIcon);
        nowPriceText = (TextView) rootView.findViewById(R.id.tvNowPrice);
        changeText = (TextView) rootView.findViewById(R.id.tvChange);
        changePctText = (TextView) rootView.findViewById(R.id.tvChangePCT);
        stateText = (TextView) rootView.findViewById(R.id.tvState);
        timeText = (TextView) rootView.findViewById(R.id.tvTime);
        openText = (AutoScaleTextView) rootView.findViewById(R.id.tvOpen);
        closeText = (AutoScaleTextView) rootView.findViewById(R.id.tvClose);
        highText = (AutoScaleTextView) rootView.findViewById(R.id.tvHigh);
        lowText = (AutoScaleTextView) rootView.findViewById(R.id.tvLow);
        totalAmountText = (AutoScaleTextView) rootView.findViewById(R.id.tvTotalAmount);
        totalVolText = (AutoScaleTextView) rootView.findViewById(R.id.tvTotalVol);
        upNumText = (AutoScaleTextView) rootView.findViewById(R.id.tvUpNum);
        downNumText = (AutoScaleTextView) rootView.findViewById(R.id.tvDownNum);
        evenNumText = (AutoScaleTextView) rootView.findViewById(R.id.tvEvenNum);
        amplitudeText = (AutoScaleTextView) rootView.findViewById(R.id.tvAmplitude);
        proportionText = (AutoScaleTextView) rootView.findViewById(R.id.tvProportion);
        todayOpenLabel = (TextView) rootView.findViewById(R.id.today_open);
        closeLabel = (TextView) rootView.findViewById(R.id.close_label);
        highLabel = (TextView) rootView.findViewById(R.id.high_label);
        lowLabel = (TextView) rootView.findViewById(R.id.low_label);
        totalAmountLabel = (TextView) rootView.findViewById(R.id.totalamount_label);
        totalVolLabel = (TextView) rootView.findViewById(R.id.totalvol_label);
        upNumLabel = (TextView) rootView.findViewById(R.id.upnum_label);
        downNumLabel = (TextView) rootView.findViewById(R.id.downnum_label);
        evenNumLabel = (TextView) rootView.findViewById(R.id.evennum_label);
        amplitudeLabel = (TextView) rootView.findViewById(R.id.amplitude_label);
        proportionLabel = (TextView) rootView.findViewById(R.id.proportion_label);
        bottomMarginView = rootView.findViewById(R.id.bottom_margin_view);
		stkArea = rootView.findViewById(R.id.llStkArea);
		// The stock area, the market icon and the live icon all lead to onMarketAreaClick.
		stkArea.setOnClickListener(this);
        switchHideArea = rootView.findViewById(R.id.switch_hide_area);
        switchHideArea.setOnClickListener(this);
        showHideArea = rootView.findViewById(R.id.show_hide_area);
        showHideArea.setOnClickListener(this);
        expandedIcon = (ImageView) rootView.findViewById(R.id.expanded_icon);
        View expandIconArea = rootView.findViewById(R.id.expanded_icon_area);
        expandIconArea.setOnClickListener(this);
        addStockIcon = (ImageView) rootView.findViewById(R.id.ivAddStock);
        addStockIcon.setOnClickListener(this);
        View marketIcon = rootView.findViewById(R.id.ivMarketIcon);
        marketIcon.setOnClickListener(this);
        // Runs last because it needs expandedIcon and showHideArea, which are found just above.
        updateExpandedState();
    }

    public final void updateExpandedState() {
        // The saved flag defaults to false, so on first use the extra statistics are collapsed.
        boolean expanded = SpHelper.getBoolOrDefault(activity, "sp_data", "key_stk_handicap_expanded", false);
        if (expanded) {
            expandedIcon.setImageResource(themeManager.getResourceId(activity, R.attr.com_ic_fill_up, UiUtils.getThemeResIdFor(themeManager)));
            showHideArea.setVisibility(View.VISIBLE);
        } else {
            expandedIcon.setImageResource(themeManager.getResourceId(activity, R.attr.com_ic_fill_down, UiUtils.getThemeResIdFor(themeManager)));
            showHideArea.setVisibility(View.GONE);
        }
    }

    public final void toggleExpanded() {
        // The current visibility decides the new state, and the saved flag is only written here.
        // The two stay in step as long as nothing else changes showHideArea.
        if (showHideArea.getVisibility() == View.GONE) {
            expandedIcon.setImageResource(themeManager.getResourceId(activity, R.attr.com_ic_fill_up, UiUtils.getThemeResIdFor(themeManager)));
            showHideArea.setVisibility(View.VISIBLE);
            SpHelper.putBool(activity, "sp_data", "key_stk_handicap_expanded", true);
        } else {
            expandedIcon.setImageResource(themeManager.getResourceId(activity, R.attr.com_ic_fill_down, UiUtils.getThemeResIdFor(themeManager)));
            showHideArea.setVisibility(View.GONE);
            SpHelper.putBool(activity, "sp_data", "key_stk_handicap_expanded", false);
        }
    }

    public final void addStockToGroup(OptionalGroupPresenter groupPresenter, OptionalGroupItem group) {
        // The stock is added to the presenter's existing groups plus the newly created one, in a
        // single addStocksToGroups call.
        List<String> assetIds = new ArrayList<>();
        assetIds.add(stock.getAssetId());
        List<OptionalGroupItem> groups = groupPresenter.getGroups();
        groups.add(group);
        groupPresenter.addStocksToGroups(assetIds, groups);
    }

    public abstract void onMarketAreaClick();

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(GroupItemInfo groupItemInfo) {
        // Only indexes 3 and 7 refresh the icon; other group events leave it unchanged.
        if (groupItemInfo.getIndex() == 3 || groupItemInfo.getIndex()
                == 7) {
            updateLikeIcon();
        }
    }

    public final void showGroupDialog(OptionalGroupPresenter groupPresenter) {
        // Creation errors only show the server message as a toast, and the stock is not added.
        groupPresenter.showCreateDialog(rootView, new OptionalGroupPresenter.GroupActionListener() {
            @Override
            public void onSuccess(OptionalGroupItem group) {
                addStockToGroup(groupPresenter, group);
            }

            @Override
            public void onFailure(int code, String message) {
                ToastHelper.showToastText(activity, message);
            }
        });
    }
    /**
     * 更新快照
     *
     * @param vo 快照详情
     */
    public final void bindStockInfo(JFStockVo vo) {
        // The stock's type value serves as the precision passed to every price formatter below.
        int precision = stock.getStkType();
        stateText.setText(MarketUtils.getStockStatusText(activity, vo.getStatus()));
        nowPriceText.setText(MarketUtils.formatPriceString(vo.getPrice(), precision));
        String timeStr;
        // US quotes show month/day and time plus the quote's time zone, for example "03/15  09:30
        // EST". Other markets use the format from the string resource.
        if (TextUtils.equals(EMarketType.US.toString(), vo.getStkMarket())) {
            String time = DateUtils.formatMillisWithLocale(vo.getTs(), "MM/dd  HH:mm", Locale.CHINA);
            timeStr = String.format(Locale.ENGLISH, "%s  %s", time, vo.getTimeZone());
        } else {
            timeStr = DateUtils.formatTimeMillis(vo.getTs(), getString(R.string.quo_stk_hk_time_label));
        }
        timeText.setText(timeStr);

        double change = vo.getStkChange();
        // Only a strictly positive change gets a "+"; zero and negative values are printed as
        // formatted.
        if (change > 0) {
            changeText.setText("+" + MarketUtils.formatPriceByCode(change, precision));
        } else {
            changeText.setText(MarketUtils.formatPriceByCode(change, precision));
        }
        double changePct = vo.getStkChgPct();
        // The ratio is scaled to percent: 0.0123 becomes 1.23 and is shown as "+1.23%".
        if (changePct > 0) {
            changePctText.setText("+" + NumberFormats.formatDecimal(changePct * 100, 2, true) + "%");
        } else {
            changePctText.setText(NumberFormats.formatDecimal(changePct * 100, 2,
                    true) + "%");
        }
        openText.setText(MarketUtils.formatPriceString(vo.getOpenPrice(), precision));
        closeText.setText(MarketUtils.formatPriceString(vo.getClosePrice(), precision));
        highText.setText(MarketUtils.formatPriceString(vo.getHightPrice(), precision));
        lowText.setText(MarketUtils.formatPriceString(vo.getLowPrice(), precision));
        totalAmountText.setText(NumberFormats.formatChineseAmountString(activity, vo.getTotalAmount(), 2, true));
        upNumText.setText(vo.getUpNum());
        evenNumText.setText(vo.getEvenNum());
        downNumText.setText(vo.getDownNum());

        // An empty amplitude leaves the field showing its previous value. Otherwise the ratio is
        // scaled by 100, so "0.0345" becomes 3.45, and then rounded half-up to 4 places.
        if (!TextUtils.isEmpty(vo.getAmplitude())) {
            try {
                amplitudeText.setText(NumberFormats.roundHalfUp(AppUtils.parseNumber(vo.getAmplitude()) * 100, 4) + "%");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The volume ratio is formatted with the same precision as prices; an empty value leaves
        // the field unchanged.
        if (!TextUtils.isEmpty(vo.getVolrate())) {
            proportionText.setText(MarketUtils.formatPriceChecked(vo.getVolrate(), precision));
        }

        // The total volume arrives as a string and is parsed before the amount formatter adds its
        // unit and 2 decimals.
        double amount = AppUtils.parseNumber(vo.getTotalVolume());
        String vol = NumberFormats.formatChineseAmount(activity, amount, 2, true);
        totalVolText.setText(vol);
        updateChangeColors(vo);
        String timeTxt = timeStr;
        // The status text and the time string built above are joined by one space for the subclass
        // hook.
        trackClosePrice(vo.getStatus(), vo.getTs(), MarketUtils.getStockStatusText(activity, vo.getStatus()) + " " +
                timeTxt);
    }

    @Override
    public void showError(int code, String msg) {
        // A status of -1 and "--" mark a failed request; the current time stands in for the quote
        // time.
        trackClosePrice(-1, System.currentTimeMillis(), "--");
    }

    @Override
    public void showStock(JFStockVo vo) {
        bindStockInfo(vo);
    }

    @Override
    public void refresh() {
        // A new snapshot request goes out, and its result comes back through showStock or
        // showError.
        presenter.requestSnapshot(activity,stock.getAssetId());
    }

    @Override
    public void updateTheme() {
        super.updateTheme();
        // Labels take the secondary colour and neutral values take titleColor. Price, change,
        // open, high and low keep their colour from updateChangeColors.
        todayOpenLabel.setTextColor(subColor);
        closeLabel.setTextColor(subColor);
        highLabel.setTextColor(subColor);
        lowLabel.setTextColor(subColor);
        totalAmountLabel.setTextColor(subColor);
        totalVolLabel.setTextColor(subColor);
        upNumLabel.setTextColor(subColor);
        downNumLabel.setTextColor(subColor);
        evenNumLabel.setTextColor(subColor);
        amplitudeLabel.setTextColor(subColor);
        proportionLabel.setTextColor(subColor);
        closeText.setTextColor(titleColor);
        totalAmountText.setTextColor(titleColor);
        totalVolText.setTextColor(titleColor);
        upNumText.setTextColor(titleColor);
        downNumText.setTextColor(titleColor);
        evenNumText.setTextColor(titleColor);
        amplitudeText.setTextColor(titleColor);
        proportionText.setTextColor(titleColor);

        rootView.setBackgroundColor(foregroundColor);
        bottomMarginView.setBackgroundColor(bgColor);

        Drawable drawable = themeManager.getDrawable3(activity, R.attr.quo_stk_icon_area_bg,
                WebViewHelper.getThemeStyle(themeManager));
        stkArea.setBackground(drawable);
        // State and time use one fixed colour resource that does not change with the theme.
        int color = getResources().getColor(R.color.i_am_aswing);
        stateText.setTextColor(color);
        timeText.setTextColor(color);
	}
}
