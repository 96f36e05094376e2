/*
 * Asks the server whether the user may post a question to the square, optionally aimed at one
 * target user, and turns the answer into the next screen or a dialog. checkAskValid posts
 * tarUserId only when it is positive. On success it opens SelectAskOptionActivity, shows a confirm
 * dialog built from successMsg, or lets the view take over. On failure it branches on status codes
 * 10001, 10002 and 10033 before falling back to JFUtils.handleError. The optional view works as a
 * set of hooks: a hook that returns true stops the default action of that step, and a null view
 * lets every default run. Once the response or error has been handled, clearValidation is called
 * if a view is set, and detachView drops the view and cancels requests tagged with this presenter.
 */
package com.valbetor.android.valbetor.main.adviser.root.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import androidx.annotation.NonNull;
import android.text.TextUtils;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.APIConfig;
import com.valbetor.android.valbetor.common.root.widget.dialog.CheckableAlertDialogBuilder;
import com.valbetor.android.valbetor.common.root.widget.dialog.CommonDialog;
import com.valbetor.android.valbetor.main.adviser.root.activity.InvestProfileActivity;
import com.valbetor.android.valbetor.main.adviser.root.activity.SelectAskOptionActivity;
import com.valbetor.android.valbetor.main.adviser.root.view.ISquareAskValidView;
import com.valbetor.android.valbetor.main.user.activity.UserInfoActivity;
import com.valbetor.android.valbetor.main.user.vo.JFUserInfoVo;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.network.HttpUtils;
import com.valbetor.android.valbetor.utils.network.ReqParamUtils;
import com.valbetor.android.valbetor.utils.network.VolleyResponseListener;
import com.valbetor.android.utils.PrefUtils;
import com.valbetor.android.utils.logger.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class SquareAskValidPresenter {
    /**
     * Null when built with the no-argument constructor and after detachView; every use below is
     * guarded.
     */
    private ISquareAskValidView view;

    public SquareAskValidPresenter(){}

    public SquareAskValidPresenter(ISquareAskValidView view){
        this.view = view;
    }

    public void setView(ISquareAskValidView view) {
        this.view = view;
    }

    /**
     * Asks without a target user, so tarUserId is left out, and posIndex -1 and empty content are
     * passed on to SelectAskOptionActivity.
     */
    public void ask (@NonNull final Activity activity) {
        checkAskValid(activity, 0, -1, "");
    }

    /**
     * userId is sent only when positive; posIndex and content are not sent and only travel on to
     * SelectAskOptionActivity.
     */
    public void checkAskValid (@NonNull final Activity activity,
                               final long userId,
                               final int posIndex,
                               final String content) {

        final JSONObject postData = new JSONObject();

        try {
            if (userId > 0) {
                postData.put("tarUserId", userId);
            }
            JSONObject params = ReqParamUtils.buildRequestWithDefaultId(postData);

            String url = APIConfig.buildTradeBackupUrl("/adviser/square_ask_valid");
            HttpUtils.request(activity, url, params, new VolleyResponseListener() {
                @Override
                public void onSuccess(JSONObject response) {
                    // An absent or empty successMsg, including a null response, means the check
                    // passed. msgType is 0 when missing, so only an explicit 1 takes the night
                    // reminder path.
                    String msg = response == null ? null : response.optString("successMsg");
                    int msgType = response == null ? 0 : response.optInt("msgType", 0);
                    if (TextUtils.isEmpty(msg)) {
                        //校验通过
                        if ((view == null || !view.checkContent(null))
                                && (view == null || !view.isAllValid())) {
                            SelectAskOptionActivity.start(activity, userId, posIndex, content);
                        }
                    } else {
                        if (msgType == 1) {
                            // The flag lives under key no_remind_qa_night in the sp_data
                            // preferences, defaults to false, and is only set by
                            // suppressNightReminder.
                            final boolean isChecked = PrefUtils.getBoolean2(activity, "sp_data",
                                    "no_remind_qa_night", false);
                            // checkAnonymous gets the message and the stored flag, and returning
                            // true stops both the dialog and the navigation.
                            if (view == null || !view.checkAnonymous(msg, isChecked)) {
                                // A user who turned this reminder off skips the dialog and goes
                                // straight to the option screen, still subject to isAllValid.
                                if (isChecked) {
                                    if (view == null || !view.isAllValid()) {
                                        SelectAskOptionActivity.start(activity, userId, posIndex, content);
                                    }
                                } else if (!activity.isFinishing()) {
                                    final CheckableAlertDialogBuilder builder = new CheckableAlertDialogBuilder(activity, activity.getString(R.string.no_remind), false);
                                    // The "no remind" checkbox starts unchecked on every showing,
                                    // whatever was stored.
                                    builder.setChecked(false);

                                    // The negative button has no listener, so cancelling only
                                    // closes the dialog and never saves the checkbox.
                                    builder.setMessageText(msg)
                                            .setCancelable(false)
                                            .setNegativeButton(R.string.btn_cancel, null)
                                            .setPositiveButton(R.string.ask_anyway, new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    // The opt-out is saved only when the user confirms
                                                    // with the box ticked.
                                                    if (builder.isChecked()) {
                                                        suppressNightReminder(activity);
                                                    }
                                                    // isAllValid is checked when the button is clicked,
                                                    // not when the response arrived, so the view's state
                                                    // at click time decides.
                                                    if (view != null && view.isAllValid()) {
                                                        return;
                                                    }
                                                    SelectAskOptionActivity.start(activity, userId, posIndex, content);
                                                }
                                            })
                                            .show();
                                }
                            }
                        } else {
                            // Any msgType other than 1 offers an "ask anyway" dialog, unless
                            // checkContent(msg) returns true or the Activity is finishing.
                            if ((view == null || !view.checkContent(msg)) && !activity.isFinishing()) {
                                new CommonDialog.Builder(activity)
                                        .setContent(msg)
                                        .setCancelable3(false)
                                        .setCancelTextRes(R.string.btn_cancel)
                                        .setConfirmTextRes(R.string.ask_anyway)
                                        .setButtonClickListener(new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // The same listener gets both buttons, and anything
                                                // other than the positive button does nothing.
                                                if (which == DialogInterface.BUTTON_POSITIVE) {
                                                    if (view != null && view.isAllValid()) {
                                                        return;
                                                    }
                                                    SelectAskOptionActivity.start(activity, userId, posIndex, content);
                                                }
                                            }
                                        }).show();
                            }
                        }
                    }

                    // This runs right after the branches above, so a dialog may still be open when
                    // the validation state is cleared.
                    if (view != null) {
                        view.clearValidation();
                    }
                }

                @Override
                public void onFailure(int statusCode, String message, JSONObject response) {
                    // Status 10001 shows the server message with a confirm button that calls
                    // JFUtils.openAccount, unless isTitleValid returns true or the Activity is
                    // finishing.
                    if (statusCode == 10001) {
                        if ((view == null || !view.isTitleValid()) && !activity.isFinishing()) {
                            if (userId > 0) {
                                new CommonDialog.Builder(activity)
                                        .setContent(message)
                                        .setCancelTextRes(R.string.btn_cancel)
                                        .setConfirmText("去开户")
                                        .setButtonClickListener(new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                if (which == DialogInterface.BUTTON_POSITIVE) {
                                                    JFUtils.openAccount(activity, false);
                                                }
                                            }
                                        })
                                        .show();
                            } else {
                                new CommonDialog.Builder(activity)
                                        .setContent(message)
                                        .setCancelTextRes(R.string.btn_cancel)
                                        .setConfirmText("去开户")
                                        .setButtonClickListener(new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                if (which == DialogInterface.BUTTON_POSITIVE) {
                                                    JFUtils.openAccount(activity, false);
                                                }
                                            }
                                        })
                                        .show();
                            }
                        }

                    } else if (statusCode == 10002) {
                        // Status 10002 offers to open the target user's profile. The
                        // isContentValid hook or a finishing Activity stops the dialog.
                        if ((view == null || !view.isContentValid()) && !activity.isFinishing()) {
                            new CommonDialog.Builder(activity)
                                    .setContent(message)
                                    .setCancelText("暂不关注")
                                    .setConfirmText("确认关注")
                                    .setButtonClickListener(new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                                //跳转
                                                JFUserInfoVo user = new JFUserInfoVo();
                                                // Only userId is set on the value object handed to
                                                // UserInfoActivity under the user_info extra.
                                                user.setUserId(userId);

                                                Intent intent = new Intent(activity, UserInfoActivity.class);
                                                intent.putExtra("user_info", user);
                                                activity.startActivity(intent);
                                            }
                                        }
                                    })
                                    .show();
                        }
                    } else if (statusCode == 10033) {
                        // Status 10033 opens InvestProfileActivity directly unless isAssetValid
                        // returns true.
                        if (view == null || !view.isAssetValid()) {
                            InvestProfileActivity.start(activity, userId, null, null);
                        }
                    } else {
                        // Any other code, for example a 500, goes to checkAskResult first, and
                        // JFUtils.handleError runs only when that returns false or there is no
                        // view.
                        if (view == null || !view.checkAskResult(statusCode, message)) {
                            JFUtils.handleError(activity, statusCode, message);
                        }
                    }

                    if (view != null) {
                        view.clearValidation();
                    }
                }
            }, this);
        } catch (JSONException e) {
            // Only postData.put can throw here. The error is treated as offline with code -1 and
            // goes through the same checkAskResult and handleError path as other failures.
            Logger.error("SquareAskValidPresenter", e);

            String msg = activity.getString(R.string.network_offline);
            if (view == null || !view.checkAskResult(-1, msg)) {
                JFUtils.handleError(activity, -1, msg);
            }

            if (view != null) {
                view.clearValidation();
            }
        }
    }

    /**
     * Writes true only, and nothing in this presenter sets it back, so after one opt-out every
     * later msgType 1 response skips the reminder dialog.
     */
    public void suppressNightReminder(@NonNull final Context context) {
        PrefUtils.setBoolean(context, "sp_data", "no_remind_qa_night", true);
    }

    /**
     * Dialogs already shown keep their references to the Activity and to this presenter. Their
     * click handlers then run with a null view, so isAllValid no longer blocks navigation.
     */
    public void detachView() {
        view = null;
        HttpUtils.cancelRequests(this);
    }
}
