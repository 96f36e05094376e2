package com.valbetor.common.vo;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of /user_api/fetch_config_page_function: which page functions (by functionCode) are shown,
 * with their titles. Cached as a whole, so it is Serializable.
 */
public class PageConfigVO implements Serializable {

    private List<PageConfigItem> data;

    public List<PageConfigItem> getData() {
        return data;
    }

    public void setData(List<PageConfigItem> data) {
        this.data = data;
    }

    /**
     * One page function: its code (e.g. "AI_ADVISE", "HOT_STOCK"), its title and whether it is
     * shown.
     */
    public static class PageConfigItem implements Serializable {
        public String functionCode;
        public String functionName;
        public boolean isDisplay;
    }
}
