/*
 * Shows a single encyclopedia-style news teaser for one stock and opens the full article when
 * tapped. initData reads the asset id from the arguments and asks WikiPresenter for the item. The
 * presenter answers through showWikiNews, which stores the news id and fills the title and image,
 * or hides the whole view when the data is null or dismissWikiNews is called. The click handler
 * builds the article address from the stored news id, so a tap before any data arrives uses the
 * default id 0.
 */
package com.valbetor.quolib.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.valbetor.common.base.BaseFragment;
import com.valbetor.common.utils.GlideUtil;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.quolib.R;
import com.valbetor.quolib.presenter.WikiPresenter;
import com.valbetor.quolib.utils.HTTPAPIConfig;
import com.valbetor.quolib.utils.QuoUtils;
import com.valbetor.quolib.view.IWikiView;
import com.valbetor.quolib.vo.WikiNewsVO;

/**
 * 股票详情 - 百科
 */
public class WikiFragment extends BaseFragment implements IWikiView {

    private WikiPresenter presenter;
    private View rootView;

    private TextView baikeContent;
    private View baikeLayout;
    private ImageView baikeIcon;
    private View baike_view;
    private ImageView baike_arrow;

    /**
     * Read from the "asset_id" argument, so the fragment must be created with an arguments bundle
     * holding that key.
     */
    private String assetId;

    /**
     * Set only by showWikiNews when data is present, and 0 until then.
     */
    private long newsId;

    @Override
    protected int getLayoutResource() {
        return R.layout.quo_fragment_wiki;
    }

    @Override
    protected void initData() {
        presenter = new WikiPresenter(this);
        Bundle bundle = getArguments();
        assetId = bundle.getString("asset_id");
        refresh();
    }

    @Override
    protected void initView(View view) {
        rootView  = view;
        baikeLayout = view.findViewById(R.id.baike_layout);
        baike_view = view.findViewById(R.id.baike_view);
        baikeIcon = (ImageView) view.findViewById(R.id.baike_icon);
        baikeContent = (TextView) view.findViewById(R.id.baike_content);
        baike_arrow = (ImageView) view.findViewById(R.id.baike_arrow);

        baikeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    // The news id and share=1 are added as query parameters, e.g. id 123 gives
                    // "...?newid=123&share=1".
                    QuoUtils.openWebView(HTTPAPIConfig.getWebApiUrl("/webstatic/Infomation/newsdetail.html") + "?newid=" + newsId + "&share=1");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public void refresh() {
        presenter.requestWikiNews(activity, assetId);
    }

    @Override
    public void showWikiNews(WikiNewsVO vo) {
        WikiNewsVO.WikiData data = vo.getData();
        // Null data hides the entire view rather than leaving old content on screen.
        if (data != null) {
            newsId = data.getNewsId();
            rootView.setVisibility(View.VISIBLE);
            baikeContent.setText(data.getTitle());
            // Loads without caching and uses the same default icon for all three fallback
            // drawables.
            GlideUtil.loadImageNoCache(activity, baikeIcon, data.getImgUrl(), R.drawable.icon_default, R.drawable.icon_default, R.drawable.icon_default);
        } else {
            rootView.setVisibility(View.GONE);
        }
    }

    @Override
    public void dismissWikiNews() {
        rootView.setVisibility(View.GONE);
    }

    @Override
    public void updateTheme() {
        // Colours are looked up from the theme manager on each call, so a theme switch is picked
        // up when this runs again.
        baikeLayout.setBackgroundColor(themeManager.getThemeColor(activity, com.valbetor.common.R.attr.com_foreground_color, UIUtils.getTheme(themeManager)));
        baike_view.setBackgroundColor(themeManager.getThemeColor(activity, com.valbetor.common.R.attr.com_page_bg, UIUtils.getTheme(themeManager)));
        baikeContent.setTextColor(themeManager.getThemeColor(activity, com.valbetor.common.R.attr.com_b_w_txt_color, UIUtils.getTheme(themeManager)));
        baike_arrow.setImageResource(themeManager.getThemeValueResId(activity, R.attr.quo_ic_stk_details_arrow, QuoUtils.getTheme(themeManager)));
    }
}
