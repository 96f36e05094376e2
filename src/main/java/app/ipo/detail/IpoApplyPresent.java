/*
 * Builds and posts the requests behind the IPO subscription screen and routes each reply through
 * its own callback class to the one IpoPurchaseCallback view. toApply loads the subscription info
 * for one method. submitApply computes interest, fee and frozen amount and sends the order. The
 * other loaders fetch bank type, authorization status and usable rewards. The stored context
 * supplies session, account and device id, except in the two loaders that take their own context.
 */
package app.ipo.detail;

import android.content.Context;

import com.valbetor.common.http.HttpServer;
import com.valbetor.ipo.vo.IpoCanPurchaseVo;
import com.valbetor.ipo.vo.IpoLevelVo;
import com.valbetor.ipo.vo.IpoPurchaseVo;
import com.valbetor.ipo.vo.RewardVo;

import org.json.JSONObject;

import app.data.JsonRequestUtil;
import app.ipo.apply.IpoApplyNoteHelper;
import app.ipo.apply.IpoUrls;
import app.quote.support.UrlBuilder;
import app.quote.ui.TradeHelper;
import app.ui.AppUtils;
import app.ui.DeviceFiles;
import app.user.UserSession;
import ipo.callback.IpoPurchaseCallback;

public class IpoApplyPresent {

     /**
      * Shared with the callbacks through getContext; ApplySubCallback uses it to load its fallback
      * error text.
      */
     public Context context;
     public IpoPurchaseCallback view;//回调接口



     public IpoApplyPresent(Context context, IpoPurchaseCallback view) {
          this.context = context;
          this.view = view;
     }

     /**
      * 提交新股认购申请
      *
      * @param purchaseVo     认购信息
      * @param levelVo        所选档位
      * @param resultBean     标的项目
      * @param depositRate    融资以外的认购方式所传的 depositRate，融资时固定传 1
      * @param type           认购方式(0融资，1：现金，2：暗盘现金)
      * @param rewardListBean 所用优惠，可为 null
      *
      * 暗盘现金时（type=2）：financeInterest 传 0.0，冻结金额与手续费传 0
      */
     public void submitApply(IpoPurchaseVo purchaseVo, IpoLevelVo levelVo, IpoCanPurchaseVo.ResultBean resultBean, int depositRate, int type, RewardVo.RewardRecordListBean rewardListBean) {

          // Worked out from the chosen level's financed amount, the interest-bearing days and the
          // rate. For type 0 the branch just below replaces it with "0".
          String interest = IpoApplyNoteHelper.calcInterest(levelVo.getFinancingAmount(), purchaseVo.getInterestBearingDays(), purchaseVo.getInterestRate());

               if (type == 0) {
                    interest = "0";
               }

               // handingCharge starts as the application fee. frozenAmount starts, as a scratch
               // value, from the handling-charge text. A chosen reward is taken off both.
               double handingCharge = purchaseVo.getApplicationfeeSf();
               double frozenAmount = AppUtils.parseDouble(purchaseVo.getHandlingCharge());
               if (null != rewardListBean) {
                    handingCharge  =  handingCharge - rewardListBean.getRewardMoney();
                    frozenAmount = frozenAmount - rewardListBean.getRewardMoney();
               }

               // Financing sends the reward-reduced handling charge and cash sends the
               // reward-reduced application fee, each floored at 0. Example with a reward of 20:
               // handling charge "100" gives 80 for type 0, and an application fee of 50 gives 30
               // for type 1.
               if (type == 0) {//融资
                    if (frozenAmount < 0) {
                         handingCharge = 0f;
                    } else {
                         handingCharge = frozenAmount;
                    }
               } else {//现金
                    if (handingCharge < 0) {
                         handingCharge = 0f;
                    }
               }


               // Interest plus principal plus fee, where the principal is the level's amount for
               // financing and its useAmount otherwise. Example: type 1, interest "12.5",
               // useAmount 1000 and fee 30 give 1042.5. Type 0 with amount 5000 and fee 80 gives
               // 5080.
               frozenAmount = (AppUtils.parseDouble(interest) + (type == 0 ? levelVo.getAmount() : levelVo.getUseAmount()) + (handingCharge));


               // Placed after the frozen amount is computed, so type 2 overrides every earlier
               // result, the reward included.
               if (type == 2) {//暗盘现金单头寸
                    interest = "0.0";
                    handingCharge = 0f;

                    frozenAmount = 0;
               }

               JSONObject hsJson = new JSONObject();
               JsonRequestUtil.putDoubleAsString(hsJson, "applyAmount", levelVo.getAmount());
               JsonRequestUtil.putString(hsJson, "assetId", resultBean.getAssetId());
               JsonRequestUtil.putString(hsJson, "financeInterest", interest);
               JsonRequestUtil.putDoubleAsString(hsJson, "frozenAmount", frozenAmount);
               JsonRequestUtil.putDoubleAsString(hsJson, "handlingCharge", handingCharge);
               TradeHelper.addTradeParams(hsJson, context);
               JsonRequestUtil.putString(hsJson, "opStation", DeviceFiles.getDeviceUuid(context));
               JsonRequestUtil.putIntAsString(hsJson, "quantity", levelVo.getQuantity());
               JsonRequestUtil.putString(hsJson, "sessionId", UserSession.getSessionId(context));
               JsonRequestUtil.putString(hsJson, "stkName", resultBean.getStkName());
               JsonRequestUtil.putString(hsJson, "tradeAccount", UserSession.getUserInfo(context).getTrdAccount());
               JsonRequestUtil.putString(hsJson, "fundAccount", UserSession.getUserInfo(context).getFundAccount());
               JSONObject json;
               // Taken from the loaded subscription info. ApplySubCallback reads the same flag to
               // report 1 or 0 to onCount.
               if (purchaseVo.isIpoQueue()) {
                    JsonRequestUtil.putIntAsString(hsJson, "isQueue", 1);
               } else {
                    JsonRequestUtil.putIntAsString(hsJson, "isQueue", 0);
               }

               // Without a chosen reward the rewardId field is simply absent.
               if (null != rewardListBean) {
                    JsonRequestUtil.putIntAsString(hsJson, "rewardId", rewardListBean.getId());
               }
               JsonRequestUtil.putIntAsString(hsJson, "type", type);
               if (type != 0) {
                         JsonRequestUtil.putIntAsString(hsJson, "depositRate", depositRate);
               } else {
                    JsonRequestUtil.putIntAsString(hsJson, "depositRate", 1);
               }

               json = JsonRequestUtil.wrapParams(hsJson);
               // requestSrc is added to the wrapped object, after wrapParams, rather than to
               // hsJson.
               JsonRequestUtil.putString(json, "requestSrc", "android");
               HttpServer.getInstance().postJson(IpoUrls.getUrl("/ipo_api/apply_sub"), json, new ApplySubCallback(this, purchaseVo));
     }


     public static IpoPurchaseCallback getView(IpoApplyPresent present) {
          return present.view;
     }

     public static Context getContext(IpoApplyPresent present) {
          return present.context;
     }


     /**
      * Reads the session from the context passed in, not the stored one. BankTypeCallback reports
      * the bank type back.
      */
     public void loadOpenBankType(Context context) {
          JSONObject jo = new JSONObject();
          JsonRequestUtil.putString(jo, "sessionId", UserSession.getSessionId(context));
          JSONObject json = JsonRequestUtil.wrapParams(jo);
          JsonRequestUtil.putString(json, "requestSrc", "Android");
          HttpServer.getInstance().postJson(UrlBuilder.buildPort9003Url("/open_api/get_open_bank_type"), json, new BankTypeCallback(this)) ;

     }


     public void loadHkBcanState() {
          JSONObject jo = new JSONObject();
          JsonRequestUtil.putString(jo, "sessionId", UserSession.getSessionId(context));
          JSONObject json = JsonRequestUtil.wrapParams(jo);
          JsonRequestUtil.putString(json, "requestSrc", "android");
          // The URL is the session base URL with port 9011 appended, rather than one built through
          // IpoUrls or UrlBuilder.
          HttpServer.getInstance().postJson(UserSession.getBaseUrl() + ":9011" + "/sec_change_api/ipo_hkBcan_state", json, new AuthorizationStatusCallback(this));
     }


     /**
      * type is not sent to the server. RewardListCallback keeps it and filters the returned
      * rewards by it.
      */
     public void loadRewardList(Context context, final int type) {
          JSONObject jo = new JSONObject();
          JsonRequestUtil.putString(jo, "sessionId", UserSession.getSessionId(context));
          JSONObject json = JsonRequestUtil.wrapParams(jo);

          HttpServer.getInstance().postJson(UrlBuilder.buildPort9012Url("/activ_api/user_vip_reward_list"), json,
                  new RewardListCallback(this, type));
     }

     /**
      *
      * @param assetId 标的项目ID
      * @param type    认购方式(0融资，1：现金，2：暗盘现金)
      */
     public void toApply(String assetId, int type) {
          JSONObject firstPara = new JSONObject();
          JsonRequestUtil.putString(firstPara,"assetId", assetId);
          JsonRequestUtil.putString(firstPara, "fundAccount", UserSession.getUserInfo(context).getFundAccount());
          JsonRequestUtil.putString(firstPara,"opStation", DeviceFiles.getDeviceUuid(context));
          JsonRequestUtil.putString(firstPara,"sessionId", UserSession.getSessionId(context));
          JsonRequestUtil.putIntAsString(firstPara,"type", type);
          // Always sent as 1 here. The type also goes to PurchaseCallback, so the view learns
          // which method the loaded info belongs to.
          JsonRequestUtil.putIntAsString(firstPara,"isQueue", 1);

          JSONObject json = JsonRequestUtil.wrapParams(firstPara);
          JsonRequestUtil.putString(json,"requestSrc", "android");
          HttpServer.getInstance().postJson(IpoUrls.getUrl("/ipo_api/to_apply"), json, new PurchaseCallback(this, type));

     }

}
