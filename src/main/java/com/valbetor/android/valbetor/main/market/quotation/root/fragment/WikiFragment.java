/*
 * Shows a single wiki news item for an asset as an icon and a title, and opens the news detail
 * page in a web view when tapped. initData creates a WikiPresenter and asks it to fetch news for
 * the "assetId" argument. The presenter answers through showWikiNews or showEmptyState, which show
 * or hide the whole root view. The news id stored by showWikiNews is what the click handler later
 * puts into the detail URL.
 */
package com.valbetor.android.valbetor.main.market.quotation.root.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.APIConfig;
import com.valbetor.android.valbetor.common.root.activity.JFNewWebViewActivity;
import com.valbetor.android.valbetor.main.market.quotation.root.presenter.WikiPresenter;
import com.valbetor.android.valbetor.main.market.quotation.root.view.IWikiView;
import com.valbetor.quolib.vo.WikiNewsVO;
import com.valbetor.android.valbetor.theme.ThemeItems;
import com.valbetor.android.valbetor.utils.base.BaseFragment;

public class WikiFragment extends BaseFragment implements IWikiView{

    private View baikeLayout;
    private View baikeView;
    private ImageView baikeIcon;
    private TextView baikeContent;

    private String assetId;
    private WikiPresenter presenter;
    private DisplayImageOptions imageOptions;

    private View rootView;
    private long newsId;

    /**
     * The image options are built once per instance. The same default icon is shown while loading,
     * on a failed load and for an empty URL, and loaded images are cached in memory and on disk.
     */
    public WikiFragment() {
        imageOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .showImageForEmptyUri(R.drawable.icon_default)
                .showImageOnFail(R.drawable.icon_default)
                .showImageOnLoading(R.drawable.icon_default).build();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_benben_baike;
    }

    @Override
    protected void initViews(View rootView) {

        // Kept so that the presenter callbacks can hide or show the whole fragment.
        this.rootView = rootView;

        baikeLayout = rootView.findViewById(R.id.baike_layout);
        baikeView = rootView.findViewById(R.id.baike_view);
        baikeIcon = (ImageView)rootView.findViewById(R.id.baike_icon);
        baikeContent = (TextView)rootView.findViewById(R.id.baike_content);

        baikeLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                String url = APIConfig.buildNewsUrl("/webstatic/Infomation/newsdetail.html");
                // Read at click time, so the id of the latest shown item is used, and before any
                // item arrives it is still 0. For example, id 42 gives url + "?newid=42&share=1".
                long newsId = WikiFragment.this.newsId;
                JFNewWebViewActivity.newsStart(baseActivity, url + "?newid=" + newsId + "&share=1", false);
            }
        });
    }

    @Override
    protected void initData() {

        presenter = new WikiPresenter(this);

        assetId = getArguments().getString("assetId");

        presenter.fetchWikiNews(baseActivity, assetId);
    }

    @Override
    public void updateTheme() {
        baikeLayout.setBackgroundColor(themeManager.getThemeColor(baseActivity, ThemeItems.COMMON_BLACK_WHITE_BG_COLOR));
        baikeView.setBackgroundColor(themeManager.getThemeColor(baseActivity, ThemeItems.COMMON_PAGE_BG_COLOR));
        baikeContent.setTextColor(themeManager.getThemeColor(getContext(), ThemeItems.COMMON_TITLE_COLOR));
    }


    @Override
    public void showWikiNews(WikiNewsVO wikiNewsVo) {

        final WikiNewsVO.WikiData wikiData = wikiNewsVo.getData();
        if(wikiData != null) {

            // Stored in a field rather than captured by the listener, so a later reply replaces
            // the click target.
            newsId = wikiData.getNewsId();

            rootView.setVisibility(View.VISIBLE);

            baikeContent.setText(wikiData.getTitle());

            ImageLoader.getInstance().displayImage(wikiData.getImgUrl(), baikeIcon, imageOptions);
        } else {
            // A reply without data hides the fragment in the same way showEmptyState does.
            rootView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showEmptyState() {

        rootView.setVisibility(View.GONE);
    }

}
