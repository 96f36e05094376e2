package com.valbetor.userserver;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.valbetor.userserver.activity.LoginActivity;

/**
 * 用户模块入口: remembers the route to open after a login or register succeeds, then shows the
 * login screen.
 */
@Route(path = "/user/UserMainActivity")
public class UserMainActivity extends AppCompatActivity {

    /**
     * Route opened once after login or register succeeds ("login_register_success_router"). Empty
     * means none: the login screens then fall back to their own target.
     */
    public static String pendingTag = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent source = getIntent();
        String route = source == null ? null : source.getStringExtra("login_register_success_router");
        if (!TextUtils.isEmpty(route)) {
            pendingTag = route;
        }
        Intent intent = new Intent(this, LoginActivity.class);
        if (source != null && source.getExtras() != null) {
            intent.putExtras(source.getExtras());
        }
        startActivity(intent);
        finish();
    }
}
