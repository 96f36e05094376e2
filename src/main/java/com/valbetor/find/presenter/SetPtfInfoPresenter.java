/*
 * Drives a screen that names and configures a simulated portfolio, either editing one looked up in
 * CacheUtils by id or creating a new one. The constructor picks the mode from ptfId and fills the
 * view. processPermissionResult records the permission value and user id list returned in an
 * Intent. The create and update methods build JSON bodies from view input and post them through
 * HttpServer. A successful create caches mPtf under its new id, clears the "sp_create_ptf"
 * preferences and calls getPtfSimuBalDtl, which reports success. cancelRequest detaches the view,
 * so callbacks that check for null stop touching it.
 */
package com.valbetor.find.presenter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.valbetor.android.utils.ReqParamUtils;
import com.valbetor.common.http.HttpServer;
import com.valbetor.common.utils.CacheUtils;
import com.valbetor.common.utils.GsonManager;
import com.valbetor.common.utils.JFUtils;
import com.valbetor.common.utils.SharePreferencesUtils;
import com.valbetor.find.utils.FindAPIConfig;
import com.valbetor.find.view.ISetPtfInfoView;
import com.valbetor.find.vo.JFPtfSaleInfo;
import com.valbetor.find.vo.JFPtfVo;
import com.valbetor.find.vo.JFStkOrdInfoReqVo;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.userlib.UserInfoManager;
import com.valbetor.userlib.bean.JFUserInfoVo;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SetPtfInfoPresenter {

    public static final int REQUEST_SET_PERMISSION = 1;

    /**
     * Id given at construction; a positive value selects edit mode.
     */
    private long mPtfId;

    /**
     * When true, handleCreate posts to the broker endpoint with mBrokerAssetIds instead of the
     * stored order list, and cancelRequest saves no draft.
     */
    private boolean mCreateFromBrokerBalance;

    /**
     * Passed unchanged to createPtfFromBroker, where it becomes the assetIds array.
     */
    private List<String> mBrokerAssetIds;

    private Context mContext;

    private ISetPtfInfoView mSetPtfInfoView;

    /**
     * True while creating; getPtfSimuBalDtl sets it false. It decides whether
     * processPermissionResult tracks changes and whether cancelRequest saves a draft.
     */
    private boolean isCreatePtf = false;

    /**
     * Portfolio being edited or built. In edit mode it is whatever the cache held for the id,
     * possibly null. In create mode it is a new object filled by createSimuPtf and cached under
     * its server id.
     */
    private JFPtfVo mPtf;

    /**
     * Set only in edit mode. When false, updatePtfInfo() passes perm -1 and no user ids, so
     * neither is sent.
     */
    private boolean mHasPermissionChanged = false;

    /**
     * User ids from the permission screen; the create paths send them only when mPermission is 1.
     */
    private List<Long> idList = null;

    /**
     * Permission value from the last permission result; 2 until one arrives.
     */
    private int mPermission = 2;

    /**
     * Set by createSimuEmptyPtf and cleared by the success callback that reads it. That callback
     * then reports success without caching or the balance query.
     */
    private boolean mCreateEmptyPtf = false;

    public SetPtfInfoPresenter(Context context, ISetPtfInfoView setPtfInfoView, long ptfId, boolean createFromBrokerBalance, List<String> brokerAssetIds) {
        this.mContext = context;
        this.mSetPtfInfoView = setPtfInfoView;
        this.mPtfId = ptfId;
        this.mCreateFromBrokerBalance = createFromBrokerBalance;
        this.mBrokerAssetIds = brokerAssetIds;
        // A positive id means edit mode; zero or negative starts creation.
        if (ptfId > 0) {
            isCreatePtf = false;
            // The cache lookup may return null. Each read below then falls back to an empty name
            // and description, perm 0, authShare false and null sale info.
            mPtf = (JFPtfVo) CacheUtils.getInstance().get(String.valueOf(ptfId));
            // TextUtils.equals is null-safe, so a null getAuthShare() counts as false, the same as
            // a missing portfolio.
            boolean authShare = TextUtils.equals((mPtf == null ? "N" : mPtf.getAuthShare()), "Y");
            mSetPtfInfoView.initUIData(mPtf == null ? "" : mPtf.getName(),
                    mPtf == null ? "" : mPtf.getDesc(),
                    mPtf == null ? 0 : mPtf.getPerm(),
                    authShare,
                    mPtf == null ? null : mPtf.getSaleInfo());
        } else {
            isCreatePtf = true;

            // Writes 2 under ptf_step in the sp_create_ptf preferences, which a successful create
            // later clears.
            SharePreferencesUtils.putInt(context, "sp_create_ptf", "ptf_step", 2);

            mPtf = new JFPtfVo();

            // Restores a draft written by cancelRequest (name, description and permission) or
            // handleCreate (name and description). The defaults are empty strings and 2.
            String desc = SharePreferencesUtils.getString(context, "sp_create_ptf", "ptf_desc", "");
            String name = SharePreferencesUtils.getString(context, "sp_create_ptf", "ptf_name", "");
            int perm = SharePreferencesUtils.getInt(context, "sp_create_ptf", "ptf_per", 2);
            // Creation hides the auth-share control and passes true with an empty sale info.
            mSetPtfInfoView.hideAuthShare();
            mSetPtfInfoView.initUIData(name, desc, perm, true, new JFPtfSaleInfo());
        }
    }

    public void processPermissionResult(Intent data) {
        // A missing ptf_perm extra gives 2. data must not be null.
        mPermission = data.getIntExtra("ptf_perm", 2);
        // Unchecked cast of the serializable extra; null when the extra is absent.
        idList = (List<Long>) data.getSerializableExtra("ptf_id_list");
        if (!isCreatePtf) {
            // In edit mode a change means a different perm value, or perm 1 with a user list even
            // when the value is the same. Example: stored perm 1 and result 1 with ids gives true;
            // stored 2 and result 2 gives false.
            mHasPermissionChanged = mPermission != (mPtf == null ? 0 : mPtf.getPerm()) || (mPermission == 1 && idList != null);
        }
        if (mSetPtfInfoView != null) {
            mSetPtfInfoView.changePermissionState(mPermission);
        }

    }

    /**
     * 创建空的模拟投资组合
     *
     * @param ptfName    投资组合名称
     * @param ptfDesc    投资组合描述
     * @param marketType 市场类型
     */
    public void createSimuEmptyPtf(String ptfName, String ptfDesc, String marketType) {
        // The flag makes the success callback report the new id at once, before the caching and
        // balance-query path.
        mCreateEmptyPtf = true;
        JFPtfSaleInfo saleInfo = new JFPtfSaleInfo();
        saleInfo.setSaleFlag("N");
        // Sends no stocks, authShare N, perm 2, no user ids and a sale flag of N, with
        // createEmptyPtf true in the request.
        createSimuPtf(ptfName, ptfDesc, null, "N",marketType, true, 2, null, saleInfo);
    }

    public void createSimuPtf(String name, String desc, List<JFStkOrdInfoReqVo> stks, String authShare, int perm, List<Long> uIds, JFPtfSaleInfo saleInfo) {
        // Short form used by createPtf: empty marketType and createEmptyPtf false.
        createSimuPtf(name, desc, stks, authShare, "", false, perm, uIds, saleInfo);
    }

    /**
     * 创建模拟投资组合
     *
     * @param name    投资组合名称
     * @param desc    投资组合描述
     * @param stks    证券订单信息,JFStkOrdInfoReqVo列表
     * @param perm    可见
     */
    public void createSimuPtf(String name, String desc, List<JFStkOrdInfoReqVo> stks, String authShare, String marketType, boolean createEmptyPtf, int perm, List<Long> uIds, JFPtfSaleInfo saleInfo) {
        if (mSetPtfInfoView != null) {
            // Passes false here, while updatePtfInfo passes true; the view decides what the flag
            // means.
            mSetPtfInfoView.showWaiting(false);
        }

        // getUserId and getNickname are called on the result directly, so a logged-in user is
        // expected.
        JFUserInfoVo userInfoVo = UserInfoManager.getUserInfo(mContext);

        // mPtf is filled before the request so the success callback can cache a complete object
        // with only the id added.
        mPtf.setName(name);
        mPtf.setOwner("Y");
        mPtf.setuId(userInfoVo.getUserId());
        mPtf.setuName(userInfoVo.getNickname());
        // Set only on the local copy; ptfIdx is not part of the request body.
        mPtf.setPtfIdx(1000.0);
        mPtf.setPerm(perm);
        mPtf.setDesc(desc);

        JSONObject jJbj = new JSONObject();
        ReqParamUtils.putValue(jJbj, "name", name);
        ReqParamUtils.putValue(jJbj, "desc", desc);
        ReqParamUtils.putValue(jJbj, "perm", perm);
        ReqParamUtils.putValue(jJbj, "authShare", authShare);
        ReqParamUtils.putValue(jJbj, "marketType", marketType);
        ReqParamUtils.putValue(jJbj, "createEmptyPtf", createEmptyPtf);

        // saleFlag is sent every time. targetYield is sent only when above zero and each price
        // only when non-empty, so zero or blank values are left out rather than sent. saleInfo
        // must not be null.
        JSONObject jbj = new JSONObject();
        /**
         * 出售信息
         */
        ReqParamUtils.putValue(jbj, "saleFlag", saleInfo.getSaleFlag());
        if (saleInfo.getTargetYield() > 0.0d) {
            ReqParamUtils.putValue(jbj, "targetYield", saleInfo.getTargetYield());
        }
        if (!TextUtils.isEmpty(saleInfo.getPrice())) {
            ReqParamUtils.putValue(jbj, "price", saleInfo.getPrice());
        }
        if (!TextUtils.isEmpty(saleInfo.getSalesPrice())) {
            ReqParamUtils.putValue(jbj, "salesPrice", saleInfo.getSalesPrice());
        }
        if (!TextUtils.isEmpty(saleInfo.getVipPrice())) {
            ReqParamUtils.putValue(jbj, "vipPrice", saleInfo.getVipPrice());
        }
        ReqParamUtils.putValue(jJbj, "saleInfo", jbj);
        try {
            // Gson turns the list into JSON text that JSONArray parses. A null list becomes the
            // text "null", which JSONArray rejects, so the catch leaves stks out of the request.
            JSONArray stksJa = new JSONArray(GsonManager.getInstance().toJson(stks));
            ReqParamUtils.putValue(jJbj, "stks", stksJa);
        } catch (Exception e) {

        }

        try {
            // For the same reason a null uIds leaves the uIds key out. This happens whenever
            // createPtf runs with a permission other than 1.
            JSONArray uIdsJa = new JSONArray(GsonManager.getInstance().toJson(uIds));
            ReqParamUtils.putValue(jJbj, "uIds", uIdsJa);
        } catch (Exception e) {

        }
        // The session id goes in last, and the full body is handed to ReqParamUtils.getReqParam to
        // build the posted object.
        ReqParamUtils.putValue(jJbj, "sessionId", UserInfoManager.getSessionId(mContext));
        JSONObject postJobj = ReqParamUtils.getReqParam(jJbj);
        HttpServer.getInstance().post(FindAPIConfig.getPtfApiUrl("/ptf_api/create_simu_ptf"), postJobj,
                new HttpResponseListener<String>() {

                    @Override
                    public void onSuccess(String json) {
                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            // optInt gives 0 for a missing code, so a response with no code takes
                            // the success branch.
                            int errorCode = jsonObject.optInt("code");
                            String errorMsg = jsonObject.optString("message");
                            if (errorCode == 0) {
                                JSONObject resultJobj = jsonObject.optJSONObject("result");
                                // If result is missing, resultJobj is null and this call throws
                                // into the catch, which reports error -1.
                                long ptfId = resultJobj.optLong("ptfId");
                                mPtf.setPtfId(ptfId);
                                // Empty-portfolio path: the flag is reset and success reported at
                                // once. If the view is already gone, it falls through to the
                                // normal caching path.
                                if (mCreateEmptyPtf) {
                                    mCreateEmptyPtf = false;
                                    if (mSetPtfInfoView != null) {
                                        mSetPtfInfoView.onCreateSuccess(ptfId);
                                        return;
                                    }
                                }
                                // An id of -1 only closes the waiting state; neither success nor
                                // error is reported.
                                if (ptfId != -1) {
                                    // Cached under the id string so a later edit-mode constructor
                                    // can find it. The draft is cleared only here, so it survives
                                    // failed attempts.
                                    CacheUtils.getInstance().put(String.valueOf(ptfId), mPtf);
                                    SharePreferencesUtils.clear(mContext, "sp_create_ptf");
                                    getPtfSimuBalDtl(ptfId);
                                } else {
                                    if (mSetPtfInfoView != null) {
                                        mSetPtfInfoView.dismissWaiting();
                                    }
                                }
                            } else if (mSetPtfInfoView != null) {
                                mSetPtfInfoView.dismissWaiting();
                                mSetPtfInfoView.onCreateError(errorCode, errorMsg);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (mSetPtfInfoView != null) {
                                mSetPtfInfoView.dismissWaiting();
                                mSetPtfInfoView.onCreateError(-1, "");
                            }
                        }
                    }

                    @Override
                    public void onErrorCode(ApiException e) {
                        // Transport or API errors close the waiting state and pass the exception's
                        // code and display message to the view.
                        if (mSetPtfInfoView != null) {
                            mSetPtfInfoView.dismissWaiting();
                            mSetPtfInfoView.onCreateError(e.getCode(), e.getDisplayMessage());
                        }
                    }
                });
    }

    /**
     * 查询组合证券持仓明细信息
     *
     * @param ptfId 投资组合id
     */
    public void getPtfSimuBalDtl(long ptfId) {
        // Runs after a successful create. The response body is never read, and both outcomes
        // report creation success with mPtf's id.
        JSONObject jJbj = new JSONObject();
        ReqParamUtils.putValue(jJbj, "ptfId", ptfId);
        ReqParamUtils.putValue(jJbj, "sessionId", UserInfoManager.getSessionId(mContext));
        JSONObject postJobj = ReqParamUtils.getReqParam(jJbj);
        HttpServer.getInstance().post(FindAPIConfig.getPtfApiUrl("/ptf_api/fetch_simu_ptf_balance_detail"), postJobj,
                new HttpResponseListener<String>() {

                    @Override
                    public void onSuccess(String json) {
                        try {
                            // Cleared first so a later cancelRequest no longer writes a draft for
                            // a portfolio that already exists.
                            isCreatePtf = false;
                            mSetPtfInfoView.dismissWaiting();
                            mSetPtfInfoView.onCreateSuccess(mPtf.getPtfId());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onErrorCode(ApiException e) {
                        // An error from this query is not shown; the create already succeeded on
                        // the server, so success is still reported.
                        isCreatePtf = false;
                        if (mSetPtfInfoView != null) {
                            mSetPtfInfoView.dismissWaiting();
                            mSetPtfInfoView.onCreateSuccess(mPtf.getPtfId());
                        }
                    }
                });
    }

    /**
     * 修改投资组合信息
     *
     * @param ptfId    投资组合ID
     * @param name     名称
     * @param desc     描述
     * @param authShare 是否显示正收益份额
     * @param perm     可见
     * @param uIds     可见定义用户ID
     */
    public void updatePtfInfo(long ptfId, String name, String desc, String authShare, int perm, List<Long> uIds, JFPtfSaleInfo saleInfo) {
        if (mSetPtfInfoView != null) {
            // perm -1 leaves the perm key out of the request and the local perm unchanged.
            mSetPtfInfoView.showWaiting(true);
        }
        JSONObject jJbj = new JSONObject();
        ReqParamUtils.putValue(jJbj, "ptfId", ptfId);
        ReqParamUtils.putValue(jJbj, "name", name);
        ReqParamUtils.putValue(jJbj, "desc", desc);
        if (perm != -1) {
            ReqParamUtils.putValue(jJbj, "perm", perm);
        }
        ReqParamUtils.putValue(jJbj, "authShare", authShare);
        // authShare is written to mPtf before the request and stays even if the update fails.
        // Name, description and perm change locally only after a code 0 response.
        mPtf.setAuthShare(authShare);
        JSONObject jbj = new JSONObject();
        /**
         * 出售信息
         */
        ReqParamUtils.putValue(jbj, "saleFlag", saleInfo.getSaleFlag());
        if (saleInfo.getTargetYield() > 0.0d) {
            ReqParamUtils.putValue(jbj, "targetYield", saleInfo.getTargetYield());
        }
        if (!TextUtils.isEmpty(saleInfo.getPrice())) {
            ReqParamUtils.putValue(jbj, "price", saleInfo.getPrice());
        }
        if (!TextUtils.isEmpty(saleInfo.getSalesPrice())) {
            ReqParamUtils.putValue(jbj, "salesPrice", saleInfo.getSalesPrice());
        }
        if (!TextUtils.isEmpty(saleInfo.getVipPrice())) {
            ReqParamUtils.putValue(jbj, "vipPrice", saleInfo.getVipPrice());
        }
        ReqParamUtils.putValue(jJbj, "saleInfo", jbj);
        try {
            // A null uIds fails JSON parsing, so no uIds key is sent on updates without a
            // permission change.
            JSONArray uIdsJa = new JSONArray(GsonManager.getInstance().toJson(uIds));
            ReqParamUtils.putValue(jJbj, "uIds", uIdsJa);
        } catch (Exception e) {

        }
        ReqParamUtils.putValue(jJbj, "sessionId", UserInfoManager.getSessionId(mContext));
        JSONObject postJobj = ReqParamUtils.getReqParam(jJbj);
        HttpServer.getInstance().post(FindAPIConfig.getPtfApiUrl("/ptf_api/update_ptf_info"), postJobj,
                new HttpResponseListener<String>() {

                    @Override
                    public void onSuccess(String json) {
                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            int errorCode = jsonObject.optInt("code");
                            String errorMsg = jsonObject.optString("message");
                            // A missing code reads as 0 and counts as success, as in the create
                            // callbacks.
                            if (errorCode == 0) {
                                // The listener captures the method's effectively final parameters,
                                // so the local copy gets exactly the values that were sent.
                                mPtf.setName(name);
                                mPtf.setDesc(desc);
                                if (perm != -1) {
                                    mPtf.setPerm(perm);
                                }
                                if (mSetPtfInfoView != null) {
                                    mSetPtfInfoView.dismissWaiting();
                                    mSetPtfInfoView.onSetInfoSuccess();
                                }
                            } else if (mSetPtfInfoView != null) {
                                mSetPtfInfoView.dismissWaiting();
                                mSetPtfInfoView.onSetInfoError(errorCode, errorMsg);
                            }
                        } catch (Exception e) {
                            // Parse failures report error -1 with an empty message.
                            e.printStackTrace();
                            if (mSetPtfInfoView != null) {
                                mSetPtfInfoView.dismissWaiting();
                                mSetPtfInfoView.onSetInfoError(-1, "");
                            }
                        }

                    }

                    @Override
                    public void onErrorCode(ApiException e) {
                        if (mSetPtfInfoView != null) {
                            mSetPtfInfoView.dismissWaiting();
                            mSetPtfInfoView.onSetInfoError(e.getCode(), e.getDisplayMessage());
                        }
                    }
                });
    }


    /**
     * Edit-mode save; it runs only when the view exists and its input check passes. Without a
     * permission change it passes -1 and null, so the request carries neither perm nor uIds.
     */
    private void updatePtfInfo() {
        if (mSetPtfInfoView != null && mSetPtfInfoView.onCheckInputInfo()) {
            String name = mSetPtfInfoView.getPtfName();
            String desc = mSetPtfInfoView.getPtfDesc();
            if (mHasPermissionChanged) {
                updatePtfInfo(mPtf.getPtfId(), name, desc, getAuthShare(), mPermission, idList, mSetPtfInfoView.getSalesInfo());
            } else {
                updatePtfInfo(mPtf.getPtfId(), name, desc, getAuthShare(), -1, null,mSetPtfInfoView.getSalesInfo());
            }
        }
    }

    /**
     * Maps the view's boolean to "Y" or "N"; returns null when no view is attached.
     */
    private String getAuthShare() {
        if (mSetPtfInfoView != null) {
            return mSetPtfInfoView.getAuthShare() ? "Y" : "N";
        }
        return null;
    }

    /**
     * Reads the order list stored under create_ptf_ords in sp_create_ptf. When nothing is stored,
     * the list is null and no request is sent.
     */
    private void createPtf() {

        String name = mSetPtfInfoView.getPtfName();
        String desc = mSetPtfInfoView.getPtfDesc();

        List<JFStkOrdInfoReqVo> stocks = (List<JFStkOrdInfoReqVo>) JFUtils.readList(mContext, "sp_create_ptf", "create_ptf_ords",
                new TypeToken<List<JFStkOrdInfoReqVo>>() {
                }.getType());
        if (stocks != null) {
            // Only permission 1 sends the chosen user ids; any other value sends none.
            if (mPermission == 1) {
                createSimuPtf(name, desc, stocks, getAuthShare(), mPermission, idList, mSetPtfInfoView.getSalesInfo());
            } else {
                createSimuPtf(name, desc, stocks, getAuthShare(), mPermission, null, mSetPtfInfoView.getSalesInfo());
            }
        }

    }

    public void cancelRequest() {
        // In non-broker creation, the current name, description and permission are saved as a
        // draft for the constructor to restore. The view must still be attached when this runs.
        if (isCreatePtf && !mCreateFromBrokerBalance) {
            SharePreferencesUtils.putString(mContext, "sp_create_ptf", "ptf_name", mSetPtfInfoView.getPtfName());
            SharePreferencesUtils.putString(mContext, "sp_create_ptf", "ptf_desc", mSetPtfInfoView.getPtfDesc());
            SharePreferencesUtils.putInt(mContext, "sp_create_ptf", "ptf_per", mPermission);
        }

        // Callbacks that test for null stop using the view after this.
        mSetPtfInfoView = null;
    }

    private void handleCreate() {
        // Create entry point guarded by the view's input check. Broker mode posts at once with the
        // stored asset ids. Otherwise the name and description go into the draft first and
        // createPtf reads the order list.
        if (mSetPtfInfoView != null && mSetPtfInfoView.onCheckInputInfo()) {
            String name = mSetPtfInfoView.getPtfName();
            String desc = mSetPtfInfoView.getPtfDesc();
            if (mCreateFromBrokerBalance) {
                // Waiting is shown here because createPtfFromBroker does not show it itself, while
                // createSimuPtf does.
                mSetPtfInfoView.showWaiting(false);
                List<Long> ldids = null;
                // As in createPtf, user ids are sent only for permission 1.
                if (mPermission == 1) {
                    ldids = idList;
                }
                createPtfFromBroker(name, desc, mBrokerAssetIds, getAuthShare(), mPermission, ldids, mSetPtfInfoView.getSalesInfo());
            } else {
                SharePreferencesUtils.putString(mContext, "sp_create_ptf", "ptf_name", name);
                SharePreferencesUtils.putString(mContext, "sp_create_ptf", "ptf_desc", mSetPtfInfoView.getPtfDesc());
                createPtf();
            }
        }
    }


    /**
     * Posts a portfolio built from broker assets, with brkId 0 and an empty custId as fixed
     * values. It does not fill mPtf's name, owner or other fields, so the cached object is mPtf as
     * it stood plus the new id.
     */
    public void createPtfFromBroker(String name, String desc, List<String> assetIds, String authShare, int perm, List<Long> uIds, JFPtfSaleInfo saleInfo) {
        JSONObject jJbj = new JSONObject();
        ReqParamUtils.putValue(jJbj, "name", name);
        ReqParamUtils.putValue(jJbj, "desc", desc);
        ReqParamUtils.putValue(jJbj, "perm", perm);
        ReqParamUtils.putValue(jJbj, "authShare", authShare);
        ReqParamUtils.putValue(jJbj, "brkId", 0);
        ReqParamUtils.putValue(jJbj, "custId", "");
        JSONObject jbj = new JSONObject();
        /**
         * 出售信息
         */
        ReqParamUtils.putValue(jbj, "saleFlag", saleInfo.getSaleFlag());
        if (saleInfo.getTargetYield() > 0.0d) {
            ReqParamUtils.putValue(jbj, "targetYield", saleInfo.getTargetYield());
        }
        if (!TextUtils.isEmpty(saleInfo.getPrice())) {
            ReqParamUtils.putValue(jbj, "price", saleInfo.getPrice());
        }
        if (!TextUtils.isEmpty(saleInfo.getSalesPrice())) {
            ReqParamUtils.putValue(jbj, "salesPrice", saleInfo.getSalesPrice());
        }
        if (!TextUtils.isEmpty(saleInfo.getVipPrice())) {
            ReqParamUtils.putValue(jbj, "vipPrice", saleInfo.getVipPrice());
        }
        ReqParamUtils.putValue(jJbj, "saleInfo", jbj);

        try {
            // A null assetIds list fails JSON parsing, which leaves the assetIds key out.
            JSONArray assetIdsJa = new JSONArray(GsonManager.getInstance().toJson(assetIds));
            ReqParamUtils.putValue(jJbj, "assetIds", assetIdsJa);
        } catch (Exception e) {

        }
        try {
            JSONArray uIdsJa = new JSONArray(GsonManager.getInstance().toJson(uIds));
            ReqParamUtils.putValue(jJbj, "uIds", uIdsJa);
        } catch (Exception e) {

        }

        ReqParamUtils.putValue(jJbj, "sessionId", UserInfoManager.getSessionId(mContext));
        JSONObject postJobj = ReqParamUtils.getReqParam(jJbj);
        HttpServer.getInstance().post(FindAPIConfig.getPtfApiUrl("/ptf_api/crt_ptf_frm_brk"), postJobj,
                new HttpResponseListener<String>() {
                    // Handles the response like createSimuPtf's callback: the code check, the
                    // empty-portfolio shortcut, then caching, clearing the draft and the balance
                    // query.
                    @Override
                    public void onSuccess(String json) {
                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            int errorCode = jsonObject.optInt("code");
                            String errorMsg = jsonObject.optString("message");
                            if (errorCode == 0) {
                                JSONObject resultJobj = jsonObject.optJSONObject("result");
                                long ptfId = resultJobj.optLong("ptfId");
                                mPtf.setPtfId(ptfId);
                                if (mCreateEmptyPtf) {
                                    mCreateEmptyPtf = false;
                                    if (mSetPtfInfoView != null) {
                                        mSetPtfInfoView.onCreateSuccess(ptfId);
                                        return;
                                    }
                                }
                                // An id of -1 only closes the waiting state, without success or
                                // error.
                                if (ptfId != -1) {
                                    CacheUtils.getInstance().put(String.valueOf(ptfId), mPtf);
                                    SharePreferencesUtils.clear(mContext, "sp_create_ptf");
                                    getPtfSimuBalDtl(ptfId);
                                } else {
                                    if (mSetPtfInfoView != null) {
                                        mSetPtfInfoView.dismissWaiting();
                                    }
                                }
                            } else if (mSetPtfInfoView != null) {
                                mSetPtfInfoView.dismissWaiting();
                                mSetPtfInfoView.onCreateError(errorCode, errorMsg);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (mSetPtfInfoView != null) {
                                mSetPtfInfoView.dismissWaiting();
                                mSetPtfInfoView.onCreateError(-1, "");
                            }
                        }
                    }

                    @Override
                    public void onErrorCode(ApiException e) {
                        // Errors close the waiting state and pass the exception's code and display
                        // message to onCreateError.
                        if (mSetPtfInfoView != null) {
                            mSetPtfInfoView.dismissWaiting();
                            mSetPtfInfoView.onCreateError(e.getCode(), e.getDisplayMessage());
                        }
                    }
                });
    }
}
