/*
 * Shows the quote panel for a market index: price, change, open and previous close, high and low,
 * turnover, advance/flat/decline counts, amplitude, volume ratio, trading status and a clock. The
 * host calls initViews with the inflated layout before updateHandicap, because every update writes
 * into the views found there. Each updateHandicap call fills the texts from a
 * StockIndexHandicapBean, then updateTextColors colors them against the previous close. The parent
 * fragment is told the new headline texts whenever it implements IViewChangeListener. Taps on the
 * header icons open a popup menu that leads to help pages or adds or removes the index from the
 * user's watch list.
 */
package com.valbetor.android.valbetor.main.market.quotation.root.fragment;

import app.theme.ThemeColorHelper;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.APIConfig;
import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.android.valbetor.common.message.event.EmptyEvent;
import com.valbetor.android.valbetor.common.root.activity.JFNewWebViewActivity;
import com.valbetor.android.valbetor.common.root.widget.dialog.StockPopupDialog;
import com.valbetor.android.valbetor.main.market.quotation.root.bean.BaseHandicapBean;
import com.valbetor.android.valbetor.main.market.quotation.root.bean.StockIndexHandicapBean;
import com.valbetor.android.valbetor.main.market.quotation.root.interfaces.IViewChangeListener;
import com.valbetor.android.valbetor.main.market.quotation.root.utils.NumberUtils;
import com.valbetor.android.valbetor.main.market.quotation.root.utils.QuotationUtils;
import com.valbetor.android.valbetor.main.optional.business.OptionalUtils;
import com.valbetor.android.valbetor.main.optional.model.OptionalStockBean;
import com.valbetor.android.valbetor.main.user.util.EMarketType;
import com.valbetor.android.valbetor.theme.ThemeItems;
import com.valbetor.android.valbetor.utils.DateTimeUtils;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.network.VolleyResponseListener;
import com.valbetor.android.utils.CommonUtils;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONObject;

public class IndexHandicapFragment extends BaseHandicapFragment2 implements View.OnClickListener{

    private TextView upNumView = null;
    private TextView evenNumView = null;
    private TextView downNumView = null;
    private TextView clockView = null;
    private TextView statusView = null;
    private TextView amplitudeView;
    private TextView proportionView;
    private TextView totalVolumeView;
    private View bottomMarginView;
    private ImageView expandIcon;
    private View switchHideArea;
    private View showHideArea;
    private View rootView;
    /**
     * Starts false, matching a layout where showHideArea is visible; onClick flips it and
     * updateTheme reads it to pick the matching icon.
     */
    private boolean expanded = false;

    @Override
	protected int getLayoutId() {
		return R.layout.stock_detial_index_handicap_module_fragment2;
	}

	@Override
	protected void initViews(View rootView) {
        // Kept so updateTheme can repaint the whole panel's background later.
        this.rootView = rootView;
        titleView = (TextView) rootView.findViewById(R.id.stock_detial_index_handicap_nowprice);
        changeView = (TextView) rootView.findViewById(R.id.stock_detial_index_handicap_change);
        changePercentView = (TextView) rootView.findViewById(R.id.stock_detial_index_handicap_changePCT);
        // The field names don't match the layout ids: volumeView shows the open price,
        // turnoverView shows the previous close, and openView shows the total amount, as
        // updateHandicap fills them.
        volumeView = (TextView) rootView.findViewById(R.id.stock_detial_index_handicap_open);
        turnoverView = (TextView) rootView.findViewById(R.id.stock_detial_index_handicap_close);
        highView = (TextView) rootView.findViewById(R.id.stock_detial_index_handicap_hight);
        lowView = (TextView) rootView.findViewById(R.id.stock_detial_index_handicap_low);
        openView = (TextView) rootView.findViewById(R.id.stock_detial_index_handicap_totalamount);

        //统计控件
        upNumView = (TextView) rootView.findViewById(R.id.stock_detial_index_handicap_upnum);
        evenNumView = (TextView) rootView.findViewById(R.id.stock_detial_index_handicap_evennum);
        downNumView = (TextView) rootView.findViewById(R.id.stock_detial_index_handicap_downnum);
        clockView = (TextView) rootView.findViewById(R.id.stock_detial_index_handicap_textclock);
        statusView = (TextView) rootView.findViewById(R.id.stock_detial_a_handicap_stkstatu);
        bottomMarginView = rootView.findViewById(R.id.bottom_margin_view);

        amplitudeView = (TextView) rootView.findViewById(R.id.stock_detial_index_amplitude);
        proportionView = (TextView) rootView.findViewById(R.id.stock_detial_index_proportion);
        totalVolumeView = (TextView) rootView.findViewById(R.id.stock_detial_index_handicap_totalvol);

        expandIcon = (ImageView)rootView.findViewById(R.id.expanded_icon);
        switchHideArea = rootView.findViewById(R.id.switch_hide_area);
        showHideArea = rootView.findViewById(R.id.show_hide_area);
        switchHideArea.setOnClickListener(this);
        showHideArea.setOnClickListener(this);
        rootView.findViewById(R.id.expanded_icon_area).setOnClickListener(this);
        rootView.findViewById(R.id.add_stock).setOnClickListener(this);
        rootView.findViewById(R.id.market_hk_icon).setOnClickListener(this);

        ImageView liveIconView = (ImageView) rootView.findViewById(R.id.live_icon);
        // The live badge is chosen once, when the views are built. A later change to isHkLive is
        // not reflected here, but showMoreMenu reads it again each time.
        if(((JFApplication) getActivity().getApplication()).isHkLive()) {
            liveIconView.setImageResource(R.drawable.l2_icon);
        }
        else {
            liveIconView.setImageResource(R.drawable.l1_icon);
        }
        liveIconView.setOnClickListener(this);

        // getHeight is still 0 before the first layout pass, so the height is read in a global
        // layout callback instead of here.
        titleView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
          @Override
          public void onGlobalLayout() {
              // The listener removes itself first, so scrollThreshold is measured only once, on
              // the first layout.
              titleView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
              scrollThreshold = titleView.getHeight();
          }
		});
	}

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void updateHandicap(BaseHandicapBean baseHandicapBean, boolean forceUpdate) {
        // The cast throws ClassCastException unless the caller passes a StockIndexHandicapBean.
        // Price formatting below depends on stkType from stockBean, which must be set before any
        // update arrives.
        StockIndexHandicapBean stockIndexHandicapBean = (StockIndexHandicapBean) baseHandicapBean;
        int stkType = stockBean.getStkType();
        String status = stockIndexHandicapBean.getAssetStatus();
        // Switching on a String throws NullPointerException when getAssetStatus returns null, so
        // the bean must carry a non-null status. Codes not listed clear the text instead of
        // leaving an old status showing.
        switch (status) {
            case "7":
                statusView.setText(R.string.quotation_stock_status_trading);
                break;
            case "6":
                statusView.setText(R.string.quotation_stock_status_unopen);
                break;
            case "5":
                statusView.setText(R.string.quotation_stock_status_ipo);
                break;
            case "4":
                statusView.setText(R.string.quotation_stock_status_delist);
                break;
            case "3":
                statusView.setText(R.string.quotation_stock_status_suspended);
                break;
            case "9":
                statusView.setText(R.string.quotation_stock_status_bidding);
                break;
            case "10":
                statusView.setText(R.string.quotation_stock_status_lunchbreak);
                break;
            case "8":
                statusView.setText(R.string.quotation_stock_status_closed);
                break;
            default:
                statusView.setText("");
                break;
        }

        titleView.setText(NumberUtils.formatStringByType(stockIndexHandicapBean.getNowPrice(),stkType));
        String xhkTime = "";
        // Hong Kong quotes are shown in Beijing time with that label. A timestamp below 1 is
        // treated as missing and gives an empty clock.
        if(TextUtils.equals(EMarketType.HK.toString(),stockIndexHandicapBean.getStkMarket())){
            // The Chinese characters are not pattern letters, so SimpleDateFormat copies them as
            // literal text after the time.
            SimpleDateFormat clockFormat = new SimpleDateFormat("MM-dd  HH:mm 北京时间");
            clockFormat.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
            // format(Object) accepts the boxed long timestamp as a Number of epoch milliseconds.
            xhkTime = stockIndexHandicapBean.getTs() < 1 ? "" : clockFormat.format(stockIndexHandicapBean.getTs());
        } else {

            // Other markets are formatted in the Chinese locale, followed by two spaces and the
            // zone label supplied by the bean itself.
            xhkTime = DateTimeUtils.formatTimestampWithLocale(stockIndexHandicapBean.getTs(),"MM-dd  HH:mm", Locale.CHINA) + "  " + stockIndexHandicapBean.getTimeZone();
        }
        clockView.setText(xhkTime);

        // Only a strictly positive change gets an explicit plus sign. Negative values keep their
        // own minus sign, and zero is shown unsigned.
        if(JFUtils.parseDouble(stockIndexHandicapBean.getChange()) > 0){
            this.changeView.setText("+"+ NumberUtils.formatStringByType(stockIndexHandicapBean.getChange(),stkType));
        } else {
            this.changeView.setText(NumberUtils.formatStringByType(stockIndexHandicapBean.getChange(),stkType));
        }
        // The ratio is scaled to percent, for example "0.0123" becomes 1.23, which is shown as
        // "+1.23%" to two decimals.
        double changePct = JFUtils.parseDouble(stockIndexHandicapBean.getChangePct());
        if (changePct > 0) {
            changePercentView.setText("+"+NumberUtils.formatFixed(changePct*100,2,true)+"%");
        }else {
            changePercentView.setText(NumberUtils.formatFixed(changePct*100,2,true)+"%");
        }

        // This runs after the title, change and percent texts are set, so the parent receives the
        // values of this update rather than the previous one.
        if (getParentFragment() instanceof IViewChangeListener) {
            ((IViewChangeListener) getParentFragment()).onTextsChanged(titleView.getText(), changeView.getText(), changePercentView.getText());
        }
        this.volumeView.setText(NumberUtils.formatStringByType(stockIndexHandicapBean.getOpenPrice(), stkType));

        this.turnoverView.setText(NumberUtils.formatStringByType(stockIndexHandicapBean.getClosePrice(),stkType));

        this.highView.setText(NumberUtils.formatStringByType(stockIndexHandicapBean.getHightPrice(),stkType));

        this.lowView.setText(NumberUtils.formatStringByType(stockIndexHandicapBean.getLowPrice(),stkType));

        this.openView.setText(NumberUtils.formatChineseUnitsString(stockIndexHandicapBean.getTotalAmount(), 2, true));


        // The counts are shown exactly as the bean's strings, without number formatting.
        upNumView.setText(stockIndexHandicapBean.getUpNum());
        evenNumView.setText(stockIndexHandicapBean.getEvenNum());
        downNumView.setText(stockIndexHandicapBean.getDownNum());

        // An empty amplitude leaves the previous text in place. A value like "0.0234" is scaled to
        // 2.34, rounded by roundTo with 4, and suffixed with "%".
        if(!TextUtils.isEmpty(stockIndexHandicapBean.getAmplitude())) {
            try {
                amplitudeView.setText(NumberUtils.roundTo(JFUtils.parseDouble(stockIndexHandicapBean.getAmplitude()) * 100, 4) + "%");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // As with amplitude, an empty volume ratio keeps whatever the view showed before.
        if(!TextUtils.isEmpty(stockIndexHandicapBean.getVolrate())) {
            proportionView.setText(NumberUtils.formatStringOrDash(stockIndexHandicapBean.getVolrate(),stkType));
        }

        // The total volume string is parsed to a double first, unlike the total amount above,
        // which is formatted straight from its string.
        String totalVolume = NumberUtils.formatChineseUnits(JFUtils.parseDouble(stockIndexHandicapBean.getTotalVolume()),2,true);
        totalVolumeView.setText(totalVolume);

        // All four price cells are reset to the neutral color first. updateTextColors then
        // recolors only the cells that hold a value, so a cell showing "--" stays neutral instead
        // of keeping a stale up or down color.
        int textColor = ThemeColorHelper.getThemeColor(baseActivity, ThemeItems.COMMON_TEXT_COLOR);
        this.volumeView.setTextColor(textColor);
        this.turnoverView.setTextColor(textColor);
        this.highView.setTextColor(textColor);
        this.lowView.setTextColor(textColor);

        updateTextColors(stockIndexHandicapBean);
    }

    /**
     * Sends the request through OptionalUtils.addRemoteOptionalStock with only the asset id set.
     * Only after the server answers with success does it drop the local entry. The event and toast
     * follow only when that local removal succeeds and the fragment is still attached.
     */
    private void deleteOptionalStock(){
        OptionalStockBean optional = new OptionalStockBean();
        optional.setAssetId(stockBean.getAssetId());

        OptionalUtils.addRemoteOptionalStock(baseActivity, optional, new VolleyResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                if(OptionalUtils.removeOptionalByAsset(baseActivity, stockBean.getAssetId())) {
                    if(isAdded()) {
                        EmptyEvent emptyEvent = new EmptyEvent();
                        // Event value 5 goes out on the default EventBus after a removal.
                        // Subscribers elsewhere tell it apart from the value 4 posted after an
                        // add.
                        emptyEvent.value = 5;
                        EventBus.getDefault().post(emptyEvent);
                        CommonUtils.showToast(baseActivity, "删除成功");
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg , JSONObject response) {
                // On failure the local watch list is left untouched.
                CommonUtils.showToast(baseActivity, R.string.delete_optional_stock_fail);
            }
        });
    }

    /**
     * Refuses to add when the local list already holds 100 or more entries. Otherwise it adds
     * locally, and it uploads only if that local add reports success.
     */
    private void addOptionalStock(){
        if(OptionalUtils.getOptionalCount(baseActivity)>=100) {
            CommonUtils.showToast(baseActivity, R.string.add_optional_stock_limit_tips);
            return;
        }
        if(OptionalUtils.addOptionalStock(baseActivity, stockBean.getStkName(), stockBean.getAssetId(), stockBean.getStkType(), application.getMyInfo().getUserId())) {
            OptionalUtils.uploadOptionalStocks(baseActivity, false, 1, new VolleyResponseListener() {
                @Override
                public void onSuccess(JSONObject response) {
                    EmptyEvent event = new EmptyEvent();
                    // Value 4 marks a successful add for EventBus subscribers. It is posted only
                    // after the upload succeeds, not after the local add.
                    event.value = 4;
                    EventBus.getDefault().post(event);
                    CommonUtils.showToast(baseActivity, R.string.optional_already);
                }

                @Override
                public void onFailure(int errorCode, String errorMsg , JSONObject response) {
                    // A failed upload only shows a toast. The locally added entry is not rolled
                    // back here.
                    CommonUtils.showToast(baseActivity, R.string.add_optional_failed);
                }
            });
        }
    }

    /**
     * Each price is compared with the previous close, parsed from the same bean field that
     * turnoverView displays. Greater gives type 0, smaller gives 1 and equal gives 2, and
     * QuotationUtils turns the type into a color. For example, an open of 3010 against a close of
     * 3000 gives type 0.
     */
    private void updateTextColors(StockIndexHandicapBean stockIndexHandicapBean){
        double preClose = JFUtils.parseDouble(stockIndexHandicapBean.getClosePrice());
        double todayOpen = JFUtils.parseDouble(stockIndexHandicapBean.getOpenPrice());
        double http = JFUtils.parseDouble(stockIndexHandicapBean.getHightPrice());
        double lowp = JFUtils.parseDouble(stockIndexHandicapBean.getLowPrice());
        double change = JFUtils.parseDouble(stockIndexHandicapBean.getChange());
        // Every branch below assigns updownType before it is used, so this starting value only
        // matters as a default.
        int updownType = 2; //默认平盘态
        int color;
        //设置今开颜色
        if(!TextUtils.equals("--",volumeView.getText())) {
            if (todayOpen > preClose) {
                updownType = 0;
            } else if (todayOpen < preClose) {
                updownType = 1;
            } else {
                updownType = 2;
            }
            color = QuotationUtils.getPriceTextColor(updownType, baseActivity);
            volumeView.setTextColor(color);
        }
        //设置最高颜色
        if(!TextUtils.equals("--",this.highView.getText())) {
            if (http > preClose) {
                updownType = 0;
            } else if (http < preClose) {
                updownType = 1;
            } else {
                updownType = 2;
            }
            color = QuotationUtils.getPriceTextColor(updownType, baseActivity);
            this.highView.setTextColor(color);
        }

        //设置最低颜色
        if(!TextUtils.equals("--",this.lowView.getText())) {
            if (lowp > preClose) {
                updownType = 0;
            } else if (lowp < preClose) {
                updownType = 1;
            } else {
                updownType = 2;
            }
            color = QuotationUtils.getPriceTextColor(updownType, baseActivity);
            lowView.setTextColor(color);
        }
        //设置现价、涨跌幅、涨跌颜色
        if (change > 0.0) {
            updownType = 0;
        } else if (change < 0) {
            updownType = 1;
        } else {
            updownType = 2;
        }
        color = QuotationUtils.getPriceTextColor(updownType, baseActivity);
        changeView.setTextColor(color);
        titleView.setTextColor(color);
        changePercentView.setTextColor(color);
    }

    @Override
    public List<Integer> getSurvivalIds() {
        // Returns a new single-element list on each call.
        List<Integer> ids = new ArrayList<>();
        ids.add(6);
        return ids;
    }

    @Override
    public void updateTheme() {
        // The parent theme update runs first, and the colors below then override it for this
        // panel's own views.
        super.updateTheme();

        int bgColor = ThemeColorHelper.getThemeColor(getContext(),ThemeItems.COMMON_BLACK_WHITE_BG_COLOR);
        rootView.setBackgroundColor(bgColor);

        //更新状态和时间字体颜色
        int fontColor = ThemeColorHelper.getThemeColor(getContext(), ThemeItems.OSF_HANDICAP_TXT_COLOR);
        statusView.setTextColor(fontColor);
        clockView.setTextColor(fontColor);

        //更新其他八个文本颜色
        fontColor = ThemeColorHelper.getThemeColor(getContext(), ThemeItems.COMMON_TITLE_COLOR);
        openView.setTextColor(fontColor);
        turnoverView.setTextColor(fontColor);
        upNumView.setTextColor(fontColor);
        downNumView.setTextColor(fontColor);
        evenNumView.setTextColor(fontColor);
        amplitudeView.setTextColor(fontColor);
        proportionView.setTextColor(fontColor);
        totalVolumeView.setTextColor(fontColor);

        int bottomColor = ThemeColorHelper.getThemeColor(baseActivity, ThemeItems.COMMON_PAGE_BG_COLOR);
        bottomMarginView.setBackgroundColor(bottomColor);

        // The icon is picked again from the current state, so a theme change keeps the collapsed
        // or expanded look the user chose.
        if(!expanded){
            expandIcon.setImageResource(ThemeColorHelper.getThemeResourceId(baseActivity,R.attr.benben_collapsed_icon));
        }
        else {
            expandIcon.setImageResource(ThemeColorHelper.getThemeResourceId(baseActivity,R.attr.benben_expanded_icon));
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // All three header areas act as one toggle. Expanding hides showHideArea with GONE, so it
        // stops taking space, and collapsing shows it again.
        switch (v.getId()) {
        case R.id.show_hide_area:
        case R.id.switch_hide_area:
        case R.id.expanded_icon_area:
            if (expanded) {
                expandIcon.setImageResource(ThemeColorHelper.getThemeResourceId(baseActivity,R.attr.benben_collapsed_icon));
                showHideArea.setVisibility(View.VISIBLE);
                expanded = false;
            }
            else {
                expandIcon.setImageResource(ThemeColorHelper.getThemeResourceId(baseActivity,R.attr.benben_expanded_icon));
                showHideArea.setVisibility(View.GONE);
                expanded = true;
            }
            break;
        // The add button, the market icon and the live badge all open the same menu.
        case R.id.add_stock:
        case R.id.market_hk_icon:
        case R.id.live_icon:
            showMoreMenu();
            break;
        }
    }

    /**
     * 更多菜单
     */
    private void showMoreMenu(){
        // Builds three options and anchors the popup to the status text: a market help page, the
        // L1 or L2 data page, and a watch-list add or remove.
        StockPopupDialog.Builder doptionalBuilder = new StockPopupDialog.Builder(getActivity());
        doptionalBuilder.addOption(R.string.market_hk_label, R.drawable.market_hk_icon, new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                JFNewWebViewActivity.start(baseActivity, APIConfig.buildNewsUrl("/webstatic/helpCenter1/help.html#detail-339.html"));
            }
        });

        // The live level is read again here, so the label and icon match the current setting
        // rather than the one at initViews.
        boolean isL2 = ((JFApplication) getActivity().getApplication()).isHkLive();
        doptionalBuilder.addOption(isL2 ? R.string.l2_label : R.string.l1_label, isL2 ? R.drawable.l2_icon : R.drawable.l1_icon , new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                String l1Url = APIConfig.buildNewsUrl("/webstatic/marketLevel/level1.html");
                // The URL is picked again at click time from the application singleton, which can
                // differ from isL2 if the level changed while the menu was open.
                String url = JFApplication.getApplication().isHkLive() ? APIConfig.buildNewsUrl("/webstatic/marketLevel/level2.html") : l1Url;
                openWebPage(getActivity(), url);
            }
        });

        // Captured when the menu is built, so the tap acts on membership as it was when the menu
        // opened, even if the list changed since.
        final boolean isOptional = OptionalUtils.containsAsset(baseActivity, stockBean.getAssetId());
        doptionalBuilder.addOption(isOptional ? R.string.del_optional_stock_label : R.string.add_optional_stock_label,
                isOptional ? R.drawable.stock_del_icon2 : R.drawable.stock_add_icon2, new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        if(isOptional) {
                            deleteOptionalStock();
                        }
                        else {
                            addOptionalStock();
                        }
                    }
                }).setAnchor(statusView).show();
    }

    /**
     * Adds the user code and session id as query parameters, then opens the page in
     * JFNewWebViewActivity through the "web_url" extra. The incoming url is expected to have no
     * query string of its own, since "?" is always added.
     */
    protected void openWebPage(Activity activity, String url) {
        Intent intent = new Intent(activity, JFNewWebViewActivity.class);
        url = url + "?userId="+ JFApplication.getApplication().getMyInfo().getUserCode()
                   + "&sessionId=" + JFApplication.getApplication().getSessionId();
        intent.putExtra("web_url", url);
        activity.startActivity(intent);
    }

}
