/*
 * Lists the cities of the province stored under "province" in CacheUtils and lets the user pick
 * one. initData loads the cities from the private database by province id and puts them in a
 * CityAdapter. A side index bar jumps the list to a section. Tapping a row stores the City under
 * "city" and posts AdviserSelectCityEvent. This activity also receives that event and finishes
 * itself, as can any other subscriber.
 */
package com.valbetor.android.valbetor.main.adviser.root.activity;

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
import com.valbetor.android.valbetor.dao.City;
import com.valbetor.android.valbetor.dao.Province;
import com.valbetor.android.valbetor.main.adviser.root.adapter.CityAdapter;
import com.valbetor.android.valbetor.utils.CacheUtils;
import com.valbetor.android.valbetor.utils.db.PrivateDBHelper;
import com.valbetor.android.utils.logger.Logger;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 城市列表
 */
public class CityListActivity extends BaseTitleBarActivity {

    private CityAdapter adapter;
    private ListView listView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_city_list;
    }

    @Override
    protected void initViews() {
        titleBar.setTitleTxt(R.string.city_list_title);
        IndexView indexView = (IndexView) findViewById(R.id.city_list);
        listView = indexView.getListView();

        // A zero cache color hint and a fully transparent selector keep rows from being tinted
        // while scrolling or pressed.
        listView.setCacheColorHint(0);
        listView.setSelector(new ColorDrawable(0x00000000));

        indexView.setOnSelectSectionListener(new SideBar.OnSelectSectionListener() {
            @Override
            public void onSectionSelected(int section) {
                if(null != adapter){
                    // Positions outside 0 to count-1, such as -1 for a section with no city, are
                    // ignored, so the list stays where it is.
                    int position = adapter.getPositionForSection(section);
                    if(position >= 0 && position < adapter.getCount())
                        listView.setSelection(position);
                }
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                VdsAgent.onItemClick(this, adapterView, view, position, id);
                // The chosen city is cached before the event is posted, so subscribers can read it
                // from "city" when they handle the event.
                City city = adapter.getCity(position);
                CacheUtils.getInstance().put("city", city);
                EventBus.getDefault().post(new AdviserSelectCityEvent());
            }
        });
    }

    @Override
    protected void initData() {
        isKeepEventBusInBackground = true;
        // A missing province leaves provinceId at -1. A cached province whose id is -1 takes the
        // same path: the error is logged and the screen closes without an adapter.
        Province province = (Province) CacheUtils.getInstance().get("province");
        long provinceId = -1;
        if(null != province)
            provinceId = province.getId();
        if(-1 == provinceId){
            Logger.e(CityListActivity.this.getClass().getSimpleName(), "Error! no province id");
            finish();
        }else {
            // Uses the listView set in initViews, so initViews must run before this method.
            List<City> cities = PrivateDBHelper.getInstance(this).getCityDao().getCitiesByProvinceId(provinceId);
            adapter = new CityAdapter(this, cities);
            listView.setAdapter(adapter);
        }
    }

    /**
     * Closes the list once a city has been chosen here.
     */
    public void onEventMainThread(AdviserSelectCityEvent event) {
        finish();
    }
}
