/*
 * Lets the user pick an organization during adviser verification. initData requests organizations
 * of the types allowed for the cached "adviser_type" and also asks AdviserManager to fetch them.
 * The AdviserEvent handler sorts each delivered list by first letter before showing it. Picking an
 * item caches it under "org" and then either opens AdviserSetDepartmentActivity or posts
 * AdviserSelectOrgEvent; that event, whether posted here or by the department screen, finishes
 * this screen. The side bar jumps the list to the first row of the chosen letter section.
 */
package com.valbetor.android.valbetor.main.adviser.root.activity.verify;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.common.message.event.AdviserEvent;
import com.valbetor.android.valbetor.common.message.event.AdviserSelectOrgEvent;
import com.valbetor.android.valbetor.common.root.activity.BaseTitleBarActivity;
import com.valbetor.android.valbetor.common.root.widget.IndexView;
import com.valbetor.android.valbetor.common.root.widget.SideBar;
import com.valbetor.android.valbetor.dbGeneratorPub.AdviserOrg;
import com.valbetor.android.valbetor.main.adviser.root.adapter.AdviserOrganizationAdapter;
import com.valbetor.android.valbetor.main.adviser.root.business.AdviserManager;
import com.valbetor.android.valbetor.utils.CacheUtils;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.utils.logger.Logger;

import de.greenrobot.event.EventBus;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 机构所在页面.
 */
public class AdviserOrganizationActivity extends BaseTitleBarActivity {

    private View loadingView;
    private ListView listView;

    private AdviserManager adviserManager;

    private AdviserOrganizationAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_organization;
    }

    @Override
    protected void initViews() {
        titleBar.setTitleTxt(R.string.organization_title);

        loadingView = findViewById(R.id.organization_loading);
        IndexView indexView = (IndexView) findViewById(R.id.organization_list);
        listView = indexView.getListView();
        // A zero height plus a transparent divider and cache color hint hide row separators and
        // the background tint while scrolling.
        listView.setDividerHeight(0);
        listView.setDivider(new ColorDrawable(0x00000000));
        listView.setCacheColorHint(0x00000000);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                AdviserOrg org = adapter.getOrg(position);
				CacheUtils.getInstance().put("org", org);
                // An absent "adviser_type" counts as 1.
                int type = CacheUtils.getInstance().getIntegerOrDefault("adviser_type", 1);
                // these adviser types pick a department when the organization type is 1
                if((type == 1
                        || type == 5
                        || type == 6
                        || type == 7
                        || type == 8)
                        && org != null && org.getOType() == 1){
                    // The org is already cached, so the department screen only adds the department
                    // before posting the select event.
                    Intent toSetDepartIntent = new Intent(AdviserOrganizationActivity.this, AdviserSetDepartmentActivity.class);
                    startActivity(toSetDepartIntent);
                } else {
                    EventBus.getDefault().post(new AdviserSelectOrgEvent());
                }
            }
        });
        indexView.setOnSelectSectionListener(new SideBar.OnSelectSectionListener() {
            @Override
            public void onSectionSelected(int section) {
                // Positions below 0, or at or past the adapter count, are ignored, so only a real
                // row can be selected.
                if (adapter != null) {
                    int position = adapter.getPositionForSection(section);
                    if (position >= 0 && position < adapter.getCount()) {
                        listView.setSelection(position);
                    }
                }

            }
        });
    }

    @Override
    protected void initData() {
        // Set before any request starts, since the department screen posts AdviserSelectOrgEvent
        // while it covers this one.
        isKeepEventBusInBackground = true;

        adviserManager = new AdviserManager(this);
        adapter = new AdviserOrganizationAdapter();
        listView.setAdapter(adapter);

        // showLoading issues loadAdviserOrgs first and fetchAdviserOrgs follows; replies to both
        // come back through onEventMainThread(AdviserEvent).
        showLoading();
        adviserManager.fetchAdviserOrgs();
    }

    private void showLoading() {
        // Maps the adviser type to organization types: 2 gives {1}, 4 gives {3, 4}, and 3 closes
        // the screen without loading. Any other value, e.g. the default 1, gives {1, 2}.
        int type = CacheUtils.getInstance().getIntegerOrDefault("adviser_type", 1);
        int[] types;
        if (type == 2) {
            types = new int[]{1};
        } else if (type == 3) {
            Logger.e("AdviserOrganizationActivity", "error type, finish");
            finish();
            return;
        } else if (type == 4) {
            types = new int[]{3, 4};
        } else {
            types = new int[]{1, 2};
        }

        adviserManager.loadAdviserOrgs(types);
    }

    public void onEventMainThread(AdviserEvent event) {
        if (event.eventType == 0) {
            // Subtype 0 reloads through showLoading unless extraTwo is Boolean.FALSE, so a null or
            // TRUE extraTwo also reloads; non-zero subtypes go to JFUtils.handleRequestError.
            switch (event.eventSubType) {
                case 0:
                    if (!(event.extraTwo != null && event.extraTwo == Boolean.FALSE)) {
                        showLoading();
                    }
                    break;
                default:
                    JFUtils.handleRequestError(this, event.eventSubType, event.text);
                    break;
            }
        } else if (event.eventType == 1) {
            List<AdviserOrg> orgs = (List<AdviserOrg>) event.extraOne;
            if (orgs != null) {
                // Names whose first letter is "#" sort first, then the rest by letter. Equal
                // letters compare as 0 and Collections.sort is stable, so e.g. first letters B, #,
                // A, B give #, A, B, B, with the two B names in their delivered order.
                Collections.sort(orgs, new Comparator<AdviserOrg>() {
                    @Override
                    public int compare(AdviserOrg lhs, AdviserOrg rhs) {
                        String letter1 = JFUtils.getFirstLetter(lhs.getOName());
                        String letter2 = JFUtils.getFirstLetter(rhs.getOName());
                        if (TextUtils.equals(letter1, letter2)) {
                            return 0;
                        } else if (TextUtils.equals(letter1, "#")) {
                            return -1;
                        } else if (TextUtils.equals(letter2, "#")) {
                            return 1;
                        }

                        return letter1.compareTo(letter2);
                    }
                });
            }
            // A null list still hides the loading view and is passed to the adapter as is.
            loadingView.setVisibility(View.GONE);
            adapter.setOrgs(orgs);
        }
    }

    /**
     * Finishes on any AdviserSelectOrgEvent, whether posted by the item click here or by
     * AdviserSetDepartmentActivity.
     */
    public void onEventMainThread(AdviserSelectOrgEvent event) {
        finish();
    }
}
