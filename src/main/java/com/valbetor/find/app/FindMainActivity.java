package com.valbetor.find.app;

import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.valbetor.common.base.BaseTitleActivity;
import com.valbetor.find.R;
import com.valbetor.find.fragment.FindFragment;

@Route(path = "/find/FindMainActivity")
@SuppressWarnings("ALL")
public class FindMainActivity extends BaseTitleActivity {

    @Override
    public int getContentLayoutId() {
        return R.layout.find_main_activity;
    }

    @Override
    public void initView() {
        titleBar.setTitleTxt(getString(R.string.find_app_name));
        //设置页面主 UI
        if (getSupportFragmentManager().findFragmentByTag("tag_find_fragment") != null) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Adds a FindFragment to find_container unless one is already there. The tag "tag_find_fragment" lets it
        // be found later with findFragmentByTag.
        FindFragment findFragment = new FindFragment();
        transaction.add(R.id.find_container, findFragment, "tag_find_fragment");
        transaction.commit();
    }

}
