/*
 * Builds and shows the app's dialogs and bottom action sheets through static methods, each of
 * which takes a Context and returns the Dialog it created or reused. Many user choices are not
 * handled here. Instead, clicks post a DialogEvent to the default EventBus, carrying a numeric
 * kind and the clicked view id or button index, and subscribers act on it. Progress dialogs are
 * passed in and handed back, so a caller can keep one instance across calls. The static
 * errorDialog field is shared between calls so that a new error dialog replaces one that is still
 * showing.
 */
package com.valbetor.android.valbetor.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import androidx.appcompat.app.AlertDialog;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.APIConfig;
import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.android.valbetor.common.message.event.DialogEvent;
import com.valbetor.android.valbetor.common.root.activity.WebViewActivity;
import com.valbetor.android.valbetor.common.root.widget.dialog.CommonDialog;
import com.valbetor.android.valbetor.common.root.widget.dialog.CustomColorProgressDialog;
import com.valbetor.android.valbetor.common.root.widget.dialog.ErrorDialog;
import com.valbetor.android.valbetor.common.root.widget.dialog.InputDialogTwo;
import com.valbetor.android.valbetor.main.user.vo.JFUserInfoVo;
import com.valbetor.android.valbetor.portfolio.business.QuotManager;
import com.valbetor.android.valbetor.transaction.adapter.TransOrdDtlAdapter;
import com.valbetor.android.valbetor.utils.network.VolleyResponseListener;
import com.valbetor.android.utils.ActivityManagerUtil;
import com.valbetor.android.utils.CommonUtils;
import com.valbetor.android.utils.ContactHelper;
import com.valbetor.android.utils.PreferencesUtils;
import com.valbetor.android.utils.logger.Logger;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 对话框管理类
 */
public class DialogManager {

    /**
     * Tag for the error logs written when showErrorDialog or showOpenAccountDialog cannot find a
     * context or top activity.
     */
    private static final String TAG = DialogManager.class.getSimpleName();
    /**
     * Holds the most recent dialog from showErrorDialog, so the next call can dismiss it before
     * building a new one.
     */
    private static Dialog errorDialog = null;
    private static Dialog currentDialog = null;

    /**
     * Each constant carries a short string code, read through getValue; SEARCH_FRIEND_WAY carries
     * "S".
     */
    public enum AddFriendWay {
        SEARCH_FRIEND_WAY("S")
        ;

        /**
         * The empty default is always overwritten by the constructor, so getValue returns the
         * constant's own code.
         */
        private String value = "";

        private AddFriendWay(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * A null argument is ignored, so callers may pass a dialog field that was never created.
     */
    public static void dismissDialog(Dialog dialog) {
        if(dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Creates a cancelable CustomColorProgressDialog only when dialog is null; a dialog passed in
     * keeps its own settings. It is handed to VdsAgent.showDialog only when not already showing,
     * so repeated calls with the same instance do not show it twice. Callers should store the
     * returned instance and pass it back next time.
     */
    public static Dialog showProgressDialog(Context ctx, Dialog dialog) {
        if(dialog == null) {
            dialog = new CustomColorProgressDialog(ctx);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(true);
        }

        if(!dialog.isShowing())
            VdsAgent.showDialog(dialog);
        return dialog;
    }

    public static Dialog showProgressDialogCancelable(Context ctx, Dialog dialog, boolean cancelable) {
        // The cancelable settings are applied after the shared path, so they override the true
        // defaults that a newly created dialog gets.
        dialog = showProgressDialog(ctx, dialog);
        if (dialog !=null){
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(cancelable);
        }
        return dialog;
    }

    /**
     * msg is used only when a new dialog is created; a dialog passed in keeps whatever message it
     * already had.
     */
    public static Dialog showProgressDialogWithMessage(Context ctx, Dialog dialog, String msg) {
        if(dialog == null) {
            dialog = new CustomColorProgressDialog(ctx, msg);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(true);
        }

        if(!dialog.isShowing())
            VdsAgent.showDialog(dialog);
        return dialog;
    }

    public static Dialog showAddFriendDialog(Context context, final long userId, final long friendId, final String remark) {
        InputDialogTwo idt = new InputDialogTwo(context) {

            @Override
            protected void onConfirm(String content) {
                // Kind 3 marks an add-friend confirm. Subscribers read data in the order userId,
                // friendId, remark, and read the text typed in the dialog from extraData.
                DialogEvent event = new DialogEvent(3, -1);
                List<Object> data = new ArrayList<>();
                data.add(userId);
                data.add(friendId);
                data.add(remark);
                event.data = data;
                event.extraData = content;
                EventBus.getDefault().post(event);
            }

            // Cancelling posts no event, so subscribers only ever hear about confirms.
            @Override
            protected void onCancelled() {

            }
        };

        // The prefilled text is built from the add_friend_msg string with the current user's
        // nickname, read from the application's stored user info.
        idt.setCancelText(R.string.btn_cancel)
                .setConfirmText(R.string.btn_send)
                .setTitleText(R.string.dialog_title_add_friend)
                .setContent((CharSequence) context.getString(R.string.add_friend_msg, JFApplication.getApplication().getMyInfo().getNickname()));
        idt.show();
        return idt;
    }

    //头像上传，拍照、相册选择 Dialog
    public static Dialog showPhotoActionSheet(Context ctx){
        // The photo-source sheet uses the ActionSheet style and does its own positioning below.
        final Dialog dialog=new Dialog(ctx, R.style.ActionSheet);
        LayoutInflater inflater=(LayoutInflater)ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout layout=(LinearLayout)inflater.inflate(R.layout.actionsheet_logo, null);
        // The minimum width is far wider than any screen, so the inflated sheet stretches to the
        // full width the window allows.
        layout.setMinimumWidth(10000);

        TextView tvFromPhoto =(TextView)layout.findViewById(R.id.from_photo);
        TextView tvFromCamera = (TextView) layout.findViewById(R.id.from_camera);
        TextView tvCancel = (TextView) layout.findViewById(R.id.cancel);

        //点击事件
        View.OnClickListener listener=new View.OnClickListener() {
            @Instrumented
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dialog.dismiss();
                // Kind 2 with the clicked view id lets subscribers tell the from_photo choice from
                // the from_camera choice. The dialog is dismissed first.
                DialogEvent event = new DialogEvent(2, v.getId());
                EventBus.getDefault().post(event);
            }
        };
        tvFromPhoto.setOnClickListener(listener);
        tvFromCamera.setOnClickListener(listener);

        // Cancel only dismisses and posts no event.
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Instrumented
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dialog.dismiss();
            }
        });

        Window w=dialog.getWindow();
        // Gravity BOTTOM anchors the window to the bottom edge, and the y offset is applied
        // relative to that edge.
        WindowManager.LayoutParams lp=w.getAttributes();
        lp.x=0;
        lp.y=-1000;
        lp.gravity= Gravity.BOTTOM;
        // The changed attributes are applied before the content is set and the dialog is shown.
        dialog.onWindowAttributesChanged(lp);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(layout);
        VdsAgent.showDialog(dialog);
        return dialog;
    }

    /**
     * 是否显示获取联系人权限设置显示对话框
     *
     * @param force 是否强行显示
     */
    public static boolean showContactPermissionDialog(final Context ctx, boolean force) {
        // Returns false without showing anything when contacts are already saved, or when the
        // show_get_contact_dialog flag is set. Otherwise the dialog is shown if allow_get_contact
        // is true (the default) or if force is true. Example: with no saved contacts, the flag
        // unset and allow_get_contact stored as false, force = false returns false and force =
        // true shows the dialog. The method returns true only when it shows the dialog.
        if (ContactHelper.hasSavedContacts(ctx)) {
            return false;
        }
        boolean contactDialogShown = PreferencesUtils.getBoolean4(ctx, "sp_data", "show_get_contact_dialog", false);
        if (contactDialogShown) {
            return false;
        }
        boolean allowGetContact = PreferencesUtils.getBoolean4(ctx, "sp_data", "allow_get_contact", true);
        if (allowGetContact || force) {     //优先显示
            DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {

                @Instrumented
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    VdsAgent.onClick(this, dialog, which);
                    // Kind 7 carries the raw button index. The allow label is set through
                    // setCancelTextRes and the deny label through setConfirmTextRes, so a
                    // subscriber must match `which` to that pairing.
                    DialogEvent event = new DialogEvent(7, which);
                    EventBus.getDefault().post(event);
                }
            };
            new CommonDialog.Builder(ctx)
                    .setTitleRes(R.string.get_contact_title)
                    .setContentRes(R.string.get_contact_content)
                    .setCancelTextRes(R.string.btn_allow)
                    .setConfirmTextRes(R.string.btn_deny)
                    .setButtonClickListener(clickListener)
                    .show();
            return true;
        }
        return false;
    }


    /**
     * 服务器异常，与服务端通信异常的Dialog框
     */
    public static Dialog showErrorDialog(final Context ctx, String content) {
        // The dialog is built on the top activity; ctx is only checked for null. If either is
        // null, the method logs and returns null instead of showing anything.
        Activity topActivity = ActivityManagerUtil.getInstance().getTopActivity();
        if (ctx != null && topActivity != null) {
            if (errorDialog != null && errorDialog.isShowing()) {
                // dismiss can throw, for example once the activity that owned the old dialog is
                // gone. The exception is caught so the new error dialog is still shown.
                try {
                    errorDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            errorDialog = new ErrorDialog.Builder(topActivity)
                    .setContent(content)
                    .setCancelable4(false)
                    .setOnConfirmListener(new DialogInterface.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(DialogInterface dialog, int which) {
                            VdsAgent.onClick(this, dialog, which);
                            // Confirming restarts the app.
                            // The dialog cannot be cancelled, so confirm is the only way out.
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                JFApplication.getApplication().reOpenApp();
                            }
                        }
                    }).show();
            return errorDialog;
        } else {
            Logger.error(TAG, "context or curActivity is null!!!can't open JFSessionDialog!");
            return null;
        }
    }

    /**
     * 开户提示框
     */
    public static Dialog showOpenAccountDialog(final Context ctx, String content) {
        // Unlike showErrorDialog, this dialog is built on ctx and not kept in a field, so repeated
        // calls can stack several of these dialogs.
        Activity topActivity = ActivityManagerUtil.getInstance().getTopActivity();
        if (ctx != null && topActivity != null) {
            final AlertDialog exitDialog = new CommonDialog.Builder(ctx)
                        .setTitleRes(R.string.open_account_remind_title)
                        .setContent(content)
                        .setCancelVisible(false)
                        .setConfirmTextRes(R.string.ok)
                        .setButtonClickListener(new DialogInterface.OnClickListener() {

                            @Instrumented
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                VdsAgent.onClick(this, dialog, which);
                                switch (which) {
                                    case AlertDialog.BUTTON_POSITIVE:
                                        JFApplication.getApplication().reOpenApp();
                                        break;
                                    default:
                                        break;
                                }
                            }
                        })
                .build();
            exitDialog.show();
            return exitDialog;
        } else {
            Logger.error(TAG, "context or curActivity is null!!!can't open JFSessionDialog!");
            return null;
        }
    }

    /**
     * 下单页 订单明细列表弹出框
     */
    public static Dialog showTransWidgetDialog(final Context ctx, TransOrdDtlAdapter adapter) {
        // The application context must be a JFApplication or this cast throws ClassCastException;
        // it is used only to read display metrics.
        JFApplication app = (JFApplication) ctx.getApplicationContext();
        final Dialog dialog = new Dialog(ctx,
                R.style.ActionSheet);
        LayoutInflater from = LayoutInflater.from(ctx);
        RelativeLayout layout = (RelativeLayout) from.inflate(
                R.layout.trans_wid_dtl, null);
        ListView listView = (ListView) layout.findViewById(R.id.wid_list);
        Button btnCancel = (Button) layout.findViewById(R.id.btn_cancel);
        Button btnOk = (Button) layout.findViewById(R.id.btn_ok);
        View.OnClickListener listener = new View.OnClickListener() {

            @Instrumented
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dialog.dismiss();
                // Kind 10 with the view id lets subscribers tell btn_ok from btn_cancel. Both
                // buttons dismiss the dialog before posting.
                DialogEvent event = new DialogEvent(10, v.getId());
                EventBus.getDefault().post(event);
            }
        };
        btnCancel.setOnClickListener(listener);
        btnOk.setOnClickListener(listener);

        Window dialogWindow = dialog.getWindow();
        View decorView = dialogWindow.getDecorView();
        // Clearing the decor padding lets content set to lp.width fill the whole display width,
        // with no inset.
        decorView.setPadding(0, 0, 0, 0);
        // 获得window窗口的属性
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics displayMetrics = app.getDisplayMetrics(ctx);
        // The width comes from JFApplication.getDisplayMetrics, so the sheet spans the full
        // display width in pixels.
        lp.width = displayMetrics.widthPixels;
        lp.x = 0;
        lp.y = -1000;
        lp.gravity = Gravity.BOTTOM;
        dialog.onWindowAttributesChanged(lp);
        dialog.setCanceledOnTouchOutside(true); // 设置点击Dialog外部任意区域关闭Dialog
        dialog.setContentView(layout);
        VdsAgent.showDialog(dialog);

        // The adapter is attached after the dialog is handed to VdsAgent.showDialog, so the list
        // fills in once it has its adapter.
        listView.setAdapter(adapter);
        return dialog;
    }

    /**
     * 检查数据
     */
    public static Dialog showCheckSimulationSheet(Context ctx) {
        // Same layout and positioning as showPhotoActionSheet, with a different layout and event
        // kind.
        final Dialog dialog = new Dialog(ctx, R.style.ActionSheet);
        LayoutInflater inflater = (LayoutInflater) ctx
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.actionsheet_check_simu, null);
        layout.setMinimumWidth(10000);

        TextView tvCheckBal = (TextView) layout.findViewById(R.id.check_bal);
        TextView tvCheckOrder = (TextView) layout.findViewById(R.id.check_ord);
        TextView tvCancel = (TextView) layout.findViewById(R.id.cancel);

        //点击事件
        View.OnClickListener listener = new View.OnClickListener() {
            @Instrumented
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dialog.dismiss();
                // Kind 12 with the view id lets subscribers tell check_bal from check_ord. Cancel
                // below only dismisses.
                DialogEvent event = new DialogEvent(12, v.getId());
                EventBus.getDefault().post(event);
            }
        };
        tvCheckBal.setOnClickListener(listener);
        tvCheckOrder.setOnClickListener(listener);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Instrumented
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dialog.dismiss();
            }
        });

        Window w = dialog.getWindow();
        WindowManager.LayoutParams lp = w.getAttributes();
        lp.x = 0;
        lp.y = -1000;
        lp.gravity = Gravity.BOTTOM;
        dialog.onWindowAttributesChanged(lp);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(layout);
        VdsAgent.showDialog(dialog);
        return dialog;
    }


    /**
     * Shows a progress dialog (reusing dialog when given) and returns it.
     */
    public static Dialog showLoadingDialog(Context ctx, Dialog dialog) {
        return showProgressDialog(ctx, dialog);
    }

    /**
     * Delegates to showProgressDialogWithMessage, so msg is ignored when an existing dialog is
     * passed in.
     */
    public static Dialog showLoadingDialog(Context ctx, Dialog dialog, String msg) {
        return showProgressDialogWithMessage(ctx, dialog, msg);
    }

    /**
     * Only the positive button starts the quote login. Any other button does nothing
     * beyond the click record.
     */
    static final class QuoteLoginClickListener
            implements android.content.DialogInterface.OnClickListener
        {

            @Override
            @Instrumented
        public void onClick(DialogInterface dialog, int  which)
        {
            VdsAgent.onClick(this, dialog, which);
            if(which == DialogInterface.BUTTON_POSITIVE)
                (new QuotManager(activity)).loginQuote(activity, new VolleyResponseListener() {

                    @Override
                    public void onSuccess(JSONObject response)
                    {
                        // A null response gets the same toast as onFailure, and no user info is
                        // changed.
                        if(response == null)
                        {
                            CommonUtils.showToast(activity, "\u542F\u7528\u5931\u8D25");
                            return;
                        } else
                        {
                            CommonUtils.showToast(activity, "\u542F\u52A8\u6210\u529F");
                            // optBoolean yields false for a missing or non-boolean key. Example: a
                            // response holding only "hkLive": true sets hkLive true and usLive
                            // false.
                            boolean hkLive = response.optBoolean("hkLive", false);
                            boolean usLive = response.optBoolean("usLive", false);
                            JFUserInfoVo userInfo = JFApplication.getApplication().getMyInfo();
                            userInfo.getEf07000001VO().setHkLive(hkLive);
                            userInfo.getEf07000001VO().setUsLive(usLive);
                            // Both flags are set on the in-memory user info before saveMyInfo is
                            // called, so that call includes both updates.
                            JFApplication.getApplication().saveMyInfo();
                            return;
                        }
                    }

                    @Override
                    public void onFailure(int i, String s, JSONObject response)
                    {
                        CommonUtils.showToast(activity, "\u542F\u7528\u5931\u8D25");
                    }
                });
        }

            /**
             * Set once in the constructor. It is used to build the QuotManager, to start the login
             * and to show every result toast.
             */
            Activity activity;

        QuoteLoginClickListener(Activity activity)
            {
                this.activity = activity;
            }
    }

    /**
     * Records the click through VdsAgent and does nothing else, so the dialog's own button
     * handling stays as it is.
     */
    static final class NoActionClickListener
            implements android.content.DialogInterface.OnClickListener
        {

            @Override
            @Instrumented
            public void onClick(DialogInterface dialog, int  which)
            {
                VdsAgent.onClick(this, dialog, which);
            }
    }

    static final class EventDismissClickListener
            implements android.view.View.OnClickListener
        {

            @Override
            @Instrumented
            public void onClick(View v)
            {
                VdsAgent.onClick(this, v);
                // Kind 11 with the view id is posted before the dialog is dismissed. Subscribers
                // called on the posting thread therefore still see the dialog showing.
                DialogEvent event = new DialogEvent(11, v.getId());
                EventBus.getDefault().post(event);
                dialog.dismiss();
            }

            Dialog dialog;

        EventDismissClickListener(Dialog dialog)
            {
                this.dialog = dialog;
            }
    }

    static final class MarketOrderHelpClickListener
            implements android.view.View.OnClickListener
        {

            @Override
            @Instrumented
            public void onClick(View v)
            {
                VdsAgent.onClick(this, v);
                // Opens WebViewActivity with the help page path resolved by APIConfig.getRewardUrl
                // as web_url, and with the dialog_mkt_prc_tips3 string as nav_title.
                Intent mIntent = new Intent(context, WebViewActivity.class);
                mIntent.putExtra("nav_title", context.getResources().getString(R.string.dialog_mkt_prc_tips3));
                mIntent.putExtra("web_url", APIConfig.getRewardUrl("/webstatic/page/faq_mrkorder.html"));
                context.startActivity(mIntent);
            }

            /**
             * Used both for resources and to start the activity, so it must be a context that is
             * able to call startActivity.
             */
            Context context;

        MarketOrderHelpClickListener(Context context)
            {
                this.context = context;
            }
    }

    /**
     * Stores the inverse of the checkbox. Checking it, with isChecked = true, saves show_mkt_prc_tips =
     * false, so the tips stop appearing.
     */
    static final class MarketPriceTipsCheckListener
            implements android.widget.CompoundButton.OnCheckedChangeListener
        {

            @Override
            @Instrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                VdsAgent.onCheckedChanged(this, buttonView, isChecked);
                PreferencesUtils.putBoolean2(context, "sp_data", "show_mkt_prc_tips", !isChecked);
            }

            /**
             * Used only as the context passed to PreferencesUtils.putBoolean2 when the checkbox
             * changes.
             */
            Context context;

        MarketPriceTipsCheckListener(Context context)
            {
                this.context = context;
            }
    }
}
