/*
 * Shows an adviser's verification details (licence code, work years, organisation, department and
 * location) from an Adviser object passed in the launching intent under "adviser". initViews binds
 * the views with ButterKnife and sets the title. It then fills each text and hides the container
 * row of the licence, organisation and department fields when their value is empty. The location
 * is resolved through PrivateDBHelper: the adviser's city id gives a city, the city's province id
 * gives a province, and the label is built from both. When the extra is absent, nothing is filled
 * and the views keep their layout contents.
 */
package com.valbetor.android.valbetor.main.user.activity;

import android.content.Intent;
import androidx.core.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.common.root.activity.BaseTitleBarActivity;
import com.valbetor.android.valbetor.dao.City;
import com.valbetor.android.valbetor.dao.Province;
import com.valbetor.android.valbetor.main.user.vo.JFUserInfoVo;
import com.valbetor.android.valbetor.utils.db.PrivateDBHelper;

public class AdviserVerifyInfoActivity extends BaseTitleBarActivity{

    @InjectView(R.id.adviser_work_years)
    TextView userAdviserWorkYears;
    @InjectView(R.id.user_adviser_licence_code)
    TextView userAdviserLicenceCode;
    @InjectView(R.id.user_adviser_licence_code_container)
    LinearLayout userAdviserLicenceCodeContainer;
    @InjectView(R.id.user_adviser_organization)
    TextView userAdviserOrganization;
    @InjectView(R.id.user_adviser_organization_container)
    LinearLayout userAdviserOrganizationContainer;
    @InjectView(R.id.user_adviser_location)
    TextView userAdviserLocation;
    @InjectView(R.id.user_adviser_department)
    TextView userAdviserDepartment;
    @InjectView(R.id.user_adviser_department_container)
    LinearLayout userAdviserDepartmentContainer;
    @InjectView(R.id.user_adviser_content)
    NestedScrollView userAdviserContent;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_verify_info_detail;
    }

    @Override
    protected void initViews() {
        ButterKnife.inject(this);

        titleBar.setTitleTxt(R.string.verify_info);

        Intent intent = getIntent();
        // The extra must be a serializable JFUserInfoVo.Adviser. A missing extra yields null,
        // which skips all of the filling below.
        JFUserInfoVo.Adviser adviser = (JFUserInfoVo.Adviser) intent.getSerializableExtra("adviser");

        if(adviser != null) {
            userAdviserLicenceCode.setText(adviser.getLicCode());
            // Work years has no container toggle here, so its row stays visible even when year is
            // empty.
            userAdviserWorkYears.setText(adviser.year);

            // The text is set first and then the container's visibility decides whether the row
            // shows. An empty or null licence code removes the whole row with GONE, not just the
            // value.
            if (!TextUtils.isEmpty(adviser.getLicCode())) {
                userAdviserLicenceCodeContainer.setVisibility(View.VISIBLE);
            } else {
                userAdviserLicenceCodeContainer.setVisibility(View.GONE);
            }

            userAdviserOrganization.setText(adviser.getOrgName());

            if (!TextUtils.isEmpty(adviser.getOrgName())) {
                userAdviserOrganizationContainer.setVisibility(View.VISIBLE);
            } else {
                userAdviserOrganizationContainer.setVisibility(View.GONE);
            }

            userAdviserDepartment.setText(adviser.getDept());

            // The test here is inverted compared with the two checks above, but the effect is the
            // same: an empty department hides its row.
            if(TextUtils.isEmpty(adviser.getDept())) {
                userAdviserDepartmentContainer.setVisibility(View.GONE);
            } else {
                userAdviserDepartmentContainer.setVisibility(View.VISIBLE);
            }

            // Each lookup calls PrivateDBHelper.getInstance(this) again. The city is looked up
            // first because its province id drives the province lookup and the city count.
            City city = PrivateDBHelper.getInstance(this).getCityDao().queryCity(adviser.getCityId());

            // When no city matches the adviser's city id, the location's parent view, meaning its
            // whole row, is hidden instead of showing a blank value.
            if(city != null) {
                Province province = PrivateDBHelper.getInstance(this).getProvinceDao().queryProvince(city.getProvinceId());
                if(province != null){
                    // This example shows how the count decides the label. A province with 1 city
                    // gives just the province name. A province with 12 cities gives the province
                    // name followed directly by the city name, with no separator.
                    int size = PrivateDBHelper.getInstance(this).getCityDao().queryCitiesByProvince(city.getProvinceId()).size();
                    // The city name is only appended when the province has more than one city
                    userAdviserLocation.setText(province.getName() + (size > 1 ? city.getName() : ""));
                }else {
                    // With no matching province, the city name alone serves as the location.
                    userAdviserLocation.setText(city.getName());
                }
            } else {
                ((View) userAdviserLocation.getParent()).setVisibility(View.GONE);
            }
        }
    }
}
