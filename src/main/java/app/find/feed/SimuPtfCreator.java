/*
 * Holds the state for creating or editing a simulated portfolio and sends its create and
 * balance-detail requests. The constructor picks the mode from ptfId. A positive id shows the sale
 * info of the JFPtfVo cached under that id. Otherwise a fresh JFPtfVo is shown with draft name,
 * description and permission read from shared preferences. requestCreatePtf fills ptf from its
 * arguments and the session user, then posts the create call to CreatePtfListener. The static
 * accessors let code outside the instance read or set the view, ptf, context and the submitting
 * and new-portfolio flags.
 */
package app.find.feed;

import android.content.Context;
import android.text.TextUtils;

import com.valbetor.common.http.HttpServer;
import com.valbetor.find.vo.JFPtfSaleInfo;
import com.valbetor.find.vo.JFPtfVo;
import com.valbetor.find.vo.JFStkOrdInfoReqVo;
import com.valbetor.userlib.bean.JFUserInfoVo;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.data.JsonRequestUtil;
import app.draft.editor.ApiUrls;
import app.find.callback.PortfolioSaleCallback;
import app.ui.CacheManager;
import app.ui.GsonHolder;
import app.ui.SpHelper;
import app.user.UserSession;

/**
 * 模拟组合创建 ： 更改等
 */
public class SimuPtfCreator {
   /**
    * Null when ptfId is positive and the cache has no entry. requestCreatePtf dereferences it, so
    * it needs a non-null ptf.
    */
   public JFPtfVo ptf ;// 模拟组合
   public long ptfId;
   public Context context;
   public PortfolioSaleCallback view;
   public boolean isNewPtf = false;
   public boolean isReadOnly;
   public List<Long> uIds= null;
    public List<String> stockCodes;
    public boolean isRequesting = false;
    public boolean isSubmitting = false;

    /**
     * Starts at 2, the same step value the constructor writes to preferences when starting a new
     * portfolio.
     */
    public int ptfStep = 2;
    public SimuPtfCreator(Context context, PortfolioSaleCallback view, long ptfId, boolean isReadOnly, List<String> codes){
        this.context = context;
        this.view = view;
        this.ptfId = ptfId;
        this.isReadOnly = isReadOnly;
        this.stockCodes = codes;
        // The cache key is the decimal text of the id, so 42 looks up "42". On a cache miss the
        // view gets empty name and description, permission 0, authShare false and null sale info.
        if(ptfId>0){
            isNewPtf = false;
            Object object = CacheManager.getInstance().get(String.valueOf(ptfId));
            ptf = object!=null?(JFPtfVo) object:null;
            // Share authorization counts as on only when authShare is exactly "Y". A missing ptf
            // is treated as "N".
            boolean isAuthShare = TextUtils.equals((ptf==null?"N":ptf.getAuthShare()),"Y");
            view.onSaleInfoLoaded(ptf==null?"":ptf.getName(),ptf==null?"":ptf.getDesc(),ptf==null?0:ptf.getPerm(),isAuthShare,ptf==null?null:ptf.getSaleInfo());
        }else {
            isNewPtf = true;
            // A new portfolio resets the stored step to 2 in "sp_create_ptf". The draft name and
            // description default to "" and the permission defaults to 2.
            SpHelper.putInt2(context, "sp_create_ptf", "ptf_step", 2);
            ptf = new JFPtfVo();
            String desc = SpHelper.getStringOrDefault(context, "sp_create_ptf", "ptf_desc", "");
            String name = SpHelper.getStringOrDefault(context, "sp_create_ptf", "ptf_name", "");
            int postPer = SpHelper.getIntOrDefault(context, "sp_create_ptf", "ptf_per", 2);

            // A new portfolio shows an empty sale state first, then the draft values with
            // authShare true and a blank JFPtfSaleInfo.
            view.onSaleEmpty();
            view.onSaleInfoLoaded(name, desc, postPer, true, new JFPtfSaleInfo());
        }
    }

    public static PortfolioSaleCallback getView(SimuPtfCreator creator) {
        return creator.view;
    }

    public static JFPtfVo ptfOf(SimuPtfCreator creator) {
        return creator.ptf;
    }

    public static boolean isSubmittingOf(SimuPtfCreator creator) {
        return creator.isSubmitting;
    }

    /**
     * Returns the value it stored, so the assignment can be used inside an expression.
     */
    public static boolean setSubmittingOf(SimuPtfCreator creator, boolean submitting) {
        creator.isSubmitting = submitting;
        return submitting;
    }

    public static Context contextOf(SimuPtfCreator creator) {
        return creator.context;
    }

    public static boolean setNewPtfOf(SimuPtfCreator creator, boolean newPtf) {
        creator.isNewPtf = newPtf;
        return newPtf;
    }

    /**
     * Uses the ptfId argument, not the field, and sends it as a string together with the session
     * id. The response goes to MdiMinusPaint built with this creator.
     */
    public void fetchBalanceDetail(long ptfId){
        JSONObject params = new JSONObject();
        JsonRequestUtil.putLongAsString(params, "ptfId", ptfId);
        JsonRequestUtil.putString(params, "sessionId", UserSession.getSessionId(context));

        JSONObject jsonObject = JsonRequestUtil.wrapParams(params);
        HttpServer.getInstance().postJson(ApiUrls.getPort9002Url("/ptf_api/fetch_simu_ptf_balance_detail"), jsonObject, new MdiMinusPaint(this));
    }
    /**
     * Quick create: sets the submitting flag, then sends no stocks, authShare "N", createEmptyPtf
     * true, permission 2, no users and a sale flag of "N". The flag is not cleared here.
     */
    public void createSimuPtf(String name,String desc,String postType){
        isSubmitting = true;
        JFPtfSaleInfo initSaleInfo = new JFPtfSaleInfo();
        initSaleInfo.setSaleFlag("N");

        requestCreatePtf(name,
                desc, null, "N",
                 postType, true, 2, null, initSaleInfo);
    }

    /**
     * 创建模拟组合
     * @param ptfName 组合名名字
     * @param desc 组合描述
     * @param jfStkOrdInfoReqVos 持仓列表
     * @param authShare 授权分享标记
     * @param postType 市场类型
     * @param buyNowAgree 是否创建空组合
     * @param perm 权限
     * @param uIds 用户id
     * @param saleInfo 售卖信息
     */
    public void requestCreatePtf(final String ptfName, String desc, List<JFStkOrdInfoReqVo> jfStkOrdInfoReqVos, String authShare,
                                 String postType, boolean buyNowAgree, int perm, List<Long> uIds, final JFPtfSaleInfo saleInfo){
        // The view is told the sale state is off before the request goes out. A null view is
        // skipped.
        if (view != null)
            view.onSaleStateChanged(false);
        // The session user info is dereferenced without a check, so a logged-in user is required.
        JFUserInfoVo userInfo = UserSession.getUserInfo(context);
        ptf.setName(ptfName);
        ptf.setOwner("Y");
        ptf.setuId(userInfo.getUserId());
        ptf.setuName(userInfo.getNickname());
        ptf.setPtfIdx(1000d);
        ptf.setPerm(perm);
        ptf.setDesc(desc);

        JSONObject params = new JSONObject();
        JsonRequestUtil.putString(params, "name", ptfName);
        JsonRequestUtil.putString(params, "desc", desc);
        // Permission is sent as a string, while createEmptyPtf is sent as a boolean.
        JsonRequestUtil.putIntAsString(params, "perm", perm);
        JsonRequestUtil.putString(params, "authShare", authShare);
        JsonRequestUtil.putString(params, "marketType", postType);
        JsonRequestUtil.putBoolean(params, "createEmptyPtf", buyNowAgree);

        JSONObject saleInfoJs = new JSONObject();
        // saleFlag is always sent. targetYield is added only when greater than zero, and each
        // price only when its text is non-empty. For example, a yield of 0 and an empty vipPrice
        // are both left out.
        JsonRequestUtil.putString(saleInfoJs, "saleFlag", saleInfo.getSaleFlag());
        if (saleInfo.getTargetYield() > 0) {
            JsonRequestUtil.putDoubleAsString(saleInfoJs, "targetYield", saleInfo.getTargetYield());
        }
        if (!TextUtils.isEmpty(saleInfo.getPrice())) {
            JsonRequestUtil.putString(saleInfoJs, "price", saleInfo.getPrice());
        }
        if (!TextUtils.isEmpty(saleInfo.getSalesPrice())) {
            JsonRequestUtil.putString(saleInfoJs, "salesPrice", saleInfo.getSalesPrice());
        }
        if (!TextUtils.isEmpty(saleInfo.getVipPrice())) {
            JsonRequestUtil.putString(saleInfoJs, "vipPrice", saleInfo.getVipPrice());
        }
        JsonRequestUtil.putJsonObject(params, "saleInfo", saleInfoJs);

        try {
            // A null list serializes to "null", which new JSONArray rejects. The exception is
            // swallowed, so "stks" is left out of the body, and the same holds for "uIds" below.
            String json = GsonHolder.getGson().toJson(jfStkOrdInfoReqVos);
            JSONArray array = new JSONArray(json);
            JsonRequestUtil.putJsonArray(params, "stks", array);
        } catch (Exception ex) {
        }
        try {
            // Serializes the uIds parameter, which shadows the field of the same name; the field
            // is not used here.
            String usersJson = GsonHolder.getGson().toJson(uIds);
            JSONArray usersArray = new JSONArray(usersJson);
            JsonRequestUtil.putJsonArray(params, "uIds", usersArray);
        } catch (Exception e) {
        }
        JsonRequestUtil.putString(params, "sessionId", UserSession.getSessionId(context));

        JSONObject jsonObject = JsonRequestUtil.wrapParams(params);
        // The wrapped body goes to the create endpoint, and CreatePtfListener receives this
        // creator so it can reach its state.
        HttpServer.getInstance().postJson(ApiUrls.getPort9002Url("/ptf_api/create_simu_ptf"), jsonObject, new CreatePtfListener(this));
    }
}
