/*
 * Shows one trade order passed in through the fragment arguments, then fetches that order's fills
 * from the trade server and lists them below the summary. initView binds the views and attaches
 * the list adapter. initData reads the order and account type, fills the summary through
 * showOrderDetails, then calls requestOrderHistory, whose callback fills the adapter or switches
 * the ViewSwitcher to the empty-tips view. Both of those methods use views and the adapter set up
 * in initView, so initView must run first. fundAccountType steers number formatting, the extra fee
 * row and the exchangeType request field, and updateTheme recolors every bound view.
 */
package com.valbetor.trade.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valbetor.common.base.BaseFragment;
import com.valbetor.common.http.HttpServer;
import com.valbetor.common.widget.EmptyTipsView;
import com.valbetor.common.widget.base.BaseList;
import com.valbetor.http.exception.ApiException;
import com.valbetor.quolib.R;
import com.valbetor.quolib.R2;
import com.valbetor.trade.adapter.AdapterOrderDetail;
import com.valbetor.trade.vo.EF01110150VO;
import com.valbetor.trade.vo.EFEF01110149VO;
import com.valbetor.userlib.http.HttpTradeResponseListener;
import com.valbetor.userlib.http.ResultTrade;

import app.ui.AppUtils;
import app.ui.DateUtils;
import app.ui.DeviceFiles;
import app.ui.GsonHolder;
import app.ui.NumberFormats;
import app.ui.UiUtils;
import app.trade.token.OrderDetailTypeToken;
import app.quote.ui.TradeHelper;
import app.user.UserSession;
import app.api.UrlBuilder;
import app.data.JsonRequestUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class TradOrderDetailFragment extends BaseFragment {

    @BindView(R2.id.tv_trad_no_title)
    public TextView tvTradNoTitle;
    @BindView(R2.id.tv_trad_deal_num_price_title)
    public TextView tvTradDealNumPriceTitle;
    @BindView(R2.id.tv_trad_deal_amount_title)
    public TextView tvTradDealAmountTitle;
    @BindView(R2.id.tv_trad_deal_time_title)
    public TextView tvTradDealTimeTitle;
    @BindView(R2.id.tv_tra_fee_title)
    public TextView tvTradFeeTitle;
    /**
     * Created in initView. Each successful history response replaces its rows through setNewData.
     */
    public AdapterOrderDetail adapter;

    @BindView(R2.id.tv_direction)
    public TextView tvDirection;
    @BindView(R2.id.tv_time)
    public TextView tvTime;
    @BindView(R2.id.tv_code_name)
    public TextView tvCodeName;
    @BindView(R2.id.tv_deal_num)
    public TextView tvDealNum;
    @BindView(R2.id.tv_deal_price)
    public TextView tvDealPrice;
    @BindView(R2.id.tv_deal_amount)
    public TextView tvDealAmount;
    @BindView(R2.id.tv_hading)
    public TextView tvHading;
    @BindView(R2.id.tv_tra_commission)
    public TextView tvTraCommission;
    @BindView(R2.id.tv_tra_action)
    public TextView tvTraAction;
    @BindView(R2.id.tv_tra_platform)
    public TextView tvTraPlatform;
    @BindView(R2.id.tv_tra_settlement)
    public TextView tvTraSettlement;
    @BindView(R2.id.tv_tra_total)
    public TextView tvTraTotal;
    @BindView(R2.id.tv_tra_total_title)
    public TextView tvTraTotalTitle;
    @BindView(R2.id.tv_direction_title)
    public TextView tvDirectionTitle;
    @BindView(R2.id.tv_time_title)
    public TextView tvTimeTitle;
    @BindView(R2.id.tv_code_name_title)
    public TextView tvCodeNameTitle;
    @BindView(R2.id.tv_deal_num_title)
    public TextView tvDealNumTitle;
    @BindView(R2.id.tv_deal_price_title)
    public TextView tvDealPriceTitle;
    @BindView(R2.id.tv_deal_amount_title)
    public TextView tvDealAmountTitle;
    @BindView(R2.id.tv_hading_title)
    public TextView tvHadingTitle;
    @BindView(R2.id.tv_tra_commission_title)
    public TextView tvTraCommissionTitle;
    @BindView(R2.id.tv_tra_action_title)
    public TextView tvTraActionTitle;
    @BindView(R2.id.tv_tra_fee)
    public TextView tvTraFee;
    @BindView(R2.id.tv_tra_platform_title)
    public TextView tvTraPlatformTitle;
    @BindView(R2.id.tv_tra_settlement_title)
    public TextView tvTraSettlementTitle;
    @BindView(R2.id.tv_his_deal_title)
    public TextView tvHisDealTitle;
    @BindView(R2.id.line1)
    public View line1;
    @BindView(R2.id.line2)
    public View line2;
    @BindView(R2.id.line3)
    public View line3;
    @BindView(R2.id.line4)
    public View line4;
    @BindView(R2.id.line5)
    public View line5;
    @BindView(R2.id.line6)
    public View line6;
    @BindView(R2.id.line7)
    public View line7;
    @BindView(R2.id.line8)
    public View line8;
    @BindView(R2.id.line9)
    public View line9;
    @BindView(R2.id.line10)
    public View line10;
    @BindView(R2.id.line11)
    public View line11;
    @BindView(R2.id.rec_detail_list)
    public RecyclerView recDetailList;
    @BindView(R2.id.viewSwitcher)
    public ViewSwitcher viewSwitcher;
    @BindView(R2.id.emptyTipsView)
    public EmptyTipsView emptyTipsView;
    @BindView(R2.id.root_view)
    public LinearLayout rootView;
    @BindView(R2.id.title_layout)
    public LinearLayout titleLayout;
    @BindView(R2.id.trad_fee_layout)
    public RelativeLayout tradFeeLayout;
    @BindView(R2.id.line12)
    public View line12;
    @BindView(R2.id.line13)
    public View line13;

    /**
     * Null until the first successful history response, then replaced by each later one, so it can
     * hold an empty list or null.
     */
    public List<EF01110150VO> orders;
    /**
     * Compact-date strings set in initData for the window from 365 days before now up to today.
     */
    public String startDate;
    public String endDate;
    /**
     * The order read from the "quoinfodata" argument. Every display and request step dereferences
     * it, which is why initData stops when it is null.
     */
    public EFEF01110149VO orderInfo;
    /**
     * Read with getInt, so it is 0 when the argument is absent. Only 2 and 1 pick special
     * branches; any other value takes the else paths and sends no exchangeType.
     */
    public int fundAccountType; // 资金账户类型

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_trad_order_detail;
    }

    /**
     * Parses with DateUtils.compactDate and reformats with DateUtils.slashDate. On a
     * ParseException it logs the trace and returns "", so the time row shows blank rather than a
     * wrong date.
     */
    public final String formatDate(String srcDate) {
        SimpleDateFormat sdf1 = DateUtils.compactDate;
        SimpleDateFormat sdf2 = DateUtils.slashDate;
        try {
            Date date = sdf1.parse(srcDate);
            return sdf2.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public void initData() {
        // 获得传入的参数orderInfo
        orderInfo = (EFEF01110149VO) getArguments().getSerializable("quoinfodata");
        fundAccountType = getArguments().getInt("fund_account_type");
        // Without an order nothing below can run, so the host activity is finished and no view is
        // filled and no request is sent.
        if (orderInfo == null) {
            activity.finish();
            return;
        }
        Calendar c = Calendar.getInstance();
        SimpleDateFormat sdf = DateUtils.compactDate;
        // Calendar.add with -365 days rolls the month and year as needed, so startDate lands 365
        // days before endDate even across a year boundary.
        c.add(Calendar.DATE, -365);
        startDate = sdf.format(c.getTime());
        endDate = sdf.format(new Date());
        // The summary comes from local data and appears right away; the fills list fills in later
        // when the network reply arrives.
        showOrderDetails();
        // 加载历史成交数据
        requestOrderHistory();
    }

    @Override
    public void initView(View view) {
        ButterKnife.bind(this, view);
        // Nested scrolling is turned off so the list does not take part in nested scrolling with
        // its parent.
        recDetailList.setNestedScrollingEnabled(false);
        recDetailList.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new AdapterOrderDetail(activity);
        recDetailList.setAdapter(adapter);
    }

    /**
     * 显示委托详情
     */
    public final void showOrderDetails() {
        tvDirection.setText(TradeHelper.getDirectionText(activity, orderInfo.getEntrustBs()));
        tvTime.setText(formatDate(orderInfo.getTradeDate()));
        tvCodeName.setText(getString(R.string.ipo_puchase_stk_name, orderInfo.getStockName(), AppUtils.formatStockCode(orderInfo.getAssetId())));
        // The int cast drops any fraction before grouping, so "1500.7" is shown as the grouped
        // form of 1500.
        tvDealNum.setText(TextUtils.isEmpty(orderInfo.getTotalAmount()) ? "--" : NumberFormats.formatGroupedInt((int) AppUtils.toDoubleOrZero(orderInfo.getTotalAmount())));

        // Account type 2 formats price and amount with formatMoney3; every other type uses
        // formatMoney2. The fee rows below use formatMoney3 for all types.
        if (fundAccountType == 2) {
            tvDealPrice.setText(TextUtils.isEmpty(orderInfo.getAveragePrice()) ? "--" : NumberFormats.formatMoney3(AppUtils.toDoubleOrZero(orderInfo.getAveragePrice())));
            tvDealAmount.setText(TextUtils.isEmpty(orderInfo.getGlossBalance()) ? "--" : NumberFormats.formatMoney3(AppUtils.toDoubleOrZero(orderInfo.getGlossBalance())));
        } else {
            tvDealPrice.setText(TextUtils.isEmpty(orderInfo.getAveragePrice()) ? "--" : NumberFormats.formatMoney2(AppUtils.toDoubleOrZero(orderInfo.getAveragePrice())));
            tvDealAmount.setText(TextUtils.isEmpty(orderInfo.getGlossBalance()) ? "--" : NumberFormats.formatMoney2(AppUtils.toDoubleOrZero(orderInfo.getGlossBalance())));
        }

        tvHading.setText(TextUtils.isEmpty(orderInfo.getFare0()) ? "--" : NumberFormats.formatMoney3(AppUtils.toDoubleOrZero(orderInfo.getFare0())));
        tvTraCommission.setText(TextUtils.isEmpty(orderInfo.getFare1()) ? "--" : NumberFormats.formatMoney3(AppUtils.toDoubleOrZero(orderInfo.getFare1())));
        tvTraAction.setText(TextUtils.isEmpty(orderInfo.getFare2()) ? "--" : NumberFormats.formatMoney3(AppUtils.toDoubleOrZero(orderInfo.getFare2())));
        tvTraAction.setText(TextUtils.isEmpty(orderInfo.getFare2()) ? "--" : NumberFormats.formatMoney3(AppUtils.toDoubleOrZero(orderInfo.getFare2())));
        tvTraPlatform.setText(TextUtils.isEmpty(orderInfo.getPlatformFee()) ? "--" : NumberFormats.formatMoney3(AppUtils.toDoubleOrZero(orderInfo.getPlatformFee())));
        tvTraSettlement.setText(TextUtils.isEmpty(orderInfo.getFarex()) ? "--" : NumberFormats.formatMoney3(AppUtils.toDoubleOrZero(orderInfo.getFarex())));
        // The total comes from TradeHelper.calcTotalFee over the whole order and is passed to
        // formatDecimal with 3 and false. Unlike the rows above it has no "--" fallback.
        tvTraTotal.setText(NumberFormats.formatDecimal(TradeHelper.calcTotalFee(orderInfo),3,false));


        // Type 2 shows the extra fee row, whose value comes from fare3, and relabels the
        // commission and action titles. Other types hide that row and keep the layout's titles.
        if (fundAccountType == 2) {
            tradFeeLayout.setVisibility(View.VISIBLE);
            tvTraCommissionTitle.setText(R.string.tra_his_trad_tax);
            tvTraActionTitle.setText(R.string.tra_trad_fee_2);
            tvTraFee.setText(!TextUtils.isEmpty(orderInfo.getFare3()) ? NumberFormats.formatMoney3(AppUtils.toDoubleOrZero(orderInfo.getFare3())) : "--");
        } else {
            tradFeeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 请求历史成交数据
     */
    public void requestOrderHistory() {
        // If the trade session is not logged in, it returns without a request, so the ViewSwitcher
        // keeps whichever child it already showed.
        if (!TradeHelper.isTradeLoggedIn(activity)) {
            return;
        }
        JSONObject json = new JSONObject();
        JsonRequestUtil.putString(json, "sessionId", UserSession.getSessionId(activity));
        JsonRequestUtil.putString(json, "opStation", DeviceFiles.getDeviceUuid(activity));
        JsonRequestUtil.putString(json, "functionId", "EF01110150");
        JsonRequestUtil.putString(json, "fundAccount", UserSession.getUserInfo(activity).getFundAccount());
        // Start and end are both the order's own trade date, so the query covers that single day.
        // allocationId and sequenceNo below are sent to identify this order.
        JsonRequestUtil.putString(json, "startDate", orderInfo.getTradeDate());
        JsonRequestUtil.putString(json, "endDate", orderInfo.getTradeDate());
        JsonRequestUtil.putString(json, "clientId", UserSession.getUserInfo(activity).getTrdAccount());

        // Type 2 sends exchangeType "K" and type 1 sends "P"; any other type leaves the field out
        // of the request.
        if (fundAccountType == 2) {
            JsonRequestUtil.putString(json, "exchangeType", "K");
        } else if (fundAccountType == 1) {
            JsonRequestUtil.putString(json, "exchangeType", "P");
        }

        JsonRequestUtil.putString(json, "allocationId", orderInfo.getAllocationId());
        JsonRequestUtil.putString(json, "sequenceNo", orderInfo.getSequenceNo());
        // 公用部分参数
        TradeHelper.addCommonParams(json, activity);
        // 包装成最终的请求传输格式
        JSONObject jsonObjectParams = JsonRequestUtil.wrapParamsWithSid(json, "YOUR_TRADE_API_KEY");

        // The callback runs after the request completes and reads emptyTipsView, viewSwitcher and
        // adapter, which were bound in initView.
        HttpServer.getInstance().postJson(UrlBuilder.buildHost7708Url("/api/ef"), jsonObjectParams, new HttpTradeResponseListener<String>() {
            @Override
            public void onSuccess(String jsonObject) {
                try {
                    // Gson parses with the type supplied by OrderDetailTypeToken. Any exception
                    // here, including a failed parse or a failed cast of the result below, is only
                    // logged and leaves the screen unchanged.
                    ResultTrade result = GsonHolder.getGson().fromJson(jsonObject, new OrderDetailTypeToken(this).getType());

                    // Only this errorId counts as success. Any other id goes to
                    // onErrorId(activity, result) with both the activity and the parsed result.
                    if ("EM0512000000".equals(result.getErrorId())) {
                        if (result.getResult() == null) {
                            // A null result shows the no-data message and returns before the
                            // adapter is touched, so rows from an earlier response stay in the
                            // list.
                            emptyTipsView.setContent(getContext().getString(R.string.tra_no_data, activity.getString(R.string.tra_entrust_his)));
                            viewSwitcher.setDisplayedChild(1);
                            return;
                        }
                        BaseList<EF01110150VO> historys = (BaseList<EF01110150VO>) result.getResult();
                        orders = historys.getData();
                        // A null or empty list shows child 1, the tips view; otherwise child 0,
                        // the list. setNewData runs in both cases, so old rows are always
                        // replaced, even by null.
                        if (orders == null || orders.size() == 0) {
                            emptyTipsView.setContent(getContext().getString(R.string.tra_no_data, activity.getString(R.string.tra_entrust_his)));
                            viewSwitcher.setDisplayedChild(1);
                        } else {
                            viewSwitcher.setDisplayedChild(0);
                        }
                        adapter.setNewData(orders);
                    } else {
                        onErrorId(activity, result);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrorCode(ApiException error) {

            }

            @Override
            public void onErrorId(String errorId, String errorMessage) {
                // The server's error message is shown in place of the list.
                emptyTipsView.setContent(errorMessage);
                viewSwitcher.setDisplayedChild(1);
            }
        });
    }

    @Override
    public void updateTheme() {
        super.updateTheme();
        // All three colors are resolved from theme attributes for the theme resource that UiUtils
        // picks for the current themeManager.
        int titleColor = themeManager.getColor(activity, R.attr.text_color_title, UiUtils.getThemeResIdFor(themeManager));
        int textMainColor = themeManager.getColor(activity, R.attr.text_color_main, UiUtils.getThemeResIdFor(themeManager));
        int lineColor = themeManager.getColor(activity, R.attr.divider_line_color, UiUtils.getThemeResIdFor(themeManager));

        // Value rows take the main text color and the title rows further down take the title
        // color. A row added to the layout needs a line in the matching group.
        tvDirection.setTextColor(textMainColor);
        tvTime.setTextColor(textMainColor);
        tvCodeName.setTextColor(textMainColor);
        tvDealNum.setTextColor(textMainColor);
        tvDealPrice.setTextColor(textMainColor);
        tvDealAmount.setTextColor(textMainColor);
        tvHading.setTextColor(textMainColor);
        tvTraCommission.setTextColor(textMainColor);
        tvTraAction.setTextColor(textMainColor);
        tvTraPlatform.setTextColor(textMainColor);
        tvTraSettlement.setTextColor(textMainColor);
        tvTraTotal.setTextColor(textMainColor);
        tvTraFee.setTextColor(textMainColor);
        tvHisDealTitle.setTextColor(textMainColor);

        tvDirectionTitle.setTextColor(titleColor);
        tvTimeTitle.setTextColor(titleColor);
        tvCodeNameTitle.setTextColor(titleColor);
        tvDealNumTitle.setTextColor(titleColor);
        tvDealPriceTitle.setTextColor(titleColor);
        tvDealAmountTitle.setTextColor(titleColor);
        tvHadingTitle.setTextColor(titleColor);
        tvTraCommissionTitle.setTextColor(titleColor);
        tvTraActionTitle.setTextColor(titleColor);
        tvTraPlatformTitle.setTextColor(titleColor);
        tvTraSettlementTitle.setTextColor(titleColor);
        tvTraTotalTitle.setTextColor(titleColor);

        tvTradNoTitle.setTextColor(titleColor);
        tvTradDealNumPriceTitle.setTextColor(titleColor);
        tvTradDealAmountTitle.setTextColor(titleColor);
        tvTradDealTimeTitle.setTextColor(titleColor);
        tvTradFeeTitle.setTextColor(titleColor);

        line1.setBackgroundColor(lineColor);
        line2.setBackgroundColor(lineColor);
        line3.setBackgroundColor(lineColor);
        line4.setBackgroundColor(lineColor);
        line5.setBackgroundColor(lineColor);
        line6.setBackgroundColor(lineColor);
        line7.setBackgroundColor(lineColor);
        line8.setBackgroundColor(lineColor);
        line9.setBackgroundColor(lineColor);
        line10.setBackgroundColor(lineColor);
        line11.setBackgroundColor(lineColor);
        line11.setBackgroundColor(lineColor);
        line13.setBackgroundColor(lineColor);
        // Unlike the other dividers, line12 takes bgColor instead of lineColor.
        line12.setBackgroundColor(bgColor);


        // The root uses foregroundColor and the title bar uses the title_bg attribute, so the two
        // areas can differ in color.
        rootView.setBackgroundColor(foregroundColor);
        titleLayout.setBackgroundColor(themeManager.getColor(activity, R.attr.title_bg, UiUtils.getThemeResIdFor(themeManager)));

        // The empty-tips view applies the theme itself through themeManager rather than being
        // recolored here.
        emptyTipsView.applyTheme(themeManager);
    }
}
