/*
 * Holds the IPO apply-note logic behind one shared instance. calculateLevels builds the purchase
 * tiers a user may choose, with cash and financing availability for each. sortByListedDate orders
 * application records by listing date. validAccount posts an account check whose reply goes to
 * ApplyValidCallback. That callback may call showApplyDialog, and a click in that dialog runs
 * showApplyNote, which dismisses the dialog and starts a cancel request reported through
 * ApplyNoteCallback.
 */
package app.ipo.apply;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.valbetor.common.http.HttpServer;
import ipo.callback.IndexCallback;
import com.valbetor.ipo.presenter.IpoApplyNotePresent;
import com.valbetor.ipo.vo.IpoApplyNoteVo;
import com.valbetor.ipo.vo.IpoLevelVo;
import com.valbetor.ipo.vo.IpoPurchaseVo;
import com.valbetor.ipo.vo.IpoRecHisVo;
import com.valbetor.quolib.R;

import app.dialog2.SheetDialog;
import app.data.JsonRequestUtil;
import app.quote.ui.TradeHelper;
import app.ui.AppUtils;
import app.ui.DateUtils;
import app.ui.DeviceFiles;
import app.ui.LogUtil;
import app.ui.NumberFormats;
import app.ui.ToastHelper;
import app.user.UserSession;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class ApplyNoteManager {

    /**
     * Created on the first getInstance call, so every caller shares it and its dialog field.
     */
    public static ApplyNoteManager instance;
    /**
     * The latest cancel-apply dialog; showApplyNote reads it to dismiss the dialog before sending
     * the cancel request.
     */
    public SheetDialog dialog;

    public static ApplyNoteManager getInstance() {
        if (instance == null) {
            instance = new ApplyNoteManager();
        }
        return instance;
    }

    /**
     * 根据融资倍数和可用资金，计算各档位的可用状态及档位显示的金额，
     * 可融资金额不小于每日最大融资额的档位不显示
     */
    public List<IpoLevelVo> calculateLevels(List<IpoLevelVo> listBean, IpoPurchaseVo ipoPurchaseVo, double availableFund, double financingAmount, double dailyMaxFinancingAmount) {
        // Each output level is a fresh IpoLevelVo, so the input list is not changed.
        List<IpoLevelVo> levelList = new ArrayList<>();
        // With availableFund 5000 and a fee of 100, cashFundAvailable is 4900, so a 4900 tier
        // still counts as cash-enabled because the check below uses >=.
        double cashFundAvailable = availableFund - (financingAmount == 1 ? AppUtils.parseDouble(ipoPurchaseVo.getHandlingCharge()) : ipoPurchaseVo.getApplicationfeeSf());  // 1倍杠杆扣除处理费，否则扣除申购费
        // The +1 counts the start day as well, so a begin and end on the same day gives one day if
        // daysBetween returns the gap between them.
        int totalDays = IpoApplyNoteHelper.daysBetween(ipoPurchaseVo.getDatebeginsSf(), ipoPurchaseVo.getDateendsSf()) + 1;  // 融资天数
        // For example, a yearly rate of 0.05 over 7 days gives 0.05 * 7 / 365 ≈ 0.000959 of the
        // financed sum as interest.
        double interestRate = ipoPurchaseVo.getInterestRate() * totalDays / 365.0;  // 计算利息的率  利率 * 融资天数 / 365天
        double maxQty = ipoPurchaseVo.isEnableFinancingLot() ? listBean.size() : listBean.get(0).getAmount();  // 股票的最大数量
        // The first tier's quantity is the unit for the per-tier leverage limit below.
        int oneQty = listBean.get(0).getQuantity();  // 每档的数量
        for (IpoLevelVo bean : listBean) {
            // Without lot financing, a tier is skipped when the leverage exceeds its integer
            // multiple of the first tier. With 500 per lot, a 1500 tier gives 3, so 5x leverage
            // skips it. With lot financing the bound is near Integer.MAX_VALUE, so in practice no
            // tier is skipped.
            if (financingAmount > (ipoPurchaseVo.isEnableFinancingLot() ? Integer.MAX_VALUE - listBean.size() : bean.getQuantity() / oneQty)) {
                continue;
            }
            double amount = bean.getAmount();
            IpoLevelVo level = new IpoLevelVo();
            level.setQuantity(bean.getQuantity());
            level.setAmount(amount);
            if (cashFundAvailable >= amount) {
                level.setCashEnable(true);
            } else {
                level.setCashEnable(false);
            }
            // Levels under 2x are kept with only quantity, amount and cash flag set; useAmount,
            // financingAmount and financingEnable stay at their defaults.
            if (financingAmount < 2) {  // 不足2倍杠杆不计算融资
                levelList.add(level);
                continue;
            }

            // 1. 可使用资金
            double useAmount = NumberFormats.multiplyPrecise(amount, NumberFormats.subtractPrecise(1.0, NumberFormats.subtractPrecise(1.0, NumberFormats.divideDefault(financingAmount, 1.0))));
            // 2. 可融资金额
            double financing = NumberFormats.subtractPrecise(amount, useAmount);
            // useAmount simplifies to amount / leverage: amount 10000 at 10x gives 1000 own funds
            // and 9000 financed. A tier whose financed part reaches the daily maximum is dropped.
            if (financing >= dailyMaxFinancingAmount) continue;
            // The level is added before its remaining fields are set; it is the same object, so
            // the list sees those values.
            levelList.add(level);
            // Own funds round up and the financed part rounds down, so the two shown values never
            // undershoot the user's share.
            level.setUseAmount(NumberFormats.roundUp(useAmount, 2));
            level.setFinancingAmount(NumberFormats.roundDown(financing, 2));
            // Example: availableFund 1100, fee 50, financing 9000 at rate 0.001 gives 1100 - 50 -
            // 9 = 1041.
            double borrowFunds = availableFund - ipoPurchaseVo.getApplicationfeeSf() - financing * interestRate;  // 可使用借钱的资金
            // Continuing the example, 1041 * 10 = 10410 >= 10000, so financing is enabled for that
            // tier.
            if ((borrowFunds * financingAmount) >= amount) {
                level.setFinancingEnable(true);
            } else {
                level.setFinancingEnable(false);
            }
        }
        return levelList;
    }

    public void showValidApplyError(Context context) {
        ToastHelper.showToast(context, R.string.ipo_valid_apply_err);
    }

    public void showApplyDialog(Context context, IpoApplyNoteVo.ResultBean result, IndexCallback callback) {
        // The dialog's click listener routes to showApplyNote with the same context, result and
        // callback.
        dialog = IpoDialogs.showCancelApplyDialog(context, result, v -> showApplyNote(context, callback, result, v));
    }

    private void showApplyNote(Context context, IndexCallback callback, IpoApplyNoteVo.ResultBean result, View v) {
        // Dismissed first so the dialog closes before the cancel request starts.
        if (dialog != null) {
            dialog.dismiss();
        }
        // Each click builds a new presenter, and its results come back through an
        // ApplyNoteCallback tied to the caller's callback.
        IpoApplyNotePresent present = new IpoApplyNotePresent(context, new ApplyNoteCallback(this, callback, context));
        present.cancelApply(result);
    }

    public void sortByListedDate(List<IpoRecHisVo.ResultBean> listBean) {
        // An empty list is left as is.
        if (listBean.size() > 0) {
            //通过listedDate排序
            Collections.sort(listBean, (bean1, bean2) ->
                    compareListedDate(bean1, bean2));
            //通过解析后的listedDate排序
            Collections.sort(listBean, (bean1, bean2) -> {
                // Later dates come first. Empty or unparsable dates sort after all valid dates
                // and are equal to each other.
                return Long.compare(parseListedTime(bean2), parseListedTime(bean1));
            });
        }

    }

    /**
     * Empty dates map to Long.MIN_VALUE, as do dates that fail to parse, so they sort after every
     * valid date under the descending compare above.
     */
    private static long parseListedTime(IpoRecHisVo.ResultBean bean) {
        if (TextUtils.isEmpty(bean.getListedDate())) {
            return Long.MIN_VALUE;
        }
        try {
            Date date = DateUtils.dateTimeFull.parse(bean.getListedDate());
            return date.getTime();
        } catch (ParseException e) {

            LogUtil.printLongAtLevel4("日期转换异常", e.getMessage());
            e.printStackTrace();
            return Long.MIN_VALUE;
        }
    }

    /**
     * Orders by the raw date strings in descending lexical order; sortByListedDate uses this only
     * as the first pass, and its stable second sort keeps this order among equal times.
     */
    public static int compareListedDate(IpoRecHisVo.ResultBean model1, IpoRecHisVo.ResultBean model2) {
        //通过listedDate比较
        return model2.getListedDate().compareTo(model1.getListedDate());
    }

    // 验证申购记录
    public void validAccount(Context context, String assetId, IndexCallback callback) {
        // Always sends isRefresh true, so the reply opens the dialog whatever the cancel state is.
        validAccountInternal(context, assetId, callback, true);
    }

    /**
     * The params carry the asset, session, trade and fund accounts and device id, plus
     * TradeHelper's common fields. The outer wrapper gets requestSrc after wrapParams. isRefresh
     * is passed on to ApplyValidCallback.
     */
    public void validAccountInternal(Context context, String assetId, IndexCallback callback, boolean isRefresh) {
        JSONObject params = new JSONObject();
        JsonRequestUtil.putString(params, "assetId", assetId);
        JsonRequestUtil.putString(params, "sessionId", UserSession.getSessionId(context));
        JsonRequestUtil.putString(params, "tradeAccount", UserSession.getUserInfo(context).getTrdAccount());
        JsonRequestUtil.putString(params, "fundAccount", UserSession.getUserInfo(context).getFundAccount());
        JsonRequestUtil.putString(params, "opStation", DeviceFiles.getDeviceUuid(context));
        TradeHelper.appendCommonParams(params, context);
        JSONObject json = JsonRequestUtil.wrapParams(params);
        JsonRequestUtil.putString(json, "requestSrc", "android");
        HttpServer.getInstance().postJson(IpoUrls.getUrl("/ipo_api/valid_account_apply"), json, new ApplyValidCallback(this, context, callback, isRefresh));
    }
}
