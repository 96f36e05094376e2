/*
 * Runs the screen for placing a conditional order, where a trigger price, an order price, a
 * quantity and an expiry are collected for one stock. start packs the intent extras, and initView
 * reads them before binding views. initData then builds the TradeOrderPresenter2 and fetches a
 * quote. The quote reply fills the shared stockTrade, redraws the page, rebinds the per-market
 * price watchers and asks for the expiry dates. Most methods read stockTrade, priceMode,
 * cPriceMode and tradeTypeVo, so any change to those fields changes later validation. Tapping
 * unlock_trade_condition runs submitOrder, which copies the validated inputs into conditionVo and
 * opens TradInfoActivity, while EventBus events push live bid and ask prices and stock switches.
 */
package com.valbetor.trade.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import com.valbetor.common.base.BaseTitleActivity;
import com.valbetor.common.utils.EMarketType;
import com.valbetor.common.widget.EmptyTipsView;
import com.valbetor.common.widget.ScrollListView;
import com.valbetor.common.widget.dialog.CommonDialog;
import com.valbetor.common.widget.dialog.ErrorDialog;
import com.valbetor.common.widget.refresh.JFRefreshLayout;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.quolib.R;
import com.valbetor.quolib.activity.StockSearchActivity;
import com.valbetor.quolib.adapter.SearchStkAdapter;
import com.valbetor.quolib.utils.MarketUtils;
import com.valbetor.quolib.vo.JFBaseStkVo;
import com.valbetor.quolib.vo.JFStockVo;
import com.valbetor.quolib.vo.StockTradeVo;
import com.valbetor.trade.adapter.CashAccountPositionAdapter3;
import com.valbetor.trade.event.TradeChangeStkEvent;
import com.valbetor.trade.event.TradePriceEvent;
import com.valbetor.trade.fragment.BaseTraBsFragment;
import com.valbetor.trade.fragment.TraBsHKFragment;
import com.valbetor.trade.vo.ConditionVo;
import com.valbetor.trade.vo.StockHoldingVO;
import com.valbetor.trade.vo.TradeTypeVO;
import com.valbetor.trade.widget.DecimalInputTextWatcher;
import com.valbetor.trade.widget.TraTabsView;
import com.valbetor.usercenter.util.UsMarketShowUtil;
import com.valbetor.userlib.event.TradeUnlockEvent;

import app.api.UrlBuilder;
import com.valbetor.android.valbetor.common.message.event.DialogEvent;
import app.data.WebViewNavigator;
import app.dialog2.CenterPopDialog;
import app.dialog2.CheckDialog;
import app.dialog2.NotesTipsDialog;
import app.dialog2.OptionPopup;
import app.popup.AfterTextWatcher;
import app.popup.SimpleTextWatcher;
import app.quote.ui.ThemeUtils;
import app.quote.ui.TradeHelper;
import app.socket.SocketDispatcher;
import app.trade.dialog.ConditionOrderDialog;
import app.trade.listener2.ConditionListCallback;
import app.trade.listener2.ShowSoftInputRunnableF;
import app.trade.listener2.ShowSoftInputRunnableG;
import app.trade.order.TradeOrderPresenter2;
import app.trade.view.ResultListener;
import app.trade.view.TradeFormView;
import app.ui.AppUtils;
import app.ui.DateUtils;
import app.ui.EventBusUtils;
import app.ui.NumberFormats;
import app.ui.SpHelper;
import app.ui.ToastHelper;
import app.ui.UiUtils;
import app.ui.ViewAnimations;
import app.user.UserSession;
import app.event.CloseEvent;
import app.widget.event.CloseResultEvent;
import app.widget.popup.ActionSheetDialog2;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Serves as the TradeFormView behind the presenter, handing out its widgets through the getter
 * methods, and routes every click it registers with setOnClickListener(this) through the single
 * onClick dispatcher.
 */
public class TradeActivityCondition extends BaseTitleActivity implements View.OnClickListener, TradeFormView {

    public TextView priceStepAddAmount;
    public View tradeSumArea;
    public LinearLayout conditionBtnArea;
    public TextView priceStepMinusAmount;
    public View tradeAmountArea;
    public View line1;
    public TextView maxSellStock2;
    public TextView tradeSum;
    public View dividerBottom;
    public JFRefreshLayout refreshLayout;
    public View divider2Left;
    public LinearLayout leftArea;
    public View divider2Right;
    public LinearLayout conditionLayout;
    public View divider3Left;
    public LinearLayout accountLayout;
    public View divider3Right;
    public LinearLayout handicapArea;
    public View divider4Left;
    public LinearLayout buySellPriceArea;
    public View divider3Third;
    public TextView maxSellStock1;
    public LinearLayout buySellArea;
    public View divider111;
    public TextView boardLotNum1;
    public TextView conditionPlusStep;
    public View divider222;
    public TextView boardLotNum2;
    public TextView conditionAddStep;
    public View divider33;
    public TextView unlockTrade;
    public TextView conditionHint;
    public LinearLayout dimView;
    public TextView stockName;
    public EditText conditionPrice;
    public LinearLayout radioAfterArea;
    public TextView stockCode;
    public TextView conditionDateText;
    /**
     * Two thirds of the way to the width of the left panel in horizontal layout: initView sets it
     * to screen width times 13/20, so a 1080 px screen gives 702 px.
     */
    public int panelWidth;
    public Button buyButton;
    public View inputArea;
    public TraBsHKFragment traBsFragment;
    public Button sellButton;
    public ImageView cPriceMinus;
    /**
     * Read from the preference key_buy_sell_set, which defaults to true, each time
     * updateFragmentLayout runs. When it is false, the order-book fragment is not attached.
     */
    public boolean buySellSetEnabled;
    public View lineView;
    public ImageView cPriceAdd;
    public TraTabsView tabsView;
    public SearchStkAdapter searchAdapter;
    public ImageView cNumPlus;
    /**
     * Set by setLoading. While it is true, reloadStockData also reloads the entrust list.
     */
    public boolean unlocked;
    public View searchView;
    public ImageView cNumAdd;
    public ScrollListView listView;
    public EditText cPriceInput;
    /**
     * Labels from the tra_condition_times array. showDateMenu lists them, and addDateMenuItem
     * matches each label by its text.
     */
    public String[] timeOptions;
    public TradeOrderPresenter2 presenter;
    public EditText cNumInput;
    public ImageView conditionPlus;
    public TradeTypeVO tradeTypeVo;
    public ImageView conditionAdd;
    /**
     * Index of the last date option picked. It becomes the arrow position the next time the date
     * menu opens.
     */
    public int lotIndex;
    public ImageView conditionDateIcon;
    public double stockPrice;
    public boolean isBuy;
    public TextView conditionTitle;
    /**
     * Latest trigger price as a number. It is 0.0 when the field is empty and is refreshed by the
     * condition-price watcher, the step buttons and showPriceRange.
     */
    public double conditionPriceValue;
    public TextView conditionPriceTitle;
    /**
     * Chosen expiry in DateUtils.compactDate form, passed to presenter.submitConditionOrder.
     * initViews seeds it with today, so it is never null before the menu is used.
     */
    public String dateValue;
    public View titleView;
    public EditText startPriceInput;
    /**
     * 1 when tomorrow, week or month is picked from the date menu, 0 for any other label.
     */
    public int dateOption;
    public View stockSearchLayout;
    public TextView conditionType2;
    public int cPriceStyle;
    public LinearLayout buyPriceLayout;
    public TextView conditionType;
    public int priceStyle;
    public LinearLayout buyAmountLayout;
    public TextView conditionName;
    public ConditionVo conditionVo;
    public AppCompatTextView assetAccount;
    public TextView buyPriceTitle;
    public TextView conditionDirectionTitle;
    public TextView assetAccountTitle;
    public TextView cPriceTitle;
    public TextView conditionDirection;
    /**
     * Last quoted price as a string, set by showTriple and by the quote reply. submitOrder
     * compares the trigger price with it to choose the strategy direction.
     */
    public String lastPrice;
    public NestedScrollView rootScroll;
    public TextView buyAmountTitle;
    public TextView traGmlCondition;
    /**
     * One label per expiry date from the server. Indexes 0 to 3 map to the 1, 3, 5 and 20 day
     * radio buttons in onDayChecked and submitOrder, so all four buttons need four entries.
     */
    public List<String> dayLabels;
    public View rootLayout;
    public TextView cBuyAmountTitle;
    public TextView maxBuyMoneyCondition;
    public TextView tradeTypeView;
    public View highriskArea;
    public TextView tradeCanLabel;
    public TextView tradeTypeTitle;
    public ImageView highriskIcon;
    public TextView maxBuyStockCondition;
    /**
     * Compiled only when a US stock is bound. While these patterns are null, usPriceWatcher trims
     * nothing.
     */
    public Pattern decimal4Pattern;
    public TextView stockPrice2;
    public TextView highriskText;
    public RadioGroup dayGroup;
    public Pattern decimal2Pattern;
    public TextView amount;
    public FrameLayout chartContainer;
    public RadioButton rbOne;
    public EditText priceInput;
    public ImageView chartExpand;
    public RadioButton rbThree;
    /**
     * Time of the last accepted buy or sell tap, used by isDoubleTap.
     */
    public long lastClickTime;
    public EditText numInput;
    public View stockInfoArea;
    public RadioButton rbFive;
    public ImageView priceMinus;
    public ImageView priceChange;
    public RadioButton rbTwenty;
    public ActionSheetDialog2 actionSheet;
    public ImageView priceAdd;
    public ImageView cPriceChange;
    public TextView unlockTradeCondition;
    public ImageView numMinus;
    /**
     * How the order price is taken: 0 for manual entry, 1 for the last price, 2 for the bid, 3 for
     * the ask. addPriceMenuItem sets it, and showTriple, the TradePriceEvent handler and
     * submitOrder all read it.
     */
    public int priceMode;
    public TextView tradeDescCondition;
    public ImageView numAdd;
    /**
     * Same modes as priceMode, but for cPriceInput. It is set by addCPriceChoiceMenuItem.
     */
    public int cPriceMode;
    public TextView conditionDateView;
    public ImageView numConvenient;
    /**
     * Latest bid from TradePriceEvent.
     */
    public String stkPriceFromEvent;
    public ImageView afterBeforeTips;
    public ImageView cNumConvenient;
    /**
     * Latest ask from TradePriceEvent.
     */
    public String stkPriceStr;
    public CheckBox afterBeforeCheck;
    public TextView numStepMinusAmount;
    /**
     * Raw price string from the last showTriple call. Price modes 1 to 3 copy it into the inputs,
     * and it is null before the first quote.
     */
    public String lastPriceText;
    public TextView afterBeforeText;
    public TextView numStepAddAmount;
    /**
     * Set false in initView. onResume reloads the current stock only while it is true.
     */
    public boolean needRefresh;
    public LinearLayout unclickLayout;
    public TextView maxBuyMoney;
    public TextView brokenStockNotes;
    public TextView priceStatus;
    public TextView maxBuyStock;
    public TextView anpanNotes;
    public LinearLayout directionArea;
    public TextView maxSellStock;
    public View buySellSpace;
    public LinearLayout conditionArea;
    /**
     * Current stock. It is null until the intent carries one or the user picks one, and many
     * methods dereference it without a check.
     */
    public StockTradeVo stockTrade = null;
    /**
     * Rebuilt by updateTradeTypes for the current market. Index 0 is the default type, and
     * resetInput reads index 5.
     */
    public List<TradeTypeVO> tradeTypes = new ArrayList<>();
    /**
     * 1 shows only the button matching isBuy after unlock and keeps the default title. Any other
     * value shows both buttons.
     */
    public int fromWhere = 0;
    /**
     * 0 selects layoutHorizontal, and any other value selects layoutVertical, in
     * updateFragmentLayout.
     */
    public int layoutMode = 0;
    public int tradeOrderCount = 0;
    public int pendingCount = 0;
    /**
     * Tapping a price in the order-book fragment copies it into the order price field. Blank, "--"
     * and "-" are skipped because they mark a missing quote.
     */
    public BaseTraBsFragment.CallBack callBack = new BaseTraBsFragment.CallBack() {
        @Override
        public void onPriceClick(String price) {
            if (!AppUtils.isBlank(price)
                    && !TextUtils.equals("--", price)
                    && !TextUtils.equals("-", price)) {
                priceInput.setText(price);
            }
        }
    };
    /**
     * bindPriceWatcherByMarket attaches this one to price fields of HK stocks.
     */
    public DecimalInputTextWatcher threeDecimalWatcher = new DecimalInputTextWatcher(DecimalInputTextWatcher.Type.decimal, 3);
    /**
     * bindPriceWatcherByMarket attaches this one when there is no stock, or when the stock is in
     * neither HK nor US.
     */
    public DecimalInputTextWatcher fourDecimalWatcher = new DecimalInputTextWatcher(DecimalInputTextWatcher.Type.decimal, 4);
    // US prices: up to 2 decimals above 1.0, up to 4 decimals below
    public TextWatcher usPriceWatcher = new TextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            // Each edit made to s inside afterTextChanged fires this watcher again with the new
            // text, so a single correction followed by return is enough.
            String text = s.toString();
            if (TextUtils.isEmpty(text)) {
                return;
            }
            // Drops a leading zero that is not followed by a point. For example, "05" becomes "5".
            if (s.length() > 1 && s.charAt(0) == '0' && s.charAt(1) != '.') {
                s.delete(0, 1);
                return;
            }
            // A bare "." becomes "0.".
            if (text.equals(".")) {
                s.insert(0, "0");
                return;
            }
            // Prices above 1.0 keep at most two decimals, so "1.234" loses its last digit and
            // becomes "1.23". Exactly 1.0 and below allow four, so "0.12345" becomes "0.1234".
            if (AppUtils.toDouble(text) > 1.0D) {
                if (decimal2Pattern != null && !decimal2Pattern.matcher(text).matches() && s.length() > 0) {
                    s.delete(s.length() - 1, s.length());
                    return;
                }
            } else if (decimal4Pattern != null && !decimal4Pattern.matcher(text).matches() && s.length() > 0) {
                s.delete(s.length() - 1, s.length());
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    };
    /**
     * Registered with the socket dispatcher in initView and cleared in onDestroy. Each socket
     * login refreshes the order-book area.
     */
    public SocketDispatcher.LoginListener loginListener = new SocketDispatcher.LoginListener() {
        @Override
        public void onLogin() {
            updateHandicap();
        }
    };

    public TradeActivityCondition() {
    }

    /**
     * The extra keys used here are the ones readIntent reads back. With CLEAR_TOP, an instance
     * already in the task is reused instead of a second one being stacked.
     */
    public static void start(Context from, StockTradeVo stockTradeVo, boolean isBuy, int fromWhere) {
        Intent intent = new Intent(from, TradeActivityCondition.class);
        intent.putExtra("stock_trade_vo", stockTradeVo);
        intent.putExtra("is_buy", isBuy);
        intent.putExtra("from_where", fromWhere);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        from.startActivity(intent);
    }

    /**
     * Used by the insufficient-funds dialog in submitOrder. Only the positive button continues to
     * TradInfoActivity with the filled conditionVo.
     */
    private void onTradeInfoDialogResult(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            TradInfoActivity.start(mActivity, conditionVo);
        }
    }

    private void onLockClick(View v) {
        presenter.showHighRiskTips();
    }

    /**
     * Pull-to-refresh handler: reloads the quote and the lists, then calls d on the layout 2000 ms
     * later.
     */
    private void refreshDelayed(RefreshLayout layout) {
        reloadStockData();
        UiUtils.postDelayed(() -> layout.d(), 2000L);
    }

    /**
     * Runs the odd-lot check when focus leaves the quantity field, so an amount typed by hand is
     * checked as well as the step-button changes.
     */
    private void onNumFocusChanged(View v, boolean hasFocus) {
        if (!hasFocus) {
            checkOddLotAmount();
        }
    }

    /**
     * Copies the label of the checked expiry button into conditionDateView. It relies on
     * initDayLabels having filled the matching index.
     */
    private void onDayChecked(RadioGroup group, int checkedId) {
        if (checkedId == R.id.rb_one) {
            conditionDateView.setText(dayLabels.get(0));
        } else if (checkedId == R.id.rb_tree) {
            conditionDateView.setText(dayLabels.get(1));
        } else if (checkedId == R.id.rb_five) {
            conditionDateView.setText(dayLabels.get(2));
        } else if (checkedId == R.id.rb_twenty) {
            conditionDateView.setText(dayLabels.get(3));
        }
    }

    /**
     * Each TradeFormView getter decides which widget on this screen answers for a named label.
     * Changing the field returned here redirects every caller of that getter.
     */
    @Override
    public TextView getPriceLabel() {
        return assetAccount;
    }

    @Override
    public TextView getTotalLabel() {
        return priceStepMinusAmount;
    }

    @Override
    public TextView getVolumeLabel() {
        return maxSellStock1;
    }

    /**
     * 检验手数
     */
    public final boolean checkLotSize() {
        // Quantity must be a whole number of lots. For example, a lot of 100 and a quantity of 250
        // leaves 50, which shows the invalid-amount toast and returns false.
        if (AppUtils.toLong(numInput.getText().toString()) % stockTrade.getLotSize() != 0L) {
            ToastHelper.showToastText(mActivity, getString(R.string.tra_invalid_amount));
            return false;
        }
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(TradeUnlockEvent event) {
        if (event.getCode() == 17) {
            presenter.onTradeUnlocked();
        }
    }

    @Override
    public EditText getPriceInput() {
        return cNumInput;
    }

    @Override
    public boolean isChecked2() {
        return isUnlockedEntrust();
    }

    /**
     * Anchors the menu at priceChange with its arrow at the current priceMode. It adds one row per
     * entry of trade_price_choose_condition and opens 40 dp to the left.
     */
    public final void showPriceChoiceMenu() {
        String[] prices = getResources().getStringArray(R.array.trade_price_choose_condition);
        OptionPopup.Builder builder = new OptionPopup.Builder(this);
        builder.setAnchor(priceChange).setArrowPosition(priceMode);
        for (int i = 0; i < prices.length; i++) {
            addPriceMenuItem(builder, i, prices);
        }
        builder.setSelectedIndex(1).showAtOffset(-UiUtils.dpToPx(this, 40.0F), prices.length);
    }

    /**
     * Used instead of the lot step when the unlocked entrust type is active, lowering the quantity
     * by one share.
     */
    public void onSpecialNumMinus() {
        if (stockTrade == null) {
            return;
        }
        TradeHelper.decrementAmount(numInput, 1);
    }

    /**
     * Does nothing without a stock. Otherwise it refetches the quote, refreshes the order-book
     * fragment if one is attached, and reloads the entrust list only after unlock.
     */
    public final void reloadStockData() {
        if (stockTrade == null) {
            return;
        }
        fetchStockQuote();
        TraBsHKFragment fragment = traBsFragment;
        if (fragment != null) {
            fragment.refresh();
        }
        if (unlocked) {
            presenter.loadEntrustList();
        }
    }

    /**
     * Removes all three price watchers, whichever one bindPriceWatcherByMarket added. Removing a
     * watcher that was never added has no effect.
     */
    public final void removeWatcher(EditText priceEdit) {
        priceEdit.removeTextChangedListener(fourDecimalWatcher);
        priceEdit.removeTextChangedListener(threeDecimalWatcher);
        priceEdit.removeTextChangedListener(usPriceWatcher);
    }

    @Override
    public ImageView getIcon() {
        return numConvenient;
    }

    @Override
    public void showTradeType(TradeTypeVO tradeType, boolean login) {
        // Checks the presenter's entrust price against the tick rules for this stock type and
        // price. An invalid price gets a warning whose continue button submits anyway, and cancel
        // drops the order.
        if (!TradeHelper.isValidPriceStep(stockTrade.getType(), AppUtils.toDouble(stockTrade.getPrice()),
                AppUtils.toDouble(presenter.getEntrustPrice()), stockTrade.getPriceStepType())) {
            new CenterPopDialog(this, getString(R.string.tra_remind),
                    TradeHelper.buildPriceStepHint(this, stockTrade.getType(), stockTrade.getStockName(),
                            stockTrade.getAssetId(), stockTrade.getPriceStepType(),
                            AppUtils.toDouble(presenter.getEntrustPrice())),
                    2, getString(R.string.btn_cancel), getString(R.string.btn_continue), false) {
                @Override
                public void onLeftClick() {
                    dismiss();
                }

                @Override
                public void onRightClick() {
                    presenter.submitOrder(tradeType.tradeName, afterBeforeCheck.isChecked());
                    dismiss();
                }
            }.show();
            return;
        }
        // Limit-type orders go through the condition confirmation dialog. Every other type is
        // submitted directly with the extended-hours checkbox state.
        if (isEntrustLimit()) {
            showConditionOrderDialog(tradeType.tradeName);
        } else {
            presenter.submitOrder(tradeType.tradeName, afterBeforeCheck.isChecked());
        }
    }

    /**
     * Switches back to manual pricing and its title, but leaves the text already in the price
     * field.
     */
    public final void resetPriceValue() {
        priceMode = 0;
        buyPriceTitle.setText(getString(R.string.tra_price_value));
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.trade_condition_activity;
    }

    /**
     * Needs stockTrade for the market lookups. numConvenient is shown in every case, even with no
     * stock.
     */
    public final void updateMarketVisibility() {
        if (stockTrade != null) {
            if (TextUtils.equals(getMarketCode(), EMarketType.HK.toString())
                    && UserSession.getUserInfo(this).getEf07000001VO().getHkLive()) {
                priceChange.setVisibility(View.VISIBLE);
            } else if (TextUtils.equals(getMarketCode(), EMarketType.US.toString())
                    && UserSession.getUserInfo(this).getEf07000001VO().getUsLive()) {
                priceChange.setVisibility(View.VISIBLE);
            } else {
                priceChange.setVisibility(View.VISIBLE);
            }
        }
        numConvenient.setVisibility(View.VISIBLE);
    }

    /**
     * Opens below the date icon, with the arrow at the option picked last.
     */
    public final void showDateMenu() {
        OptionPopup.Builder builder = new OptionPopup.Builder(this);
        builder.setAnchor(conditionDateIcon).setArrowPosition(lotIndex);
        for (int i = 0; i < timeOptions.length; i++) {
            addDateMenuItem(builder, timeOptions[i], i);
        }
        builder.setSelectedIndex(1).showBelowAnchor();
    }

    /**
     * Unchecks the extended-hours box on every call, so switching stock never carries the flag
     * over. The row and its divider are shown only for US stocks.
     */
    public final void updateAfterBeforeVisibility(StockTradeVo stockTrade) {
        afterBeforeCheck.setChecked(false);
        if (stockTrade != null && MarketUtils.isStockUs(stockTrade.getType())) {
            radioAfterArea.setVisibility(View.VISIBLE);
            divider3Third.setVisibility(View.VISIBLE);
        } else {
            radioAfterArea.setVisibility(View.GONE);
            divider3Third.setVisibility(View.GONE);
        }
    }

    @Override
    public TextView getLimitLabel() {
        return maxBuyStockCondition;
    }

    @Override
    public void onRightBtnClick() {
        // The trade info page opens from the title button only while isOpenAccount is false.
        if (!isOpenAccount()) {
            openTradeInfo();
        }
    }

    /**
     * Appends the currency when a stock is known, for example "5000.0 HKD". When the presenter
     * hides amounts, "--" replaces whatever was set.
     */
    public final void setAmountText(TextView amount, String p) {
        if (stockTrade == null) {
            amount.setText(p);
        } else {
            amount.setText(p + " " + stockTrade.getMoneyType());
        }
        if (presenter.isAmountHidden()) {
            amount.setText("--");
        }
    }

    public final void bindPriceWatcherByMarket(EditText priceEdit) {
        // Removing first keeps the watchers from stacking, because this runs in initViews and
        // again on every quote reply.
        removeWatcher(priceEdit);
        StockTradeVo vo = stockTrade;
        if (vo == null) {
            priceEdit.addTextChangedListener(fourDecimalWatcher);
        } else if (MarketUtils.isMarketHK(vo.getType())) {
            priceEdit.addTextChangedListener(threeDecimalWatcher);
        } else if (MarketUtils.isMarketUs(stockTrade.getType())) {
            // Whole digits with an optional point and up to four decimals. The second pattern
            // allows up to two. usPriceWatcher chooses between them by value.
            decimal4Pattern = Pattern.compile("^[0-9]+(\\.[0-9]{0,4})?$");
            decimal2Pattern = Pattern.compile("^[0-9]+(\\.[0-9]{0,2})?$");
            priceEdit.addTextChangedListener(usPriceWatcher);
        } else {
            priceEdit.addTextChangedListener(fourDecimalWatcher);
        }
    }

    /**
     * Adds one share in the unlocked entrust mode, then lets checkOddLotAmount pull the value back
     * below a board lot.
     */
    public void onNumAddLimit() {
        if (stockTrade == null) {
            return;
        }
        TradeHelper.incrementAmount(numInput, 1);
        checkOddLotAmount();
    }

    /**
     * Rebuilds the type list from the market code, and each branch clears the list first. A market
     * outside US, SH, SZ and HK leaves the previous list untouched.
     */
    public final void updateTradeTypes() {
        if (TextUtils.equals(EMarketType.US.toString(), getMarketCode())) {
            tradeTypes.clear();
            tradeTypes.add(createTradeTypeVo(R.string.tra_entrust_prop_sc_0, "0"));
        } else if (TextUtils.equals(EMarketType.SH.toString(), getMarketCode())
                || TextUtils.equals(EMarketType.SZ.toString(), getMarketCode())) {
            tradeTypes.clear();
            tradeTypes.add(createTradeTypeVo(R.string.tra_entrust_prop_sc_0, "0"));
        } else if (TextUtils.equals(EMarketType.HK.toString(), getMarketCode())) {
            // Stock state 11 limits HK to a single type, with the sc_h name and code "0".
            if (stockTrade.getStockState() == 11) {
                tradeTypes.clear();
                tradeTypes.add(createTradeTypeVo(R.string.tra_entrust_prop_sc_h, "0"));
            } else {
                tradeTypes.clear();
                // HK sells add the "u" type, which isUnlockedEntrust detects, at index 5.
                if (!isBuy && MarketUtils.isStockHk(stockTrade.getType())) {
                    tradeTypes.add(createTradeTypeVo(R.string.tra_entrust_prop_sc_e, "e"));
                    tradeTypes.add(createTradeTypeVo(R.string.tra_entrust_prop_sc_h, "h"));
                    tradeTypes.add(createTradeTypeVo(R.string.tra_entrust_prop_sc_d, "d"));
                    tradeTypes.add(createTradeTypeVo(R.string.tra_entrust_prop_sc_g, "g"));
                    tradeTypes.add(createTradeTypeVo(R.string.tra_entrust_prop_sc_j, "j"));
                    tradeTypes.add(createTradeTypeVo(R.string.tra_entrust_prop_sc_u, "u"));
                    if (UserSession.supportsLimitOrder()) {
                        // The limit entry reuses code "e", so isEntrustLimit tells it apart from
                        // the first entry by its name, not its code.
                        tradeTypes.add(createTradeTypeVo(R.string.entrust_prop_sc_l, "e"));
                    }
                } else {
                    tradeTypes.add(createTradeTypeVo(R.string.tra_entrust_prop_sc_e, "e"));
                    tradeTypes.add(createTradeTypeVo(R.string.tra_entrust_prop_sc_h, "h"));
                    tradeTypes.add(createTradeTypeVo(R.string.tra_entrust_prop_sc_d, "d"));
                    tradeTypes.add(createTradeTypeVo(R.string.tra_entrust_prop_sc_g, "g"));
                    tradeTypes.add(createTradeTypeVo(R.string.tra_entrust_prop_sc_j, "j"));
                    if (UserSession.supportsLimitOrder()) {
                        tradeTypes.add(createTradeTypeVo(R.string.entrust_prop_sc_l, "e"));
                    }
                }
            }
        }
    }

    /**
     * Index 0 is manual entry: the field is cleared and focused, and the keyboard runnable is
     * posted 100 ms later. Indexes 1 to 3 disable the step buttons, fill the last price, and cover
     * the input with unclickLayout plus a status label. The live price for modes 2 and 3 then
     * comes from TradePriceEvent.
     */
    public final void addPriceMenuItem(OptionPopup.Builder builder, final int index, String[] prices) {
        builder.addOption(prices[index], -1, UiUtils.dpToPx(this, 100.0F), new TradeConditionHolderF() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(View v) {
                // Stored before the switch, so the watchers that setText fires below already see
                // the new mode.
                priceMode = index;
                switch (index) {
                    case 0:
                        unclickLayout.setVisibility(View.GONE);
                        priceMinus.setEnabled(true);
                        priceAdd.setEnabled(true);
                        // Clearing the field fires its text watchers, which recompute the
                        // presenter's step and price values for the empty input.
                        priceInput.setText("");
                        priceInput.requestFocus();
                        priceInput.postDelayed(new ShowSoftInputRunnableF(this), 100L);
                        break;
                    case 1:
                        priceMinus.setEnabled(false);
                        priceAdd.setEnabled(false);
                        // The price is fixed by the chosen mode, so the step buttons are disabled
                        // and unclickLayout covers the input to block typing.
                        priceInput.setText(lastPriceText);
                        unclickLayout.setVisibility(View.VISIBLE);
                        priceStatus.setText(getString(R.string.trade_price_choose_condition_2_2));
                        break;
                    case 2:
                        priceMinus.setEnabled(false);
                        priceAdd.setEnabled(false);
                        priceInput.setText(lastPriceText);
                        unclickLayout.setVisibility(View.VISIBLE);
                        priceStatus.setText(getString(R.string.trade_price_choose_condition_3_3));
                        break;
                    case 3:
                        priceMinus.setEnabled(false);
                        priceAdd.setEnabled(false);
                        priceInput.setText(lastPriceText);
                        unclickLayout.setVisibility(View.VISIBLE);
                        priceStatus.setText(getString(R.string.trade_price_choose_condition_4_4));
                        break;
                }
            }
        });
    }

    // Builds the expiry labels shown for the 1/3/5/20 day options
    public final void initDayLabels(JSONArray dates) {
        dayLabels = new ArrayList<>();
        for (int i = 0; i < dates.length(); i++) {
            dayLabels.add(getString(R.string.trad_condition_date_end,
                    getString(TextUtils.equals(EMarketType.US.toString(), AppUtils.parseMarket(stockTrade.getAssetId()))
                            ? R.string.trad_condition_date_end_2 : R.string.trad_condition_date_end_1),
                    MarketUtils.isMarketUs(stockTrade.getType())
                            ? DateUtils.usDate.format(new Date(dates.optLong(i)))
                            : DateUtils.defaultDate.format(new Date(dates.optLong(i)))));
        }
        // The listener is set before check, so the check below already goes through onDayChecked.
        // Setting the text afterwards sets the same label again.
        dayGroup.setOnCheckedChangeListener((group, checkedId) -> onDayChecked(group, checkedId));
        dayGroup.check(R.id.rb_one);
        conditionDateView.setText(dayLabels.get(0));
    }

    /**
     * Each row records its index and turns its label into an expiry date from the current time.
     * The displayed date and dateValue are rewritten together.
     */
    public final void addDateMenuItem(OptionPopup.Builder builder, final String label, final int index) {
        builder.addOption(label, -1, UiUtils.dpToPx(getApplicationContext(), 120.0F), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lotIndex = index;
                Date dateDest = null;
                // 24*60*60*1000 is 86,400,000 ms and fits an int. The month case, 30 days or
                // 2,592,000,000 ms, only works because oneDay is a long.
                long oneDay = 24 * 60 * 60 * 1000;
                long now = System.currentTimeMillis();
                if (getString(R.string.tra_condition_tomorrow).equals(label)) {
                    dateOption = 1;
                    dateDest = new Date(now + oneDay);
                } else if (getString(R.string.tra_condition_week).equals(label)) {
                    dateOption = 1;
                    dateDest = new Date(now + oneDay * 7);
                } else if (getString(R.string.tra_condition_month).equals(label)) {
                    dateOption = 1;
                    dateDest = new Date(now + oneDay * 30);
                } else {
                    dateOption = 0;
                    dateDest = new Date(now);
                }
                conditionDateText.setText(DateUtils.slashDate.format(dateDest));
                dateValue = DateUtils.compactDate.format(dateDest);
            }
        });
    }

    public final void setStockName2(String name) {
        stockName.setText(name);
    }

    // Odd-lot orders must stay below one board lot
    public final void checkOddLotAmount() {
        String numText = numInput.getEditableText().toString();
        // Applies only to the unlocked entrust type. Once the quantity reaches a board lot, it is
        // replaced by the odd remainder of the valid sellable amount, so a sellable 1,250 with a
        // lot of 500 gives 250.
        if (isUnlockedEntrust() && !TextUtils.isEmpty(numText)
                && Long.valueOf(numText) >= stockTrade.getLotSize()) {
            ToastHelper.showToastText(this, getString(R.string.tra_less_hand));
            if (stockTrade.getLotSize() > 0) {
                numInput.setText(String.valueOf(presenter.getValidMaxSell() % stockTrade.getLotSize()));
            } else {
                numInput.setText("0");
            }
        }
    }

    public final void refreshDisplay() {
        // Besides drawing the price, showTriple records lastPrice and lastPriceText and refills
        // the fields that follow the last price.
        showTriple(stockTrade.getPrice(), stockTrade.getChangePrice(), stockTrade.getChangePrc());
        setStockName2(stockTrade.getStockName());
        // One lot's value is price times lot size, so 12.5 × 400 gives "5000.0". It is shown only
        // in last-price mode, and every other mode shows "--".
        String amount = String.valueOf(AppUtils.toDouble(stockTrade.getPrice()) * stockTrade.getLotSize());
        if (priceMode != 1) {
            amount = "--";
        }
        setAmountText(this.amount, amount);
        setAmountText(tradeSum, amount);
        // State 11 rebuilds the type list but keeps the selected type.
        if (stockTrade.getStockState() == 11) {
            refreshTradeState(false);
        }
        // Only a risk flag of "1" shows the high-risk banner.
        if ("1".equals(stockTrade.getRiskStk())) {
            highriskArea.setVisibility(View.VISIBLE);
        } else {
            highriskArea.setVisibility(View.GONE);
        }
    }

    @Override
    public ImageView getArrowIcon() {
        return cNumConvenient;
    }

    public final void updateHandicap() {
        // Opens the stock detail only while the chart container is hidden and the order-book
        // fragment exists. The fragment supplies the available counts.
        if (chartContainer.getVisibility() != View.VISIBLE) {
            TraBsHKFragment fragment = traBsFragment;
            if (fragment == null) {
                return;
            }
            presenter.openStockDetail(this, stockTrade, fragment.getAvailableCounts(), null);
        }
    }

    public final void setPriceLocked(boolean bLock) {
        // Returns early when the state is unchanged, so the height animation never replays.
        // Unlocking grows the price row from 0 to 72 dp.
        if (presenter.isAmountHidden() == bLock) {
            return;
        }
        presenter.setAmountHidden(bLock);
        if (bLock) {
            ViewAnimations.collapseHeight(buyPriceLayout);
        } else {
            ViewAnimations.animateHeight(buyPriceLayout, 0, UiUtils.dp2px(72.0F));
        }
    }

    @Override
    public TextView getBuyLabel() {
        return numStepMinusAmount;
    }

    /**
     * Mode 2 takes the bid and mode 3 the ask from the last TradePriceEvent. Before any event
     * those fields are null, and setText(null) leaves the field empty.
     */
    public final void addCPriceChoiceMenuItem(OptionPopup.Builder builder, final int index, String[] prices) {
        builder.addOption(prices[index], -1, UiUtils.dpToPx(this, 100.0F), new TradeConditionHolderG() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(View v) {
                // Unlike addPriceMenuItem, this leaves the step buttons and overlay alone and only
                // retitles and fills cPriceInput.
                cPriceMode = index;
                switch (index) {
                    case 0:
                        cPriceTitle.setText(getString(R.string.tra_price_value));
                        cPriceInput.setText("");
                        cPriceInput.requestFocus();
                        cPriceInput.postDelayed(new ShowSoftInputRunnableG(this), 100L);
                        break;
                    case 1:
                        cPriceTitle.setText(getString(R.string.tra_market_price));
                        cPriceInput.setText(lastPriceText);
                        break;
                    case 2:
                        cPriceTitle.setText(getString(R.string.tra_buy_one_value));
                        cPriceInput.setText(stkPriceFromEvent);
                        break;
                    case 3:
                        cPriceTitle.setText(getString(R.string.tra_sell_one_value));
                        cPriceInput.setText(stkPriceStr);
                        break;
                }
            }
        });
    }

    public final void setTradeTypeVo(TradeTypeVO tradeTypeVo2) {
        tradeTypeVo = tradeTypeVo2;
        // Selecting type "d" hides and collapses the price row. Every other type shows it.
        setPriceLocked(TextUtils.equals("d", tradeTypeVo2.tradeType));
    }

    @Override
    public TextView getHoldLabel() {
        return maxSellStock2;
    }

    public final void showConditionOrderDialog(String tradeName) {
        // In stock state 7, the trigger must lie strictly below the price for a buy and strictly
        // above it for a sell. With a price of 10, a buy trigger of 10 or 10.5 is refused with a
        // toast.
        if (stockTrade.getStockState() == 7) {
            double price = AppUtils.toDouble(stockTrade.getPrice());
            double triggerPrice = AppUtils.toDouble(conditionPrice.getEditableText().toString());
            if (isBuy) {
                if (triggerPrice > price || triggerPrice == price) {
                    ToastHelper.showToast(this, R.string.tra_condition_hint_label3);
                    return;
                }
            } else if (triggerPrice == price || triggerPrice < price) {
                ToastHelper.showToast(this, R.string.tra_condition_hint_label2);
                return;
            }
        }
        ConditionOrderDialog dialog = new ConditionOrderDialog(this) {
            @Override
            public void onLeftClick() {
                dismiss();
            }

            @Override
            public void onRightClick() {
                // The confirm button sends the raw trigger text with the chosen date and option,
                // so the date menu state must be current when the dialog is confirmed.
                presenter.submitConditionOrder(conditionPrice.getEditableText().toString(), dateValue, dateOption);
                dismiss();
            }
        };
        dialog.setTitleText(getString(R.string.tra_order_title));
        dialog.setAccountText(getString(R.string.tra_cash_account, UserSession.getUserInfo(this).getFundAccount()));
        dialog.setTypeText(tradeName);
        dialog.setTriggersText(getString(R.string.tra_market_price_arrive) + conditionPrice.getEditableText().toString());
        dialog.setEffectiveText(conditionDateText.getText().toString());
        dialog.setBuy(isBuy);
        dialog.setCodeText(stockTrade.getAssetId());
        dialog.setNameText(stockTrade.getStockName());
        // For limit orders, getPriceInputAlt is cPriceInput and getPriceInput is cNumInput. The
        // total is price times quantity with two decimals, so 10.5 × 200 shows "2,100.00"-style
        // text followed by the currency.
        if (isEntrustLimit()) {
            String price = getPriceInputAlt().getEditableText().toString();
            String num = getPriceInput().getEditableText().toString();
            dialog.setPriceText(price);
            dialog.setNumText(num);
            dialog.setAmountText(NumberFormats.format(Double.valueOf(price) * Double.valueOf(num), 2, true)
                    + stockTrade.getMoneyType());
        }
        dialog.show();
    }

    public final void refreshTradeState(boolean withTradeType) {
        // With a stock, the type list is rebuilt. withTradeType also selects entry 0, which needs
        // a non-empty list. Without a stock, only the default type name is shown.
        if (stockTrade != null) {
            updateTradeTypes();
            if (withTradeType) {
                setTradeTypeVo(tradeTypes.get(0));
            }
            tradeTypeView.setText(tradeTypeVo.tradeName);
        } else {
            tradeTypeView.setText(R.string.tra_entrust_prop_sc_e);
        }
        updateMarketVisibility();
        // Hides the broken-lot notes on every refresh. Only resetInput shows them again.
        brokenStockNotes.setVisibility(View.GONE);
    }

    @Override
    public TextView getNameLabel() {
        return numStepAddAmount;
    }

    @Override
    public TextView getSellLabel() {
        return boardLotNum2;
    }

    @Override
    public TextView getStatusLabel() {
        return maxBuyMoneyCondition;
    }

    public final void showCPriceChoiceMenu() {
        // Uses trade_price_choose, not the condition array used by the order price menu, and
        // anchors at cPriceChange.
        String[] prices = getResources().getStringArray(R.array.trade_price_choose);
        OptionPopup.Builder builder = new OptionPopup.Builder(this);
        builder.setAnchor(cPriceChange).setArrowPosition(cPriceMode);
        for (int i = 0; i < prices.length; i++) {
            addCPriceChoiceMenuItem(builder, i, prices);
        }
        builder.setSelectedIndex(1).showAtOffset(-UiUtils.dpToPx(this, 40.0F), prices.length);
    }

    public final void setStockPriceColor(int color) {
        stockPrice2.setTextColor(color);
    }

    @Override
    public void setLoading(boolean loading) {
        unlocked = loading;
        if (loading) {
            unlockTrade.setVisibility(View.GONE);
            if (fromWhere == 1) {
                if (isBuy) {
                    buyButton.setVisibility(View.VISIBLE);
                    sellButton.setVisibility(View.GONE);
                } else {
                    buyButton.setVisibility(View.GONE);
                    sellButton.setVisibility(View.VISIBLE);
                }
            } else {
                buyButton.setVisibility(View.VISIBLE);
                sellButton.setVisibility(View.VISIBLE);
            }
        } else {
            unlockTrade.setVisibility(View.VISIBLE);
            buyButton.setVisibility(View.GONE);
            sellButton.setVisibility(View.GONE);
        }
    }

    /**
     * Pairs a localized display name with the code sent for the order type.
     */
    public final TradeTypeVO createTradeTypeVo(int stringResId, String type) {
        TradeTypeVO tradeTypeVO = new TradeTypeVO();
        tradeTypeVO.tradeType = type;
        tradeTypeVO.tradeName = getString(stringResId);
        return tradeTypeVO;
    }

    /**
     * Not cancelable, so it closes only through one of its buttons, and each button just dismisses
     * it.
     */
    public final void showAfterBeforeTip() {
        Dialog dialog = new NotesTipsDialog(this, getString(R.string.tra_after_before_tip_title),
                getString(R.string.tra_after_before_tip_content), getString(R.string.quo_state_iknow)) {
            @Override
            public void onSecondaryClick() {
                dismiss();
            }

            @Override
            public void onPrimaryClick() {
                dismiss();
            }
        };
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    public TextView getTimeLabel() {
        return conditionAddStep;
    }

    public final void fetchStockQuote() {
        // The field list string selects the quote columns. The reply is read by position, so the
        // column order here and the setters below must stay in step.
        presenter.requestQuote("2|9|10|36|112|105|140|42|1|153|15|156", stockTrade.getAssetId(), new TradeConditionHolderI() {
            @Override
            public void onSuccess(String tag) {
                // An empty reply and onErrorCode both leave the page unchanged.
                if (TextUtils.isEmpty(tag)) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(tag);
                    // Only code 0 is used. The first row of result.data holds the quote, and
                    // isHalfDay sits beside data, defaulting to false.
                    if (jsonObject.optInt("code") == 0) {
                        JSONObject jo = jsonObject.optJSONObject("result");
                        JSONArray dataJa = jo.optJSONArray("data");
                        Boolean isHalfDay = jo.optBoolean("isHalfDay", false);
                        JSONArray ja = dataJa.optJSONArray(0);
                        if (ja != null) {
                            // A reply that arrives before any stock is set creates one, so the
                            // fields below are never written to null.
                            if (stockTrade == null) {
                                stockTrade = new StockTradeVo();
                            }
                            stockTrade.setPrice(ja.optString(0, ""));
                            stockTrade.setChangePrice(ja.optString(1, ""));
                            stockTrade.setChangePrc(ja.optString(2, ""));
                            stockTrade.setType(ja.optInt(3, -1));
                            stockTrade.setMoneyType(ja.optString(4, ""));
                            // Column 5 falls back to -1 when absent, which the odd-lot check
                            // treats as no lot size. Column 10 is not read.
                            stockTrade.setLotSize(ja.optInt(5, -1));
                            stockTrade.setRiskStk(ja.optString(6, "0"));
                            stockTrade.setStockState(ja.optInt(7, 0));
                            stockTrade.setStockName(ja.optString(8, ""));
                            stockTrade.setPriceStepType(ja.optString(9, ""));
                            stockTrade.setTime(ja.optLong(11));
                            stockTrade.setHalfDay(isHalfDay);
                            // Redraws from the new values before the presenter receives them and
                            // reloads its own trade data.
                            refreshDisplay();
                            presenter.setStockTrade(stockTrade);
                            presenter.reloadTradeData();
                            // State 11 forces the fragment layout and an sc_h type with code "0",
                            // matching the list updateTradeTypes builds for that state.
                            if (stockTrade.getStockState() == 11) {
                                updateFragmentLayout();
                                setTradeTypeVo(createTradeTypeVo(R.string.tra_entrust_prop_sc_h, "0"));
                            }
                            updateNotesVisibility();
                            refreshTradeState(false);
                            // Kept so submitOrder and the trigger-price watcher compare against
                            // the latest quote.
                            lastPrice = stockTrade.getPrice();
                            if (MarketUtils.isMarketUs(stockTrade.getType())) {
                                conditionType.setText(R.string.trad_condition_us_type);
                                conditionType2.setText(R.string.trad_condition_us_type);
                                // Condition strategy type 1 is used for US stocks and 0 for all
                                // others, the same rule as in submitOrder.
                                conditionVo.setStkType(1);
                            } else {
                                conditionType.setText(R.string.trad_condition_hk_type);
                                conditionType2.setText(R.string.trad_condition_hk_type);
                                conditionVo.setStkType(0);
                            }
                            // The market is known only now, so all three price fields get the
                            // watcher for this market.
                            bindPriceWatcherByMarket(priceInput);
                            bindPriceWatcherByMarket(cPriceInput);
                            bindPriceWatcherByMarket(conditionPrice);
                            conditionVo.setAssetId(stockTrade.getAssetId());
                            conditionVo.setName(stockTrade.getStockName());
                            // Each fresh quote returns the order price to manual entry with
                            // working step buttons.
                            unclickLayout.setVisibility(View.GONE);
                            priceMinus.setEnabled(true);
                            priceAdd.setEnabled(true);
                            resetPriceValue();
                            // Expiry dates are asked for last, so the day labels are built after
                            // the stock is fully set. conditionVo must already exist from
                            // initData.
                            presenter.queryConditionDates(new ConditionListCallback(this));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrorCode(ApiException error) {
            }
        });
    }

    public final void updateNotesVisibility() {
        // The notes appear only for stock states 11 and 12.
        if (stockTrade.getStockState() != 11 && stockTrade.getStockState() != 12) {
            anpanNotes.setVisibility(View.GONE);
        } else {
            anpanNotes.setVisibility(View.VISIBLE);
        }
    }

    public final void loadHoldings() {
        // showHoldingPopup hides this progress dialog on every path. A failed cast or a message
        // from the presenter opens the popup with no data.
        showProgressDialog();
        presenter.showSelectorPopup(new ResultListener() {
            @Override
            public void onResult(Object result) {
                try {
                    List<StockHoldingVO> holdingVOList = (List<StockHoldingVO>) result;
                    showHoldingPopup(holdingVOList);
                } catch (Exception e) {
                    showHoldingPopup(null);
                }
            }

            @Override
            public void showMessage(String content, String title) {
                showHoldingPopup(null);
            }
        });
    }

    public final void showEntrustDialog(boolean isBuy) {
        new CheckDialog(this, getString(R.string.tra_entrust_prop_sc_d), getString(R.string.tra_entrust_d_hit), 1,
                getString(R.string.com_i_know), getString(R.string.com_i_know), false) {
            @Override
            public void onLeftClick(boolean isChecked) {
                // Ticking the box stores false under key_show_entrust_DDialog, so
                // isEntrustDialogNeeded stays false from then on. The side passed in is applied
                // before submitting.
                dismiss();
                if (isChecked) {
                    SpHelper.putBool(TradeActivityCondition.this, "sp_config", "key_show_entrust_DDialog", false);
                }
                TradeActivityCondition.this.isBuy = isBuy;
                presenter.checkAndSubmitOrder(TradeActivityCondition.this.isBuy, tradeTypeVo);
            }

            @Override
            public void onRightClick(boolean isChecked) {
                // The right button closes the dialog without submitting.
                dismiss();
            }
        }.show();
    }

    public final String getMarketCode() {
        // Needs a non-null stockTrade.
        return MarketUtils.getMarket(stockTrade.getAssetId());
    }

    public final void showError(String msg) {
        new ErrorDialog.Builder(mActivity).setMessage(msg).show();
    }

    public final void initAnpanNotes() {
        anpanNotes = (TextView) findViewById(R.id.trade_anpan_notes);
        SpannableString spannableString = new SpannableString(getString(R.string.tra_anpan_notes_more));
        // The whole link text becomes one clickable span that opens a help page. The span draws in
        // the main brand color without underline, and LinkMovementMethod makes it respond to taps.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                WebViewNavigator.open(UrlBuilder.buildUrl("/webstatic/helpCenter1/help.html#detail-450.html"));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ContextCompat.getColor(TradeActivityCondition.this, R.color.com_main_b_color));
                ds.setUnderlineText(false);
            }
        }, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        anpanNotes.append(spannableString);
        anpanNotes.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public final void showHoldingPopup(List<StockHoldingVO> holdingVOList) {
        hideProgress();
        List<StockHoldingVO> holdingsAll = new ArrayList<>();
        if (holdingVOList != null) {
            // Puts HK stocks first and keeps the order within each group, so [US A, HK B, US C]
            // becomes [B, A, C].
            List<StockHoldingVO> holdingVOList2 = new ArrayList<>();
            holdingVOList2.addAll(holdingVOList);
            holdingVOList = new ArrayList<>();
            for (StockHoldingVO vo : holdingVOList2) {
                if (MarketUtils.isStockHk(vo.getSecSType())) {
                    holdingVOList.add(vo);
                }
            }
            for (StockHoldingVO vo : holdingVOList2) {
                if (!MarketUtils.isStockHk(vo.getSecSType())) {
                    holdingVOList.add(vo);
                }
            }
            holdingsAll.addAll(holdingVOList);
        }
        CashAccountPositionAdapter3 adapter = new CashAccountPositionAdapter3(mActivity, holdingsAll);
        // 加载布局文件
        View rootView = View.inflate(mActivity, R.layout.pop_hold_layout, null);
        LinearLayout rootLayout = (LinearLayout) rootView.findViewById(R.id.pop_root_view);
        final ViewSwitcher switcher = (ViewSwitcher) rootView.findViewById(R.id.pop_view_switcher);
        ListView listView = (ListView) rootView.findViewById(R.id.pop_listview);
        EmptyTipsView emptyView = (EmptyTipsView) rootView.findViewById(R.id.pop_empty_view);
        TextView tv_condition_hold = (TextView) rootView.findViewById(R.id.tv_condition_hold);
        ImageView pop_ic_condition = (ImageView) rootView.findViewById(R.id.search_ic_condition);
        final EditText stock_code_condition = (EditText) rootView.findViewById(R.id.stock_code_condition);
        LinearLayout tra_search_condition = (LinearLayout) rootView.findViewById(R.id.tra_search_condition);
        final ImageView iv_delete = (ImageView) rootView.findViewById(R.id.iv_delete);
        // 应用主题色
        tv_condition_hold.setTextColor(subColor);
        tv_condition_hold.setBackgroundColor(foregroundColor);
        emptyView.applyTheme(themeManager);
        rootLayout.setBackgroundColor(foregroundColor);
        listView.setAdapter(adapter);
        pop_ic_condition.setImageResource(themeManager.getResourceId(this, R.attr.com_ic_stk_search, UiUtils.getThemeResIdFor(themeManager)));
        stock_code_condition.setTextColor(textColor);
        stock_code_condition.setHintTextColor(themeManager.getColor(this, com.valbetor.common.R.attr.share_txt_color2, UiUtils.getThemeResIdFor(themeManager)));
        tra_search_condition.setBackgroundResource(themeManager.getResourceId(this, R.attr.com_input_shape, UiUtils.getThemeResIdFor(themeManager)));
        if (UiUtils.getThemeResIdFor(themeManager) == R.style.Com_Black_Theme) {
            iv_delete.setImageResource(R.drawable.condition_delete_b);
        } else {
            iv_delete.setImageResource(R.drawable.condition_delete_w);
        }
        // Clearing the query fires the watcher, which restores the full list.
        iv_delete.setOnClickListener(v -> stock_code_condition.setText(""));
        final List<StockHoldingVO> sourceList = holdingVOList;
        stock_code_condition.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // After a failed load, sourceList is null and typing does nothing.
                if (sourceList == null) {
                    return;
                }
                String value = stock_code_condition.getText().toString().toUpperCase();
                // An empty query restores every holding and shows the empty view when there are
                // none.
                if (TextUtils.isEmpty(value)) {
                    iv_delete.setVisibility(View.GONE);
                    List<StockHoldingVO> data = new ArrayList<>();
                    if (sourceList != null) {
                        data.addAll(sourceList);
                    }
                    adapter.setData(data);
                    if (data.size() < 1) {
                        switcher.setDisplayedChild(1);
                    } else {
                        switcher.setDisplayedChild(0);
                    }
                    return;
                } else {
                    iv_delete.setVisibility(View.VISIBLE);
                }
                List<StockHoldingVO> searchData = new ArrayList<>();
                // Matching is case-insensitive on the asset id or the name, so "tenc" matches a
                // name containing "TENC".
                for (StockHoldingVO vo : sourceList) {
                    if (vo.getAssetId().toUpperCase().contains(value)) {
                        searchData.add(vo);
                    } else if (vo.getStockName().toUpperCase().contains(value)) {
                        searchData.add(vo);
                    }
                }
                // With no match, the adapter keeps its previous rows and only the switcher flips
                // to the empty view.
                if (searchData.size() > 0) {
                    adapter.setData(searchData);
                }
                if (searchData.size() < 1) {
                    switcher.setDisplayedChild(1);
                } else {
                    switcher.setDisplayedChild(0);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
        if (holdingVOList == null || holdingVOList.size() < 1) {
            switcher.setDisplayedChild(1);
        } else {
            switcher.setDisplayedChild(0);
        }
        // A tapped holding becomes a StockTradeVo with only id, name and type. loadStock and the
        // quote fill in the rest before the sheet closes.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            StockHoldingVO item = (StockHoldingVO) adapter.getItem(position);
            if (item != null) {
                StockTradeVo stockTradeVo = new StockTradeVo();
                stockTradeVo.setAssetId(item.getAssetId());
                stockTradeVo.setStockName(item.getStockName());
                stockTradeVo.setType(item.getSecSType());
                loadStock(stockTradeVo);
                updateAfterBeforeVisibility(stockTradeVo);
                if (actionSheet != null) {
                    actionSheet.dismiss();
                }
            }
        });
        // The sheet spans the full display width and drops from view_down, dimming dimView behind
        // it.
        int width = getWindow().getWindowManager().getDefaultDisplay().getWidth();
        actionSheet = ActionSheetDialog2.create().setContentView(rootView)
                .setFocusAndOutsideEnable(true).setDimView(dimView)
                .setAnimationStyle(com.valbetor.common.R.style.ActionSheetAnimationPushPop)
                .setBackgroundDimEnable(true).setWidth(width)
                .apply();
        actionSheet.showAtAnchorView(findViewById(R.id.view_down), 2, 0, 0, 0);
    }

    @Override
    public void showMessage(String amount) {
        // The value is shown only in manual price mode, and every other mode shows "--".
        if (priceMode != 0) {
            amount = "--";
        }
        setAmountText(this.amount, amount);
        setAmountText(tradeSum, amount);
    }

    public final void initBrokenNotes() {
        // The fixed note text comes first and the clickable help link is appended after it.
        brokenStockNotes = (TextView) findViewById(R.id.broken_stock_notes);
        SpannableString spannableString = new SpannableString(getString(R.string.tra_broken_stock_notes_more));
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                WebViewNavigator.open(UrlBuilder.buildUrl("/webstatic/helpCenter1/help.html#detail-264.html"));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.setColor(getResources().getColor(R.color.com_main_b_color));
            }
        }, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        brokenStockNotes.setText(getString(R.string.tra_broken_stock_notes));
        brokenStockNotes.append(spannableString);
        brokenStockNotes.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public final void layoutHorizontal(boolean firstInit) {
        buySellPriceArea.setOrientation(LinearLayout.HORIZONTAL);
        ViewGroup.LayoutParams layoutParams = leftArea.getLayoutParams();
        // The left panel takes panelWidth and the order book takes the rest plus 1 px, so 1080 −
        // 702 + 1 gives 379 px. Heights are 310 dp with an open account, 270 dp without, and 272
        // dp for limit orders.
        layoutParams.width = panelWidth;
        layoutParams.height = UiUtils.dpToPx(this, isOpenAccount() ? 310.0F : 270.0F);
        if (isEntrustLimit()) {
            layoutParams.height = UiUtils.dp2px(272.0F);
        }
        leftArea.setLayoutParams(layoutParams);
        layoutParams = handicapArea.getLayoutParams();
        layoutParams.width = UiUtils.getScreenWidth(this) - panelWidth + 1;
        layoutParams.height = UiUtils.dpToPx(this, !isOpenAccount() ? 270.0F : 310.0F);
        if (isEntrustLimit()) {
            layoutParams.height = UiUtils.dp2px(272.0F);
        }
        handicapArea.setLayoutParams(layoutParams);
        accountLayout.setOrientation(LinearLayout.VERTICAL);
        line1.setVisibility(View.VISIBLE);
        dividerBottom.setVisibility(View.VISIBLE);
        // The initial call skips this, so an existing fragment's orientation is updated only on
        // later switches.
        if (!firstInit && traBsFragment != null && traBsFragment instanceof TraBsHKFragment) {
            traBsFragment.updateOrientation(BaseTraBsFragment.HORIZONTAL, false);
        }
        // 限价盘
        if (isEntrustLimit()) {
            buySellArea.setVisibility(View.GONE);
            conditionLayout.setVisibility(View.VISIBLE);
            inputArea.setVisibility(View.VISIBLE);
        } else {
            buySellArea.setVisibility(View.VISIBLE);
            conditionLayout.setVisibility(View.GONE);
            inputArea.setVisibility(View.GONE);
        }
        if (isOpenAccount()) {
            tradeSumArea.setVisibility(View.VISIBLE);
            tradeAmountArea.setVisibility(View.GONE);
        }
        // Children are re-added as left panel, spacer, then order book. layoutVertical uses the
        // opposite order.
        buySellPriceArea.removeAllViews();
        buySellPriceArea.addView(leftArea);
        buySellPriceArea.addView(buySellSpace);
        buySellPriceArea.addView(handicapArea);
    }

    public final void updateFragmentLayout() {
        // The fragment is attached only with a stock, an open account and the preference on. It is
        // created once, and later stocks reach it through onStockChanged.
        buySellSetEnabled = SpHelper.getBoolOrDefault(this, "sp_data", "key_buy_sell_set", true);
        if (stockTrade != null && isOpenAccount() && buySellSetEnabled) {
            JFStockVo stockVo = new JFStockVo();
            stockVo.setStkName(stockTrade.getStockName());
            stockVo.setAssetId(stockTrade.getAssetId());
            stockVo.setStkCode(MarketUtils.getCode(stockTrade.getAssetId()));
            stockVo.setStkMarket(MarketUtils.getMarket(stockTrade.getAssetId()));
            stockVo.setStkType(stockTrade.getType());
            if (traBsFragment == null) {
                traBsFragment = new TraBsHKFragment();
                traBsFragment.setCallBack(callBack);
                Bundle bundle = new Bundle();
                bundle.putSerializable("extra_stock_info", stockVo);
                traBsFragment.setArguments(bundle);
                // commitAllowingStateLoss lets this run from the async quote reply, even after the
                // activity state has been saved.
                getSupportFragmentManager()
                        .beginTransaction()
                        .add(R.id.handicap_area, traBsFragment, "traBsFragment")
                        .commitAllowingStateLoss();
            } else {
                traBsFragment.onStockChanged(stockVo);
            }
            if (layoutMode == 0) {
                layoutHorizontal(true);
            } else {
                layoutVertical(true);
            }
            if (MarketUtils.isMarketUs(stockTrade.getType())) {
                conditionLayout.setVisibility(View.GONE);
                inputArea.setVisibility(View.GONE);
            }
            return;
        }
        // Without the fragment, the left panel fills the width, and US stocks or HK stocks with no
        // open account hide the condition inputs.
        ViewGroup.LayoutParams layoutParams = leftArea.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        leftArea.setLayoutParams(layoutParams);
        if (stockTrade != null && MarketUtils.isMarketUs(stockTrade.getType())) {
            conditionLayout.setVisibility(View.GONE);
            inputArea.setVisibility(View.GONE);
        }
        if (stockTrade != null && !isOpenAccount()
                && MarketUtils.isMarketHK(stockTrade.getType())
                && !isEnabled()) {
            conditionLayout.setVisibility(View.GONE);
            inputArea.setVisibility(View.GONE);
        }
        buySellArea.setVisibility(View.VISIBLE);
    }

    /**
     * 校验 委托价格
     */
    public final boolean checkOrderPrice() {
        // Only manual prices are checked against the tick rules. An invalid one gets an info
        // dialog whose buttons just close it, and the method returns false.
        if (priceMode != 0) {
            return true;
        }
        if (!TradeHelper.isValidPriceStep(stockTrade.getType(), AppUtils.toDouble(stockTrade.getPrice()),
                AppUtils.toDouble(priceInput.getText().toString()), stockTrade.getPriceStepType())) {
            new CenterPopDialog(this, getString(R.string.tra_remind),
                    TradeHelper.buildPriceStepHint(this, stockTrade.getType(), stockTrade.getStockName(),
                            stockTrade.getAssetId(), stockTrade.getPriceStepType(),
                            AppUtils.toDouble(priceInput.getText().toString())),
                    1, getString(R.string.btn_sure), getString(R.string.btn_sure), false) {
                @Override
                public void onLeftClick() {
                    dismiss();
                }

                @Override
                public void onRightClick() {
                    dismiss();
                }
            }.show();
            return false;
        }
        return true;
    }

    @Override
    public ScrollListView getListView() {
        return listView;
    }

    public final void buildStockInfo() {
        if (stockTrade == null) {
            return;
        }
        JFBaseStkVo stockVo = new JFStockVo();
        stockVo.setStkName(stockTrade.getStockName());
        stockVo.setAssetId(stockTrade.getAssetId());
        stockVo.setStkCode(MarketUtils.getCode(stockTrade.getAssetId()));
        stockVo.setStkMarket(MarketUtils.getMarket(stockTrade.getAssetId()));
        stockVo.setStkType(stockTrade.getType());
    }

    public final void layoutVertical(boolean firstInit) {
        // Mirrors layoutHorizontal, but stacks the order book above the left panel with
        // wrap-content sizes.
        buySellPriceArea.setOrientation(LinearLayout.VERTICAL);
        ViewGroup.LayoutParams layoutParams = leftArea.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        leftArea.setLayoutParams(layoutParams);
        layoutParams = handicapArea.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        handicapArea.setLayoutParams(layoutParams);
        accountLayout.setOrientation(LinearLayout.HORIZONTAL);
        line1.setVisibility(View.GONE);
        dividerBottom.setVisibility(View.GONE);
        if (!firstInit && traBsFragment != null && traBsFragment instanceof TraBsHKFragment) {
            traBsFragment.updateOrientation(BaseTraBsFragment.VERTICAL, false);
        }
        // 限价盘
        if (isEntrustLimit()) {
            buySellArea.setVisibility(View.GONE);
            conditionLayout.setVisibility(View.VISIBLE);
            inputArea.setVisibility(View.VISIBLE);
        } else {
            buySellArea.setVisibility(View.VISIBLE);
            conditionLayout.setVisibility(View.GONE);
            inputArea.setVisibility(View.GONE);
        }
        if (isOpenAccount()) {
            tradeSumArea.setVisibility(View.VISIBLE);
            tradeAmountArea.setVisibility(View.GONE);
        }
        buySellPriceArea.removeAllViews();
        buySellPriceArea.addView(handicapArea);
        buySellPriceArea.addView(buySellSpace);
        buySellPriceArea.addView(leftArea);
    }

    @Override
    public EditText getQuantityInput() {
        return numInput;
    }

    public final void initViews() {
        // Reads theme resource ids before any view lookup.
        cPriceStyle = themeManager.getResourceId(this, R.attr.tra_ic_style_v, ThemeUtils.getThemeStyleFor(themeManager));
        priceStyle = themeManager.getResourceId(this, R.attr.tra_ic_style_h, ThemeUtils.getThemeStyleFor(themeManager));
        //TitleBar右边icon隐藏
        titleBar.setRightBtnIconVisibility(View.GONE);
        assetAccount = (AppCompatTextView) findViewById(R.id.asset_account);
        assetAccountTitle = (TextView) findViewById(R.id.asset_account_title);
        rootScroll = (NestedScrollView) findViewById(R.id.root_trade_layout);
        rootLayout = findViewById(R.id.root_layout);
        tradeTypeView = (TextView) findViewById(R.id.trade_type);
        tradeTypeTitle = (TextView) findViewById(R.id.trade_type_title);
        stockPrice2 = (TextView) findViewById(R.id.stock_price);
        amount = (TextView) findViewById(R.id.amount);
        priceInput = (EditText) findViewById(R.id.et_price);
        dimView = (LinearLayout) findViewById(R.id.ll_dim_view);
        // Both presenter step adjustments run on every order price edit, in addition to the market
        // watcher and the refresh watcher from bindListeners.
        priceInput.addTextChangedListener(new AfterTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                presenter.adjustPriceByStep(isEnabled());
                presenter.adjustPriceByStepDup(isEnabled());
            }
        });
        numInput = (EditText) findViewById(R.id.et_num);
        priceMinus = (ImageView) findViewById(R.id.price_minus);
        priceAdd = (ImageView) findViewById(R.id.price_add);
        numMinus = (ImageView) findViewById(R.id.num_minus);
        numAdd = (ImageView) findViewById(R.id.num_add);
        numConvenient = (ImageView) findViewById(R.id.num_convenient);
        cNumConvenient = (ImageView) findViewById(R.id.c_num_convenient);
        numStepMinusAmount = (TextView) findViewById(R.id.num_step_length_minus_amount);
        numStepAddAmount = (TextView) findViewById(R.id.num_step_length_add_amount);
        maxBuyMoney = (TextView) findViewById(R.id.max_buy_money);
        maxBuyStock = (TextView) findViewById(R.id.max_buy_stock);
        maxSellStock = (TextView) findViewById(R.id.max_sell_stock);
        priceStepAddAmount = (TextView) findViewById(R.id.price_step_length_add_amount);
        priceStepMinusAmount = (TextView) findViewById(R.id.price_step_length_minus_amount);
        unlockTrade = (TextView) findViewById(R.id.unlock_trade);
        stockName = (TextView) findViewById(R.id.stock_name);
        stockCode = (TextView) findViewById(R.id.stock_code);
        tradeSum = (TextView) findViewById(R.id.tra_sum);
        tradeSumArea = findViewById(R.id.tra_sum_area);
        tradeAmountArea = findViewById(R.id.tra_amount_area);
        inputArea = findViewById(R.id.cllInputArea);
        maxSellStock1 = (TextView) findViewById(R.id.c_max_sell_stock1);
        maxSellStock2 = (TextView) findViewById(R.id.c_max_sell_stock2);
        boardLotNum1 = (TextView) findViewById(R.id.c_board_lot_num1);
        boardLotNum2 = (TextView) findViewById(R.id.c_board_lot_num2);
        cPriceMinus = (ImageView) findViewById(R.id.c_price_plus);
        cPriceMinus.setOnClickListener(this);
        cPriceAdd = (ImageView) findViewById(R.id.c_price_add);
        cPriceAdd.setOnClickListener(this);
        cNumPlus = (ImageView) findViewById(R.id.c_num_plus);
        cNumPlus.setOnClickListener(this);
        cNumAdd = (ImageView) findViewById(R.id.c_num_add);
        cNumAdd.setOnClickListener(this);
        cPriceInput = (EditText) findViewById(R.id.c_et_price);
        line1 = findViewById(R.id.line_1);
        dividerBottom = findViewById(R.id.line_1111);
        divider2Left = findViewById(R.id.line_2_1);
        divider2Right = findViewById(R.id.line_2_2);
        divider3Left = findViewById(R.id.line_3_1);
        divider3Right = findViewById(R.id.line_3_2);
        divider4Left = findViewById(R.id.line_4_1);
        divider3Third = findViewById(R.id.line_3_3);
        divider111 = findViewById(R.id.line_111111111);
        divider222 = findViewById(R.id.line_222222222);
        divider33 = findViewById(R.id.line_33333333);
        // The total row is shown by default. The layouts hide the amount row only when
        // isOpenAccount is true.
        tradeSumArea.setVisibility(View.VISIBLE);
        unclickLayout = (LinearLayout) findViewById(R.id.ll_unclick);
        priceStatus = (TextView) findViewById(R.id.tv_price_status);
        conditionDateView = (TextView) findViewById(R.id.tra_condition_date);
        radioAfterArea = (LinearLayout) findViewById(R.id.ll_radio_after);
        afterBeforeTips = (ImageView) findViewById(R.id.iv_after_before_tips);
        afterBeforeCheck = (CheckBox) findViewById(R.id.cb_after_before);
        afterBeforeText = (TextView) findViewById(R.id.tv_after_before);
        afterBeforeTips.setOnClickListener(this);
        cPriceInput.addTextChangedListener(new AfterTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                presenter.adjustPriceByStep(isEnabled());
                presenter.adjustPriceByStepDup(isEnabled());
            }
        });
        cNumInput = (EditText) findViewById(R.id.c_et_num);
        buyButton = (Button) findViewById(R.id.tra_buy);
        sellButton = (Button) findViewById(R.id.tra_sell);
        handicapArea = (LinearLayout) findViewById(R.id.handicap_area);
        leftArea = (LinearLayout) findViewById(R.id.llLeftArea);
        conditionLayout = (LinearLayout) findViewById(R.id.condition_layout);
        buySellArea = (LinearLayout) findViewById(R.id.buy_sell_area);
        buySellPriceArea = (LinearLayout) findViewById(R.id.buy_sell_price_area);
        buySellSpace = findViewById(R.id.buy_sell_price_space);
        conditionPlusStep = (TextView) findViewById(R.id.condition_plus_step);
        conditionAddStep = (TextView) findViewById(R.id.condition_add_step);
        conditionHint = (TextView) findViewById(R.id.tvConditionHint);
        conditionPrice = (EditText) findViewById(R.id.condition_price);
        conditionTitle = (TextView) findViewById(R.id.tv_condition_title);
        conditionPriceTitle = (TextView) findViewById(R.id.tv_condition_price_title);
        startPriceInput = (EditText) findViewById(R.id.ed_start_price);
        conditionType = (TextView) findViewById(R.id.tv_condition_type);
        conditionType2 = (TextView) findViewById(R.id.tv_condition_type_2);
        conditionName = (TextView) findViewById(R.id.tv_condition_name);
        conditionDirectionTitle = (TextView) findViewById(R.id.tv_condition_direction_title);
        conditionDirection = (TextView) findViewById(R.id.tv_condition_direction);
        traGmlCondition = (TextView) findViewById(R.id.tra_gml_condition);
        maxBuyMoneyCondition = (TextView) findViewById(R.id.max_buy_money_condition);
        tradeCanLabel = (TextView) findViewById(R.id.tra_xjkm_condition);
        maxBuyStockCondition = (TextView) findViewById(R.id.max_buy_stock_condition);
        dayGroup = (RadioGroup) findViewById(R.id.radio_day);
        rbOne = (RadioButton) findViewById(R.id.rb_one);
        rbThree = (RadioButton) findViewById(R.id.rb_tree);
        rbFive = (RadioButton) findViewById(R.id.rb_five);
        rbTwenty = (RadioButton) findViewById(R.id.rb_twenty);
        unlockTradeCondition = (TextView) findViewById(R.id.unlock_trade_condition);
        unlockTradeCondition.setOnClickListener(this);
        tradeDescCondition = (TextView) findViewById(R.id.tra_desc_condition);
        directionArea = (LinearLayout) findViewById(R.id.stock_condition_area_direction);
        conditionArea = (LinearLayout) findViewById(R.id.stock_condition_area);
        conditionBtnArea = (LinearLayout) findViewById(R.id.condition_btn);
        startPriceInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Warn when the trigger price equals the latest price
                if (AppUtils.toDouble(startPriceInput.getText().toString()) == AppUtils.toDouble(lastPrice)
                        && stockTrade != null) {
                    ToastHelper.showToastText(mActivity, getString(R.string.trad_condition_input, lastPrice));
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
        conditionPrice.addTextChangedListener(new AfterTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                try {
                    // An empty field counts as 0.0. The down and up tick sizes for the new price
                    // are then shown with four decimals.
                    if (TextUtils.isEmpty(s)) {
                        conditionPriceValue = 0.0;
                    } else {
                        conditionPriceValue = AppUtils.toDouble(s.toString());
                    }
                    List<Float> steps = TradeHelper.getPriceSteps(stockTrade.getType(),
                            AppUtils.toDouble(conditionPrice.getText().toString()), stockTrade.getPriceStepType());
                    conditionPlusStep.setText(AppUtils.formatFloat(steps.get(0).floatValue(), 4));
                    conditionAddStep.setText(AppUtils.formatFloat(steps.get(1).floatValue(), 4));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        conditionDateText = (TextView) findViewById(R.id.condition_date_text);
        conditionAdd = (ImageView) findViewById(R.id.condition_add);
        conditionPlus = (ImageView) findViewById(R.id.condition_plus);
        conditionDateIcon = (ImageView) findViewById(R.id.condition_date_ic);
        conditionDateText.setOnClickListener(this);
        conditionAdd.setOnClickListener(this);
        conditionPlus.setOnClickListener(this);
        conditionDateIcon.setOnClickListener(this);
        buyButton.setOnClickListener(this);
        sellButton.setOnClickListener(this);
        timeOptions = getResources().getStringArray(R.array.tra_condition_times);
        // Seeds the displayed date and dateValue with today, so the confirmation dialog always has
        // a date.
        Date now = new Date();
        conditionDateText.setText(DateUtils.slashDate.format(now));
        dateValue = DateUtils.compactDate.format(now);
        bindListeners();
        initCallbacks();
        titleView = findViewById(R.id.title);
        accountLayout = (LinearLayout) findViewById(R.id.account_layout);
        stockSearchLayout = findViewById(R.id.stock_search_layout);
        buyPriceLayout = (LinearLayout) findViewById(R.id.buy_price_layout);
        buyAmountLayout = (LinearLayout) findViewById(R.id.buy_mount_layout);
        buyPriceTitle = (TextView) findViewById(R.id.buy_price_title);
        cPriceTitle = (TextView) findViewById(R.id.c_price_title);
        buyAmountTitle = (TextView) findViewById(R.id.buy_amount_title);
        cBuyAmountTitle = (TextView) findViewById(R.id.c_buy_amount_title);
        chartExpand = (ImageView) findViewById(R.id.chart_expand);
        stockInfoArea = findViewById(R.id.stock_info_area);
        chartContainer = (FrameLayout) findViewById(R.id.chart_container);
        stockInfoArea.setOnClickListener(this);
        highriskArea = findViewById(R.id.trade_highrisk_area);
        highriskIcon = (ImageView) findViewById(R.id.trade_highrisk_icon);
        highriskText = (TextView) findViewById(R.id.trade_highrisk_text);
        highriskIcon.setOnClickListener(view -> onLockClick(view));
        priceChange = (ImageView) findViewById(R.id.price_change);
        priceChange.setOnClickListener(this);
        cPriceChange = (ImageView) findViewById(R.id.c_price_change);
        cPriceChange.setOnClickListener(this);
        refreshLayout = (JFRefreshLayout) findViewById(R.id.refresh_layout);
        refreshLayout.g(false);
        refreshLayout.V(layout -> refreshDelayed(layout));
        chartExpand.setVisibility(View.INVISIBLE);
        initBrokenNotes();
        initAnpanNotes();
        numInput.setOnFocusChangeListener((v, hasFocus) -> onNumFocusChanged(v, hasFocus));
        // Route launches with fromWhere 1 keep the title set by readIntent.
        if (fromWhere != 1) {
            titleBar.setTitleTxt(R.string.tra_title);
        }
        lineView = findViewById(R.id.line);
        // At this point the stock comes from the intent alone, so a missing stock gets the
        // four-decimal watcher until the quote reply rebinds it.
        bindPriceWatcherByMarket(priceInput);
        bindPriceWatcherByMarket(cPriceInput);
        bindPriceWatcherByMarket(conditionPrice);
        // The description and direction labels follow isBuy as read from the intent.
        tradeDescCondition.setText(isBuy ? R.string.trade_condition_desc : R.string.trade_condition_desc2);
        conditionDirection.setText(isBuy ? R.string.quo_buy_label : R.string.quo_sell_label);
        updateAfterBeforeVisibility(stockTrade);
    }

    public void loadStock(StockTradeVo stockTrade) {
        StockTradeVo previousStock = this.stockTrade;
        if (this.stockTrade != null) {
            getMarketCode();
            this.stockTrade.getStockState();
        }
        // stockTrade is replaced before the index and A-share checks; a rejected A-share puts the
        // previous stock back so later calls match the page.
        this.stockTrade = stockTrade;
        // 指数的不能交易
        if (MarketUtils.isIndex(stockTrade.getType())) {
            new ErrorDialog.Builder(this)
                    .setMessage(getString(R.string.tra_index_no_trade))
                    .setOnConfirmListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                finish();
                            }
                        }
                    })
                    .setCancelable3(false)
                    .show();
            return;
        }
        // 不允许交易A股
        if (!EMarketType.SH.toString().equals(MarketUtils.getMarket(stockTrade.getAssetId()))
                && !EMarketType.SZ.toString().equals(MarketUtils.getMarket(stockTrade.getAssetId()))) {
            // Accepted stocks re-enable buy and reset the type list to its first entry. The code
            // and exchange are derived from the asset id before the quote is fetched.
            buyButton.setEnabled(true);
            refreshTradeState(true);
            buildStockInfo();
            stockTrade.setCode(MarketUtils.getCode(stockTrade.getAssetId()));
            stockTrade.setExchangeType(MarketUtils.getExchangeType(stockTrade.getAssetId()));
            fetchStockQuote();
            // US stocks for investor users hide the chart and use manual pricing with the stock
            // info area not clickable.
            if (isEntrustLimitByStock()) {
                chartExpand.setVisibility(View.INVISIBLE);
                chartContainer.setVisibility(View.GONE);
                priceChange.setVisibility(View.VISIBLE);
                priceMode = 0;
                stockInfoArea.setOnClickListener(null);
            } else {
                chartExpand.setVisibility(View.VISIBLE);
                stockInfoArea.setOnClickListener(this);
            }
            return;
        }
        this.stockTrade = previousStock;
        new ErrorDialog.Builder(mActivity)
                .setMessage(getString(R.string.tra_no_a_stock))
                .setOnConfirmListener((dialog, which) -> {
                })
                .setCancelable3(false)
                .show();
    }

    @Override
    public boolean isEnabled() {
        // Reports true only for the HK limit order type.
        return isEntrustLimit();
    }

    public final void readIntent() {
        if (getIntent() != null) {
            // The title is chosen from is_buy. Route launches use separate keys, isBuy, stockCode,
            // stockName and stockType, and build a minimal stock from them.
            isBuy = getIntent().getBooleanExtra("is_buy", true);
            titleBar.setTitleTxt(isBuy ? R.string.trad_condition_type_title_1 : R.string.trad_condition_type_title_2);
            fromWhere = getIntent().getIntExtra("from_where", 0);
            if (getIntent().getBooleanExtra("isRoute", false)) {
                isBuy = getIntent().getBooleanExtra("isBuy", true);
                stockTrade = new StockTradeVo();
                stockTrade.setAssetId(getIntent().getStringExtra("stockCode"));
                stockTrade.setStockName(getIntent().getStringExtra("stockName"));
                stockTrade.setType(getIntent().getIntExtra("stockType", -1));
            } else if (getIntent().getSerializableExtra("stock_trade_vo") != null) {
                stockTrade = (StockTradeVo) getIntent().getSerializableExtra("stock_trade_vo");
            }
        }
    }

    public final void openTradeInfo() {
        TradInfoActivity.start(mActivity, stockTrade, 0);
    }

    public final void initTradeData() {
        // The presenter must exist before refreshTradeState and the quote fetch below, since both
        // call into it.
        presenter = new TradeOrderPresenter2(this, this, fromWhere);
        presenter.setBuy(isBuy);
        // Starts with an empty type, so refreshTradeState(false) keeps it unselected until the
        // market defaults below.
        setTradeTypeVo(new TradeTypeVO());
        refreshTradeState(false);
        // With no stock the type passed is -1, so the market-state check depends on how
        // isStockA treats -1.
        if (!MarketUtils.isStockA(stockTrade == null ? -1 : stockTrade.getType())) {
            presenter.initMarketState(this);
        }
        if (stockTrade != null) {
            // HK defaults to the "e" type. US defaults to the sc_h name with code "0". Other
            // markets keep the empty type.
            if (MarketUtils.isMarketHK(stockTrade.getType())) {
                tradeTypeVo.tradeName = getString(R.string.tra_entrust_prop_sc_e);
                tradeTypeVo.tradeType = "e";
            } else if (MarketUtils.isMarketUs(stockTrade.getType())) {
                tradeTypeVo.tradeName = getString(R.string.tra_entrust_prop_sc_h);
                tradeTypeVo.tradeType = "0";
            }
            tradeTypeView.setText(tradeTypeVo.tradeName);
            presenter.setStockTrade(stockTrade);
            stockTrade.setCode(MarketUtils.getCode(stockTrade.getAssetId()));
            stockTrade.setExchangeType(MarketUtils.getExchangeType(stockTrade.getAssetId()));
            setStockName2(stockTrade.getStockName());
            fetchStockQuote();
        }
        // Investor US stocks reset both price modes to manual, so neither field follows quotes.
        if (isEntrustLimitByStock()) {
            chartExpand.setVisibility(View.INVISIBLE);
            chartContainer.setVisibility(View.GONE);
            priceChange.setVisibility(View.VISIBLE);
            priceMode = 0;
            cPriceMode = 0;
            stockInfoArea.setOnClickListener(null);
        } else {
            chartExpand.setVisibility(View.INVISIBLE);
            stockInfoArea.setOnClickListener(this);
        }
    }

    public final void submitOrder() {
        // Checks run in order, and the first failure shows an error and stops. conditionVo is
        // filled along the way, so a stopped attempt leaves part of it set.
        StockTradeVo vo = stockTrade;
        if (vo == null) {
            showError(getString(R.string.tra_choose_stock));
            return;
        }
        conditionVo.setAssetId(vo.getAssetId());
        conditionVo.setName(stockTrade.getStockName());
        conditionVo.setStkType(MarketUtils.isMarketUs(stockTrade.getType()) ? 1 : 0);
        String startPrice = startPriceInput.getText().toString();
        if (TextUtils.isEmpty(startPrice)) {
            showError(getString(R.string.trad_condition_pls_input_start_price));
            return;
        }
        if (AppUtils.toDouble(startPrice) <= 0.0) {
            showError(getString(R.string.trad_condition_pls_start_price_not_zero));
            return;
        }
        conditionVo.setStrategyAmount(startPrice);
        // The four radio ids map to 1, 3, 5 and 20 days with the label at the same index. If none
        // is checked, the day from the last attempt stays.
        int checkedId = dayGroup.getCheckedRadioButtonId();
        if (checkedId == R.id.rb_one) {
            conditionVo.setDay(1);
            conditionVo.setDayString(dayLabels.get(0));
        } else if (checkedId == R.id.rb_tree) {
            conditionVo.setDay(3);
            conditionVo.setDayString(dayLabels.get(1));
        } else if (checkedId == R.id.rb_five) {
            conditionVo.setDay(5);
            conditionVo.setDayString(dayLabels.get(2));
        } else if (checkedId == R.id.rb_twenty) {
            conditionVo.setDay(20);
            conditionVo.setDayString(dayLabels.get(3));
        }
        // Entrust type is the price mode plus one, so bid mode 2 sends 3.
        conditionVo.setEntrustType(priceMode + 1);
        String priceValue = priceInput.getText().toString();
        if (priceMode == 0 && TextUtils.isEmpty(priceValue)) {
            showError(getString(R.string.tra_empty_price));
            return;
        }
        if (priceMode == 0 && AppUtils.toDouble(priceValue) <= 0.0) {
            showError(getString(R.string.tra_zero_price_no));
            return;
        }
        String numValue = numInput.getText().toString();
        if (TextUtils.isEmpty(numValue)) {
            showError(getString(R.string.tra_empty_amount));
            return;
        }
        if (AppUtils.toDouble(numValue) <= 0.0) {
            showError(getString(R.string.tra_zero_amount));
            return;
        }
        conditionVo.setOrderQty(numValue);
        String sumValue = tradeSum.getText().toString();
        if (priceMode == 0) {
            conditionVo.setOrderPrice(sumValue);
            // Manual prices carry the typed price with a USD or HKD suffix chosen by market. Other
            // modes send "--" as the order price and the mode's name as the input price.
            conditionVo.setInputPrice(priceValue + (MarketUtils.isMarketUs(stockTrade.getType()) ? "USD" : "HKD"));
        } else {
            conditionVo.setOrderPrice("--");
            conditionVo.setInputPrice(priceMode == 1 ? getString(R.string.trade_price_choose_condition_2_2)
                    : priceMode == 2 ? getString(R.string.trade_price_choose_condition_3_3)
                    : priceMode == 3 ? getString(R.string.trade_price_choose_condition_4_4) : "");
        }
        // A trigger above the last price gives action 1, and anything else, including an equal
        // trigger, gives 2. With a last price of 10.5, a trigger of 11 gives 1.
        if (AppUtils.toDouble(startPrice) > AppUtils.toDouble(lastPrice)) {
            conditionVo.setStrategyAction(1);
        } else {
            conditionVo.setStrategyAction(2);
        }
        // 买入或卖出
        conditionVo.setOrderAction(isBuy ? 1 : 2);
        if (afterBeforeCheck.isChecked()) {
            conditionVo.setDiscType("1");
        } else {
            conditionVo.setDiscType("0");
        }
        if (!checkOrderPrice()) {
            return;
        }
        // 校验手数
        if (!checkLotSize()) {
            return;
        }
        // A buy above the presenter's maximum opens the insufficient-funds dialog, and a sell
        // above the valid sellable amount shows a toast. Only orders passing these checks reach
        // TradInfoActivity.
        if (isBuy) {
            if (AppUtils.toLong(numValue) > presenter.getMaxBuyNum()) {
                // 资金不足
                new CommonDialog.Builder(mActivity)
                        .setMessage(R.string.trad_condition_fund_not_good)
                        .setCancelText(R.string.tra_cancel)
                        .setConfirmText(R.string.tra_derivative_right)
                        .setOnConfirmListener((dialog, which) -> onTradeInfoDialogResult(dialog, which))
                        .show();
                return;
            }
        } else if (AppUtils.toLong(numValue) > presenter.getValidMaxSell()) {
            // 卖出时，数量是否充足
            ToastHelper.showToastText(mActivity, getString(R.string.tra_overflow_max_sell));
            return;
        }
        TradInfoActivity.start(mActivity, conditionVo);
    }

    public final void bindListeners() {
        // Most clickable widgets share onClick. Price edits refresh the presenter's price fields,
        // and quantity edits refresh its maximum-buy view.
        assetAccount.setOnClickListener(this);
        tradeTypeView.setOnClickListener(this);
        numMinus.setOnClickListener(this);
        priceMinus.setOnClickListener(this);
        priceAdd.setOnClickListener(this);
        numAdd.setOnClickListener(this);
        unlockTrade.setOnClickListener(this);
        numMinus.setOnClickListener(this);
        numConvenient.setOnClickListener(this);
        cNumConvenient.setOnClickListener(this);
        stockCode.setOnClickListener(this);
        searchAdapter = new SearchStkAdapter(this);
        priceInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                presenter.refreshPriceFields();
            }
        });
        numInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // The null check lets quantity edits arrive before initData has created the
                // presenter.
                if (presenter != null) {
                    presenter.refreshMaxBuyView();
                }
            }
        });
        cPriceInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                presenter.refreshPriceFields();
            }
        });
        cNumInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (presenter != null) {
                    presenter.refreshMaxBuyView();
                }
            }
        });
    }

    @Override
    public void initData() {
        // conditionVo is created after the quote request goes out, and the reply that uses it
        // arrives later.
        initTradeData();
        buildStockInfo();
        conditionVo = new ConditionVo();
    }

    @Override
    public void initView() {
        // The intent is read first, because initViews relies on isBuy, fromWhere and stockTrade.
        readIntent();
        registerEventBus();
        panelWidth = UiUtils.getScreenWidth(this) * 13 / 20;
        needRefresh = false;
        initViews();
        tradeCanLabel.setText(isBuy ? R.string.tra_can_buy : R.string.tra_can_sell);
        SocketDispatcher.getInstance(getBaseContext()).setLoginListener(loginListener);
    }

    public final boolean isUnlockedEntrust() {
        StockTradeVo vo = stockTrade;
        // Matches the HK type by its display name, since codes alone do not identify it.
        return vo != null && MarketUtils.isMarketHK(vo.getType())
                && TextUtils.equals(getString(R.string.tra_entrust_prop_sc_u), tradeTypeVo.tradeName);
    }

    @Override
    public View getContentView() {
        return searchView;
    }

    public boolean isDoubleTap() {
        // A tap within 1000 ms of the last accepted one is ignored, and ignored taps do not move
        // lastClickTime. Taps at 0, 400 and 1200 ms accept the first and third only.
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (0L < timeD && timeD < 1000L) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    public final boolean isOpenAccount() {
        StockTradeVo vo = stockTrade;
        if (vo != null) {
            // True when the stock's market, HK or US, has live trading enabled for this user.
            if (MarketUtils.isMarketHK(vo.getType()) && UserSession.refreshHkLive(this)) {
                return true;
            }
            if (MarketUtils.isMarketUs(stockTrade.getType()) && UserSession.hasUsLive(this)) {
                return true;
            }
        }
        return false;
    }

    public final boolean isEntrustLimit() {
        StockTradeVo vo = stockTrade;
        if (vo == null) {
            return false;
        }
        if (!MarketUtils.isMarketHK(vo.getType())) {
            return false;
        }
        // Compared by name because the limit entry shares code "e" with the first HK type.
        return TextUtils.equals(getString(R.string.entrust_prop_sc_l), tradeTypeVo.tradeName);
    }

    @Override
    public TextView getHintLabel() {
        return conditionPlusStep;
    }

    public final boolean isEntrustDialogNeeded() {
        // Shown before type "d" orders until the user ticks the box in showEntrustDialog.
        return TextUtils.equals(tradeTypeVo.tradeType, "d")
                && SpHelper.getBoolOrDefault(this, "sp_config", "key_show_entrust_DDialog", true);
    }

    public final boolean isEntrustLimitByStock() {
        StockTradeVo vo = stockTrade;
        if (vo == null) {
            return false;
        }
        // Used to hide the chart and price text, and to force manual pricing.
        return MarketUtils.isMarketUs(vo.getType()) && UserSession.getUserInfo(this).isInvestor();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles the result of the search launched with code 101, which returns the stock under
        // key_stk. A missing stock leaves the page unchanged.
        if (requestCode == 101 && resultCode == RESULT_OK) {
            JFBaseStkVo changeStk = (JFStockVo) data.getSerializableExtra("key_stk");
            if (changeStk == null) {
                return;
            }
            titleBar.setExtBtnIconVisibility(View.GONE);
            titleBar.setRightBtnIconVisibility(View.GONE);
            StockTradeVo stockTradeVo = new StockTradeVo();
            stockTradeVo.setType(changeStk.getStkType());
            stockTradeVo.setStockName(changeStk.getStkName());
            stockTradeVo.setAssetId(changeStk.getAssetId());
            stockTradeVo.setLotSize(changeStk.getLotSize());
            // The lot size from search is kept until the quote reply overwrites it.
            loadStock(stockTradeVo);
            if (MarketUtils.isMarketUs(changeStk.getStkType())) {
                UsMarketShowUtil.getInstance().showUsQuoState(this, 3);
            }
            updateAfterBeforeVisibility(stockTradeVo);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {
        // Every branch runs inside one try, so a click before a stock is loaded only prints the
        // exception.
        try {
            int id = view.getId();
            if (id == R.id.stock_code) {
                // Buying picks from stock search, and selling picks from current holdings.
                if (isBuy) {
                    StockSearchActivity.launchForResult(this, true, 101, 0);
                } else {
                    loadHoldings();
                }
            } else if (id == R.id.asset_account) {
                presenter.chooseAccount();
            } else if (id == R.id.num_convenient) {
                presenter.showQuickNumPopup(false);
            } else if (id == R.id.c_num_convenient) {
                presenter.showQuickNumPopup(true);
            } else if (id == R.id.trade_type) {
                // no action
            } else if (id == R.id.price_add) {
                TradeHelper.incrementPrice(priceInput, stockTrade.getType(), stockTrade.getPriceStepType());
                presenter.adjustPriceByStep(false);
            } else if (id == R.id.c_price_add) {
                TradeHelper.incrementPrice(cPriceInput, stockTrade.getType(), stockTrade.getPriceStepType());
                presenter.adjustPriceByStep(true);
            } else if (id == R.id.price_minus) {
                TradeHelper.decrementPrice(priceInput, stockTrade.getType(), stockTrade.getPriceStepType());
                presenter.adjustPriceByStepDup(false);
            } else if (id == R.id.c_price_plus) {
                TradeHelper.decrementPrice(cPriceInput, stockTrade.getType(), stockTrade.getPriceStepType());
                presenter.adjustPriceByStepDup(true);
            } else if (id == R.id.num_add) {
                // The unlocked entrust type steps by single shares, and other types step by lots
                // through the presenter.
                if (isUnlockedEntrust()) {
                    onNumAddLimit();
                } else {
                    presenter.fillLotSize(false);
                }
            } else if (id == R.id.c_num_add) {
                presenter.fillLotSize(true);
            } else if (id == R.id.num_minus) {
                if (isUnlockedEntrust()) {
                    onSpecialNumMinus();
                } else {
                    presenter.fillLotSizeForSide(false);
                }
            } else if (id == R.id.c_num_plus) {
                presenter.fillLotSizeForSide(true);
            } else if (id == R.id.unlock_trade) {
                presenter.doUnlockTrade();
            } else if (id == R.id.tra_buy) {
                if (isDoubleTap()) {
                    return;
                }
                // Only the buy path blocks while amounts are hidden, and it does so with a
                // non-cancelable notice.
                if (presenter.isAmountHidden()) {
                    new ErrorDialog.Builder(mActivity).setTitle(R.string.notice_info).setCancelable3(false)
                            .setMessage(getString(R.string.trade_bid_is_not_yet)).show();
                    return;
                }
                // Type "d" may first show the one-time dialog, which applies the side itself when
                // confirmed.
                if (isEntrustDialogNeeded()) {
                    showEntrustDialog(true);
                } else {
                    isBuy = true;
                    presenter.checkAndSubmitOrder(true, tradeTypeVo);
                }
            } else if (id == R.id.tra_sell) {
                if (isDoubleTap()) {
                    return;
                }
                if (isEntrustDialogNeeded()) {
                    showEntrustDialog(false);
                } else {
                    isBuy = false;
                    presenter.checkAndSubmitOrder(false, tradeTypeVo);
                }
            } else if (id == R.id.plate_switch) {
                // no action
            } else if (id == R.id.price_change) {
                showPriceChoiceMenu();
            } else if (id == R.id.c_price_change) {
                showCPriceChoiceMenu();
            } else if (id == R.id.stock_info_area) {
                // no action
            } else if (id == R.id.condition_plus) {
                // Steps the trigger price down one tick, stores the result and redraws both step
                // labels for the new price.
                conditionPriceValue = TradeHelper.decrementPrice(conditionPrice, stockTrade.getType(), stockTrade.getPriceStepType());
                List<Float> steps = TradeHelper.getPriceSteps(stockTrade.getType(), conditionPriceValue, stockTrade.getPriceStepType());
                conditionPlusStep.setText(AppUtils.formatFloat(steps.get(0).floatValue(), 4));
                conditionAddStep.setText(AppUtils.formatFloat(steps.get(1).floatValue(), 4));
            } else if (id == R.id.condition_add) {
                conditionPriceValue = TradeHelper.incrementPrice(conditionPrice, stockTrade.getType(), stockTrade.getPriceStepType());
                List<Float> steps = TradeHelper.getPriceSteps(stockTrade.getType(), conditionPriceValue, stockTrade.getPriceStepType());
                conditionPlusStep.setText(AppUtils.formatFloat(steps.get(0).floatValue(), 4));
                conditionAddStep.setText(AppUtils.formatFloat(steps.get(1).floatValue(), 4));
            } else if (id == R.id.condition_date_ic || id == R.id.condition_date_text) {
                showDateMenu();
            } else if (id == R.id.unlock_trade_condition) {
                // The unlock_trade_condition view acts as the submit button of the condition form.
                submitOrder();
            } else if (id == R.id.iv_after_before_tips) {
                showAfterBeforeTip();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the dispatcher's listener so socket logins stop reaching this closed screen.
        SocketDispatcher.getInstance(getBaseContext()).setLoginListener(null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDialogEvent(DialogEvent event) {
        StockTradeVo vo = stockTrade;
        // Only dialog type 15 with result 3 for a US stock reopens the US quote state prompt.
        if (vo != null && MarketUtils.isMarketUs(vo.getType()) && event.dialogType == 15 && 3 == event.dialogResult) {
            UsMarketShowUtil.getInstance().showUsQuoState(this, 3);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CloseEvent event) {
        int code = event.code;
        // Code 16 refreshes the account through the presenter. Code 297 posts a result event with
        // code 304 and closes the screen. Other codes are ignored.
        if (code != 16) {
            if (code == 297) {
                CloseResultEvent result = new CloseResultEvent();
                result.subCode = 304;
                result.code = 304;
                EventBusUtils.post(result);
                mActivity.finish();
            }
        } else {
            presenter.setNeedRefresh(true);
            presenter.reloadAccount();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Applies the theme on each resume, and reloads the stock only when needRefresh is set.
        updateTheme();
        if (needRefresh) {
            StockTradeVo vo = stockTrade;
            if (vo != null) {
                loadStock(vo);
            }
        }
        updateHandicap();
    }

    @Override
    public TextView getFeeLabel() {
        return priceStepAddAmount;
    }

    @Override
    public void resetInput() {
        // Selects the type at index 5. In the HK sell list this is the "u" type, which makes
        // isUnlockedEntrust true, and the list must hold at least six entries.
        setTradeTypeVo(tradeTypes.get(5));
        tradeTypeView.setText(tradeTypeVo.tradeName);
        priceChange.setVisibility(View.VISIBLE);
        numConvenient.setVisibility(View.INVISIBLE);
        presenter.resetAmount();
        brokenStockNotes.setVisibility(View.VISIBLE);
        buyButton.setEnabled(false);
    }

    @Override
    public void showPriceRange(double priceUse, double conditionPriceValue) {
        this.stockPrice = priceUse;
        this.conditionPriceValue = conditionPriceValue;
        // The trigger price is reformatted before display, and the cursor moves to the end of the
        // new text.
        String dts = NumberFormats.formatStringTwoToThree(String.valueOf(conditionPriceValue));
        conditionPrice.setText(dts);
        conditionPrice.setSelection(dts.length());
    }

    @Override
    public void showProgressDialog(boolean isStyle) {
        showProgressDialog("", isStyle);
    }

    @Override
    public EditText getPriceInputAlt() {
        return cPriceInput;
    }

    @Override
    public EditText getNameInput() {
        return priceInput;
    }

    @Override
    public void updateTheme() {
        super.updateTheme();
        // All recoloring sits in one try, and a failure anywhere stops the rest silently.
        try {
            int pageBg = themeManager.getColor(this, R.attr.com_page_bg, UiUtils.getThemeResIdFor(themeManager));
            findViewById(R.id.trade_content).setBackgroundColor(pageBg);
            Drawable btnBg = themeManager.getDrawable(mActivity, R.attr.btn_bg, UiUtils.getThemeResIdFor(themeManager));
            unlockTrade.setBackgroundDrawable(btnBg);
            buyButton.setBackgroundDrawable(btnBg);
            stockSearchLayout.setBackgroundColor(foregroundColor);
            stockInfoArea.setBackgroundColor(foregroundColor);
            assetAccount.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    themeManager.getDrawable(mActivity, R.attr.ipo_submit_filter_icon, ThemeUtils.getThemeStyleFor(themeManager)), null);
            tradeTypeView.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    themeManager.getDrawable(mActivity, R.attr.ipo_submit_filter_icon, ThemeUtils.getThemeStyleFor(themeManager)), null);
            leftArea.setBackgroundColor(foregroundColor);
            priceStatus.setBackgroundColor(foregroundColor);
            chartExpand.setImageDrawable(themeManager.getDrawable(this, R.attr.ipo_submit_filter_icon, ThemeUtils.getThemeStyleFor(themeManager)));
            assetAccountTitle.setTextColor(textColor);
            tradeTypeTitle.setTextColor(textColor);
            priceInput.setTextColor(titleColor);
            cPriceInput.setTextColor(titleColor);
            conditionPrice.setTextColor(titleColor);
            numInput.setTextColor(titleColor);
            cNumInput.setTextColor(titleColor);
            stockName.setTextColor(titleColor);
            buyPriceTitle.setTextColor(titleColor);
            cPriceTitle.setTextColor(titleColor);
            buyAmountTitle.setTextColor(titleColor);
            cBuyAmountTitle.setTextColor(titleColor);
            highriskText.setTextColor(titleColor);
            priceStatus.setTextColor(titleColor);
            afterBeforeCheck.setTextColor(titleColor);
            afterBeforeText.setTextColor(titleColor);
            afterBeforeCheck.setCompoundDrawablesWithIntrinsicBounds(themeManager.getDrawable(this, R.attr.tips_checkbox_btn,
                    UiUtils.getThemeResIdFor(themeManager)), null, null, null);
            maxBuyMoney.setTextColor(subColor);
            maxSellStock.setTextColor(subColor);
            amount.setTextColor(subColor);
            maxBuyStock.setTextColor(subColor);
            ((TextView) findViewById(R.id.tvTriggerDate)).setTextColor(titleColor);
            ((TextView) findViewById(R.id.tvTriggerPrice)).setTextColor(titleColor);
            stockCode.setTextColor(themeManager.getColor(this, com.valbetor.common.R.attr.share_txt_color2, UiUtils.getThemeResIdFor(themeManager)));
            stockCode.setHintTextColor(themeManager.getColor(this, R.attr.share_txt_color2, UiUtils.getThemeResIdFor(themeManager)));
            priceInput.setHintTextColor(subColor);
            conditionPrice.setHintTextColor(subColor);
            cPriceInput.setHintTextColor(subColor);
            priceStepMinusAmount.setTextColor(subColor);
            priceStepAddAmount.setTextColor(subColor);
            numStepMinusAmount.setTextColor(subColor);
            numStepAddAmount.setTextColor(subColor);
            conditionHint.setTextColor(subColor);
            inputArea.setBackgroundColor(foregroundColor);
            ((TextView) findViewById(R.id.tra_gml)).setTextColor(subColor);
            ((TextView) findViewById(R.id.tra_xjkm)).setTextColor(subColor);
            ((TextView) findViewById(R.id.tra_cckm)).setTextColor(subColor);
            ((TextView) findViewById(R.id.tra_ddje)).setTextColor(subColor);
            ((TextView) findViewById(R.id.tra_je)).setTextColor(subColor);
            ((TextView) findViewById(R.id.condition_trigger_txt)).setTextColor(subColor);
            ((TextView) findViewById(R.id.condition_trigger_notes)).setTextColor(subColor);
            findViewById(R.id.tra_search).setBackgroundResource(themeManager.getResourceId(this, R.attr.com_input_shape, UiUtils.getThemeResIdFor(themeManager)));
            ((ImageView) findViewById(R.id.search_ic)).setImageResource(themeManager.getResourceId(this, R.attr.com_ic_stk_search, UiUtils.getThemeResIdFor(themeManager)));
            Drawable addDrawable = themeManager.getDrawable(mActivity, R.attr.order_add, UiUtils.getThemeResIdFor(themeManager));
            Drawable lessDrawable = themeManager.getDrawable(mActivity, R.attr.order_less, UiUtils.getThemeResIdFor(themeManager));
            themeManager.getResourceId(this, R.attr.tra_plus_img, ThemeUtils.getThemeStyleFor(themeManager));
            priceMinus.setImageDrawable(lessDrawable);
            numMinus.setImageDrawable(lessDrawable);
            cPriceMinus.setImageDrawable(lessDrawable);
            cNumPlus.setImageDrawable(lessDrawable);
            conditionPlus.setImageDrawable(lessDrawable);
            themeManager.getResourceId(this, R.attr.tra_add_img, ThemeUtils.getThemeStyleFor(themeManager));
            priceAdd.setImageDrawable(addDrawable);
            numAdd.setImageDrawable(addDrawable);
            cPriceAdd.setImageDrawable(addDrawable);
            cNumAdd.setImageDrawable(addDrawable);
            conditionAdd.setImageDrawable(addDrawable);
            int numSelectImg = themeManager.getResourceId(this, R.attr.tra_num_select_img, ThemeUtils.getThemeStyleFor(themeManager));
            numConvenient.setImageResource(numSelectImg);
            cNumConvenient.setImageResource(numSelectImg);
            int priceLockImg = themeManager.getResourceId(this, R.attr.tra_price_lock_img, ThemeUtils.getThemeStyleFor(themeManager));
            priceChange.setImageResource(priceLockImg);
            cPriceChange.setImageResource(priceLockImg);
            themeManager.getColor(this, R.attr.tra_input_price_bg, ThemeUtils.getThemeStyleFor(themeManager));
            int conditionTimeImg = themeManager.getResourceId(this, R.attr.ic_tra_condition_time, ThemeUtils.getThemeStyleFor(themeManager));
            conditionDateIcon.setImageResource(conditionTimeImg);
            TraTabsView tabs = tabsView;
            if (tabs != null) {
                tabs.updateTheme();
            }
            lineView.setBackgroundColor(lineColor);
            line1.setBackgroundColor(lineColor);
            divider2Left.setBackgroundColor(lineColor);
            divider2Right.setBackgroundColor(lineColor);
            divider3Left.setBackgroundColor(lineColor);
            divider3Right.setBackgroundColor(lineColor);
            divider4Left.setBackgroundColor(lineColor);
            divider3Third.setBackgroundColor(lineColor);
            dividerBottom.setBackgroundColor(lineColor);
            divider111.setBackgroundColor(lineColor);
            divider222.setBackgroundColor(bgColor);
            divider33.setBackgroundColor(bgColor);
            conditionTitle.setTextColor(textColor);
            conditionPriceTitle.setTextColor(textColor);
            startPriceInput.setTextColor(textColor);
            conditionType.setTextColor(textColor);
            conditionName.setTextColor(textColor);
            conditionDirectionTitle.setTextColor(textColor);
            traGmlCondition.setTextColor(subColor);
            maxBuyMoneyCondition.setTextColor(subColor);
            tradeCanLabel.setTextColor(subColor);
            maxBuyStockCondition.setTextColor(subColor);
            startPriceInput.setHintTextColor(subColor);
            numInput.setHintTextColor(subColor);
            conditionDirection.setTextColor(getResources().getColor(isBuy ? R.color.com_main_b_color : R.color.com_blue_color));
            conditionDirection.setBackgroundColor(getResources().getColor(isBuy ? R.color.com_main_b_color_2 : R.color.com_blue_color_2));
            rbOne.setTextColor(themeManager.getColorStateList(mActivity, R.attr.com_custom_text_color2, UiUtils.getThemeResIdFor(themeManager)));
            rbThree.setTextColor(themeManager.getColorStateList(mActivity, R.attr.com_custom_text_color2, UiUtils.getThemeResIdFor(themeManager)));
            rbFive.setTextColor(themeManager.getColorStateList(mActivity, R.attr.com_custom_text_color2, UiUtils.getThemeResIdFor(themeManager)));
            rbTwenty.setTextColor(themeManager.getColorStateList(mActivity, R.attr.com_custom_text_color2, UiUtils.getThemeResIdFor(themeManager)));
            rbOne.setCompoundDrawablesWithIntrinsicBounds(themeManager.getDrawable(mActivity, com.valbetor.common.R.attr.tips_checkbox_btn,
                    UiUtils.getThemeResIdFor(themeManager)), null, null, null);
            rbThree.setCompoundDrawablesWithIntrinsicBounds(themeManager.getDrawable(mActivity, com.valbetor.common.R.attr.tips_checkbox_btn,
                    UiUtils.getThemeResIdFor(themeManager)), null, null, null);
            rbFive.setCompoundDrawablesWithIntrinsicBounds(themeManager.getDrawable(mActivity, com.valbetor.common.R.attr.tips_checkbox_btn,
                    UiUtils.getThemeResIdFor(themeManager)), null, null, null);
            rbTwenty.setCompoundDrawablesWithIntrinsicBounds(themeManager.getDrawable(mActivity, com.valbetor.common.R.attr.tips_checkbox_btn,
                    UiUtils.getThemeResIdFor(themeManager)), null, null, null);
            tradeDescCondition.setTextColor(subColor);
            directionArea.setBackgroundColor(foregroundColor);
            conditionArea.setBackgroundColor(foregroundColor);
            conditionBtnArea.setBackgroundColor(foregroundColor);
        } catch (Exception e) {
            e.toString();
        }
    }

    @Override
    public void hideProgress() {
        cancelProgressDialog();
    }

    @Override
    public TextView getAmountLabel() {
        return boardLotNum1;
    }

    @Override
    public TextView getMaxLabel() {
        return maxBuyStockCondition;
    }

    @Override
    public void showTriple(String price, String changePrice, String changePrc) {
        // Records the price for the strategy check and the price modes before formatting. The text
        // color follows the sign of the change.
        try {
            this.lastPrice = price;
            double change = AppUtils.toDouble(changePrice);
            double changePct = AppUtils.toDouble(changePrc);
            setStockPriceColor(MarketUtils.getChangeColor(this, change));
            // Investor US stocks show dashes instead of the price, change and percentage.
            if (isEntrustLimitByStock()) {
                stockPrice2.setText(getString(R.string.trade_price_label, "--", "--", "--"));
            } else {
                String priceText = NumberFormats.format(AppUtils.toDouble(price), 3, false);
                String changeText = NumberFormats.format(change, 3, false);
                String changePctText = MarketUtils.getSigDoubleValueString(changePct, true);
                stockPrice2.setText(getString(R.string.trade_price_label, priceText, changeText, changePctText));
            }
            stockPrice2.setTextSize(12.0F);
            lastPriceText = price;
            // In last-price mode, the order and trigger fields follow every quote. A null price
            // throws inside the try and is ignored.
            if (priceMode == 1) {
                priceInput.setText(price);
                startPriceInput.setText(price);
                priceInput.setSelection(price.length());
            }
            if (cPriceMode == 1) {
                cPriceInput.setText(price);
                cPriceInput.setSelection(price.length());
            }
        } catch (Exception e) {
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TradePriceEvent event) {
        // Bid and ask are always stored, and only fields in bid or ask mode are refilled with the
        // cursor at the end.
        String bidPrice = stkPriceFromEvent = event.buyPrice1;
        String askPrice = stkPriceStr = event.sellPrice1;
        int mode = this.priceMode;
        if (mode == 2) {
            priceInput.setText(bidPrice);
            priceInput.setSelection(event.buyPrice1.length());
        } else if (mode == 3) {
            priceInput.setText(askPrice);
            priceInput.setSelection(event.sellPrice1.length());
        }
        int cMode = this.cPriceMode;
        if (cMode == 2) {
            cPriceInput.setText(event.buyPrice1);
            cPriceInput.setSelection(event.buyPrice1.length());
        } else if (cMode == 3) {
            cPriceInput.setText(event.sellPrice1);
            cPriceInput.setSelection(event.sellPrice1.length());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TradeChangeStkEvent event) {
        // Another screen can switch this page's stock, and the switch goes through the same checks
        // as a user selection.
        StockTradeVo stockTradeVo = event.getStockTradeVo();
        if (stockTradeVo != null) {
            loadStock(stockTradeVo);
        }
    }

    public void onExtBtnClick() {
    }

    @Override
    public ViewSwitcher getSwitcher() {
        return null;
    }

    @Override
    public EmptyTipsView getEmptyView() {
        return null;
    }

    public final void initCallbacks() {
    }

    /**
     * The price menu rows (F), the condition price menu rows (G) and the quote reply (I): the
     * listener2 classes reach the activity through them.
     */
    public abstract class TradeConditionHolderF implements View.OnClickListener {
        public final TradeActivityCondition activity = TradeActivityCondition.this;
    }

    public abstract class TradeConditionHolderG implements View.OnClickListener {
        public final TradeActivityCondition activity = TradeActivityCondition.this;
    }

    public abstract class TradeConditionHolderI extends HttpResponseListener<String> {
        public final TradeActivityCondition activity = TradeActivityCondition.this;
    }

    /**
     * Lets code outside the activity pass the expiry dates into initDayLabels.
     */
    public static void applyDayOptions(TradeActivityCondition activity, JSONArray dates) {
        activity.initDayLabels(dates);
    }

    /**
     * Gives code outside the activity the manual order price field.
     */
    public static EditText getPriceInput(TradeActivityCondition activity) {
        return activity.priceInput;
    }

    /**
     * Gives code outside the activity the second price field.
     */
    public static EditText getCPriceInput(TradeActivityCondition activity) {
        return activity.cPriceInput;
    }
}
