/*
 * Lists the accounts stored in the local database so the user can switch to one or delete it. The
 * list field is shared with the adapter, and onResume reloads it from AccountManageDBHelper each
 * time the screen is shown. Tapping an entry opens AccountManagerLoginActivity with that entry's
 * code, secret and key. Deleting the signed-in account either logs into the first remaining entry
 * or, if none remain, clears session state and restarts the launcher activity. The add button
 * opens the user main screen through ARouter in add-account mode.
 */
package com.valbetor.accountmanager.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.valbetor.accountmanager.adapter.AccountManageAdapter;
import com.valbetor.accountmanager.util.AccountManageDBHelper;
import com.valbetor.common.base.BaseApplication;
import com.valbetor.common.base.BaseTitleActivity;
import com.valbetor.common.utils.ActivityManagerUtil;
import com.valbetor.common.utils.SharePreferencesUtils;
import com.valbetor.common.widget.SlideRecyclerView;
import com.valbetor.dblib.entity.AccountManageEntity;
import com.valbetor.userlib.UserInfoManager;
import com.valbetor.userserver.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 账户管理
 */
@Route(path = "/user/AccountManagerActivity")
public class AccountManagerActivity extends BaseTitleActivity implements View.OnClickListener {

    private SlideRecyclerView recycler_list;
    private View    add_account;

    /**
     * The adapter holds this same instance, so it is only changed in place with clear, addAll and
     * remove; assigning a new list would leave the adapter showing stale data.
     */
    private List<AccountManageEntity> list = new ArrayList<>();
    private AccountManageAdapter accountManageAdapter;

    /**
     * Deletes the row from the database before removing it from the list at the same index, so
     * position must still match the list. closeMenu collapses the slide menu that exposed the
     * delete button.
     */
    private void delectAccount(int position, String delUserCode){
        AccountManageDBHelper.deleteByKey(this, delUserCode);
        list.remove(position);
        accountManageAdapter.notifyDataSetChanged();
        recycler_list.closeMenu();
    }

    private void initAccounts(){
        list.clear();
        // The query result is copied into the shared list rather than replacing it, for the
        // adapter's sake.
        List<AccountManageEntity> accountAgoList = AccountManageDBHelper.query(this);
        list.addAll(accountAgoList);
        accountManageAdapter.notifyDataSetChanged();
    }

    private void popToLogin(){
        // Clears the stored asset account, sticky events, session id and app login state before
        // the restart, so the restarted task starts signed out.
        SharePreferencesUtils.putString(this, "sp_data", "asset_account", "");
        EventBus.getDefault().removeAllStickyEvents();

        UserInfoManager.clearSessionId(this);
        ((BaseApplication) getApplicationContext()).logOut();

        // Relaunches the package's launcher activity; CLEAR_TOP with NEW_TASK lets it start from
        // this context on top of a clean stack.
        Intent intent = getPackageManager().getLaunchIntentForPackage(this.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        try {
            // Closes every tracked activity except the launcher class, whose name is taken from
            // the relaunch intent's component.
            ActivityManagerUtil.getInstance().popAllExceptionOne(Class.forName(intent.getComponent().getClassName()));
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.user_account_manager_activity;
    }

    @Override
    public void initView() {
        titleBar.setTitleTxt(getString(R.string.user_setting_account_manager));
        add_account = findViewById(R.id.add_account);
        recycler_list = (SlideRecyclerView) findViewById(R.id.recycler_list);

        add_account.setOnClickListener(this);

        recycler_list.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.user_divider_inset);
        dividerItemDecoration.setDrawable(drawable);
        recycler_list.addItemDecoration(dividerItemDecoration);

        accountManageAdapter = new AccountManageAdapter(this, list);
        accountManageAdapter.setOnItemClickListener(new AccountManageAdapter.OnItemClickLister() {
            @Override
            public void onItemClick(View view, int pos) {
                // Tapping the account that is already signed in does nothing.
                if(UserInfoManager.getUserInfo(AccountManagerActivity.this).getUserCode().equals(list.get(pos).getUserCode())){
                    return;
                }
                // Trade token, password, unlock time and strategy flag are reset before switching,
                // so the previous account's trade state does not carry over.
                UserInfoManager.setTradeToken("");
                UserInfoManager.setTradePwd("");
                UserInfoManager.setTradeUnlockTime(-1L);
                UserInfoManager.setShowStrategyOrder(false);
                AccountManagerLoginActivity.start(AccountManagerActivity.this, 1, list.get(pos).getUserCode(), list.get(pos).getSecret(), list.get(pos).getSKey());
            }

            @Override
            public void onDeleteClick(View view, int postion) {
                String delUserCode = list.get(postion).getUserCode();

                if(delUserCode.equals(UserInfoManager.getUserInfo(AccountManagerActivity.this).getUserCode())){
                    // The list shifts after removal. For example, deleting the current account at
                    // index 0 of [A, B, C] leaves [B, C], and index 0 then logs into B.
                    delectAccount(postion, delUserCode);//删除当前的账户
                    if(list.size()>0) {
                        AccountManagerLoginActivity.start(AccountManagerActivity.this, 1, list.get(0).getUserCode(), list.get(0).getSecret(), list.get(0).getSKey());//若还有一个账户会直接重新登录记录的第一个账户
                    }else{
                        popToLogin();//若没有账户重新跳到登录也界面
                    }
                    return;
                }

                // Deleting any other account only refreshes the list and does not change the
                // session.
                delectAccount(postion, delUserCode);//若删除非当前账户，直接刷新在列表即可
            }
        });
        recycler_list.setAdapter(accountManageAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume shows accounts added through the add flow when the user
        // returns here.
        initAccounts();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.add_account) {
            String sareRouterPath = "/app/MainActivity";
            // The path in sareRouterPath is passed along as the route to open after a successful
            // login or registration.
            ARouter.getInstance().build("/user/UserMainActivity")
                    .withString("login_register_success_router", sareRouterPath)
                    .withBoolean("USER_IS_ADD_ACCOUNT", true)
                    .navigation();
        }
    }
}
