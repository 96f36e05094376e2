package com.valbetor.newsmodule.adapter;

import androidx.fragment.app.Fragment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valbetor.android.valbetor.main.news.entity.NewsTopicVo;
import com.valbetor.common.utils.GlideUtil;
import com.valbetor.newsmodule.R;

/**
 * A list of topics: each row shows the topic's title, description, creation time and picture.
 */
public class AdapterTopicList extends BaseQuickAdapter<NewsTopicVo, BaseViewHolder> {

    public AdapterTopicList(Fragment fragment) {
        super(R.layout.hot_topics_item_layout);
        mContext = fragment.getContext();
    }

    @Override
    protected void convert(BaseViewHolder helper, NewsTopicVo item) {
        helper.setText(R.id.hot_topics_item_txt_title, item.getTitle());
        helper.setText(R.id.hot_topics_item_txt_desc, item.getTpDesc());
        helper.setText(R.id.hot_topics_item_txt_date, mContext.getString(R.string.ptf_create_time_in_detail, item.getCreateTime()));
        GlideUtil.loadImageWithCache(mContext, helper.getView(R.id.hot_topics_item_img_bg), item.getTpImg(),
                R.drawable.news_information_default_icon, R.drawable.news_information_default_icon, R.drawable.news_information_default_icon);
    }
}
