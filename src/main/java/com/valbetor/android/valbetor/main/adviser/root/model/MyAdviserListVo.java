package com.valbetor.android.valbetor.main.adviser.root.model;

import com.valbetor.android.valbetor.utils.NoProguard;

import java.util.List;

/**
 * A page of the "my advisers" list (fetch_my_media_list). url, when present, is the page where
 * the user can add an adviser.
 */
@NoProguard
public class MyAdviserListVo {
    private String url;
    private List<AdviserBaseInfoVo> data;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public List<AdviserBaseInfoVo> getData() {
        return data;
    }

    public void setData(List<AdviserBaseInfoVo> data) {
        this.data = data;
    }
}
