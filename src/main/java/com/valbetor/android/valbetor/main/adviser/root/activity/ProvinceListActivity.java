/*
 * Shows all provinces from the local database in a list with a section sidebar. Choosing a section
 * jumps to its first province. Tapping a province puts it into the shared CacheUtils under
 * "province" and opens CityListActivity. The screen closes itself when an AdviserSelectCityEvent
 * reaches it.
 */
package com.valbetor.android.valbetor.main.adviser.root.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.common.message.event.AdviserSelectCityEvent;
import com.valbetor.android.valbetor.common.root.activity.BaseTitleBarActivity;
import com.valbetor.android.valbetor.common.root.widget.IndexView;
import com.valbetor.android.valbetor.common.root.widget.SideBar;
import com.valbetor.android.valbetor.dao.Province;
import com.valbetor.android.valbetor.main.adviser.root.adapter.ProvinceAdapter;
import com.valbetor.android.valbetor.utils.CacheUtils;
import com.valbetor.android.valbetor.utils.db.PrivateDBHelper;

import java.util.List;

public class ProvinceListActivity extends BaseTitleBarActivity {

    /**
     * Taken from the IndexView instead of found by its own id.
     */
    private ListView listView;
    private ProvinceAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_provience_list;
    }

    @Override
    protected void initViews() {
        titleBar.setTitleTxt(R.string.province_list_title);
        IndexView indexView = (IndexView) findViewById(R.id.province_list);

        listView = indexView.getListView();
        // Colour 0 is fully transparent, so scrolling and pressing draw no cache hint or selector
        // colour.
        listView.setCacheColorHint(0);
        listView.setSelector(new ColorDrawable(0));

        indexView.setOnSelectSectionListener(new SideBar.OnSelectSectionListener() {
            @Override
            public void onSectionSelected(int section) {
                // Stays null until initData runs.
                if (adapter != null) {
                    int pos = adapter.getPositionForSection(section);
                    // Skips a section whose position falls outside the list, such as a negative
                    // value.
                    if (pos >= 0 && pos < adapter.getCount()) {
                        listView.setSelection(pos);
                    }
                }
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                VdsAgent.onItemClick(this, adapterView, view, i, l);
                Intent it = new Intent(ProvinceListActivity.this, CityListActivity.class);
                // The chosen province goes through the shared cache instead of an intent extra,
                // under the key "province".
                CacheUtils.getInstance().put("province", adapter.getProvinceAt(i));
                startActivity(it);
            }
        });
    }

    @Override
    protected void initData() {
        // Set on the base class before the data is loaded.
        isKeepEventBusInBackground = true;
        // Loads every row of the province table with no filter, in the order the DAO returns them.
        List<Province> list = PrivateDBHelper.getInstance(ProvinceListActivity.this).getProvinceDao().loadAll();
        adapter = new ProvinceAdapter(ProvinceListActivity.this, list);
        listView.setAdapter(adapter);
    }


    /**
     * Any AdviserSelectCityEvent closes the list, whatever it carries.
     */
    public void onEventMainThread(AdviserSelectCityEvent event) {
        finish();
    }
}
