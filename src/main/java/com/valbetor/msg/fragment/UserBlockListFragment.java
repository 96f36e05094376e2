package com.valbetor.msg.fragment;

import android.os.Bundle;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valbetor.msg.adapter.AdapterUserBlock;
import com.valbetor.msg.presenter.UserListPresenter;
import com.valbetor.msg.vo.UserBlockVo;

import app.ui.GsonHolder;

import java.util.List;

/**
 * 黑名单 / 不让他看：the users the signed-in user blocked ("B") or hides from ("S").
 */
public class UserBlockListFragment extends PagedQuickListFragment<UserBlockVo.ListBean> {

    public String relationType = "B";
    public UserListPresenter presenter;

    public static UserBlockListFragment newInstance(String relationType) {
        UserBlockListFragment fragment = new UserBlockListFragment();
        Bundle args = new Bundle();
        args.putString("relationType", relationType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected BaseQuickAdapter<UserBlockVo.ListBean, ?> createAdapter() {
        if (getArguments() != null) {
            relationType = getArguments().getString("relationType", "B");
        }
        presenter = new UserListPresenter(this);
        return new AdapterUserBlock(this);
    }

    @Override
    protected void requestPage(int pageNo) {
        presenter.getBlockList(activity, relationType, pageNo);
    }

    @Override
    protected List<UserBlockVo.ListBean> parsePage(String data) {
        UserBlockVo vo = GsonHolder.getGson().fromJson(data, UserBlockVo.class);
        return vo == null ? null : vo.getList();
    }
}
