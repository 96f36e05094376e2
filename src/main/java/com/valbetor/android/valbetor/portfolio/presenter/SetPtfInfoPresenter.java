/*
 * Drives the screen that creates a new portfolio or edits an existing one, moving name,
 * description, permission and sale settings between the view, the application's shared portfolio
 * map and a draft preferences store named "sp_create_ptf". The constructor picks the mode from
 * ptfId: a positive id loads an existing portfolio, anything else restores the draft and sets
 * creating. save() routes existing portfolios to updatePtfInfo and new ones to createPtfFromBroker
 * or createSimuPtf. Both creation requests answer through responseListener, which records the new
 * id and chains to fetchBalanceDetail before handing the id to the view. detach() drops the view
 * and cancels requests tagged with this presenter, so every callback checks view for null first.
 */
package com.valbetor.android.valbetor.portfolio.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatCheckBox;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.google.gson.reflect.TypeToken;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.APIConfig;
import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.android.valbetor.application.vo.JFPtfVo;
import com.valbetor.android.valbetor.common.root.widget.dialog.CommonDialog;
import com.valbetor.android.valbetor.portfolio.activity.SetPermissionActivity;
import com.valbetor.android.valbetor.portfolio.model.JFPtfSaleInfo;
import com.valbetor.android.valbetor.portfolio.view.ISetPtfInfoView;
import com.valbetor.android.valbetor.transaction.vo.JFStkOrdInfoReqVo;
import com.valbetor.android.valbetor.utils.GsonManager;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.network.HttpUtils;
import com.valbetor.android.valbetor.utils.network.ReqParamUtils;
import com.valbetor.android.valbetor.utils.network.VolleyResponseListener;
import com.valbetor.android.utils.PreferencesUtils;
import com.valbetor.android.utils.UIUtil;
import com.valbetor.android.utils.logger.Logger;

import java.io.Serializable;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SetPtfInfoPresenter {
    /**
     * Becomes null in detach(); every network callback and helper tests it before use.
     */
    private ISetPtfInfoView view;

    private Context context;

    /**
     * Id of the portfolio being edited; zero or negative means a new one is being created, and
     * updatePtf sends this value.
     */
    private long ptfId;
    /**
     * Only matters while creating: true sends the broker request with assetCodes, false builds
     * from cached orders and lets detach() save the draft.
     */
    private boolean editMode;

    /**
     * For edits, the entry from the application portfolio map, or null if absent; for creation, a
     * fresh object that responseListener stores in the map once the server returns an id.
     */
    private JFPtfVo ptfVo;

    private List<String> assetCodes;

    /**
     * True from construction of a new portfolio until fetchBalanceDetail answers; it makes save()
     * create rather than update and stops onPermissionResult from computing permChanged.
     */
    private boolean creating;
    /**
     * Only computed for existing portfolios; while false, updatePtf sends perm -1 and no user ids.
     */
    private boolean permChanged = false;
    /**
     * Default 2 matches the fallback used for the stored draft value and the permission result
     * extra.
     */
    private int perm = 2;
    /**
     * User id list returned by the permission page; it is sent only with perm 1 when creating, or
     * when permChanged is set when updating.
     */
    private List<Long> ptfIdList = null;
    /**
     * Set only by createPtf, so that the next successful creation gives its id straight to the
     * view and skips the map, draft clearing and balance fetch.
     */
    private boolean selectAfterCreate = false;

    public SetPtfInfoPresenter(Context context, ISetPtfInfoView view, long ptfId, boolean editMode, List<String> assetCodes) {
        creating = false;
        this.context = context;
        this.view = view;
        this.ptfId = ptfId;
        this.editMode = editMode;
        this.assetCodes = assetCodes;

        // Example: ptfId 42 with no map entry still shows the screen, with empty name and
        // description, perm 0, sharing off and null sale info.
        if (ptfId > 0) {
            creating = false;
            ptfVo = JFApplication.getApplication().getPtfMap().get(ptfId);
            // Sharing counts as on only when the stored flag equals "Y"; a missing portfolio
            // counts as "N".
            boolean authShare = TextUtils.equals(ptfVo == null ? "N" : ptfVo.getAuthShare(), "Y");

            this.view.showPtfInfo(
                    ptfVo == null ? "" : ptfVo.getName(),
                    ptfVo == null ? "" : ptfVo.getDesc(),
                    ptfVo == null ? 0 : ptfVo.getPerm(),
                    authShare,
                    ptfVo == null ? null : ptfVo.getSaleInfo()
            );
            this.view.showSaleResult(1, UIUtil.getString5(R.string.btn_cancel)
                    , UIUtil.getString5(R.string.title_edit_ptf), UIUtil.getString5(R.string.btn_save));
        } else {
            creating = true;
            // Writes ptf_step 2 into the draft store before the rest of the draft is read.
            PreferencesUtils.putInt2(context, "sp_create_ptf", "ptf_step", 2);
            ptfVo = new JFPtfVo();

            // Reads back what detach() or savePtf stored earlier; an empty string when there is no
            // draft.
            String desc = PreferencesUtils.getString2(context, "sp_create_ptf", "ptf_desc", "");
            String name = PreferencesUtils.getString2(context, "sp_create_ptf", "ptf_name", "");
            // The stored permission feeds both the view and the field perm until
            // onPermissionResult sets it.
            perm = PreferencesUtils.getInt2(context, "sp_create_ptf", "ptf_per", 2);

            this.view.clearInput();
            // A new portfolio always starts with sharing shown as on and an empty sale info
            // object.
            this.view.showPtfInfo(name, desc, perm, true, new JFPtfSaleInfo());
            this.view.showSaleResult(0, UIUtil.getString5(R.string.btn_back)
                    , UIUtil.getString5(R.string.title_create_ptf), UIUtil.getString5(R.string.btn_finish));
        }
    }

    /**
     * The draft is saved only on the cached-orders creation path, so reopening that screen
     * restores name, description and perm; it must run before view is cleared because it reads
     * from the view.
     */
    public void detach() {
        if (creating && !editMode) {
            PreferencesUtils.putString2(context, "sp_create_ptf", "ptf_name", view.getPtfName());
            PreferencesUtils.putString2(context, "sp_create_ptf", "ptf_desc", view.getDescription());
            PreferencesUtils.putInt2(context, "sp_create_ptf", "ptf_per", perm);
        }
        view = null;
        // Any response still pending for this presenter is dropped, so no callback runs against a
        // detached screen.
        HttpUtils.cancelRequests(this);
    }

    /**
     * Builds the update request, and on success copies name, description and perm into the local
     * portfolio object; authShare, however, is written to that object before the request, whatever
     * its outcome.
     */
    public void updatePtfInfo(final long ptfId, final String name, final String desc, String authShare, final int perm, List<Long> uIds, JFPtfSaleInfo saleInfo) {
        if (view != null) {
            view.showLoading(true);
        }
        JSONObject jo = new JSONObject();
        ReqParamUtils.putLong(jo, "ptfId", ptfId);
        ReqParamUtils.putString(jo, "name", name);
        ReqParamUtils.putString(jo, "desc", desc);
        // perm -1 keeps the current permission
        if (perm != -1 ){
            ReqParamUtils.putInt(jo, "perm", perm);
        }

        ReqParamUtils.putString(jo, "authShare", authShare);
        if (ptfVo != null) {
            ptfVo.setAuthShare(authShare);
        }

        // saleFlag is always sent; targetYield only when above 0, and each price only when
        // non-empty. Example: yield 0 and empty prices give just {"saleFlag": flag}.
        JSONObject joSaleInfo = new JSONObject();
        ReqParamUtils.putString(joSaleInfo, "saleFlag", saleInfo.getSaleFlag());
        if(saleInfo.getTargetYield() > 0) {
            ReqParamUtils.putDouble(joSaleInfo, "targetYield", saleInfo.getTargetYield());
        }
        if(!TextUtils.isEmpty(saleInfo.getPrice())) {
            ReqParamUtils.putString(joSaleInfo, "price", saleInfo.getPrice());
        }
        if(!TextUtils.isEmpty(saleInfo.getSalesPrice())) {
            ReqParamUtils.putString(joSaleInfo, "salesPrice", saleInfo.getSalesPrice());
        }
        if(!TextUtils.isEmpty(saleInfo.getVipPrice())) {
            ReqParamUtils.putString(joSaleInfo, "vipPrice", saleInfo.getVipPrice());
        }
        ReqParamUtils.putObject(jo, "saleInfo", joSaleInfo);

        // Gson turns a null list into the text "null", which JSONArray rejects, so the catch
        // leaves "uIds" out of the request entirely when uIds is null.
        try {
            ReqParamUtils.putArray(jo, "uIds", new JSONArray(GsonManager.getGson().toJson(uIds)));
        } catch (Exception e) {
        }

        JSONObject req = ReqParamUtils.buildRequestWithDefaultId(jo);

        HttpUtils.request(context, APIConfig.buildQuoteServerUrl("/ptf_api/update_ptf_info"), req, new VolleyResponseListener() {
            @Override
            public void onSuccess(JSONObject resp) {
                // The local portfolio copy is updated only while the view is attached; a success
                // arriving after detach changes nothing.
                if (view != null) {
                    if (ptfVo != null) {
                        ptfVo.setName(name);
                        ptfVo.setDesc(desc);
                        // -1 means the permission was not sent, so the stored value is kept.
                        if (perm != -1) {
                            ptfVo.setPerm(perm);
                        }
                    }
                    view.hideLoading();
                    view.hideProgress();
                }
            }

            @Override
            public void onFailure(int errorCode, String error, JSONObject resp){
                if (view != null) {
                    view.hideLoading();
                    view.showError(errorCode, error);
                }
            }
        }, this);
    }

    /**
     * Creates a portfolio from broker assets, taking brkId and custId from the user's broker info;
     * perm is always sent, loading is shown by the caller savePtf, and the result goes to
     * responseListener.
     */
    public void createPtfFromBroker(String name, String desc, List<String> assetIds, String authShare, int perm, List<Long> uIds, JFPtfSaleInfo saleInfo) {
        JSONObject jo = new JSONObject();
        ReqParamUtils.putString(jo, "name", name);
        ReqParamUtils.putString(jo, "desc", desc);
        ReqParamUtils.putInt(jo, "perm", perm);

        ReqParamUtils.putString(jo, "authShare", authShare);

        ReqParamUtils.putLong(jo, "brkId", JFApplication.getApplication().getUserBrkInfo().getBrkId());
        ReqParamUtils.putLong(jo, "custId", JFApplication.getApplication().getUserBrkInfo().getCustId());

        JSONObject joSaleInfo = new JSONObject();
        ReqParamUtils.putString(joSaleInfo, "saleFlag", saleInfo.getSaleFlag());
        if(saleInfo.getTargetYield() > 0) {
            ReqParamUtils.putDouble(joSaleInfo, "targetYield", saleInfo.getTargetYield());
        }
        if(!TextUtils.isEmpty(saleInfo.getPrice())) {
            ReqParamUtils.putString(joSaleInfo, "price", saleInfo.getPrice());
        }
        if(!TextUtils.isEmpty(saleInfo.getSalesPrice())) {
            ReqParamUtils.putString(joSaleInfo, "salesPrice", saleInfo.getSalesPrice());
        }
        if(!TextUtils.isEmpty(saleInfo.getVipPrice())) {
            ReqParamUtils.putString(joSaleInfo, "vipPrice", saleInfo.getVipPrice());
        }
        ReqParamUtils.putObject(jo, "saleInfo", joSaleInfo);

        try {
            // A null assetIds list is omitted for the same reason as uIds below.
            ReqParamUtils.putArray(jo, "assetIds", new JSONArray(GsonManager.getGson().toJson(assetIds)));
        } catch (Exception e) {
        }
        try {
            ReqParamUtils.putArray(jo, "uIds", new JSONArray(GsonManager.getGson().toJson(uIds)));
        } catch (Exception e) {
        }

        JSONObject req = ReqParamUtils.buildRequestWithDefaultId(jo);

        HttpUtils.request(context, APIConfig.buildQuoteServerUrl("/ptf_api/crt_ptf_frm_brk"), req, responseListener, this);
    }

    /**
     * Creates an empty portfolio for a market type with fixed defaults: not for sale, sharing "N",
     * perm 2, and no stocks or user ids (both therefore omitted from the request).
     */
    public void createPtf(String name, String desc, String marketType) {
        selectAfterCreate = true;
        JFPtfSaleInfo saleInfo = new JFPtfSaleInfo();
        saleInfo.setSaleFlag("N");
        createSimuPtf(name, desc, null, "N", marketType, true, 2, null, saleInfo);
    }

    /**
     * Builds from the supplied orders, with an empty market type and createEmptyPtf false.
     */
    public void submitCreatePtf(String name, String desc, List<JFStkOrdInfoReqVo> stks, String authShare, int perm, List<Long> uIds, JFPtfSaleInfo saleInfo) {
        createSimuPtf(name, desc, stks, authShare, "", false, perm, uIds, saleInfo);
    }

    /**
     * Fills the local portfolio object before sending (owner "Y", current user's id and nickname,
     * index 1000, perm, description), so responseListener can put it straight into the map; this
     * needs ptfVo to be non-null.
     */
    public void createSimuPtf(String name, String desc, List<JFStkOrdInfoReqVo> stks, String authShare, String marketType, boolean notBySelf, int perm, List<Long> uIds, JFPtfSaleInfo saleInfo) {
        if (view != null) {
            view.showLoading(false);
        }

        ptfVo.setName(name);
        ptfVo.setOwner("Y");
        ptfVo.setuId(JFApplication.getApplication().getMyInfo().getUserId());
        ptfVo.setuName(JFApplication.getApplication().getMyInfo().getNickname());
        ptfVo.setPtfIdx(1000);
        ptfVo.setPerm(perm);
        ptfVo.setDesc(desc);

        JSONObject jo = new JSONObject();
        ReqParamUtils.putString(jo, "name", name);
        ReqParamUtils.putString(jo, "desc", desc);
        ReqParamUtils.putInt(jo, "perm", perm);

        ReqParamUtils.putString(jo, "authShare", authShare);
        ReqParamUtils.putString(jo, "marketType", marketType);
        // The notBySelf argument is sent under the key createEmptyPtf.
        ReqParamUtils.putBoolean(jo, "createEmptyPtf", notBySelf);

        JSONObject joSaleInfo = new JSONObject();
        ReqParamUtils.putString(joSaleInfo, "saleFlag", saleInfo.getSaleFlag());
        if(saleInfo.getTargetYield() > 0) {
            ReqParamUtils.putDouble(joSaleInfo, "targetYield", saleInfo.getTargetYield());
        }
        if(!TextUtils.isEmpty(saleInfo.getPrice())) {
            ReqParamUtils.putString(joSaleInfo, "price", saleInfo.getPrice());
        }
        if(!TextUtils.isEmpty(saleInfo.getSalesPrice())) {
            ReqParamUtils.putString(joSaleInfo, "salesPrice", saleInfo.getSalesPrice());
        }
        if(!TextUtils.isEmpty(saleInfo.getVipPrice())) {
            ReqParamUtils.putString(joSaleInfo, "vipPrice", saleInfo.getVipPrice());
        }
        ReqParamUtils.putObject(jo, "saleInfo", joSaleInfo);

        // A null stks list is left out of the request, like uIds.
        try {
            ReqParamUtils.putArray(jo, "stks", new JSONArray(GsonManager.getGson().toJson(stks)));
        } catch (Exception e) {
        }
        try {
            ReqParamUtils.putArray(jo, "uIds", new JSONArray(GsonManager.getGson().toJson(uIds)));
        } catch (Exception e) {
        }

        JSONObject req = ReqParamUtils.buildRequestWithDefaultId(jo);

        HttpUtils.request(context, APIConfig.buildQuoteServerUrl("/ptf_api/create_simu_ptf"), req, responseListener, this);
    }

    /**
     * Shared by the broker and simulated creation requests, so both finish the same way.
     */
    private VolleyResponseListener responseListener = new VolleyResponseListener() {
        @Override
        public void onSuccess(JSONObject resp) {
            if (resp != null) {
                // optLong yields 0 when the key is absent; only an explicit -1 reaches the else
                // branch below.
                long ptfId = resp.optLong("ptfId");

                ptfVo.setPtfId(ptfId);
                // The flag is reset even if the view is gone, in which case the code falls through
                // to the normal map-and-fetch path.
                if(selectAfterCreate){
                    selectAfterCreate = false;
                    if (view != null) {
                        view.setPtfId(ptfId);
                        return ;
                    }
                }
                // On a usable id the portfolio joins the shared map and the whole draft store is
                // cleared, including cached orders; loading stays shown until fetchBalanceDetail
                // answers.
                if (ptfId != -1) {
                    JFApplication.getApplication().getPtfMap().put(ptfId, ptfVo);
                    PreferencesUtils.clear2(context, "sp_create_ptf");
                    fetchBalanceDetail(ptfId);
                } else {
                    if (view != null) {
                        view.hideLoading();
                    }
                }
            }
        }

        @Override
        public void onFailure(int errorCode, String error, JSONObject resp){
            // Creation failures are reported with a toast, whereas update failures use showError.
            if (view != null) {
                view.hideLoading();
                view.showToast(errorCode, error);
            }
        }
    };

    /**
     * The response body is ignored; success and failure both end creation, hide loading and pass
     * the stored id to the view, so a failed balance fetch still completes the flow.
     */
    public void fetchBalanceDetail(long ptfId) {
        JSONObject jo = new JSONObject();
        ReqParamUtils.putLong(jo, "ptfId", ptfId);
        JSONObject req = ReqParamUtils.buildRequestWithDefaultId(jo);

        HttpUtils.request(context, APIConfig.buildQuoteServerUrl("/ptf_api/fetch_simu_ptf_balance_detail"), req, new VolleyResponseListener() {
            @Override
            public void onSuccess(JSONObject resp) {
                if (view != null) {
                    creating = false;
                    view.hideLoading();
                    view.setPtfId(ptfVo.getPtfId());
                }
            }

            @Override
            public void onFailure(int errorCode, String error, JSONObject resp){
                if (view != null) {
                    creating = false;
                    view.hideLoading();
                    view.setPtfId(ptfVo.getPtfId());
                }
            }
        }, this);
    }

    /**
     * Shown while "show_ptf_charge_dialog" in "sp_data" is true, which it is by default; the
     * dialog cannot be cancelled, so pressing the button is the only way out and the only point
     * where the flag is written.
     */
    public void showChargeDialog() {
        boolean show = PreferencesUtils.getBoolean4(context, "sp_data", "show_ptf_charge_dialog", true);
        if (show) {
            LinearLayout content = (LinearLayout) LayoutInflater.from(context)
                    .inflate(R.layout.layout_dialog_charge_ptf, null);

            final AppCompatCheckBox cbDoNotShowAgain = UIUtil.findViewById(content, R.id.do_not_show_next_time);
            new AlertDialog.Builder(context)
                    .setTitle(R.string.ptf_set_charge_title)
                    .setView(content)
                    .setCancelable(false)
                    .setPositiveButton(R.string.btn_i_know, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Stores the inverse of the checkbox: ticking it saves false and the
                            // dialog is never shown again.
                            PreferencesUtils.putBoolean2(context, "sp_data", "show_ptf_charge_dialog", !cbDoNotShowAgain.isChecked());
                        }
                    })
                    .show();
        }
    }

    /**
     * Reads the same extra keys that openPermissionPage sets; perm falls back to 2 when the extra
     * is missing.
     */
    public void onPermissionResult(Intent data) {
        perm = data.getIntExtra("ptf_perm", 2);
        ptfIdList = (List<Long>) data.getSerializableExtra("ptf_id_list");

        if (!creating) {
            // Recomputed on each result. Example: stored perm 1 with 1 returned plus a list gives
            // true, and stored 2 with 2 returned gives false; a missing portfolio compares against
            // 0.
            permChanged = perm != (ptfVo == null ? 0 : ptfVo.getPerm()) || (perm == 1 && ptfIdList != null);
        }

        if (view != null) {
            view.showStep(perm);
        }
    }

    /**
     * For an existing portfolio whose permission changed to 0 or 1, a confirmation dialog runs
     * first and only its positive button saves; other values and unchanged permissions save at
     * once.
     */
    public void save() {
        if (!creating) {
            if (permChanged) {
                switch (perm) {
                    case 0:
                        new CommonDialog.Builder(context)
                                .setContentRes(R.string.change_perm_to_private)
                                .setCancelTextRes(R.string.btn_cancel)
                                .setConfirmTextRes(R.string.btn_ok)
                                .setButtonClickListener(new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        if (which == DialogInterface.BUTTON_POSITIVE) {
                                            updatePtf();
                                        }
                                    }
                                })
                                .show();
                        break;
                    case 1:
                        new CommonDialog.Builder(context)
                                .setContentRes(R.string.change_perm_to_protected)
                                .setCancelTextRes(R.string.btn_cancel)
                                .setConfirmTextRes(R.string.btn_ok)
                                .setButtonClickListener(new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        if (which == DialogInterface.BUTTON_POSITIVE) {
                                            updatePtf();
                                        }
                                    }
                                })
                                .show();
                        break;
                    default:
                        updatePtf();
                        break;
                }
            } else {
                updatePtf();
            }
        } else {
            savePtf();
        }
    }

    /**
     * Nothing is sent while the view is detached or the name is invalid.
     */
    private void updatePtf() {
        if (view != null && view.isPtfNameValid()) {
            String ptfName = view.getPtfName();
            String desc = view.getDescription();
            if (permChanged) {
                updatePtfInfo(ptfId, ptfName, desc, getAuthShareFlag(), perm, ptfIdList, view.getSaleInfo());
            } else {
                // With perm -1 and null ids, neither the permission nor the user list reaches the
                // server.
                updatePtfInfo(ptfId, ptfName, desc, getAuthShareFlag(), -1, null, view.getSaleInfo());
            }
        }
    }

    private String getAuthShareFlag() {
        // "Y" when the view allows sale, "N" otherwise, and null once the view is detached.
        return view != null ? view.isSaleAllowed() ? "Y" : "N" : null;
    }

    /**
     * Does nothing while the view is detached or the name is invalid; editMode picks the broker
     * request, otherwise the draft name and description are stored first, so they survive a failed
     * request until responseListener clears them.
     */
    private void savePtf() {
        if (view != null && view.isPtfNameValid()) {
            String ptfName = view.getPtfName();
            String desc = view.getDescription();
            if (editMode) {
                view.showLoading(false);
                // User ids accompany only permission 1.
                List<Long> uIds = perm == 1 ? ptfIdList : null;
                createPtfFromBroker(ptfName, desc, assetCodes, getAuthShareFlag(), perm, uIds, view.getSaleInfo());
            } else {
                PreferencesUtils.putString2(context, "sp_create_ptf", "ptf_name", ptfName);
                PreferencesUtils.putString2(context, "sp_create_ptf", "ptf_desc", view.getDescription());
                createFromCachedOrders();
            }
        }
    }

    /**
     * Reads the order list stored as JSON under "create_ptf_ords"; when it is absent only an error
     * is logged and no request is made.
     */
    private void createFromCachedOrders() {
        String ptfName = view.getPtfName();
        String desc = view.getDescription();
        List<JFStkOrdInfoReqVo> stks = (List<JFStkOrdInfoReqVo>) JFUtils.getObjectFromPreferences(context, "sp_create_ptf", "create_ptf_ords"
                , new TypeToken<List<JFStkOrdInfoReqVo>>() {
                }.getType());
        if (stks != null) {
            if (perm == 1) {
                submitCreatePtf(ptfName, desc, stks, getAuthShareFlag(), perm, ptfIdList, view.getSaleInfo());
            } else {
                submitCreatePtf(ptfName, desc, stks, getAuthShareFlag(), perm, null, view.getSaleInfo());
            }
        } else {
            Logger.e(getClass().getSimpleName(), "stks is null!!");
        }
    }

    /**
     * Passes the stored permission (0 without a portfolio) rather than the field perm, adds the id
     * list only for stored permission 1, and starts the page with request code 1 only when the
     * context is an Activity.
     */
    public void openPermissionPage(){
        Intent intent = new Intent(context, SetPermissionActivity.class);
        intent.putExtra("ptf_perm", ptfVo == null ? 0 : ptfVo.getPerm());
        if (ptfVo != null && ptfVo.getPerm() == 1) {
            intent.putExtra("ptf_id_list", (Serializable) ptfIdList);
        }
        if(ptfVo != null){
            intent.putExtra("ptf_id", ptfVo.getPtfId());
        }
        if( context instanceof Activity){
            ((Activity)context).startActivityForResult(intent, 1);
        }
    }
}
