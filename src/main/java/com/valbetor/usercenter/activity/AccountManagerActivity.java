/*
 * Lists the locally stored accounts in a swipeable list that is reloaded from the account store on
 * every resume, and lets the user switch, delete or add accounts. Tapping an account other than
 * the current one either opens a trade-unlock dialog and then a server logout (when
 * UserSession.hasStoreHouse is true), or goes straight to switchToLogin. Both paths end by opening
 * the login screen for the chosen account. Deleting the current account logs into the first
 * remaining one, or restarts the app when none remain. The accounts list is shared with the
 * adapter, so every change to it is followed by a notify call.
 */
package com.valbetor.usercenter.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.valbetor.common.R;
import com.valbetor.common.base.BaseApplication;
import com.valbetor.common.base.BaseTitleActivity;
import com.valbetor.common.http.HttpServer;
import com.valbetor.common.widget.SlideRecyclerView;
import com.valbetor.dblib.entity.AccountManageEntity;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.usercenter.adapter.AccountManageAdapter;

import app.dialog.TradeUnlockDialogs;
import app.network.url.ApiUrls;
import app.ui.AccountDbUtil;
import app.ui.ActivityStack;
import app.ui.SpHelper;
import app.ui.ToastHelper;
import app.user.UserSession;
import app.db.DbManager;
import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 账户管理
 */
@Route(path = "/userCenter/AccountManagerActivity")
public class AccountManagerActivity extends BaseTitleActivity implements View.OnClickListener {
    public SlideRecyclerView accountList;
    public View addAccountButton;
    public AccountManageAdapter adapter;
    /**
     * True while the list is out of edit mode, so the next tap on the right title button enters
     * edit mode. loadAccounts does not reset it.
     */
    public Boolean editing = true;
    /**
     * This is the list given to the adapter in initView. loadAccounts and removeAccount change it
     * in place, so positions reported by the adapter index into it.
     */
    public List<AccountManageEntity> accounts = new ArrayList<>();

    @Override
    public int getContentLayoutId() {
        return R.layout.user_account_manager_activity;
    }

    /**
     * The progress dialog opens when verification starts and closes when the unlock finishes. Only
     * a successful unlock goes on to the server logout for the account at this position.
     */
    public final void confirmLogout(final int position) {
        TradeUnlockDialogs.INSTANCE.showTradeUnlock(this, new TradeUnlockDialogs.TradeUnlockListener() {

            @Override
            public void onVerifyStart() {
                showProgressDialog();
            }

            @Override
            public void onUnlockFinished() {
                cancelProgressDialog();
            }

            @Override
            public void onUnlockSuccess() {
                requestLogout(position);
            }
        });
    }

    /**
     * Clears the stored trade key and password, marks the last unlock time as -1, resets the
     * contract flag, logs the app out, deletes cached AccountVO rows and resets the system message
     * version to 0. It then opens the login screen in mode 1 with the chosen account's code,
     * secret and key. It reads accounts by position, so the list must not change between the tap
     * and this call.
     */
    public final void switchToLogin(final int position) {
        UserSession.setTradeKey("");
        UserSession.setTradePassword("");
        UserSession.setLastTradeUnlockTime(-1);
        UserSession.setContractSigned(false);
        ((BaseApplication) getApplicationContext()).logOut();
        DbManager.getInstance(this).getAccountVODao().deleteAll();
        SpHelper.putLong2(this, "sp_data", "system_msg_version", 0);
        AccountManagerLoginActivity.start(this, 1, accounts.get(position).getUserCode(), accounts.get(position).getSecret(), accounts.get(position).getSKey());
    }

    /**
     * The logout body is built from the session that is currently signed in, not from the account
     * being switched to, because that session is what the server ends.
     */
    public void requestLogout(final int position) {
        try {
            JSONObject jsonObject = new JSONObject();
            final String userCode = UserSession.getUserInfo(AccountManagerActivity.this).getUserCode();
            String account = UserSession.getUserInfo(AccountManagerActivity.this).getFundAccount();
            String clientId = UserSession.getUserInfo(AccountManagerActivity.this).getTrdAccount();
            jsonObject.put("userId", userCode);
            jsonObject.put("fundAccount", account);
            jsonObject.put("clientId", clientId);
            jsonObject.put("sessionId", UserSession.getSessionId(this));
            jsonObject.put("fundPassword", UserSession.getTradePassword());
            HttpServer.getInstance().postJson(ApiUrls.buildPort9011Url("/sec_api/adjunct_logout"), jsonObject, new HttpResponseListener<String>() {
                @Override
                public void onErrorCode(ApiException exception) {
                    // A failed request closes the progress dialog that may still be showing from
                    // the unlock step and shows the server message.
                    cancelProgressDialog();
                    ToastHelper.showToastText(AccountManagerActivity.this, exception.getMessage());
                }

                @Override
                public void onSuccess(String json) {
                    try {
                        cancelProgressDialog();
                        JSONObject jsonObject = new JSONObject(json);
                        int code = jsonObject.optInt("code");
                        // Only code 0 switches accounts. Any other code only closes the progress
                        // dialog, so the user stays on the current account.
                        if (code == 0) {
                            switchToLogin(position);
                        }
                    } catch (JSONException e) {
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * The account is deleted from the store by user code but removed from the list by position.
     * Both must name the same entry.
     */
    public final void removeAccount(int position, String userCode) {
        AccountDbUtil.deleteAccount(this, userCode);
        accounts.remove(position);
        adapter.notifyDataSetChanged();
        // 收起删除按钮
        accountList.closeMenu();
    }

    public final void loadAccounts() {
        accounts.clear();
        accounts.addAll(AccountDbUtil.getAllAccounts(this));
        adapter.notifyDataSetChanged();
        // The edit toggle is only set up when at least two accounts exist. For example, with three
        // accounts the first tap shows the save text and turns on edit mode in the adapter, and
        // the second tap reverts both.
        if (accounts.size() > 1) {
            titleBar.setRightButtonText(R.string.set_edit);
            titleBar.getRightBtn().setTextColor(getResources().getColor(R.color.switch_color_checked));
            titleBar.getRightBtn().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (editing) {
                        titleBar.setRightButtonText(R.string.pub_save);
                        adapter.setEditMode(true);
                        editing = false;
                    } else {
                        titleBar.setRightButtonText(R.string.set_edit);
                        adapter.setEditMode(false);
                        editing = true;
                    }
                }
            });
        }
    }


    /**
     * Clears the asset account, sticky EventBus events and the session id, and logs the app out.
     * It then relaunches the package's launch intent with CLEAR_TOP and NEW_TASK.
     */
    public final void restartApp() {
        SpHelper.putString2(AccountManagerActivity.this, "sp_data", "asset_account", "");
        EventBus.getDefault().removeAllStickyEvents();
        UserSession.clearSessionId(AccountManagerActivity.this);
        ((BaseApplication) getApplicationContext()).logOut();
        Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        try {
            // finishActivitiesExcept takes a Class, so the launcher's class name is resolved here.
            // This keeps the newly started launcher activity while other stacked activities are
            // closed.
            ActivityStack.getInstance().finishActivitiesExcept(Class.forName(intent.getComponent().getClassName()));
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initView() {
        addAccountButton = findViewById(R.id.add_account);
        accountList = (SlideRecyclerView) findViewById(R.id.recycler_list);
        addAccountButton.setOnClickListener(this);
        accountList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        DividerItemDecoration ids = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        ids.setDrawable(ContextCompat.getDrawable(this, R.drawable.user_divider_inset));
        accountList.addItemDecoration(ids);
        adapter = new AccountManageAdapter(this, accounts);
        adapter.setOnItemListener(new AccountManageAdapter.OnAccountItemListener() {

            // userCode is read before removeAccount runs, because removal shifts the later
            // entries. For example, deleting the current account at position 1 of three leaves two
            // accounts, and the account now at index 0 is logged into.
            private void confirmDelete(final int position, final AlertDialog dialog, View view) {
                final String userCode = accounts.get(position).getUserCode();

                if (userCode.equals(UserSession.getUserInfo(AccountManagerActivity.this).getUserCode())) {
                    removeAccount(position, userCode);
                    // 当前登录中的账户
                    if (accounts.size() > 0) {
                        // 重新登录第一个账户
                        AccountManagerLoginActivity.start(AccountManagerActivity.this, 1, accounts.get(0).getUserCode(), accounts.get(0).getSecret(), accounts.get(0).getSKey());
                    } else {
                        // 重启APP
                        restartApp();
                    }
                } else {
                    removeAccount(position, userCode);
                }

                // When only one account remains, the edit button is hidden. loadAccounts will not
                // reconfigure it until two or more accounts exist again.
                if (accounts.size() == 1) {
                    //当删除到剩一个账户时，隐藏掉编辑按钮
                    titleBar.getRightBtn().setVisibility(View.GONE);
                }

                dialog.dismiss();
            }

            // Tapping the account that is already signed in does nothing.
            @Override
            public void onItemClick(View view, final int position) {
                // 当前登录中的账户
                String userCode = UserSession.getUserInfo(AccountManagerActivity.this).getUserCode();
                String checkedAccout = accounts.get(position).getUserCode();
                if (userCode.equals(checkedAccout)) {
                    return;
                } else {
                    // When this check is true, the user must pass the trade-unlock dialog and a
                    // server logout first. Otherwise the switch happens locally.
                    if (UserSession.hasStoreHouse()) {
                        confirmLogout(position);
                    } else {
                        switchToLogin(position);
                    }
                }
            }

            @Override
            public void onItemLongClick(View view, final int position) {
                // The dialog's window background is made transparent so the inflated layout draws
                // its own shape. The right text confirms the delete and the left text only
                // dismisses the dialog.
                View view1 = LayoutInflater.from(AccountManagerActivity.this).inflate(R.layout.com_show_delete_message_dialog, null);
                final AlertDialog dialog = new AlertDialog.Builder(AccountManagerActivity.this)
                        .setView(view1).create();
                dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
                dialog.show();
                TextView rightText = (TextView) view1.findViewById(R.id.right_tv);
                TextView leftText = (TextView) view1.findViewById(R.id.left_tv);

                rightText.setOnClickListener(v -> confirmDelete(position, dialog, v));
                leftText.setOnClickListener(v -> dialog.dismiss());
            }
        });
        accountList.setAdapter(adapter);
    }

    @Override
    public void onClick(View view) {
        // Clears cached AccountVO rows and the message version, as switchToLogin does, but does
        // not log out. It routes to the user main screen in add-account mode and sets the main
        // screen as the route to open after login.
        if (view.getId() == R.id.add_account) {
            DbManager.getInstance(this).getAccountVODao().deleteAll();
            SpHelper.putLong2(this, "sp_data", "system_msg_version", 0);
            ARouter.getInstance().build("/user/UserMainActivity")
                    .withString("login_register_success_router", "/app/MainActivity")
                    .withBoolean("USER_IS_ADD_ACCOUNT", true)
                    .navigation();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading here makes accounts added or switched on other screens appear when the user
        // returns.
        loadAccounts();
    }
}
