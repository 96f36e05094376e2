/*
 * Drives the flow for setting or changing the trade password, taking one complete password per
 * inputPassword call. When the old password must be checked, the first input is encrypted and
 * verified by the server, and its ciphertext is kept for the later change request. After that, or
 * at once when no check is needed, the next input is stored and the one after is compared with it.
 * A match is encrypted and sent as either a change or a first-time set, while a mismatch shows a
 * dialog and restarts entry. The flags oldVerified, awaitingFirstInput and submitting carry state
 * between calls and network callbacks, and resetInput puts the view back on the right entry step.
 */
package com.valbetor.android.valbetor.common.root.presenter;

import android.content.Context;
import android.content.DialogInterface;
import androidx.appcompat.app.AlertDialog;
import android.text.TextUtils;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.APIConfig;
import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.android.valbetor.main.market.financing.view.ISetTransPasswordView;
import com.valbetor.android.valbetor.utils.JFSecurityUtils;
import com.valbetor.android.valbetor.utils.base.IBasePresenter;
import com.valbetor.android.valbetor.utils.network.HttpUtils;
import com.valbetor.android.valbetor.utils.network.ReqParamUtils;
import com.valbetor.android.valbetor.utils.network.VolleyResponseListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SetTransPasswordPresenter implements IBasePresenter {
    private ISetTransPasswordView view;
    
	/**
	 * While true and oldVerified is false, every input is routed to verifyOldPassword.
	 */
	private boolean needVerifyOld = false;
	//是否已进行原密码验证并通过
	private boolean oldVerified = false;
	//是否正在提交
    private boolean submitting = false;
    //原密码加密后的密文
    private String oldEncryptedPwd;
    private Context context;
    /**
     * Filled with the session id only in the constructor path that skips old-password
     * verification.
     */
    private Map<String, String> requestParams = new HashMap<String, String>();
    
    /**
     * view is used here, so it must be non-null at construction. The first screen depends on
     * needVerifyOldPwd: clearInputs for verification, the no-argument showLoading otherwise.
     */
    public SetTransPasswordPresenter(Context context, ISetTransPasswordView view, boolean needVerifyOldPwd) {
        this.context = context;
        this.view = view;
        this.needVerifyOld = needVerifyOldPwd;
        if (needVerifyOldPwd) {
            view.clearInputs();
        } else {
        	requestParams.put("sessionId", JFApplication.getApplication().getSessionId());
            view.showLoading();
        }
    }
    
    /**
     * True while waiting for the first of the two new-password entries; firstInput holds that
     * entry until resetInput clears it.
     */
    private boolean awaitingFirstInput = true;
    private String firstInput;
    /**
     * 输入密码
     * @param password 密码原文
     */
    public void inputPassword(String password) {
        if (view == null) {
            return;
        }
        // Example with verification: input 1 checks the old password, input 2 after success is
        // stored, and input 3 is compared with it. Without verification, input 1 is stored and
        // input 2 is compared.
        if (needVerifyOld && oldVerified == false) {
            verifyOldPassword(password);
        } else {
        	// 第一次输入
            if(awaitingFirstInput) {
            	awaitingFirstInput = false;
            	firstInput = password;
            	// onSetSuccess here only marks the first entry as accepted; no request has been
            	// made yet.
            	view.onSetSuccess();
            }
            else {
            	// 两次输入相同密码
            	if(TextUtils.equals(firstInput, password)) {
            		 view.showLoading(false);
            		 if (needVerifyOld) {
                         updateTradePassword(password);
                     } else {
                         // submitting blocks a second first-time set request. It is cleared only
                         // on failure, so after a success further matching inputs are ignored.
                         if (submitting) {
                             return;
                         }
                         submitting = true;
                         
                 		Map<String, String> ret = new HashMap<String, String>();
                 		
                 		if (!TextUtils.isEmpty(password)) {
                 			// With an empty password ret stays an empty map, so the pwd and key
                 			// lookups below give null.
                 			ret = JFSecurityUtils.getInstance(context).encryptParamsDefault(password, true);
                 		}
                 		
                 		JSONObject req = new JSONObject();
                 	    // type 0 sets a new password; verifyOldPassword uses the same endpoint
                 	    // with type 1.
                 	    ReqParamUtils.putInt(req, "type", 0);
                 		ReqParamUtils.putString(req, "pwd",ret.get("encryptStr"));
                 		ReqParamUtils.putString(req, "key", ret.get("key"));
                 		
                 		req = ReqParamUtils.buildRequestWithDefaultId(req);
                 	    
                 		HttpUtils.request(context, APIConfig.buildApiUrl("/common_api/set_verify_trade_pwd"), req, new VolleyResponseListener() {
                 			
                 			@Override
                 			public void onSuccess(JSONObject json) {
                 				if (view != null) {
                 				   view.hideLoading();
                    			   view.showProgress();
                 				}
                 			}

                 			@Override
                 			public void onFailure(int status, String reason,
                 					JSONObject response) {
                 				// Clearing submitting and resetting input lets the user enter both
                 				// passwords again and retry.
                 				submitting = false;
                 				resetInput();
                 				 if (view != null) {
                     				   view.hideLoading();
                                	   view.showError(status, reason);
                     			   }
                 			}
                 		}, this);
                     }
            	}
            	// 两次输入密码不同
            	else {
            		new AlertDialog.Builder(context)
                    .setCancelable(false)
                    .setMessage(R.string.set_trans_password_diff_pwd)
                    .setPositiveButton(R.string.btn_ok, new DialogInterface.OnClickListener() {

                        @Override
                        @Instrumented
                        public void onClick(DialogInterface dialog, int which) {
                            VdsAgent.onClick(this, dialog, which);
                        	resetInput();
                        }
                    })
                    .show();
            	}
            }
            
        }
    }
    
    /**
     * 修改交易密码
     * @param newPassword
     */
    private void updateTradePassword(final String newPassword) {
		// Sends oldEncryptedPwd, the ciphertext saved in verifyOldPassword; inputPassword only
		// reaches this after oldVerified is set.
		Map<String, String> ret = new HashMap<String, String>();
		if (!TextUtils.isEmpty(newPassword)) {
			ret = JFSecurityUtils.getInstance(context).encryptParamsDefault(newPassword, true);
		 }
		
		JSONObject req = new JSONObject();
		
		ReqParamUtils.putString(req, "oldPwd", oldEncryptedPwd);
		ReqParamUtils.putString(req, "newPwd", ret.get("encryptStr"));
		ReqParamUtils.putString(req, "Key", ret.get("key"));
       
		req = ReqParamUtils.buildRequestWithDefaultId(req);
		
		HttpUtils.request(context, APIConfig.buildApiUrl("/common_api/update_trade_pwd"), req, new VolleyResponseListener() {
			
			@Override
			public void onSuccess(JSONObject json) {
				if (view != null) {
				      view.hideLoading();
				      view.hideProgress();
				}
			}

			@Override
			public void onFailure(int status, String reason, JSONObject response) {
				 // On failure oldVerified stays true, so resetInput returns to the first
				 // new-password entry rather than to old-password entry.
				 resetInput();
				 if (view != null) {
				      view.hideLoading();
                      view.showConfirmError(status, reason);
				 }
			}
		}, this);
    }
    
    
    /**
     * 验证用户密码,若验证通过会自动进入设置交易密码流程
     * @param oldPassword
     */
    private void verifyOldPassword(final String oldPassword) {
        if (view == null) {
            return;
        }
        view.showLoading(false);
		
		Map<String, String> ret = new HashMap<String, String>();
		
		if (!TextUtils.isEmpty(oldPassword)) {
			ret = JFSecurityUtils.getInstance(context).encryptParamsDefault(oldPassword, true);
		}
		
		JSONObject req = new JSONObject();
	    ReqParamUtils.putInt(req, "type", 1);
		ReqParamUtils.putString(req, "pwd",ret.get("encryptStr"));
		ReqParamUtils.putString(req, "key", ret.get("key"));
	    
		// The ciphertext is saved before the server answers, so it is set even when verification
		// fails; the next attempt overwrites it.
		oldEncryptedPwd = ret.get("encryptStr");
	    req = ReqParamUtils.buildRequestWithDefaultId(req);
		
		HttpUtils.request(context, APIConfig.buildApiUrl("/common_api/set_verify_trade_pwd"), req, new VolleyResponseListener() {
			
			@Override
			public void onSuccess(JSONObject json) {
				// oldVerified must be set before resetInput, which reads it: the reset then shows
				// the new-password step (showLoading) instead of clearInputs.
				oldVerified = true;
				resetInput();
				
				if (view != null) {
				      view.hideLoading();
				}
			}

			@Override
			public void onFailure(int status, String reason, JSONObject response) {
				 resetInput();
				 if (view != null) {
				      view.hideLoading();
                     view.showError(status, reason);
				  }
			}
		}, this);

    }
    
    /**
     * Clears both new-password entries; which view step follows depends on whether the old
     * password still needs verifying.
     */
    private void resetInput() {
    	firstInput = "";
    	awaitingFirstInput = true;
        if (view != null) {
            if (needVerifyOld && oldVerified == false) {
                view.clearInputs();
            } else {
                view.showLoading();
            } 
        }
        
    }
}
