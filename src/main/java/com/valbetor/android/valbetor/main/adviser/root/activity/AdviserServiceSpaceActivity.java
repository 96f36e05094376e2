/*
 * Hosts an AdviserInfoFragment for one adviser, titled with the adviser's name. start puts the id
 * and name into the Intent. initViews reads them back to set the title and to add the fragment to
 * the content container.
 */
package com.valbetor.android.valbetor.main.adviser.root.activity;

import android.content.Context;
import android.content.Intent;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.common.root.activity.BaseTitleBarActivity;
import com.valbetor.android.valbetor.main.adviser.root.fragment.AdviserInfoFragment;

public class AdviserServiceSpaceActivity extends BaseTitleBarActivity {

    public static void start(Context context, long adviserId, String adviserName) {
        Intent intent = new Intent(context, AdviserServiceSpaceActivity.class);
        intent.putExtra("adviser_id", adviserId);
        intent.putExtra("adviser_name", adviserName);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initViews() {
        titleBar.setTitleTxt(getString(R.string.activity_title_service_space,getIntent().getStringExtra("adviser_name")));
        // If a fragment already sits in the container, such as one the FragmentManager restored
        // after recreation, no second one is added.
        if (mFragmentManager.findFragmentById(getContentViewId()) != null) return;
        // A missing adviser_id extra is passed on as -1.
        AdviserInfoFragment fragment = AdviserInfoFragment.newInstance(getIntent().getLongExtra("adviser_id",-1));
        FragmentManager fm = mFragmentManager;
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        // commitAllowingStateLoss lets the add run even after the state has been saved, at the
        // cost that it can be lost if the activity is restored.
        fragmentTransaction.add(getContentViewId(), fragment).commitAllowingStateLoss();
    }
}
