/*
 * Shows shareholder details passed in by Intent: two lists of ExtDataBean.HeaderBean rows, each
 * bound to its own ShareholderAdapter in a ReviewsListView, and a text block built from a
 * comma-separated string. initData must run before the adapters are built, because it replaces the
 * empty list fields with the Intent's lists.
 */
package com.syteria.activity;

import android.graphics.Color;
import android.widget.TextView;

import com.syteria.R;
import com.syteria.adapter.ShareholderAdapter;
import com.syteria.base.YQBaseActivity;
import com.syteria.bean.ExtDataBean;
import com.syteria.utils.PreferenceHelper;
import com.syteria.views.ReviewsListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 股东情况
 */
public class ShareholderDetailAct extends YQBaseActivity {
    /**
     * Intent extra keys: a text string separated by ", ", and two serializable HeaderBean lists
     * for the main and footer lists.
     */
    public static final String CONTENTDATA = "contentdata";
    public static final String SHAREHOLDERDATALIST = "shareholderdatalist";
    public static final String SHAREHOLDERFOOTERDATALIST = "shareholderfooterdatalist";
    private ReviewsListView lv_content, lv_footer;
    private TextView tv_content, tv_content_title;
    private ShareholderAdapter shareholderAdapter;
    private ShareholderAdapter shareholderFooterAdapter;
    private List<ExtDataBean.HeaderBean> shareHolderList = new ArrayList<>();
    private List<ExtDataBean.HeaderBean> shareHolderFooterList = new ArrayList<>();
    private String contentData = "";
    private String contentString = "";

    @Override
    protected int getChildInflateLayout() {
        return R.layout.act_shareholder_detail;
    }

    private void initData(){
        shareHolderList = (List<ExtDataBean.HeaderBean>) getIntent().getSerializableExtra(SHAREHOLDERDATALIST);
        shareHolderFooterList = (List<ExtDataBean.HeaderBean>) getIntent().getSerializableExtra(SHAREHOLDERFOOTERDATALIST);
        contentData = getIntent().getStringExtra(CONTENTDATA);
    }

    @Override
    protected void initViews() {
        tv_content_title = (TextView) findViewById(R.id.tv_content_title);
        tv_content_title.setTextColor(Color.parseColor(PreferenceHelper.getString("colorbar","")));
        lv_content = (ReviewsListView) findViewById(R.id.lv_content);
        lv_footer = (ReviewsListView) findViewById(R.id.lv_footer);
        tv_content = (TextView) findViewById(R.id.tv_content);
        showTitleLeftBtn();
        setTitleMiddleText("股东情况");
        initData();
        shareholderAdapter = new ShareholderAdapter(this, shareHolderList);
        lv_content.setAdapter(shareholderAdapter);
        shareholderAdapter.notifyDataSetChanged();

        shareholderFooterAdapter = new ShareholderAdapter(this, shareHolderFooterList);
        lv_footer.setAdapter(shareholderFooterAdapter);
        shareholderFooterAdapter.notifyDataSetChanged();

        // Each part separated by ", " goes on its own line, and the final newline is dropped: "a,
        // b" becomes "a\nb\n", then "a\nb". An empty string splits into one empty part, giving
        // "\n", which trims to "".
        List<String> strlist = Arrays.asList(contentData.split(", "));
        for (int i = 0; i < strlist.size(); i++) {
            contentString += strlist.get(i) + "\n";
        }
        if (contentString.length()>0){
            tv_content.setText(contentString.substring(0, contentString.length() - 1));
        }
    }
}
