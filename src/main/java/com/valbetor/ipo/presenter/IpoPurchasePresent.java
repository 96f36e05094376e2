/*
 * Drives the IPO subscription flow. toApply fetches subscription info (IpoPurchaseVo) for an asset
 * and type. appluSub computes interest, handling charge and frozen amount, then submits the
 * application. fetchOpenType asks which bank type is used for transfers so the view can go to
 * deposit. Each builds a JSON body with session and account fields, passes it through
 * ReqParamUtils.getReqParam, then adds requestSrc to the returned object. Results return through
 * IIpoPurchaseView as putData, applySuccess, toDeposit, or applyFeild/loadFeild with a code and
 * message, using -1 when the failure is a local exception.
 */
package com.valbetor.ipo.presenter;

import android.content.Context;

import com.valbetor.android.utils.ReqParamUtils;
import com.valbetor.common.http.HttpServer;
import com.valbetor.common.utils.CommonUtils;
import com.valbetor.common.utils.JFUtils;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.callback.SimpleHttpRepCode;
import com.valbetor.http.exception.ApiException;
import com.valbetor.ipo.utils.IpoAPIConfig;
import com.valbetor.ipo.utils.IpoUtils;
import com.valbetor.ipo.view.IIpoPurchaseView;
import com.valbetor.ipo.vo.IpoCanPurchaseVo;
import com.valbetor.ipo.vo.IpoLevelVo;
import com.valbetor.ipo.vo.IpoPurchaseVo;
import com.valbetor.ipo.vo.RewardVo;
import com.valbetor.quolib.R;
import com.valbetor.quolib.utils.HTTPAPIConfig;
import com.valbetor.trade.util.TradeUtil;
import com.valbetor.userlib.UserInfoManager;

import org.json.JSONObject;

public class IpoPurchasePresent {

    private Context mContext;
    private IIpoPurchaseView view;

    public IpoPurchasePresent(Context context, IIpoPurchaseView view) {
        mContext = context;
        this.view = view;
    }

    /**
     * 提交认购申请
     */

    public void appluSub(final IpoPurchaseVo result, IpoLevelVo level, IpoCanPurchaseVo.ResultBean ipoVo, int depositRate, int type, RewardVo.RewardRecordListBean rewardBean) {
        JSONObject js = new JSONObject();

        // Interest comes from the level's financing amount and the result's interest-bearing days
        // and rate; type 0 overrides it to "0".
        String interest = IpoUtils.getInterest(level.getFinancingAmount(), result.getInterestBearingDays(), result.getInterestRate());

        if (type == 0) {
            interest = "0";
        }

        // tax starts from applicationfeeSf and taxType from the parsed handlingCharge string; any
        // reward money is subtracted from both.
        double tax = result.getApplicationfeeSf();
        double taxType = JFUtils.parseDouble(result.getHandlingCharge());

        // 红包不为空
        if (rewardBean != null){
            tax -= rewardBean.getRewardMoney();
            taxType -= rewardBean.getRewardMoney();
        }

        // Type 0 uses the handling charge clamped at 0, and other types use applicationfeeSf
        // clamped at 0. With handlingCharge "50" and a reward of 80, taxType is -30, so tax is 0;
        // for type 1 with fee 100 and reward 30, tax is 70.
        if (type == 0) {
            if (taxType < 0) {
                tax = 0;
            } else {
                tax = taxType;
            }
        } else if (tax < 0) {
            tax = 0;
        }

        //冻结总额=金额+利息+手续费
        double frozenAmountStr = 0;
        // Frozen amount is interest plus amount for type 0, or interest plus useAmount otherwise,
        // plus tax. For type 0 with amount 10000 and tax 50: 0 + 10000 + 50 = 10050.
        if (type == 0) {
            frozenAmountStr = JFUtils.parseDouble(interest) + level.getAmount() + tax;
        } else {
            frozenAmountStr = JFUtils.parseDouble(interest) + level.getUseAmount() + tax;
        }

        // Type 2 discards everything computed above: interest becomes "0.0", and tax and frozen
        // amount become 0.
        if(type == 2) {
            interest = "0.0";
            tax = 0;
            frozenAmountStr = 0;
        }

        // applyAmount is always level.getAmount(), even for the types whose frozen amount used
        // getUseAmount().
        ReqParamUtils.putValue(js, "applyAmount", level.getAmount());
        ReqParamUtils.putValue(js, "assetId", ipoVo.getAssetId());
        ReqParamUtils.putValue(js, "financeInterest", interest);
        ReqParamUtils.putValue(js, "frozenAmount", frozenAmountStr);
        ReqParamUtils.putValue(js, "handlingCharge", tax);
        // Unlike getPlacing, the password step is applied here unconditionally.
        TradeUtil.enPwdIpo(js, mContext);
        ReqParamUtils.putValue(js, "opStation", CommonUtils.getUUID(mContext));
        ReqParamUtils.putValue(js, "quantity", level.getQuantity());
        ReqParamUtils.putValue(js, "sessionId", UserInfoManager.getSessionId(mContext));
        ReqParamUtils.putValue(js, "stkName", ipoVo.getStkName());
        ReqParamUtils.putValue(js, "tradeAccount", UserInfoManager.getUserInfo(mContext).getTrdAccount());
        ReqParamUtils.putValue(js, "fundAccount", UserInfoManager.getUserInfo(mContext).getFundAccount());
        // The same queue flag is echoed to view.applySuccess on success.
        ReqParamUtils.putValue(js, "isQueue", result.isIpoQueue() ? 1 : 0);
        if (rewardBean != null){
            ReqParamUtils.putValue(js, "rewardId", rewardBean.getId()); //红包Id
        }

        ReqParamUtils.putValue(js, "type", type);

        // Type 0 always sends a deposit rate of 1, ignoring the depositRate argument.
        if (type != 0){
            ReqParamUtils.putValue(js, "depositRate", depositRate);
        }else {
            ReqParamUtils.putValue(js, "depositRate", 1);
        }


        js = ReqParamUtils.getReqParam(js);
        ReqParamUtils.putValue(js, "requestSrc", "android");
        HttpServer.getInstance().post(IpoAPIConfig.getWebApiUrl("/ipo_api/apply_sub"), js, new HttpResponseListener<String>() {
            @Override
            public void onErrorCode(ApiException e) {
                // Transport failures keep the server code and display message.
                view.applyFeild(e.getCode(), e.getDisplayMessage());
            }

            @Override
            public void onSuccess(String responseJson) {
                try {
                    JSONObject jsonObject = new JSONObject(responseJson);
                    int code = jsonObject.optInt("code");
                    if (code == 0) {
                        view.applySuccess(result.isIpoQueue() ? 1 : 0);
                    } else {
                        // A non-zero code goes to the view with its message, falling back to the
                        // localized quo_load_error text when "message" is absent.
                        view.applyFeild(jsonObject.optInt("code"), jsonObject.optString("message", mContext.getString(R.string.quo_load_error)));
                    }
                } catch (Exception e) {
                    e = ApiException.handleException(e);
                    // -1 marks a local parse or view exception rather than a server code.
                    view.applyFeild(-1, e.getMessage());
                }

            }
        });
    }

    /**
     * 获取当前划转银行
     */
    public void fetchOpenType(Context context) {
        // Uses the context argument, not mContext, for the session, and builds the URL with
        // HTTPAPIConfig instead of IpoAPIConfig.
        JSONObject jsonObject = new JSONObject();
        ReqParamUtils.putValue(jsonObject, "sessionId", UserInfoManager.getSessionId(context));
        jsonObject = ReqParamUtils.getReqParam(jsonObject);

        ReqParamUtils.putValue(jsonObject, "requestSrc", "Android");
        HttpServer.getInstance().post(HTTPAPIConfig.getWebApiUrl("/open_api/get_open_bank_type"), jsonObject, new HttpResponseListener<String>() {
            @Override
            public void onErrorCode(ApiException e) {
                view.loadFeild(e.getCode(), e.getDisplayMessage());
            }

            @Override
            public void onSuccess(String responseJson) {
                try {
                    JSONObject jsonObject = new JSONObject(responseJson);
                    int code = jsonObject.optInt("code");
                    String message = jsonObject.optString("message");
                    if (code == 0) {
                        // If "result" is missing, _response is null; the exception from optInt is
                        // caught and sent to loadFeild with -1.
                        JSONObject _response = jsonObject.optJSONObject("result");
                        int values = _response.optInt("bankType");
                        view.toDeposit(values);
                    } else {
                        // A non-zero code goes to applyFeild, not loadFeild, with -1 in place of
                        // the server code.
                        view.applyFeild(-1, message);
                    }
                } catch (Exception e) {
                    e = ApiException.handleException(e);
                    e.printStackTrace();
                    view.loadFeild(-1, e.getMessage());
                }

            }
        });

    }

    /**
     * 获取认购信息
     */
    public void toApply(String assetId, final int type) {
        // isQueue is fixed at 1 here, and type is echoed to view.putData so the view knows which
        // request the data answers.
        JSONObject js = new JSONObject();
        ReqParamUtils.putValue(js, "assetId", assetId);
        ReqParamUtils.putValue(js, "fundAccount",UserInfoManager.getUserInfo(mContext).getFundAccount());
        ReqParamUtils.putValue(js, "opStation", CommonUtils.getUUID(mContext));
        ReqParamUtils.putValue(js, "sessionId", UserInfoManager.getSessionId(mContext));
        ReqParamUtils.putValue(js, "type", type);
        ReqParamUtils.putValue(js, "isQueue", 1);
        js = ReqParamUtils.getReqParam(js);
        ReqParamUtils.putValue(js, "requestSrc", "android");

        HttpServer.getInstance().post(IpoAPIConfig.getWebApiUrl("/ipo_api/to_apply"), js, new SimpleHttpRepCode<IpoPurchaseVo>() {

            @Override
            public void error(int code, String message) {
                // SimpleHttpRepCode supplies the numeric code alongside the message.
                view.loadFeild(code, message);
            }

            @Override
            public void success(IpoPurchaseVo result) {
                try {
                    view.putData(result, type);
                } catch (Exception e) {
                    e = ApiException.handleException(e);
                    view.loadFeild(-1, e.getMessage());
                }
            }
        });
    }
}
