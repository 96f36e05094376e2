/*
 * Shows a Hong Kong broker queue as buy/sell rows: 40 rows are built once, but only 10 or 40 are
 * visible. initView builds the rows and creates a BsQueueController; the controller parses
 * EventBus quote messages and delivers both lists to showBsManager. updateRows fills each row: a
 * flag of 0 triggers a broker-name lookup on an IO thread, and the result is posted back to the
 * row's views on the main thread. A popup switches the visible row count, and lookupEnabled
 * selects which broker set the lookups search.
 */
package com.valbetor.quolib.fragment;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braritor.litecommonlib.quotes.tcp.QuotesMessageEvent;
import com.valbetor.common.base.BaseFragment;
import com.valbetor.quolib.R;
import com.valbetor.quolib.vo.BsManagerItemVo;
import com.valbetor.quolib.vo.JFStockVo;

import app.ui.AppUtils;
import app.ui.LanguageHelper;
import app.ui.UiUtils;
import app.dialog2.OptionPopup;
import app.quote.market.BsQueueController;
import app.quote.support.WebViewHelper;
import app.core.quote.support.QuoteCodeUtil;
import app.quote.callback.BsManagerCallback;
import app.data.query.BrokerQueryUtil;
import app.thread.ThreadPoolManager;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BrokerHkFragment extends BaseFragment implements BsManagerCallback {
    public JFStockVo stock;
    public BsQueueController brokerPresenter;
    public TextView buyManagerTitle;
    public TextView sellManagerTitle;
    public LinearLayout managerLayout;
    public TextView teletextView;
    public TextView switchButton;
    public View titleLayout;
    /**
     * Read at lookup time, so a change affects only lookups started afterwards.
     */
    public boolean lookupEnabled;
    /**
     * Starts at 40 to match the rows that buildRows creates, so the first setVisibleRows(10) hides
     * rows 10 to 39.
     */
    public int rowCount = 40;

    @Override
    public void initData() {

    }

    @Override
    public int getLayoutResource() {
        return R.layout.quo_fragment_broker_hk;
    }

    @Override
    public void initView(View rootView) {
        isNeedEventBus=true;
        switchButton = (TextView) rootView.findViewById(R.id.bs_manager_switch);
        switchButton.setOnClickListener(v -> onSwitchClicked(v));
        titleLayout = rootView.findViewById(R.id.bs_manager_title_layout);
        buyManagerTitle = (TextView) rootView.findViewById(R.id.buy_manager_title);
        sellManagerTitle = (TextView) rootView.findViewById(R.id.sell_manager_title);
        managerLayout = (LinearLayout) rootView.findViewById(R.id.bs_manager_layout);
        teletextView = (TextView) rootView.findViewById(R.id.tv_teletext);
        // The rows must exist before setVisibleRows, because that method reaches them through
        // getChildAt.
        buildRows();
        setVisibleRows(10);
        // The stock field is passed as it stands when the view is created.
        brokerPresenter = new BsQueueController(getActivity(), this, stock, 1);
    }

    /**
     * Statuses 11 and 12 (CF trading): broker names are then looked up among the CF brokers.
     */
    public void isCfTrade(boolean cfTrade) {
        lookupEnabled = cfTrade;
    }

    @Override
    public void showBsManager(List<BsManagerItemVo> buyManagerItemList, List<BsManagerItemVo> sellManagerItemList) {
        // All 40 rows are filled, hidden ones included, so switching to 40 shows data at once.
        updateRows(buyManagerItemList, sellManagerItemList, 40);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(QuotesMessageEvent event) {
        try {
            // Only messages with this protocol code are passed to the controller; parse errors are
            // logged and dropped.
            if (event.getProtocolCode() == 0x12) {
                brokerPresenter.parseQueueJson(event.getBody());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void refresh() {
        // The fixed arguments "111" and false are passed to fetchQuote unchanged.
        brokerPresenter.fetchQuote(getActivity(), String.valueOf(111), false);
    }

    @Override
    public void updateTheme() {
        super.updateTheme();
        titleLayout.setBackgroundColor(foregroundColor);
        buyManagerTitle.setTextColor(titleColor);
        sellManagerTitle.setTextColor(titleColor);
        // One background resource and one text colour style both the switch and the teletext view.
        int resId = themeManager.getResourceId(getActivity(), R.attr.quo_shape_stk_switch_txt_bg,
                WebViewHelper.getThemeStyle(themeManager));
        switchButton.setBackgroundResource(resId);
        int color = themeManager.getColor(getActivity(), R.attr.quo_bs_stk_switch_txt_color,
                WebViewHelper.getThemeStyle(themeManager));
        switchButton.setTextColor(color);
        teletextView.setBackgroundResource(resId);
        teletextView.setTextColor(color);
    }

    private void onSwitchClicked(View view) {
        showSwitchMenu(view);
    }

    public final void showSwitchMenu(View anchor) {
        // The second option is preselected when 40 rows are visible, and the first in every other
        // case.
        new OptionPopup.Builder(getActivity())
                .setAnchor(anchor)
                .addOption("10", -1, UiUtils.dpToPx(getActivity(), 50), v -> {
                    onShow10Clicked(v);
                })
                .addOption("40", -1, UiUtils.dpToPx(getActivity(), 50), v -> {
                    onShow40Clicked(v);
                })
                .setSelectedIndex(rowCount == 40 ? 1 : 0)
                .showBelowAnchor();
    }
    private void onShow10Clicked(View view) {
        setVisibleRows(10);
    }

    private void onShow40Clicked(View view) {
        setVisibleRows(40);
    }

    public final void setVisibleRows(int count) {
        switchButton.setText(String.valueOf(count));
        // Only the rows between the old and the new count change visibility. Going from 40 to 10
        // hides indexes 10 to 39, and going from 10 to 40 shows them again.
        if (rowCount > count) {
            for (int i = count; i < rowCount; i++) {
                managerLayout.getChildAt(i).setVisibility(View.GONE);
            }
        } else {
            for (int i = rowCount; i < count; i++) {
                managerLayout.getChildAt(i).setVisibility(View.VISIBLE);
            }
        }
        rowCount = count;
    }

    public final void updateRows(List<BsManagerItemVo> buyManagerItemList, List<BsManagerItemVo> sellManagerItemList, int
            count) {
        // Count must not exceed the built rows. When getItemOrNull yields null for an index, that
        // side of the row is cleared.
        for (int i = 0; i < count; i++) {
            // Each index is read from both lists independently, so a shorter buy list still lets
            // the sell side fill.
            BsManagerItemVo buyItem = AppUtils.getItemOrNull(buyManagerItemList, i);
            BsManagerItemVo sellItem = AppUtils.getItemOrNull(sellManagerItemList, i);
            // The tag is the ManagerItemHolder that buildRows attached to the row.
            ManagerItemHolder holder = (ManagerItemHolder) managerLayout.getChildAt(i).getTag();
            if (buyItem != null) {
                updateBuyRow(holder, buyItem.getiStocker(),buyItem.getFlag());
            } else {
                holder.buyCode.setText("");
                holder.buyManagerName.setText("");
            }
            if (sellItem != null) {
                updateSellRow(holder, sellItem.getiStocker(),sellItem.getFlag());
            } else {
                holder.sellCode.setText("");
                holder.sellManagerName.setText("");
            }
        }
    }

    public final void buildRows() {
        int buyContainerColor = themeManager.getColor(getActivity(), R.attr.quo_buy_manager_bg, WebViewHelper
                .getThemeStyle
                        (themeManager));
        int sellContainerColor = themeManager.getColor(getActivity(), R.attr.quo_sell_manager_bg, WebViewHelper
                .getThemeStyle
                        (themeManager));
        int textColor = themeManager.getColor(getActivity(), R.attr.com_b_w_txt_color,
                UiUtils.getThemeResIdFor(themeManager));
        // Colours are read from the theme once, while the rows are built.
        for (int i = 0; i < 40; i++) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.quo_item_manager, null);
            ManagerItemHolder holder = new ManagerItemHolder();
            holder.buyCode = (TextView) view.findViewById(R.id.buy_code);
            holder.buyCode.setTextColor(textColor);
            holder.buyManagerName = (TextView) view.findViewById(R.id.buy_manager_name);
            holder.buyManagerName.setTextColor(textColor);
            holder.sellCode = (TextView) view.findViewById(R.id.sell_code);
            holder.sellCode.setTextColor(textColor);
            holder.sellManagerName = (TextView) view.findViewById(R.id.sell_manager_name);
            holder.sellManagerName.setTextColor(textColor);
            holder.buyContainer = view.findViewById(R.id.buy_container);
            holder.buyContainer.setBackgroundColor(buyContainerColor);
            holder.sellContainer = view.findViewById(R.id.sell_container);
            holder.sellContainer.setBackgroundColor(sellContainerColor);
            // The holder is stored as the tag so that updateRows can reach the row's text views
            // without new lookups.
            view.setTag(holder);
            managerLayout.addView(view);
        }
    }
    /**
     * 每行买卖经纪商的视图缓存
     */
    public class ManagerItemHolder {
        /**
         * Holds the views of one row: the broker code and name text on each side, plus each side's
         * container.
         */
        public TextView buyCode = null;
        public TextView buyManagerName = null;
        public TextView sellCode = null;
        public TextView sellManagerName = null;
        public View buyContainer;
        public View sellContainer;
    }
    public final void updateBuyRow(ManagerItemHolder holder, String brokerCode, int flag) {
        // A flag of 0 means the name must be looked up. Any other flag shows the code as "-code S"
        // without a name, so code 12 is displayed as "-12S".
        if (flag == 0) {
            // 在后台线程查询经纪商名称，再回到主线程更新视图
            ThreadPoolManager.getInstance().getIoExecutor().execute(() -> {
                String normalizeCode = QuoteCodeUtil.normalizeCode(brokerCode);
                final String brokerName = BrokerQueryUtil.queryBrokerName(getActivity(),normalizeCode, lookupEnabled);
                if (!TextUtils.isEmpty(brokerName)) {
                    // Posting to the view moves the text update back to the main thread after the
                    // IO-thread lookup.
                    holder.buyManagerName.post(() -> {
                        fillBuyRow(holder, brokerName,brokerCode);
                    });
                }else{
                    holder.buyManagerName.post(() -> {
                        holder.buyManagerName.setText("N/A");
                        holder.buyCode.setText(BrokerQueryUtil.padToFourDigits(brokerCode));
                    });
                }
            });
        } else {
            // No lookup runs in this case, so the name is cleared right away.
            holder.buyCode.setText("-" + brokerCode + "S");
            holder.buyManagerName.setText("");
        }
    }

    private void fillBuyRow(ManagerItemHolder holder, String brokerName, String brokerCode) {
        // The code is padded to four digits, and the name is passed through the language helper's
        // translate.
        holder.buyManagerName.setText(LanguageHelper.getInstance(getActivity()).translate(brokerName));
        holder.buyCode.setText(BrokerQueryUtil.padToFourDigits(brokerCode));
    }

    public final void updateSellRow(ManagerItemHolder holder, String brokerCode, int flag) {
        // Works like updateBuyRow, but the non-zero flag case uses a "+" prefix, so code 12 is
        // displayed as "+12S".
        if (flag == 0) {
            ThreadPoolManager.getInstance().getIoExecutor().execute(() -> {
                resolveSellName(brokerCode, holder);
            });
        } else {
            holder.sellCode.setText("+" + brokerCode + "S");
            holder.sellManagerName.setText("");
        }
    }

    private void resolveSellName(String brokerCode, ManagerItemHolder holder) {
        String normalizeCode = QuoteCodeUtil.normalizeCode(brokerCode);
        final String brokerName = BrokerQueryUtil.queryBrokerName(getActivity(), normalizeCode, lookupEnabled);
        // A blank lookup result shows "N/A" next to the padded code instead of leaving the name
        // empty.
        if (TextUtils.isEmpty(brokerName)) {
            holder.sellCode.post(() -> {
                holder.sellCode.setText(BrokerQueryUtil.padToFourDigits(brokerCode));
                holder.sellManagerName.setText("N/A");
            });
        } else {
            holder.sellManagerName.post(() -> {
                fillSellRow(holder, brokerCode, brokerName);
            });
        }
    }

    private void fillSellRow(ManagerItemHolder holder, String brokerCode, String brokerName) {
        // Runs on the main thread through the post in resolveSellName.
        holder.sellCode.setText(BrokerQueryUtil.padToFourDigits(brokerCode));
        holder.sellManagerName.setText(LanguageHelper.getInstance(getActivity()).translate(brokerName));
    }

    @Override
    public void showError(int errorcode, String errorMsg) {
    }
}
