/*
 * Renders a stock's buy and sell rows, each with price, volume and optional queue text, in a
 * LinearLayout, plus a bar showing the buy/sell ratio. initView reads the stock from the arguments
 * and loads theme colors and background resources into fields. addBsItems then inflates one row
 * per index, tagged with a ViewHolder, and updateBsItems fills those rows from parallel string
 * lists. When a row's price or volume text changes and flashing is requested, its volume area
 * takes a push color and a delayed message goes to the MessageHandler made in initData. That
 * message restores the background through updateBuyVolBg or updateSellVolBg, chosen by bsMode.
 */
package com.valbetor.quolib.fragment;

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
import java.util.List;

public abstract class BaseBsFragment extends BaseFragment {

  /**
   * Split bar whose two weights come from updateRatioView; the two TextViews below show the same
   * shares as percentages.
   */
  public RatioView ratioView;
  public TextView buyRatioView;
  public TextView sellRatioView;
  /**
   * Read from the arguments in initView; updateBsItems needs it to be non-null, because its stock
   * type decides whether queue text is shown.
   */
  public JFStockVo stockVo;

  /**
   * Set by addBsItems; the MessageHandler finds rows here by index, which may differ from the
   * container passed to updateBsItems.
   */
  public LinearLayout container;

  /**
   * The *VolBg fields hold drawable resource ids and are used with setBackgroundResource. The
   * "first" variants style row 0.
   */
  public int firstBuyVolBg;
  public int firstSellVolBg;
  public int buyVolBg;
  public int sellVolBg;
  public int buyPushColor;
  public int sellPushColor;

  /**
   * These hold color values and are used with setBackgroundColor on the whole buy or sell half of
   * a row.
   */
  public int firstBuyBg;
  public int firstSellBg;
  public int buyBg;
  public int sellBg;

  /**
   * Never assigned here. Only the values 1, 2 and 3 change how updateBuyVolBg and updateSellVolBg
   * restore a row; any other value gives the plain background.
   */
  public int bsMode;

  /**
   * Null until initData runs; updateBsItems with requireHandlerMessage true posts to it, so
   * initData must come first.
   */
  public Handler handler;

  /**
   * Creates the handler on the calling thread's looper, so the delayed restores run on that
   * thread.
   */
  @Override
  public void initData() {
    this.handler = new MessageHandler();
  }

  /**
   * Must run before addBsItems, which reads the theme fields set here; a call that returns no
   * arguments would throw before any view is read.
   */
  @Override
  public void initView(View v) {
    // The host passes the stock under "extra_stock_info" (StockDetailActivity.initOtherPages);
    // BsHKFragment builds its quote handler in initView, which runs before initData.
    stockVo = (JFStockVo) getArguments().getSerializable("extra_stock_info");
    ratioView = (RatioView) v.findViewById(R.id.radioView);
    buyRatioView = (TextView) v.findViewById(R.id.tvBuyRatio);
    sellRatioView = (TextView) v.findViewById(R.id.tvSellRatio);

    firstBuyVolBg = themeManager.getThemeResource(getActivity(), R.attr.quo_item_buy_vol_bg1,
        WebViewHelper.getThemeStyle(themeManager));
    firstSellVolBg = themeManager.getThemeResource(getActivity(), R.attr.quo_item_sell_vol_bg1,
        WebViewHelper.getThemeStyle(themeManager));

    buyVolBg = themeManager.getThemeResource(getActivity(), R.attr.quo_item_buy_vol_bg,
        WebViewHelper.getThemeStyle(themeManager));
    sellVolBg =
        themeManager.getThemeResource(getActivity(), R.attr.quo_item_sell_vol_bg, WebViewHelper.getThemeStyle(themeManager));

    buyPushColor =
        themeManager.getThemeColor(getActivity(), R.attr.quo_push_buy_color, WebViewHelper.getThemeStyle(themeManager));
    sellPushColor =
        themeManager.getThemeColor(getActivity(), R.attr.quo_push_sell_color, WebViewHelper.getThemeStyle(themeManager));

    firstBuyBg = themeManager.getThemeColor(getActivity(), R.attr.quo_item_buy_bg1,
        WebViewHelper.getThemeStyle(themeManager));
    firstSellBg = themeManager.getThemeColor(getActivity(), R.attr.quo_item_sell_bg1,
        WebViewHelper.getThemeStyle(themeManager));
    buyBg =
        themeManager.getThemeColor(getActivity(), R.attr.quo_item_buy_bg, WebViewHelper.getThemeStyle(themeManager));
    sellBg =
        themeManager.getThemeColor(getActivity(), R.attr.quo_item_sell_bg, WebViewHelper.getThemeStyle(themeManager));
  }

  /**
   * Message what 0 restores the buy volume background and 1 restores the sell one; arg1 is the row
   * index in container.
   */
  public class MessageHandler extends Handler {
    @Override
    public void handleMessage(Message msg) {
      // Any failure is caught and printed, for example a row index with no child view or a child
      // without a ViewHolder tag, so a late message cannot crash the handler.
      try {
        int position = msg.arg1;
        ViewHolder holder =
            (ViewHolder) container.getChildAt(position).getTag();
        switch (msg.what) {
          case 0:
            updateBuyVolBg(position, holder);
            break;
          case 1:
            updateSellVolBg(position, holder);
            break;
          default:
            break;
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Both amounts are numeric strings; each share is its amount divided by their sum.
   */
  public void updateRatioView(String buyAmount, String sellAmount) {
    // Only the exact string "0" on both sides takes this branch, which draws an even bar and
    // labels both sides "0.00%".
    if (TextUtils.equals("0", buyAmount) && TextUtils.equals("0", sellAmount)) {
      ratioView.setWeights(1.0, 1.0);
      buyRatioView.setText("0.00%");
      sellRatioView.setText("0.00%");
    } else {
      // Example: buy "300" and sell "100" give a total of 400. Each divide uses scale 5, so the
      // ratios are 0.75 and 0.25.
      BigDecimal totalAmount =
          RatioCalculator.add(String.valueOf(buyAmount),
              String.valueOf(sellAmount));
      BigDecimal buyRatio = RatioCalculator.divide(buyAmount,
          String.valueOf(totalAmount.doubleValue()), 5);
      BigDecimal sellRatio = RatioCalculator.divide(sellAmount,
          String.valueOf(totalAmount.doubleValue()), 5);

      // Those ratios times 100 give weights 75 and 25, and labels built from 75 and 25 with a "%"
      // appended.
      ratioView.setWeights(buyRatio.doubleValue() * 100,
          sellRatio.doubleValue() * 100);
      buyRatioView.setText(NumberFormats.formatDecimal(buyRatio.doubleValue() * 100, 2, true) + "%");
      sellRatioView.setText(NumberFormats.formatDecimal(sellRatio.doubleValue() * 100, 2, true) + "%");
    }
  }

  /**
   * Builds size empty rows. updateBsItems later expects exactly these children, in order, each
   * with a ViewHolder tag.
   */
  public void addBsItems(LinearLayout container, int size) {
    this.container = container;
    LayoutInflater inflater;
    // One text color for both volume and both queue fields, so they read well on either side's
    // background.
    int clor = themeManager.getThemeColor(getActivity(),  R.attr.com_b_w_txt_color,
            UiUtils.getThemeResIdFor(themeManager));

    // The inflater is fetched again on each pass, and the view is inflated without a parent;
    // addView attaches it afterwards.
    for (int i = 0; i < size; i++) {
      inflater = LayoutInflater.from(getActivity());
      View view = inflater.inflate(R.layout.quo_item_bs, null);

      ViewHolder holder = new ViewHolder();
      holder.setBuyTag((TextView) view.findViewById(R.id.buy_tag));
      holder.setBuyPrice((TextView) view.findViewById(R.id.buy_price));
      holder.setBuyVol((TextView) view.findViewById(R.id.buy_vol));
      holder.getBuyVol().setTextColor(clor);
      holder.setSellTag((TextView) view.findViewById(R.id.sell_tag));
      holder.setSellPrice((TextView) view.findViewById(R.id.sell_price));
      holder.setSellVol((TextView) view.findViewById(R.id.sell_vol));
      holder.getSellVol().setTextColor(clor);
      holder.setBuyQueue((TextView) view.findViewById(R.id.buy_queue));
      holder.getBuyQueue().setTextColor(clor);
      holder.setSellQueue((TextView) view.findViewById(R.id.sell_queue));
      holder.getSellQueue().setTextColor(clor);
      holder.setBuyLayout((LinearLayout) view.findViewById(R.id.buy_layout));
      holder.setSellLayout((LinearLayout) view.findViewById(R.id.sell_layout));
      holder.setBuyVolLayout((LinearLayout) view
          .findViewById(R.id.buy_vol_layout));
      holder.setSellVolLayout((LinearLayout) view
          .findViewById(R.id.sell_vol_layout));

      // Row 0 gets the "first" colors and backgrounds; every later row gets the regular ones,
      // whatever bsMode is.
      if (i == 0) {
        holder.getBuyLayout().setBackgroundColor(firstBuyBg);
        holder.getBuyPrice().setBackgroundResource(firstBuyVolBg);
        holder.getBuyVolLayout().setBackgroundResource(firstBuyVolBg);

        holder.getSellLayout().setBackgroundColor(firstSellBg);
        holder.getSellVolLayout().setBackgroundResource(firstSellVolBg);
        holder.getSellPrice().setBackgroundResource(firstSellVolBg);
      } else {
        holder.getBuyLayout().setBackgroundColor(buyBg);
        holder.getBuyPrice().setBackgroundResource(buyVolBg);
        holder.getBuyVolLayout().setBackgroundResource(buyVolBg);

        holder.getSellLayout().setBackgroundColor(sellBg);
        holder.getSellVolLayout().setBackgroundResource(sellVolBg);
        holder.getSellPrice().setBackgroundResource(sellVolBg);
      }

      // The tag is how updateBsItems and the MessageHandler later find this row's views without
      // searching.
      view.setTag(holder);
      container.addView(view);
    }
  }

  /**
   * Each list must have at least size entries, and container must already hold size rows from
   * addBsItems. pricePre is the price each shown price is compared against for its color.
   */
  public void updateBsItems(LinearLayout container,
      List<String> buyPriceList, List<String> buyVolList,
      List<String> sellPriceList, List<String> sellVolList,
      List<String> buyQueueList, List<String> sellQueueList, int size,
      boolean requireHandlerMessage, double pricePre) {
    // Row i shows entry i of every list, and tags start at 1, so row 0 is labelled "1".
    for (int i = 0; i < size; i++) {
      View tempView = container.getChildAt(i);
      ViewHolder holder = (ViewHolder) tempView.getTag();

      // The current texts are saved before being overwritten, so that changed values can be
      // spotted for flashing.
      String oldBuyPrice = holder.getBuyPrice().getText().toString();
      String oldBuyVol = holder.getBuyVol().getText().toString();
      String oldSellPrice = holder.getSellPrice().getText().toString();
      String oldSellVol = holder.getSellVol().getText().toString();

      String sellPrice = sellPriceList.get(i);
      String sellVol = sellVolList.get(i);
      String buyPrice = buyPriceList.get(i);
      String buyVol = buyVolList.get(i);

      // sPrice and sSellVol hold the buy side's formatted price and volume, and sBuyPrice and
      // sBuyvol the sell side's. The comparisons below use these formatted strings.
      String sPrice = NumberFormats.formatDecimalString(buyPrice, 3, false);
      String sSellVol = NumberFormats.formatStringAbbreviated(buyVol);
      String sBuyPrice = NumberFormats.formatDecimalString(sellPrice, 3, false);
      String sBuyvol = NumberFormats.formatStringAbbreviated(sellVol);

      // The color comes from the sign of the formatted price minus pricePre. Example: a price of
      // 10.5 with pricePre 10.0 passes +0.5 to getChangeColor.
      int buyPriceColor =
          MarketUtils.getChangeColor(
             getActivity(), AppUtils.toDouble(sPrice) - pricePre);
      holder.getBuyPrice().setText(sPrice);
      holder.getBuyPrice().setTextColor(buyPriceColor);
      holder.getBuyVol().setText(sSellVol);
      int sellPriceColor =
          MarketUtils.getChangeColor(
          getActivity(), AppUtils.toDouble(sBuyPrice) - pricePre);
      holder.getSellPrice().setText(sBuyPrice);
      holder.getSellPrice().setTextColor(sellPriceColor);
      holder.getSellVol().setText(sBuyvol);

      // A side flashes only if its formatted price or its volume text changed. A row whose texts
      // stay the same is left on its current background.
      if (requireHandlerMessage) {
        if (!oldBuyPrice.equals(sPrice) || !oldBuyVol.equals(sSellVol)) {
          holder.getBuyVolLayout().setBackgroundColor(buyPushColor);
          Message buyVolMsg = new Message();
          buyVolMsg.what = 0;
          buyVolMsg.arg1 = i;
          // After 600 ms the handler calls updateBuyVolBg for row i. A fresh Message is needed for
          // each send, since one Message cannot be queued twice.
          handler.sendMessageDelayed(buyVolMsg, 600);
        }

        if (!oldSellPrice.equals(sBuyPrice) || !oldSellVol.equals(sBuyvol)) {
          holder.getSellVolLayout().setBackgroundColor(sellPushColor);
          Message sellVolMsg = new Message();
          sellVolMsg.what = 1;
          sellVolMsg.arg1 = i;

          handler.sendMessageDelayed(sellVolMsg, 600);
        }
      }

      // Queue columns are filled and shown only when isCodeRangeM accepts the stock type.
      // Otherwise they are hidden and the queue lists are not read.
      if (MarketUtils.isCodeRangeM(stockVo.getStkType())) {
        holder.getBuyQueue().setText(buyQueueList.get(i));
        holder.getSellQueue().setText(sellQueueList.get(i));
        holder.getBuyQueue().setVisibility(View.VISIBLE);
        holder.getSellQueue().setVisibility(View.VISIBLE);
      } else {
        holder.getBuyQueue().setVisibility(View.GONE);
        holder.getSellQueue().setVisibility(View.GONE);
      }

      holder.getBuyTag().setText(String.valueOf(i+1));
      holder.getSellTag().setText(String.valueOf(i+1));
    }

  }

  /**
   * Restores a buy volume area after a flash. In mode 2 every row gets the first-row background;
   * in modes 1 or 3 only row 0 does. Example: bsMode 1 with position 2 gives quo_item_buy_vol_bg.
   */
  public void updateBuyVolBg(int position, ViewHolder holder) {
    int bg;
    if (2 == bsMode) {
      bg =
          themeManager.getThemeResource(getActivity(), R.attr.quo_item_buy_vol_bg1,
              WebViewHelper.getThemeStyle(themeManager));

      holder.getBuyVolLayout().setBackgroundResource(bg);
    } else if (position == 0 && (1 == bsMode || 3 == bsMode)) {
      bg =
          themeManager.getThemeResource(getActivity(), R.attr.quo_item_buy_vol_bg1,
              WebViewHelper.getThemeStyle(themeManager));

      holder.getBuyVolLayout().setBackgroundResource(bg);
    } else {
      bg =
          themeManager.getThemeResource(getActivity(), R.attr.quo_item_buy_vol_bg,
              WebViewHelper.getThemeStyle(themeManager));

      holder.getBuyVolLayout().setBackgroundResource(bg);
    }
  }

  /**
   * Sell-side twin of updateBuyVolBg, with the same mode and position rules applied to the sell
   * volume layout.
   */
  public void updateSellVolBg(int position, ViewHolder holder) {
    int bg;
    if (2 == bsMode) {
      bg =
          themeManager.getThemeResource(getActivity(), R.attr.quo_item_sell_vol_bg1,
              WebViewHelper.getThemeStyle(themeManager));
      holder.getSellVolLayout().setBackgroundResource(bg);
    } else if (position == 0 && (1 == bsMode || 3 == bsMode)) {
      bg =
          themeManager.getThemeResource(getActivity(), R.attr.quo_item_sell_vol_bg1,
              WebViewHelper.getThemeStyle(themeManager));
      holder.getSellVolLayout().setBackgroundResource(bg);
    } else {
      bg =
          themeManager.getThemeResource(getActivity(), R.attr.quo_item_sell_vol_bg,
              WebViewHelper.getThemeStyle(themeManager));
      holder.getSellVolLayout().setBackgroundResource(bg);
    }
  }

  /**
   * Holds the views of one inflated row and is stored as its tag; the getters and setters just
   * read and write these fields.
   */
  public class ViewHolder {

    public TextView buyTag = null;  // 买单标记 1,2,3....
    public TextView buyPrice = null;
    public TextView buyVol = null;
    public TextView sellTag = null;
    public TextView sellPrice = null;
    public TextView sellVol = null;
    public TextView buyQueue = null;
    public TextView sellQueue = null;
    /**
     * buyLayout and sellLayout are the row halves colored in addBsItems. The two VolLayouts below
     * are the areas that flash and are restored.
     */
    public LinearLayout buyLayout = null;
    public LinearLayout sellLayout = null;
    public LinearLayout buyVolLayout = null;
    public LinearLayout sellVolLayout = null;

    public TextView getBuyTag() {
      return buyTag;
    }

    public void setBuyTag(TextView buyTag) {
      this.buyTag = buyTag;
    }

    public LinearLayout getSellLayout() {
      return sellLayout;
    }

    public void setSellLayout(LinearLayout sellLayout) {
      this.sellLayout = sellLayout;
    }

    public LinearLayout getBuyVolLayout() {
      return buyVolLayout;
    }

    public void setBuyVolLayout(LinearLayout buyVolLayout) {
      this.buyVolLayout = buyVolLayout;
    }

    public LinearLayout getSellVolLayout() {
      return sellVolLayout;
    }

    public void setSellVolLayout(LinearLayout sellVolLayout) {
      this.sellVolLayout = sellVolLayout;
    }

    public TextView getBuyPrice() {
      return buyPrice;
    }

    public void setBuyPrice(TextView buyPrice) {
      this.buyPrice = buyPrice;
    }

    public TextView getBuyVol() {
      return buyVol;
    }

    public void setBuyVol(TextView buyVol) {
      this.buyVol = buyVol;
    }

    public TextView getSellTag() {
      return sellTag;
    }

    public void setSellTag(TextView sellTag) {
      this.sellTag = sellTag;
    }

    public TextView getSellPrice() {
      return sellPrice;
    }

    public void setSellPrice(TextView sellPrice) {
      this.sellPrice = sellPrice;
    }

    public TextView getSellVol() {
      return sellVol;
    }

    public void setSellVol(TextView sellVol) {
      this.sellVol = sellVol;
    }

    public TextView getBuyQueue() {
      return buyQueue;
    }

    public void setBuyQueue(TextView buyQueue) {
      this.buyQueue = buyQueue;
    }

    public TextView getSellQueue() {
      return sellQueue;
    }

    public void setSellQueue(TextView sellQueue) {
      this.sellQueue = sellQueue;
    }

    public LinearLayout getBuyLayout() {
      return buyLayout;
    }

    public void setBuyLayout(LinearLayout buyLayout) {
      this.buyLayout = buyLayout;
    }

  }
}
