/*
 * Shows an about screen: the title bar text is a formatted string that contains the app name, and
 * the tvName view shows the app name and version name. Both values come from OverviewPresenter for
 * this context.
 */
package com.valbetor.usercenter.activity;

import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.valbetor.common.base.BaseTitleActivity;
import com.valbetor.usercenter.R;

import com.app.common.util.OverviewPresenter;

@Route(path = "/userCenter/AboutUsActivity")
public class AboutActivity extends BaseTitleActivity {
    @Override
    public int getContentLayoutId() {
        return R.layout.uc_activity_about;
    }

    @Override
    public void initView() {
        // 设置TitleBar标题
        titleBar.setTitleTxt(getString(R.string.uc_about_decs, OverviewPresenter.getAppName(this)));
        // 设置版本名称
        TextView tvName = (TextView) findViewById(R.id.tvName);
        // The name and version are joined by one space, so an app name "Foo" with version "1.2.0"
        // displays as "Foo 1.2.0".
        String versionName = OverviewPresenter.getAppName(this) + " " + OverviewPresenter.getVersionName(this);
        tvName.setText(versionName);
    }
}
