/*
 * Response body for an H5 update carrying two lists, match rules and packages, with plain getters
 * and setters on top of a BaseResponse typed by this class itself.
 */
package com.braritor.litecommonlib.bridge.jsuse.h5.hotfix.entity.response;

import com.braritor.litecommonlib.bridge.response.BaseResponse;

import java.util.List;

/**
 * 更新h5响应体
 */
public class UpH5Resp extends BaseResponse<UpH5Resp> {

    /**
     * Both lists use a wildcard element type, so callers must cast elements themselves.
     */
    private List<?> matchRule;
    private List<?> packages;

    public List<?> getMatchRule() {
        return matchRule;
    }

    public List<?> getPackages() {
        return packages;
    }

    public void setMatchRule(List<?> matchRule) {
        this.matchRule = matchRule;
    }

    public void setPackages(List<?> packages) {
        this.packages = packages;
    }
}
