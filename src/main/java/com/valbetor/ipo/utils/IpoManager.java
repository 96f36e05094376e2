/*
 * Gathers IPO client helpers behind one lazily created instance. It checks whether a stock has
 * dark trading and whether the account already has an application, builds the subscription level
 * list, fetches a stock profile, and orders historical projects by listing date. Network calls
 * post through HttpServer with parameters wrapped by ReqParamUtils, and results go only to the
 * callbacks or views passed in. validApply leads into the cancel dialogs, which keep dialog1 and
 * dialog2 on the instance. dialog1 is package-visible so the cancel views built here can dismiss
 * it once a cancel succeeds.
 */
package com.valbetor.ipo.utils;

import android.content.Context;
import android.text.TextUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.valbetor.android.utils.ReqParamUtils;
import com.valbetor.common.http.HttpServer;
import com.valbetor.common.utils.CommonUtils;
import com.valbetor.common.utils.DateTimeUtils;
import com.valbetor.common.utils.GsonManager;
import com.valbetor.common.utils.JFUtils;
import com.valbetor.common.utils.LogUtil;
import com.valbetor.common.utils.NumberUtils;
import com.valbetor.common.utils.ToastUtil;
import com.valbetor.common.widget.dialog.SimpleDialog;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.ipo.presenter.IpoApplyNotePresent;
import com.valbetor.ipo.view.IIpoStkProfileView;
import com.valbetor.ipo.view.IIpoVaildApply;
import com.valbetor.ipo.vo.IpoApplyNoteVo;
import com.valbetor.ipo.vo.IpoLevelVo;
import com.valbetor.ipo.vo.IpoPurchaseVo;
import com.valbetor.ipo.vo.IpoRecHisVo;
import com.valbetor.ipo.vo.IpoStkProfileVo;
import com.valbetor.quolib.R;
import com.valbetor.trade.util.TradeUtil;
import com.valbetor.userlib.UserInfoManager;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新股帮助类
 */
public class IpoManager {

    /**
     * Receives the single outcome of getHasDarkTrade. A network error, a non-zero code, a missing
     * result and unparsable JSON are all reported as false.
     */
    public interface HasDarkTrade {
        void hasDark(boolean isDarkTrade);
    }

    /**
     * Holds the most recent existing-application dialog. Each showValidApplyDialog call replaces
     * it, and the cancel views dismiss whatever it holds at the time the cancel succeeds.
     */
    SimpleDialog dialog1;
    private SimpleDialog dialog2;
    private static IpoManager instance;

    /**
     * Creates the instance on the first call and returns that same object afterwards. There is no
     * locking around the check.
     */
    public static IpoManager getInstance() {
        if (instance == null) {
            instance = new IpoManager();
        }
        return instance;
    }

    public void getHasDarkTrade(Context context, final HasDarkTrade callback) {
        JSONObject lsParam = new JSONObject();
        ReqParamUtils.putValue(lsParam, "sessionId", UserInfoManager.getSessionId(context));
        // getReqParam may return a different object, so its result is reassigned before requestSrc
        // is added to the returned object.
        lsParam = ReqParamUtils.getReqParam(lsParam);
        ReqParamUtils.putValue(lsParam, "requestSrc", "android");
        HttpServer.getInstance().post(IpoAPIConfig.getApiUrl(IpoAPIConfig.API_GET_DARK_IS_TODAY), lsParam, new HttpResponseListener<String>() {
            @Override
            public void onErrorCode(ApiException e) {
                callback.hasDark(false);
            }

            @Override
            public void onSuccess(String data) {
                try {
                    JSONObject res = new JSONObject(data);
                    int code = res.optInt("code");
                    // Only code 0 together with a non-null result object can report true; the flag
                    // defaults to false when absent.
                    if (code == 0) {
                        JSONObject jsResult = res.optJSONObject("result");
                        if (jsResult != null) {
                            callback.hasDark(jsResult.optBoolean("isPhillipMarketStock", false));
                        } else {
                            callback.hasDark(false);
                        }
                    } else {
                        callback.hasDark(false);
                    }
                } catch (JSONException e) {
                    callback.hasDark(false);
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 获取需要显示的新股档位/可申购档位
     *
     * @param allLevelList      新股的所有档位
     * @param itemBean          新股信息
     * @param canApplyAmt       可申购/用于认购金额
     * @param appLots           申购的手数
     * @param remFinalNominalSf 用于重新计算融资审批点位
     * @return 可显示的档位
     */
    public List<IpoLevelVo> getLevelList(List<IpoLevelVo> allLevelList, IpoPurchaseVo itemBean,
                                         double canApplyAmt, double appLots, double remFinalNominalSf) {
        List<IpoLevelVo> sfLevelList = new ArrayList<>();
        // A single lot (appLots == 1) uses the parsed handling charge as the fee, while any other
        // value uses applicationfeeSf. The fuelAmount step below always uses applicationfeeSf.
        double  applicationfeeSf = appLots == 1 ? JFUtils.parseDouble(itemBean.getHandlingCharge()) :
            itemBean.getApplicationfeeSf();

        double remainderCash = canApplyAmt - applicationfeeSf;
        //计算利息日
        int interest_total_day = IpoUtils.getDaysBetween(itemBean.getDatebeginsSf(),itemBean.getDateendsSf()) + 1;
        double daily_interest = itemBean.getInterestRate() * interest_total_day /365;

        boolean isSfLevel = itemBean.isEnableFinancingLot();

        //每手股数
        int onlotShares = allLevelList.get(0).getQuantity();

        for (IpoLevelVo levelBean : allLevelList) {
            // With financing lots enabled, a level is skipped only when appLots exceeds
            // Integer.MAX_VALUE minus the list size. Otherwise a level is skipped when its
            // whole-lot count is below appLots: for example, a 2000-share level with 500-share
            // lots has 4 lots, so appLots 5 skips it.
            if(isSfLevel){
                if(appLots > Integer.MAX_VALUE - allLevelList.size() ){
                    continue;
                }
            }else if(appLots > levelBean.getQuantity()/ onlotShares){
                continue;
            }
            double amount = levelBean.getAmount();
            IpoLevelVo levelVo = new IpoLevelVo();
            levelVo.setQuantity(levelBean.getQuantity());
            levelVo.setAmount(amount);

            // Cash is enabled when the cash left after the fee covers the full level amount.
            boolean checkLupFuel = remainderCash  >= amount;
            if (checkLupFuel)
                levelVo.setCashEnable(true);
            else
                levelVo.setCashEnable(false);

            // Below 2, the level is returned with only the cash flag, with no financing split and
            // no remFinalNominalSf check.
            if (appLots < 2) {
                sfLevelList.add(levelVo);
                continue;
            }

            //自有资金部分与融资部分
            double lup_cash = NumberUtils.mul(amount, NumberUtils.sub(1.0, NumberUtils.sub(1.0, NumberUtils.div(1.0, appLots))));
            double sf_lup = NumberUtils.sub(amount, lup_cash);

            //所需融资金额不低于该限额时跳过该档位
            if (sf_lup >= remFinalNominalSf) {
                continue;
            }

            // The level is added before its amounts are set; the list holds the same object, so
            // the later setters still show in the result.
            sfLevelList.add(levelVo);
            levelVo.setUseAmount(NumberUtils.formatDouble2(lup_cash, 2));
            levelVo.setFinancingAmount(NumberUtils.formatDouble3(sf_lup, 2));
            // The cash after the fee and the financing interest is multiplied by appLots.
            // Financing is enabled when that total reaches the level amount.
            double fuelAmount = (canApplyAmt - itemBean.getApplicationfeeSf() - sf_lup * daily_interest) * appLots;
            boolean checkLupMoney = fuelAmount >= amount;
            if (checkLupMoney)
                levelVo.setFinancingEnable(true);
            else
                levelVo.setFinancingEnable(false);
        }

        return sfLevelList;
    }

    //根据Id获取产品详情
    public void getProfile(String assetId, final IIpoStkProfileView profileView) {
        JSONObject json = new JSONObject();
        ReqParamUtils.putValue(json, "assetId", assetId);
        // Always asks with isQueue set to 1, whatever the account's state.
        ReqParamUtils.putValue(json, "isQueue", 1);
        json = ReqParamUtils.getReqParam(json);
        HttpServer.getInstance().post(IpoAPIConfig.getWebApiUrl(IpoAPIConfig.API_GET_STK_PROFILE), json, new HttpResponseListener<String>() {
            @Override
            public void onErrorCode(ApiException e) {
                profileView.loadFeild(e.getDisplayMessage());
            }

            @Override
            public void onSuccess(String data) {
                // Any exception while parsing or handling, including a null body, goes to
                // loadFeild with the exception's message, so the view gets exactly one of putData
                // or loadFeild.
                try {
                    IpoStkProfileVo profileVo = GsonManager.getInstance().fromJson(data, IpoStkProfileVo.class);
                    if (profileVo.getCode() == 0) {
                        profileView.putData(profileVo);
                    } else {
                        profileView.loadFeild(profileVo.getMessage());
                    }
                } catch (Exception e) {
                    profileView.loadFeild(e.getMessage());
                }

            }
        });
    }

    public void isApplyDo(Context context) {
        ToastUtil.showToast(context, R.string.ipo_valid_apply_err);
    }

    /**
     * 显示已有申购单的提示,可继续撤销申购
     *
     * @param isApply 申购单状态
     */
    public void showValidApplyDialog(Context context, IpoApplyNoteVo.ResultBean applyNoteVo, IIpoVaildApply applyView, int isApply) {
        // Two-step flow: clicking the first dialog dismisses it and opens the cancel confirmation
        // in dialog2. Confirming dismisses dialog2 and sends cancelApply, whose
        // ValidApplyCancelView reports -999 on success.
        dialog1 = DialogManager.showIpoRebackApply(context, applyNoteVo, v1 -> {
            if (dialog1 != null)
                dialog1.dismiss();
            //撤销申购确认
            dialog2 = DialogManager.showIpoReback(context, applyNoteVo, v2 -> {
                if (dialog2 != null)
                    dialog2.dismiss();
                new IpoApplyNotePresent(context, new ValidApplyCancelView(this, applyView, context)).cancelApply(applyNoteVo);
                SensorsDataAutoTrackHelper.trackViewOnClick(v2);
            });
            SensorsDataAutoTrackHelper.trackViewOnClick(v1);
        });

        // Runs on every dismissal of dialog1, including the one made by its own click handler, so
        // -888 reaches the view before any cancel result does.
        dialog1.setOnDismissListener(dialogInterface -> {
            applyView.putIsApply(-888);
        });
    }

    /**
     * 直接显示撤销申购确认
     *
     * @param isApply 申购单状态
     */
    public void showValidApplyDialog2(Context context, IpoApplyNoteVo.ResultBean applyNoteVo, IIpoVaildApply applyView, int isApply) {
        //撤销申购确认
        dialog2 = DialogManager.showIpoReback(context, applyNoteVo, v2 -> {
            if (dialog2 != null)
                dialog2.dismiss();
            // This path sets no dismiss listener, so -888 is never reported here; only
            // DirectApplyCancelView's -999 or failure toast follows.
            new IpoApplyNotePresent(context, new DirectApplyCancelView(this, applyView, context)).cancelApply(applyNoteVo);
            SensorsDataAutoTrackHelper.trackViewOnClick(v2);
        });

    }

    //校验账户的申购状态
    public void validApply(Context context, String goodId, IIpoVaildApply applyView) {
        // Defaults to showing the two-step dialog whenever an application exists.
        validApply(context, goodId, applyView, true);
    }

    //校验账户的申购状态,有申购单时弹出提示
    public void validApply(Context context, String goodId, IIpoVaildApply applyView, boolean showDialog) {
        JSONObject json = new JSONObject();
        ReqParamUtils.putValue(json, "assetId", goodId);
        ReqParamUtils.putValue(json, "sessionId", UserInfoManager.getSessionId(context));
        ReqParamUtils.putValue(json, "tradeAccount", UserInfoManager.getUserInfo(context).getTrdAccount());
        ReqParamUtils.putValue(json, "fundAccount", UserInfoManager.getUserInfo(context).getFundAccount());
        ReqParamUtils.putValue(json, "opStation", CommonUtils.getUUID(context));
        // enPwdIpo works on the raw parameters before getReqParam, so whatever it adds goes into
        // the wrapped request.
        TradeUtil.enPwdIpo(json, context);
        JSONObject jsonParams = ReqParamUtils.getReqParam(json);
        ReqParamUtils.putValue(jsonParams, "requestSrc", "android");
        HttpServer.getInstance().post(IpoAPIConfig.getWebApiUrl(IpoAPIConfig.API_GET_VALID_APPLY), jsonParams, new HttpResponseListener<String>() {
            @Override
            public void onErrorCode(ApiException e) {
                // A network error only shows a toast, and applyView is not notified.
                ToastUtil.showToast(context, e.getDisplayMessage());
            }

            @Override
            public void onSuccess(String data) {
                try {
                    JSONObject res = new JSONObject(data);
                    JSONObject jsApply = res.optJSONObject("result");
                    int code = res.optInt("code");
                    if (code == 0) {
                        // A missing field reads as -1. isApply is kept only when it is 1;
                        // otherwise isQueueApply replaces it. For example, 0 and 1 give 1, and two
                        // missing fields give -1, which is non-zero and so takes the
                        // application-info branch.
                        int isApply = jsApply.optInt("isApply", -1);
                        int isQueueApply = jsApply.optInt("isQueueApply", -1);

                        //申购单状态
                        isApply = isApply == 1 ? isApply : isQueueApply;
                        if (isApply != 0) {
                            JSONObject jsApplyInfoVo = jsApply.optJSONObject("applyInfoVo");
                            ReqParamUtils.putValue(jsApplyInfoVo, "isQueue", isQueueApply);
                            if (jsApplyInfoVo != null) {
                                String jsonStr = jsApplyInfoVo.toString();
                                if (!TextUtils.isEmpty(jsonStr)) {
                                    IpoApplyNoteVo.ResultBean bean = GsonManager.getInstance().fromJson(jsonStr, IpoApplyNoteVo.ResultBean.class);
                                    // With showDialog false, the direct confirmation is used only
                                    // when the application allows cancelling. Otherwise the
                                    // two-step dialog is shown, as it is when showDialog is true.
                                    if (showDialog) {
                                        showValidApplyDialog(context, bean, applyView, isApply);
                                    } else {
                                        if (bean.isEnableApplyCancel())
                                            showValidApplyDialog2(context, bean, applyView, isApply);
                                        else
                                            showValidApplyDialog(context, bean, applyView, isApply);
                                    }
                                } else {
                                    // Without usable application info, the status is passed
                                    // straight to the view and no dialog is shown.
                                    applyView.putIsApply(isApply);
                                }
                            } else {
                                applyView.putIsApply(isApply);
                            }
                        } else {
                            applyView.putIsApply(isApply);
                        }
                    }else{
                        ToastUtil.showToast(context,res.optString("message"));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    // A null result with code 0, or a parse failure, ends up here as a toast, and
                    // applyView is not notified.
                    ToastUtil.showToast(context, e.getMessage());
                }
            }
        });
    }

    /**
     * 按上市日期由近到远排序
     *
     * @param list
     */
    public void sortList(List<IpoRecHisVo.ResultBean> list) {
        // Two passes: the first orders by raw date string and assumes every listedDate is
        // non-null. Collections.sort is stable, so the second, date-parsing pass keeps that order
        // for entries it treats as equal.
        if (list.size() > 0) {
            Collections.sort(list, (o1, o2) ->  compare(o1, o2));

            // Later parsed dates come first. If either date is empty the pair compares equal, and
            // a parse failure returns 1.
            Collections.sort(list, (o1, o2) -> {
                int result = 1;
                try {
                    if (!TextUtils.isEmpty(o2.getListedDate()) && !TextUtils.isEmpty(o1.getListedDate())) {
                        Date date1 = DateTimeUtils.formatFullWithSecond.parse(o1.getListedDate());
                        Date date2 = DateTimeUtils.formatFullWithSecond.parse(o2.getListedDate());
                        if (date1.getTime() > date2.getTime()) {
                            return -1;
                        }
                        if (date1.getTime() != date2.getTime()) {
                            return result;
                        }
                    }
                    result = 0;
                } catch (ParseException e) {
                    LogUtil.w("日期转换异常", e.getMessage());
                    e.printStackTrace();
                }
                return result;
            });
        }

    }

    /**
     * 按上市日期字符串倒序比较
     *
     * @param o1
     * @param o2
     * @return
     */
    private static int compare(IpoRecHisVo.ResultBean o1, IpoRecHisVo.ResultBean o2) {
        // Compares the strings in reverse, so "2020…" sorts before "2019…". This matches date
        // order only when all strings share one fixed-width format.
        return o2.getListedDate().compareTo(o1.getListedDate());
    }

}
