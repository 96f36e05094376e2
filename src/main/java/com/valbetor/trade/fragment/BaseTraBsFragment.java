/*
 * Builds and refreshes a two-sided ladder of buy and sell price levels. It also draws a bar and
 * two percentage labels that compare a buy value with a sell value. The call order matters:
 * initData reads the stock and creates the handler, initView resolves the theme backgrounds, and
 * initBsView inflates one buy row and one sell row per level into two LinearLayouts. updateBsView
 * and changeUpdateBsView then find each row through the holder stored as its view tag. When a
 * refresh changes a row's text, updateBsView tints that row and posts a delayed message, and
 * MyHandler restores the background through bsBuy, bsSell, currentOrientation and currentBsCount.
 */
package com.valbetor.trade.fragment;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valbetor.common.base.BaseFragment;
import com.valbetor.common.widget.RatioView;
import com.valbetor.quolib.R;
import com.valbetor.quolib.utils.MarketUtils;
import com.valbetor.quolib.vo.JFStockVo;

import app.quote.support.WebViewHelper;
import app.ui.AppUtils;
import app.ui.NumberFormats;
import app.ui.RatioCalculator;
import app.ui.UiUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class BaseTraBsFragment extends BaseFragment {

    /**
     * Compared against currentOrientation. In HORIZONTAL mode the sell rows are drawn in reverse
     * level order, so the first sell level sits in the last row; in VERTICAL mode it sits in row
     * 0.
     */
    public static int VERTICAL = 0;         //垂直布局
    public static int HORIZONTAL = 1;       //水平布局

    /**
     * Read only by updateSellBsBg to locate the level-one sell row in horizontal mode. If it
     * differs from the count passed to updateBsView, a restored sell row gets the wrong level-one
     * or plain background.
     */
    public int currentBsCount = 10;         //当前买卖盘档数
    public int currentOrientation = HORIZONTAL;  //当前方向
    public int type;

    /**
     * Working copies of the sell side used only in horizontal mode. updateBsView rebuilds them on
     * each call, trimmed to count entries and reversed, so row i can read index i directly.
     */
    public List<String> pricesListSub = new ArrayList<>();     //卖盘价格列表
    public List<String> tursListSub = new ArrayList<>();       //卖盘数量列表
    public List<String> queueListSub = new ArrayList<>();       //卖盘队列列表

    public static final int FLAG_BUY = 0;
    public static final int FLAG_SELL = 1;

    /**
     * Resolved once in initView. The Item values are colors applied with setBackgroundColor, and
     * the Vol values are resource ids applied with setBackgroundResource. The suffix-1 variants
     * mark the level-one row on each side, and the push colors tint a row whose data just changed.
     */
    private int buyItemBg;
    private int sellItemBg;
    private int buyItemBg1;
    private int sellItemBg1;
    private int buyVolBg;
    private int sellVolBg;
    private int buyVolBg1;
    private int sellVolBg1;
    private int pushBuyColor;
    private int pushSellColor;

    /**
     * Set in initData from the fragment arguments. updateBsView calls getStkType on it for every
     * row, so initData must run before any update.
     */
    public JFStockVo stockVo;

    private Handler myHandler;
    /**
     * Optional listener. Price clicks are dropped while it is null.
     */
    private CallBack callBack;

    /**
     * Attached with setTag to each inflated buy row, so later passes reach its views through
     * getChildAt(i).getTag() instead of searching the view tree again.
     */
    public class ViewHolderBsBuy{
        private TextView buyTag = null;
        private TextView buyPrice = null;
        private TextView buyVol = null;
        private TextView buyQueue = null;
        private LinearLayout buyLayout = null;
        private LinearLayout buyVolLayout = null;
    }

    public class ViewHolderBsSell{
        private TextView sellTag = null;
        private TextView sellPrice = null;
        private TextView sellVol = null;
        private TextView sellQueue = null;
        private LinearLayout sellLayout = null;
        private LinearLayout sellVolLayout = null;
    }

    public RatioView radioView;
    private TextView tvBuyRatio;
    private TextView tvSellRatio;

    /**
     * Remembered by initBsView so that MyHandler, which only receives a row index, can find the
     * row to restore.
     */
    private LinearLayout bsBuy;
    private LinearLayout bsSell;

    @Override
    public void initData() {
        // The cast requires the argument stored under "extra_stock_info" to be a JFStockVo. A
        // missing argument leaves stockVo null and makes updateBsView throw.
        stockVo = (JFStockVo) getArguments().getSerializable("extra_stock_info");
        // The no-argument Handler binds to the Looper of the thread that runs initData, so the
        // delayed restores run on that same thread.
        myHandler = new MyHandler();
    }

    @Override
    public void initView(View rootView) {
        // All twelve theme values below are resolved only here, so a theme change takes effect
        // only after initView runs again.
        radioView = rootView.findViewById(R.id.radioView);
        tvBuyRatio = rootView.findViewById(R.id.tvBuyRatio);
        tvSellRatio = rootView.findViewById(R.id.tvSellRatio);
        //买入背景色
        buyVolBg1 = themeManager.getThemeResource(activity, R.attr.quo_item_buy_vol_bg1, WebViewHelper.getThemeStyle(themeManager));
        //卖出背景色
        sellVolBg1 = themeManager.getThemeResource(activity, R.attr.quo_item_sell_vol_bg1,WebViewHelper.getThemeStyle(themeManager));
        //买入背景色
        buyVolBg = themeManager.getThemeResource(activity, R.attr.quo_item_buy_vol_bg,WebViewHelper.getThemeStyle(themeManager));
        //卖出背景色
        sellVolBg = themeManager.getThemeResource(activity, R.attr.quo_item_sell_vol_bg,WebViewHelper.getThemeStyle(themeManager));
        //推送买入颜色
        pushBuyColor = themeManager.getThemeColor(activity, R.attr.quo_push_buy_color,WebViewHelper.getThemeStyle(themeManager));
        //推送卖出颜色
        pushSellColor = themeManager.getThemeColor(activity, R.attr.quo_push_sell_color,WebViewHelper.getThemeStyle(themeManager));
        //买入背景色
        buyItemBg1 = themeManager.getThemeColor(activity, R.attr.quo_item_buy_bg1,WebViewHelper.getThemeStyle(themeManager));
        //卖出背景色
        sellItemBg1 = themeManager.getThemeColor(activity, R.attr.quo_item_sell_bg1,WebViewHelper.getThemeStyle(themeManager));
        //买入背景色
        buyItemBg = themeManager.getThemeColor(activity, R.attr.quo_item_buy_bg,WebViewHelper.getThemeStyle(themeManager));
        //卖出背景色
        sellItemBg = themeManager.getThemeColor(activity, R.attr.quo_item_sell_bg,WebViewHelper.getThemeStyle(themeManager));
    }

    /**
     * 恢复买盘数量背景
     *
     * @param position 档位
     * @param holder   买盘条目
     */
    private void updateBuyBsBg(int position, ViewHolderBsBuy holder) {
        // Buy level one is at row 0 in both orientations, so only position decides the background.
        // Only buyVolLayout is restored, because it is the only buy view that updateBsView tints.
        if (position == 0) {
            // 更新第一档
            int volBg1 = themeManager.getThemeResource(activity, R.attr.quo_item_buy_vol_bg1,WebViewHelper.getThemeStyle(themeManager));
            holder.buyVolLayout.setBackgroundResource(volBg1);
        } else {
            // 恢复原始背景
            int volBg = themeManager.getThemeResource(activity, R.attr.quo_item_buy_vol_bg,WebViewHelper.getThemeStyle(themeManager));
            holder.buyVolLayout.setBackgroundResource(volBg);
        }
    }

    /**
     * 恢复卖盘数量背景
     *
     * @param position 档位
     * @param holder   卖盘条目
     */
    private void updateSellBsBg(int position, ViewHolderBsSell holder) {
        // In horizontal mode the sell rows are reversed, so level one is at currentBsCount - 1.
        // For example, with 5 levels, position 4 gets the level-one background and positions 0 to
        // 3 get the plain one.
        if (currentOrientation == HORIZONTAL) {
            if ((currentBsCount - 1) == position) {
                // 更新第一档
                int volBg1 = themeManager.getThemeResource(activity, R.attr.quo_item_sell_vol_bg1,WebViewHelper.getThemeStyle(themeManager));
                holder.sellVolLayout.setBackgroundResource(volBg1);
            } else {
                // 恢复原始背景
                int volBg = themeManager.getThemeResource(activity, R.attr.quo_item_sell_vol_bg,WebViewHelper.getThemeStyle(themeManager));
                holder.sellVolLayout.setBackgroundResource(volBg);
            }
        } else {
            if (position == 0) {
                // 更新第一档
                int volBg1 = themeManager.getThemeResource(activity, R.attr.quo_item_sell_vol_bg1,WebViewHelper.getThemeStyle(themeManager));
                holder.sellVolLayout.setBackgroundResource(volBg1);
            } else {
                // 恢复原始背景
                int volBg = themeManager.getThemeResource(activity, R.attr.quo_item_sell_vol_bg,WebViewHelper.getThemeStyle(themeManager));
                holder.sellVolLayout.setBackgroundResource(volBg);
            }
        }
    }

    /**
     * Message protocol: what 0 restores a buy row and what 1 a sell row, with arg1 as the row
     * index. Any other what is ignored.
     */
    public class MyHandler extends Handler{
        public MyHandler() {
            super();
        }

        @Override
        public void handleMessage(Message msg) {
            // If the index no longer matches a child of the stored layout, getChildAt returns
            // null. The resulting exception is caught and printed instead of reaching the Looper.
            try {
                int position = msg.arg1;
                switch (msg.what) {
                    case 0:
                        ViewHolderBsBuy holder = (ViewHolderBsBuy) bsBuy.getChildAt(position).getTag();
                        updateBuyBsBg(position, holder);
                        break;
                    case 1:
                        ViewHolderBsSell sellHolder = (ViewHolderBsSell) bsSell.getChildAt(position).getTag();
                        updateSellBsBg(position, sellHolder);
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 切换布局更新背景色
     * @param buyLayout
     * @param sellLayout
     * @param size 档数
     */
    public void changeUpdateBsView(LinearLayout buyLayout, LinearLayout sellLayout, int size) {

        // Walks the first ten rows of each layout whatever size is, so each layout must already
        // hold at least ten rows with holders as tags. size only picks the highlighted sell row in
        // horizontal mode.
        for (int i = 0; i < 10; i++) {
            // Every row is first reset to the plain backgrounds. The branches below then paint the
            // level-one rows, so the last orientation's highlight never lingers.
            ViewHolderBsBuy holder = (ViewHolderBsBuy) buyLayout.getChildAt(i).getTag();
            holder.buyLayout.setBackgroundColor(buyItemBg);
            holder.buyPrice.setBackgroundResource(buyVolBg);
            holder.buyVolLayout.setBackgroundResource(buyVolBg);

            ViewHolderBsSell sellHolder = (ViewHolderBsSell) sellLayout.getChildAt(i).getTag();
            sellHolder.sellLayout.setBackgroundColor(sellItemBg);
            sellHolder.sellPrice.setBackgroundResource(sellVolBg);
            sellHolder.sellVolLayout.setBackgroundResource(sellVolBg);

            // Example with size 5: in horizontal mode sell row 4 and buy row 0 get the suffix-1
            // backgrounds. In vertical mode both sides highlight row 0.
            if (currentOrientation == HORIZONTAL) {
                    if (i == size - 1) {
                        sellHolder.sellLayout.setBackgroundColor(sellItemBg1);
                        sellHolder.sellPrice.setBackgroundResource(sellVolBg1);
                        sellHolder.sellVolLayout.setBackgroundResource(sellVolBg1);
                    }
                    if (i == 0) {
                        holder.buyLayout.setBackgroundColor(buyItemBg1);
                        holder.buyPrice.setBackgroundResource(buyVolBg1);
                        holder.buyVolLayout.setBackgroundResource(buyVolBg1);
                    }
            } else {
                if (i == 0) {
                    holder.buyLayout.setBackgroundColor(buyItemBg1);
                    holder.buyPrice.setBackgroundResource(buyVolBg1);
                    holder.buyVolLayout.setBackgroundResource(buyVolBg1);

                    sellHolder.sellLayout.setBackgroundColor(sellItemBg1);
                    sellHolder.sellPrice.setBackgroundResource(sellVolBg1);
                    sellHolder.sellVolLayout.setBackgroundResource(sellVolBg1);
                }
            }
        }
    }

    /**
     * 加载买卖盘样式
     *
     * @param buyLayout
     * @param sellLayout
     * @param size       档数
     */
    public void initBsView(final LinearLayout buyLayout, LinearLayout sellLayout, int size) {
        // Keeps the layouts for MyHandler. Rows are appended, never cleared, so calling this twice
        // doubles the rows.
        bsBuy = buyLayout;
        bsSell = sellLayout;

        //初始化颜色值
        int textColor = themeManager.getThemeColor(activity, R.attr.com_b_w_txt_color,UiUtils.getThemeMode(themeManager));
        // Each iteration adds exactly one buy row and one sell row, so both layouts end with size
        // children and row i of each holds level i.
        for (int i = 0; i < size; i++) {

            LayoutInflater inflaterBuy = LayoutInflater.from(activity);

            /**买盘**/
            View buyItem = null;
            // With a null parent the item's root layout attributes are not applied, and addView
            // gives the row the LinearLayout's default parameters.
            buyItem = inflaterBuy.inflate(
                    R.layout.quo_item_bs_buy, null);

            /**初始化买盘列表**/
            final ViewHolderBsBuy buyHolder = new ViewHolderBsBuy();
            buyHolder.buyTag = (TextView) buyItem.findViewById(R.id.buy_tag);
            buyHolder.buyPrice = (TextView) buyItem.findViewById(R.id.buy_price);
            // The price text is read when the click happens, so the callback gets whatever
            // updateBsView last displayed, not the text at creation.
            buyHolder.buyPrice.setOnClickListener(v -> {
                try {
                    if (callBack != null) {
                        callBack.onPriceClick(buyHolder.buyPrice.getText().toString());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
            buyHolder.buyVol = (TextView) buyItem.findViewById(R.id.buy_vol);
            buyHolder.buyVol.setTextColor(textColor);
            buyHolder.buyQueue = (TextView) buyItem.findViewById(R.id.buy_queue);
            buyHolder.buyQueue.setTextColor(textColor);
            buyHolder.buyLayout = (LinearLayout) buyItem.findViewById(R.id.buy_layout);
            buyHolder.buyVolLayout = (LinearLayout) buyItem.findViewById(R.id.buy_vol_layout);
            buyItem.setTag(buyHolder);

            buyLayout.addView(buyItem);

            /**卖盘**/
            View sellItem = null;
            sellItem = inflaterBuy.inflate(
                    R.layout.quo_item_bs_sell, null);

            /**初始化卖盘列表**/
            final ViewHolderBsSell sellHolder = new ViewHolderBsSell();
            sellHolder.sellTag = (TextView) sellItem.findViewById(R.id.sell_tag);
            sellHolder.sellPrice = (TextView) sellItem.findViewById(R.id.sell_price);
            sellHolder.sellPrice.setOnClickListener(v -> {
                try {
                    if (callBack != null) {
                        callBack.onPriceClick(sellHolder.sellPrice.getText().toString());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
            sellHolder.sellVol = (TextView) sellItem.findViewById(R.id.sell_vol);
            sellHolder.sellVol.setTextColor(textColor);
            sellHolder.sellQueue = (TextView) sellItem.findViewById(R.id.sell_queue);
            sellHolder.sellQueue.setTextColor(textColor);
            sellHolder.sellLayout = (LinearLayout) sellItem.findViewById(R.id.sell_layout);
            sellHolder.sellVolLayout = (LinearLayout) sellItem.findViewById(R.id.sell_vol_layout);
            sellItem.setTag(sellHolder);

            sellLayout.addView(sellItem);



            // Same placement rule as updateSellBsBg: level one is the last row in horizontal mode
            // and the first in vertical mode.
            if (currentOrientation == HORIZONTAL ? i == size - 1 : i == 0) {
                sellHolder.sellLayout.setBackgroundColor(sellItemBg1);
                sellHolder.sellVolLayout.setBackgroundResource(sellVolBg1);
                sellHolder.sellPrice.setBackgroundResource(sellVolBg1);
            } else {
                sellHolder.sellLayout.setBackgroundColor(sellItemBg);
                sellHolder.sellVolLayout.setBackgroundResource(sellVolBg);
                sellHolder.sellPrice.setBackgroundResource(sellVolBg);
            }
            // 更新买盘
            buyHolder.buyLayout.setBackgroundColor(buyItemBg);
            buyHolder.buyPrice.setBackgroundResource(buyVolBg);
            buyHolder.buyVolLayout.setBackgroundResource(buyVolBg);

            if (currentOrientation == HORIZONTAL) {

                    if (i == 0) {
                        buyHolder.buyLayout.setBackgroundColor(buyItemBg1);
                        buyHolder.buyPrice.setBackgroundResource(buyVolBg1);
                        buyHolder.buyVolLayout.setBackgroundResource(buyVolBg1);
                    }

            } else {
                if (i == 0) {
                    buyHolder.buyLayout.setBackgroundColor(buyItemBg1);
                    buyHolder.buyPrice.setBackgroundResource(buyVolBg1);
                    buyHolder.buyVolLayout.setBackgroundResource(buyVolBg1);
                }
            }
        }
    }

    /**
     * 更新买卖数据
     *
     * @param buyLayout
     * @param sellLayout
     * @param buyPricesList
     * @param buyVolsList
     * @param sellPricesList
     * @param sellVolsList
     * @param buyQueueList
     * @param sellQueueList
     * @param count         档数
     * @param isUpdate      是否高亮显示
     * @param preClose      昨收 用于计算价格颜色
     */
    public void updateBsView(LinearLayout buyLayout, LinearLayout sellLayout,
                             List<String> buyPricesList, List<String> buyVolsList,
                             List<String> sellPricesList, List<String> sellVolsList,
                             List<String> buyQueueList, List<String> sellQueueList,
                             int count, boolean isUpdate, double preClose) {
        // The lists are cleared even in vertical mode, where they stay empty and the sell lists
        // passed in are read directly.
        pricesListSub.clear();
        tursListSub.clear();
        queueListSub.clear();
        // temType 1 means horizontal, the only case in which the sell side is reversed.
        int temType = currentOrientation == HORIZONTAL ? 1 : 0;
        if (temType == 1) {
            pricesListSub.addAll(sellPricesList);
            tursListSub.addAll(sellVolsList);
            if (sellQueueList != null)
                queueListSub.addAll(sellQueueList);
            // subList needs at least count sell prices and volumes, otherwise it throws. Example
            // with count 3 and prices [a, b, c, d]: trimmed to [a, b, c], reversed to [c, b, a],
            // so row 0 shows level 3.
            pricesListSub = new ArrayList<>(pricesListSub.subList(0, count));
            tursListSub = new ArrayList<>(tursListSub.subList(0, count));
            Collections.reverse(pricesListSub);
            Collections.reverse(tursListSub);
            // A null sell queue leaves queueListSub empty, so it is neither trimmed nor reversed.
            if (!queueListSub.isEmpty()) {
                queueListSub = new ArrayList<>(queueListSub.subList(0, count));
                Collections.reverse(queueListSub);
            }
        }
        // count must not exceed the rows built by initBsView. getChildAt returns null beyond them
        // and the getTag call throws.
        for (int i = 0; i < count; i++) {
            View buyItem = buyLayout.getChildAt(i);
            View sellItem = sellLayout.getChildAt(i);

            ViewHolderBsBuy buyHolder = (ViewHolderBsBuy) buyItem.getTag();
            ViewHolderBsSell sellHolder = (ViewHolderBsSell) sellItem.getTag();

            //买入价格，数量
            String buy_price_o = buyHolder.buyPrice.getText().toString();
            String buy_vol_o = buyHolder.buyVol.getText().toString();
            String buy_price_n = buyPricesList.get(i);
            String buy_vol_n = buyVolsList.get(i);
            // Two decimals when isCodeRangeL accepts the stock type, three otherwise. The same
            // precision applies to both sides of the row.
            int digit = 0;
            if (MarketUtils.isCodeRangeL(stockVo.getStkType())) {
                digit = 2;
            } else {
                digit = 3;
            }
            buy_price_n = NumberFormats.formatPrice(buy_price_n, digit, false);
            buy_vol_n = NumberFormats.formatVolume(buy_vol_n);
            buyHolder.buyPrice.setText(buy_price_n);
            buyHolder.buyVol.setText(buy_vol_n);

            //卖出价格，数量
            String sell_price_o = sellHolder.sellPrice.getText().toString();
            String sell_vol_o = sellHolder.sellVol.getText().toString();
            String sell_price_n = temType == 1 ? pricesListSub.get(i) : sellPricesList.get(i);
            String sell_vol_n = temType == 1 ? tursListSub.get(i) : sellVolsList.get(i);
            sell_price_n = NumberFormats.formatPrice(sell_price_n, digit, false);
            sell_vol_n = NumberFormats.formatVolume(sell_vol_n);
            sellHolder.sellPrice.setText(sell_price_n);
            sellHolder.sellVol.setText(sell_vol_n);

            // 价格或数量变化时高亮，600毫秒后由 myHandler 恢复背景
            if (isUpdate) {
                // Only the volume block is tinted. The message posted 600 ms later brings back the
                // theme background through MyHandler, and each changed side posts its own message.
                if (!buy_price_o.equals(buy_price_n) || !buy_vol_o.equals(buy_vol_n)) {
                    buyHolder.buyVolLayout.setBackgroundColor(pushBuyColor);
                    Message msg = new Message();
                    msg.what = 0;
                    msg.arg1 = i;
                    myHandler.sendMessageDelayed(msg, 600L);
                }
                if (!sell_price_o.equals(sell_price_n) || !sell_vol_o.equals(sell_vol_n)) {
                    sellHolder.sellVolLayout.setBackgroundColor(pushSellColor);
                    Message msg = new Message();
                    msg.what = 1;
                    msg.arg1 = i;
                    myHandler.sendMessageDelayed(msg, 600L);
                }
            }

            // Queues are shown only when isCodeGroupF accepts the stock type. Then buyQueueList
            // must hold count entries, and so must sellQueueList in vertical mode.
            if (MarketUtils.isCodeGroupF(stockVo.getStkType())) {
                buyHolder.buyQueue.setText(buyQueueList.get(i));
                sellHolder.sellQueue.setText(temType == 1 ? queueListSub.get(i) : sellQueueList.get(i));
                buyHolder.buyQueue.setVisibility(View.VISIBLE);
                sellHolder.sellQueue.setVisibility(View.VISIBLE);
            } else {
                buyHolder.buyQueue.setVisibility(View.GONE);
                sellHolder.sellQueue.setVisibility(View.GONE);
            }

            // Horizontal sell tags count down. With count 5, row 0 shows "5" and row 4 shows "1",
            // matching the reversed prices, while buy tags always count up from 1.
            if (temType == 1) {
                sellHolder.sellTag.setText(String.valueOf(count - i));
            } else {
                sellHolder.sellTag.setText(String.valueOf(i + 1));
            }
            buyHolder.buyTag.setText(String.valueOf(i + 1));

            //设置买入，卖出字体颜色
            int zdfColor = MarketUtils.getChangeColor(activity, AppUtils.parseDouble(buy_price_n) - preClose);
            buyHolder.buyPrice.setTextColor(zdfColor);
            zdfColor = MarketUtils.getChangeColor(activity, AppUtils.parseDouble(sell_price_n) - preClose);
            sellHolder.sellPrice.setTextColor(zdfColor);
        }
    }

    /**
     * Computes each side's share of the sum of the two values, as both bar weights and labels.
     */
    public void updateRatioView(String buyValue, String sellValue){
        // This shortcut matches only the exact text "0" for both values. It splits the bar evenly
        // and shows 0.00% on each side without dividing.
        if(TextUtils.equals("0", buyValue) && TextUtils.equals("0", sellValue)){
            radioView.setWeights(1.0, 1.0);
            tvBuyRatio.setText("0.00%");
            tvSellRatio.setText("0.00%");
            return;
        }
        // Example with buy "300" and sell "100": the sum is 400, the quotients are 0.75000 and
        // 0.25000 at scale 5, and the labels read 75.00% and 25.00%.
        BigDecimal result = RatioCalculator.add(String.valueOf(buyValue), String.valueOf(sellValue));
        BigDecimal temBuyVol = RatioCalculator.divide(buyValue, String.valueOf(result.doubleValue()), 5);
        BigDecimal temSellVol = RatioCalculator.divide(sellValue, String.valueOf(result.doubleValue()), 5);
        // The weights are passed as percentages. Only their ratio shapes the bar, as the equal 1.0
        // weights in the zero case show.
        radioView.setWeights(temBuyVol.doubleValue() * 100,temSellVol.doubleValue() * 100);
        tvBuyRatio.setText(NumberFormats.formatNumber(temBuyVol.doubleValue() * 100, 2, true) + "%");
        tvSellRatio.setText(NumberFormats.formatNumber(temSellVol.doubleValue()*100, 2, true) + "%");
    }

    /**
     * Receives the displayed price text of the buy or sell row whose price was clicked.
     */
    public interface CallBack{
        void onPriceClick(String price);
    }
    /**
     * May be called before or after initBsView, because the click listeners read the field when a
     * click happens.
     */
    public void setCallBack(CallBack callBack){
        this.callBack = callBack;
    }
}
