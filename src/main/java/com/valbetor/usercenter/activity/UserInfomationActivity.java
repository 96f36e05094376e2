/*
 * Hosts one fragment chosen by the "PAGE" string extra, which the static start method puts on the
 * launching intent, and gives the screen a matching title.
 */
package com.valbetor.usercenter.activity;

import android.content.Context;
import android.content.Intent;

import com.valbetor.common.base.BaseTitleActivity;
import com.valbetor.usercenter.R;
import com.valbetor.usercenter.fragment.MyQuotationFragment;

import app.ui.AppUtils;

public class UserInfomationActivity extends BaseTitleActivity {

    /**
     * name of the page to show
     */
    public String pageName = "";

    /**
     * 起始的方法
     *
     * @param context 当前Context
     * @param page    页面
     */
    public static void start(Context context, String page) {
        Intent intent = new Intent(context, UserInfomationActivity.class);
        intent.putExtra("PAGE", page);
        context.startActivity(intent);
    }

    @Override
    public int getContentLayoutId() {
        // No layout resource is used; the fragment goes into the container whose id comes from
        // getContentView2().
        return 0;
    }

    @Override
    public void initView() {
        pageName = getIntent().getStringExtra("PAGE");
        // An empty page name closes the screen at once, while an unmatched name leaves it open
        // with no fragment added.
        if (AppUtils.isEmpty(pageName)) {
            finish();
            return;
        }
        switch (pageName) {
            //我的股票
            case "MyQuotationFragment": {
                titleBar.setTitleTxt(R.string.user_my_quotation);
                getSupportFragmentManager().beginTransaction().add(getContentView2().getId(), new MyQuotationFragment()).commitAllowingStateLoss();
                break;
            }
            default: {
                break;
            }
        }
    }
}
