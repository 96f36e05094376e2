package com.valbetor.usercenter.vo;

import com.valbetor.android.valbetor.main.news.entity.FavorEntity;

import java.util.List;

/**
 * One page of the user's favourite news (result of /mktinfo_api/fetch_favor_news).
 */
public class FavorList {

    private List<FavorEntity> data;

    public List<FavorEntity> getData() {
        return data;
    }

    public void setData(List<FavorEntity> data) {
        this.data = data;
    }

}
