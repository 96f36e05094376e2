/*
 * Extends BaseResponse with a list of BlogInfo entries; the list stays null until setResult stores
 * a reference.
 */
package com.syteria.bean;

import com.syteria.base.BaseResponse;

import java.util.List;

/**
 * 文章列表
 */
public class BlogListBean extends BaseResponse {

    private List<BlogInfo> result;

    public List<BlogInfo> getResult() {
        return result;
    }

    public void setResult(List<BlogInfo> result) {
        this.result = result;
    }
}
