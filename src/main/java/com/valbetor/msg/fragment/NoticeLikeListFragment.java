package com.valbetor.msg.fragment;

import android.os.Bundle;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valbetor.find.R;
import com.valbetor.find.activity.UserInfoActivity;
import com.valbetor.msg.adapter.AdapterNoticeFeed;
import com.valbetor.msg.presenter.MsgListPresenter;
import com.valbetor.msg.vo.FeedNoticeVo;

import app.ui.GsonHolder;

import java.util.List;

/**
 * 点赞、评论、打赏通知：the notices on the user's feeds of one type ("B" likes, "A" comments,
 * "E" rewards). A tap on a head opens that user's page.
 */
public class NoticeLikeListFragment extends PagedQuickListFragment<FeedNoticeVo.ListBean> {

    public String noticeType = "";
    public MsgListPresenter presenter;

    public static NoticeLikeListFragment newInstance(String noticeType) {
        NoticeLikeListFragment fragment = new NoticeLikeListFragment();
        Bundle args = new Bundle();
        args.putString("noticeType", noticeType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected BaseQuickAdapter<FeedNoticeVo.ListBean, ?> createAdapter() {
        if (getArguments() != null) {
            noticeType = getArguments().getString("noticeType", "");
        }
        presenter = new MsgListPresenter(this);
        AdapterNoticeFeed feedAdapter = new AdapterNoticeFeed(this, noticeType);
        feedAdapter.setOnItemChildClickListener((quickAdapter, view, position) -> {
            FeedNoticeVo.ListBean bean = feedAdapter.getItem(position);
            if (bean != null && view.getId() == R.id.normal_head) {
                UserInfoActivity.launchUserInfo(activity, bean.getUserId());
            }
        });
        return feedAdapter;
    }

    @Override
    protected void requestPage(int pageNo) {
        presenter.getMsgList(activity, noticeType, pageNo);
    }

    @Override
    protected List<FeedNoticeVo.ListBean> parsePage(String data) {
        FeedNoticeVo vo = GsonHolder.getGson().fromJson(data, FeedNoticeVo.class);
        return vo == null ? null : vo.getList();
    }
}
