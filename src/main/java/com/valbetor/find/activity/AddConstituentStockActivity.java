/*
 * Screen that only inflates its fixed layout; initView adds nothing beyond the base activity's
 * setup.
 */
package com.valbetor.find.activity;

import com.valbetor.common.base.BaseTitleActivity;
import com.valbetor.find.R;

public class AddConstituentStockActivity extends BaseTitleActivity {
    @Override
    public int getContentLayoutId() {
        return R.layout.find_activity_add_constituent_stock;
    }

    @Override
    public void initView() {

    }
}
