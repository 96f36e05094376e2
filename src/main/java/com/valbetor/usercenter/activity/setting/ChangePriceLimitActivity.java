/*
 * Lets the user choose between two options and stores the choice as the int "stock_color_setting"
 * in the "sp_data" preferences. initView injects limitType through ARouter, then highlights the
 * matching option; each tap calls updatePriceLimitStyle, which swaps the two backgrounds, stores
 * the type and posts a sticky SettingEvent(1000) for screens that listen for the change. Because
 * initView also goes through updatePriceLimitStyle, opening the screen rewrites the stored value
 * and posts the event once.
 */
package com.valbetor.usercenter.activity.setting;

import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.valbetor.usercenter.event.SettingEvent;
import com.valbetor.common.base.BaseTitleActivity;
import com.valbetor.usercenter.R;

import app.ui.SpHelper;
import app.ui.EventBusUtils;

@Route(path = "/userCenter/ChangePriceLimitActivity")
public class ChangePriceLimitActivity extends BaseTitleActivity implements View.OnClickListener{

    /**
     * Filled from the "limit_type" extra; stays 0 when the extra is absent.
     */
    @Autowired(name = "limit_type")
    public int limitType;

    public LinearLayout priceLimitOne;
    public LinearLayout priceLimitTwo;

    @Override
    public int getContentLayoutId() {
        return R.layout.uc_activity_change_price_limit;
    }

    @Override
    public void initView() {
        // Injection must come before updatePriceLimitStyle(limitType) below, or the field would
        // still hold its default 0.
        ARouter.getInstance().inject(this);
        priceLimitOne = (LinearLayout) findViewById(R.id.price_limit_one);
        priceLimitTwo = (LinearLayout) findViewById(R.id.price_limit_two);
        priceLimitOne.setOnClickListener(this);
        priceLimitTwo.setOnClickListener(this);
        updatePriceLimitStyle(limitType);
    }

    /**
     * 0 highlights the first option; any other value highlights the second and is stored as given.
     */
    public final void updatePriceLimitStyle(int type) {
        if (type == 0) {
            priceLimitOne.setBackground(getResources().getDrawable(R.drawable.uc_price_limit_checked));
            priceLimitTwo.setBackground(getResources().getDrawable(R.drawable.uc_price_limit_default));
            SpHelper.putInt2(this, "sp_data","stock_color_setting", type);
            EventBusUtils.postSticky(new SettingEvent(1000));//通知颜色改动
        } else {
            priceLimitOne.setBackground(getResources().getDrawable(R.drawable.uc_price_limit_default));
            priceLimitTwo.setBackground(getResources().getDrawable(R.drawable.uc_price_limit_checked));
            SpHelper.putInt2(this, "sp_data","stock_color_setting", type);
            EventBusUtils.postSticky(new SettingEvent(1000));//通知颜色改动
        }
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.price_limit_one) {
            updatePriceLimitStyle(0);
        } else if (i == R.id.price_limit_two) {
            updatePriceLimitStyle(1);
        }
    }
}
