/*
 * Shows like and check labels for one stock and, on demand, a compact trade form with price and
 * quantity inputs, limit labels, and buy and sell buttons, plus a records panel that is inflated
 * later. initViews binds the views and listeners, and initData reads the StockBaseBean argument
 * and asks UserManager for that stock's counts. Handlers named onEventMainThread write event
 * results back into the labels or forward them to the presenter. The presenter is created the
 * first time the trade form is opened, then receives clicks and price edits and reaches the
 * fragment's views through the ITradeModuleViewConvnient getters. updateTheme recolours the views,
 * and recolours the records panel too once it exists.
 */
package com.valbetor.android.valbetor.main.market.quotation.root.fragment;

import android.content.res.ColorStateList;
import android.text.Editable;
import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.common.message.event.EmptyEvent;
import com.valbetor.android.valbetor.common.message.event.MsgEvent;
import com.valbetor.android.valbetor.common.message.event.UserEvent;
import com.valbetor.android.valbetor.main.im.activity.ChatroomMembersActivity;
import com.valbetor.android.valbetor.main.market.quotation.root.bean.StockBaseBean;
import com.valbetor.android.valbetor.main.market.quotation.root.custumview.ListInScrollView;
import com.valbetor.android.valbetor.main.market.quotation.root.interfaces.IRefreshable;
import com.valbetor.android.valbetor.main.user.business.UserManager;
import com.valbetor.android.valbetor.main.user.view.SelfTextWatcher;
import com.valbetor.android.valbetor.theme.ThemeItems;
import com.valbetor.android.valbetor.trade.presenter.TradeModulePreseterConvenient;
import com.valbetor.android.valbetor.trade.view.ITradeModuleViewConvnient;
import com.valbetor.android.valbetor.trade.vo.StockTradeVo;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.base.BaseFragment;

/**
 * The fragment is itself the click listener for every button, including the records header labels
 * registered in refreshView, so onClick dispatches on the view id.
 */
public class ConvenientTradeFragment extends BaseFragment implements View.OnClickListener,IRefreshable,ITradeModuleViewConvnient {


    private TextView convenientTradeButton;
    private TextView checkButton;
    private TextView likeButton;
    private View tradeModule;
    /**
     * Read from the arguments in initData. Its asset id is used by the UserManager requests, the
     * member-list clicks and refresh.
     */
    private StockBaseBean stockBean;
    /**
     * Created the first time the trade form is opened. The price watcher and the EmptyEvent
     * handlers skip their work while it is still null.
     */
    private TradeModulePreseterConvenient presenter;
    @InjectView(R.id.et_price)
    EditText tradePrice;
    @InjectView(R.id.et_num)
    EditText num;
    @InjectView(R.id.price_plus)
    ImageView pricePlus;
    @InjectView(R.id.price_add)
    ImageView priceAdd;
    @InjectView(R.id.num_plus)
    ImageView numPlus;
    @InjectView(R.id.num_add)
    ImageView numAdd;
    @InjectView(R.id.board_lot_num)
    TextView boardLotNum;
    @InjectView(R.id.max_buy_money)
    TextView maxBuyMoney;
    @InjectView(R.id.max_buy_stock)
    TextView maxBuyStock;
    @InjectView(R.id.max_sell_stock)
    TextView maxSellStock;
    @InjectView(R.id.buy)
    TextView buy;
    @InjectView(R.id.sell)
    TextView sell;
    @InjectView(R.id.unlock_layout)
    View unlock_layout;
    @InjectView(R.id.unlock_trade)
    TextView tvUnlockTrade;
    @InjectView(R.id.account_query)
    ImageView accountQuery;
    @InjectView(R.id.num_convenient)
    ImageView num_convenient;
    @InjectView(R.id.title_area)
    View title_area;
    @InjectView(R.id.line1)
    View line1;
    @InjectView(R.id.line2)
    View line2;
    @InjectView(R.id.line3)
    View line3;
    @InjectView(R.id.line4)
    View line4;
    /**
     * line5 to line8 are not injected; initViews looks them up by hand, and updateTheme colours
     * them together with line1 to line4.
     */
    View line5;
    View line6;
    View line7;
    View line8;

    /**
     * Kept so refreshView can find the records ViewStub after initViews has returned.
     */
    private View rootView;

    @Override
    protected int getLayoutId() {
        return R.layout.stock_detail_convenient_trade_fragment;
    }

    @Override
    protected void initViews(View view) {
        // Must run before any use of the annotated fields below, which stay null until the
        // injector fills them.
        ButterKnife.inject(this, view);
        rootView = view;
        convenientTradeButton = (TextView) view.findViewById(R.id.convenient_trade);
        checkButton = (TextView) view.findViewById(R.id.check);
        likeButton = (TextView) view.findViewById(R.id.like);
        tradeModule = view.findViewById(R.id.trade_module);
        // Every change to the price text makes the presenter refresh, including text set from a
        // MsgEvent, since setText also fires the watcher. Before the form is first opened there is
        // no presenter, and the edit is ignored.
        tradePrice.addTextChangedListener(new SelfTextWatcher(){
            @Override
            public void afterTextChanged(Editable editable) {
                if(presenter != null){
                    presenter.refresh();
                }
            }
        });

        convenientTradeButton.setOnClickListener(this);
        pricePlus.setOnClickListener(this);
        priceAdd.setOnClickListener(this);
        numPlus.setOnClickListener(this);
        numAdd.setOnClickListener(this);
        checkButton.setOnClickListener(this);
        likeButton.setOnClickListener(this);
        buy.setOnClickListener(this);
        sell.setOnClickListener(this);
        tvUnlockTrade.setOnClickListener(this);
        numPlus.setOnClickListener(this);
        accountQuery.setOnClickListener(this);
        num_convenient.setOnClickListener(this);
        // These four views are found here because the injector does not bind them.
        line5 = view.findViewById(R.id.line5);
        line6 = view.findViewById(R.id.line6);
        line7 = view.findViewById(R.id.line7);
        line8 = view.findViewById(R.id.line8);
    }

    public void onEventMainThread(MsgEvent event) {
        // Type 6 puts the event content into the price field and type 7 puts it into the quantity
        // field, then moves the cursor to the end of the text; other types are ignored. For
        // content "12.5", the selection lands at 4.
        switch (event.type) {
            case 6:
                String price = event.content;
                tradePrice.setText(price);
                tradePrice.setSelection(price.length());
                break;
            case 7:
                String maxNum = event.content;
                num.setText(maxNum);
                num.setSelection(maxNum.length());
                break;
            default:
                break;
        }
    }

    @Override
    protected void initData() {
        isKeepEventBusInBackground=true;
        // The "stockbasebean" argument must be present, because its asset id is read straight
        // away. refresh repeats the same two UserManager requests.
        stockBean = (StockBaseBean) getArguments().getSerializable("stockbasebean");

        UserManager.getInstance(baseActivity).saveStockUser(stockBean.getAssetId());
        UserManager.getInstance(baseActivity).seeOptionStockCount(stockBean.getAssetId());
    }

    public void onEventMainThread(EmptyEvent event) {
        // Values 4 and 5 parse likeButton's current text and change it by one, so "9" becomes "10"
        // or "8". If the text is not an integer, the exception is printed and the label keeps its
        // text.
        switch (event.value) {
            case 4:// like count + 1
                try {
                    int num = Integer.valueOf(likeButton.getText().toString()) + 1;
                    likeButton.setText(String.valueOf(num));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case 5:// like count - 1
                try {
                    int num = Integer.valueOf(likeButton.getText().toString()) - 1;
                    likeButton.setText(String.valueOf(num));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            // Values 16 to 18 reach the presenter only after the form has been opened once; before
            // that they are dropped.
            case 16:
                if (presenter != null) {
                    presenter.queryMaxBuyMoney();
                    presenter.queryMaxSellQuantity();
                }
                break;
            case 17:
                if (presenter != null) {
                    presenter.enableTrading();
                }
                break;
            case 18:
                if (presenter != null) {
                    presenter.disableTrading();
                }
                break;
        }
    }

    public void onEventMainThread(UserEvent event) {
        // For types 318 and 320, sub-type 0 puts the string in extraOne into the check or like
        // label, and any other sub-type is passed with its text to JFUtils.showRequestError. Type
        // 323 requests this stock's count again.
        switch (event.eventType) {

            case 318:
                switch (event.eventSubType) {
                    case 0:// 成功
                        String k = (String) event.extraOne;
                        checkButton.setText(k);
                        break;
                    default:// 失败

                        JFUtils.showRequestError(baseActivity, event.eventSubType,
                                event.text);
                        break;
                }
                break;
            case 320:
                switch (event.eventSubType) {
                    case 0:// 成功
                        String k = (String) event.extraOne;
                        likeButton.setText(k);
                        break;
                    default:// 失败
                        JFUtils.showRequestError(baseActivity, event.eventSubType,
                                event.text);
                        break;
                }
                break;

            case 323:
                UserManager.getInstance(baseActivity).seeThisStockCount(stockBean.getAssetId());
                break;
        }
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            // market_value and profit_loss get this listener only when refreshView inflates the
            // records panel, so these two cases can fire only after that.
            case R.id.market_value:
                presenter.toggleEntrustSortMode();
                break;
            case R.id.profit_loss:
                presenter.toggleHoldSortMode();
                break;
            case R.id.convenient_trade:
                // Without a trade account this opens the account flow instead of the form.
                // Otherwise the click toggles the form. When opening it, the code reads the
                // parent's trade VO, then either creates the presenter and hands it the stock, or
                // gives the existing presenter the VO and defaults.
                if(!JFUtils.hasTradeAccount()){
                    JFUtils.openTradeAccount(baseActivity, false);
                }else{
                    if(tradeModuleShown){
                        tradeModule.setVisibility(View.GONE);
                        tradeModuleShown = false;
                    }else{
                        if (JFUtils.hasTradeAccount()) {
                            tradeModule.setVisibility(View.VISIBLE);
                            tradeModuleShown = true;
                            // The parent fragment must be a PagerFragments, or this cast throws.
                            StockTradeVo vo = ((PagerFragments) getParentFragment()).getTradeVo();
                            if(presenter == null){
                                presenter = new TradeModulePreseterConvenient(baseActivity,this);
                                presenter.changeStock(vo);
                            }else {
                                presenter.setStockInfo(vo);
                                presenter.fillStockDefaults();

                                // Only limits that the presenter reports as below zero are queried
                                // again; values of zero or more are kept as they are.
                                if (presenter.getMaxBuyMoney() < 0) {
                                    presenter.queryMaxBuyMoney();
                                }
                                if (presenter.getMaxBuyQuantity() < 0) {
                                    presenter.queryMaxSellQuantity();
                                }

                            }
                        }
                    }
                }
                break;
            case R.id.like:
                // Both labels open the same member-list activity for this asset, told apart by the
                // number passed (3 here, 2 below) and by the title string.
                ChatroomMembersActivity.start(baseActivity, 3, stockBean.getAssetId(), getString(R.string.stock_choose));
                break;
            case R.id.check:
                ChatroomMembersActivity.start(baseActivity, 2, stockBean.getAssetId(), getString(R.string.stock_see));
                break;
            case R.id.price_plus:
                // These buttons call the presenter directly, so they depend on the form having
                // been opened once, because the presenter is created there.
                presenter.onLotUp();
                break;
            case R.id.price_add:
                presenter.onLotDown();
                break;
            case R.id.num_plus:
                presenter.onPriceInputChanged();
                break;
            case R.id.num_add:
                presenter.onPriceStep();
                break;
            case R.id.buy:
                presenter.onBuyClick(0);
                break;
            case R.id.sell:
                presenter.onSellClick(0);
                break;
            case R.id.num_convenient:
                presenter.showMaxNumChooser();
                break;
            case R.id.unlock_trade:
                presenter.showTradePwdDialog();
                break;
            case R.id.account_query:
                presenter.toggleEntrustPanel();
                break;
        }

    }

    // ---------------ITradeModuleViewConvnient
    @Override
    public EditText getPriceEdit() {
        // The presenter writes through these getters, so the view each getter returns, not the
        // getter's name, decides where the presenter's text appears.
        return tradePrice;
    }

    @Override
    public EditText getQuantityEdit() {
        return num;
    }

    @Override
    public TextView getNameLabel() {
        return maxBuyMoney;
    }

    @Override
    public TextView getCodeLabel() {
        return maxBuyStock;
    }

    @Override
    public TextView getPriceLabel() {
        return maxSellStock;
    }

    @Override
    public TextView getAmountLabel() {
        return tvUnlockTrade;
    }

    @Override
    public TextView getEnableLabel() {
        return boardLotNum;
    }

    @Override
    public TextView getMarketValueLabel() {
        // marketValueView, profitLossView and tabTitleSwitch are assigned only in refreshView, so
        // these three getters return null until the records panel has been inflated.
        return marketValueView;
    }

    @Override
    public TextView getProfitLabel() {
        return profitLossView;
    }

    @Override
    public ViewSwitcher getContentSwitcher() {
        return tabTitleSwitch;
    }

    @Override
    public ImageView getLeftIcon() {
        return accountQuery;
    }

    @Override
    public ImageView getRightIcon() {
        return num_convenient;
    }

    // ---------------IRefreshable
    @Override
    public void refresh() {
        // Sends the same two UserManager requests as initData for the current stock.
        UserManager.getInstance(baseActivity).saveStockUser(stockBean.getAssetId());
        UserManager.getInstance(baseActivity).seeOptionStockCount(stockBean.getAssetId());
    }

    @Override
    public View getPanelView() {
        // The unlock layout is the view handed out as the panel.
        return unlock_layout;
    }

    // records
    private ViewSwitcher tabTitleSwitch;
    private TextView marketValueView;
    private TextView profitLossView;
    private TextView emptyRecordsView;
    private ListInScrollView tradeRecordsList;
    private ViewStub recordsViewStub;
    private RadioGroup recordTabs;
    private View recordsView;

    private RadioButton todayEntrustRadio;

    private RadioButton holdRadio;
    private LinearLayout holdTitleLayout;
    private LinearLayout todayTrustTitleLayout;
    private View recordsLine4;
    private View recordsLine5;


    /**
     * Package-private flag for whether the trade form is visible; only the convenient_trade click
     * changes it.
     */
    boolean tradeModuleShown = false;

    // inflates the records panel on first use
    @Override
    public void refreshView() {
        // The stub is inflated only once, and later calls do nothing because recordsView is then
        // set. Inflating replaces the stub in rootView, so a second findViewById for
        // viewstub_records would no longer find it.
        if(recordsView == null){
            recordsViewStub = (ViewStub) rootView.findViewById(R.id.viewstub_records);
            recordsView = recordsViewStub.inflate();
            recordTabs = (RadioGroup) recordsView.findViewById(R.id.tabs);
            tradeRecordsList = (ListInScrollView) recordsView.findViewById(R.id.trade_records_list);
            tabTitleSwitch = (ViewSwitcher) recordsView.findViewById(R.id.tab_title_switch);
            marketValueView = (TextView) recordsView.findViewById(R.id.market_value);
            profitLossView = (TextView) recordsView.findViewById(R.id.profit_loss);
            emptyRecordsView = (TextView) recordsView.findViewById(R.id.trade_records_empty);
            todayTrustTitleLayout = (LinearLayout) recordsView.findViewById(R.id.today_trust_title_layout);
            holdTitleLayout = (LinearLayout) recordsView.findViewById(R.id.hold_title_layout);

            recordsLine4 = recordsView.findViewById(R.id.records_line4);
            recordsLine5 = recordsView.findViewById(R.id.records_line5);

            todayEntrustRadio = (RadioButton) recordsView.findViewById(R.id.today_entrust);
            holdRadio = (RadioButton) recordsView.findViewById(R.id.hold);
            marketValueView.setOnClickListener(this);
            profitLossView.setOnClickListener(this);
            // Each tab change is passed to the presenter with the group and the checked id.
            recordTabs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                @Instrumented
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    VdsAgent.onCheckedChanged(this, group, checkedId);
                    presenter.onTabChecked(group, checkedId);
                }
            });

            // Colours the newly inflated panel straight away, because updateTheme reaches this
            // panel only when recordsView is non-null.
            applyRecordsTheme();

        }

    }

    @Override
    public View getFooterView() {
        return recordsView;
    }

    @Override
    public ListInScrollView getInnerListView() {
        return tradeRecordsList;
    }

    @Override
    public TextView getTipText() {
        return emptyRecordsView;
    }

    @Override
    public void updateTheme() {
        // Runs the base theming first, then takes this fragment's title, line, label and edit
        // colours from the current theme.
        super.updateTheme();

        int titleColor = themeManager.getThemeColor(getContext(), ThemeItems.TITLE_BAR_BG_2);
        int lineColor = themeManager
                .getThemeColor(getContext(), ThemeItems.OSF_FUN_LINE_COLOR);
        int defalutTxtColor = themeManager.getThemeColor(getContext(), ThemeItems.OSF_CONVENIENT_TRADE_TITLE_COLOR);
        int buySellColor = themeManager.getThemeColor(getContext(), ThemeItems.OSF_CONVENIENT_TRADE_BUY_SELL_COLOR);

        title_area.setBackgroundColor(titleColor);                                        //标题背景

        line1.setBackgroundColor(lineColor);
        line2.setBackgroundColor(lineColor);
        line3.setBackgroundColor(lineColor);
        line4.setBackgroundColor(lineColor);
        line5.setBackgroundColor(lineColor);
        line6.setBackgroundColor(lineColor);
        line7.setBackgroundColor(lineColor);
        line8.setBackgroundColor(lineColor);


        convenientTradeButton.setTextColor(defalutTxtColor);     //button默认颜色
        likeButton.setTextColor(defalutTxtColor);
        checkButton.setTextColor(defalutTxtColor);


        maxBuyMoney.setTextColor(buySellColor);                 //购买力和托单数默认颜色
        maxBuyStock.setTextColor(buySellColor);
        boardLotNum.setTextColor(buySellColor);
        maxSellStock.setTextColor(buySellColor);

        int editColor= themeManager.getThemeColor(getContext(), ThemeItems.COMMON_TITLE_COLOR);
        tradePrice.setTextColor(editColor);     //编辑框颜色
        num.setTextColor(editColor);


        // The records panel may not exist yet; when it does, it gets the same recolouring as when
        // it was inflated.
        if(recordsView != null){
            applyRecordsTheme();
        }

    }

    /**
     * Needs the header layouts to hold TextViews as their first children: two in the hold header
     * and four in the today-entrust header. The casts and getChildAt calls depend on that
     * structure.
     */
    private void applyRecordsTheme(){
        int textColor = themeManager.getThemeColor(baseActivity, ThemeItems.OSF_CONVENIENT_TRADE_BUY_SELL_COLOR);
        emptyRecordsView.setTextColor(textColor);
        ((TextView)holdTitleLayout.getChildAt(0)).setTextColor(textColor);
        ((TextView)holdTitleLayout.getChildAt(1)).setTextColor(textColor);
        ((TextView)todayTrustTitleLayout.getChildAt(0)).setTextColor(textColor);
        ((TextView)todayTrustTitleLayout.getChildAt(1)).setTextColor(textColor);
        ((TextView)todayTrustTitleLayout.getChildAt(2)).setTextColor(textColor);
        ((TextView)todayTrustTitleLayout.getChildAt(3)).setTextColor(textColor);
        int lineColor = themeManager.getThemeColor(baseActivity, ThemeItems.OSF_FUN_LINE_COLOR);
        recordsLine4.setBackgroundColor(lineColor);
        recordsLine5.setBackgroundColor(lineColor);

        int titleColor = themeManager.getThemeColor(baseActivity, ThemeItems.BOTTOM_MENU_BAR_BG);
        holdTitleLayout.setBackgroundColor(titleColor);
        todayTrustTitleLayout.setBackgroundColor(titleColor);

        // The radio button background and text colour come from theme attributes. The text colour
        // is a ColorStateList, so its colour can vary with the button's checked state.
        int btnBg = themeManager.getAttrResourceId(baseActivity, R.attr.trade_records_button_bg);
        ColorStateList btnTxtColor = themeManager.getAttrColorStateList(baseActivity, R.attr.trade_records_button_txt_color);
        holdRadio.setBackgroundResource(btnBg);
        holdRadio.setTextColor(btnTxtColor);
        todayEntrustRadio.setBackgroundResource(btnBg);
        todayEntrustRadio.setTextColor(btnTxtColor);
    }


}
