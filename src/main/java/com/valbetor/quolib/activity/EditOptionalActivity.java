package com.valbetor.quolib.activity;

import android.content.Context;
import android.content.Intent;

import com.valbetor.common.base.BaseTitleActivity;
import com.valbetor.quolib.fragment.EditOptionalGroupFragment;
import com.valbetor.quolib.fragment.EditOptionalStockFragment;
import com.valbetor.quolib.vo.OptionalGroupItem;

/**
 * The watchlist edit screen of quolib: it opens on the group list (EditOptionalGroupFragment);
 * openGroup shows the stocks of one group (EditOptionalStockFragment), and back returns to the
 * group list.
 */
public class EditOptionalActivity extends BaseTitleActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, EditOptionalActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getContentLayoutId() {
        // The fragments go straight into the title layout's content view.
        return 0;
    }

    @Override
    protected void initView() {
        getSupportFragmentManager().beginTransaction()
                .replace(getContentViewId(), new EditOptionalGroupFragment())
                .commitAllowingStateLoss();
    }

    public void openGroup(OptionalGroupItem groupItem) {
        getSupportFragmentManager().beginTransaction()
                .replace(getContentViewId(), EditOptionalStockFragment.newFragment(groupItem))
                .addToBackStack(null)
                .commitAllowingStateLoss();
    }

    @Override
    public void onBackClick() {
        onBackPressed();
    }
}
