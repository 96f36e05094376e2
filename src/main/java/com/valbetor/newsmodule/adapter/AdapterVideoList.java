package com.valbetor.newsmodule.adapter;

import androidx.fragment.app.Fragment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valbetor.common.utils.GlideUtil;
import com.valbetor.newsmodule.R;
import com.valbetor.newsmodule.vo.VideoListVo;

/**
 * A grid of videos: each cell shows the video's picture, title and date.
 */
public class AdapterVideoList extends BaseQuickAdapter<VideoListVo.ListBean, BaseViewHolder> {

    public AdapterVideoList(Fragment fragment) {
        super(R.layout.item_video_all);
        mContext = fragment.getContext();
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoListVo.ListBean item) {
        helper.setText(R.id.title_tv, item.getTitle());
        helper.setText(R.id.live_date_tv, item.getCreateTime());
        GlideUtil.loadImageWithCache(mContext, helper.getView(R.id.my_user_photo), item.getImgUrl(),
                R.drawable.news_icon_default, R.drawable.news_icon_default, R.drawable.news_icon_default);
    }
}
