package com.valbetor.newsmodule.vo;

import java.util.List;

/**
 * The answer of the related video list (/video_api/video_list): {code, result: {list: [...]}}.
 */
public class VideoListVo {
    private int code;
    private ResultBean result;

    public int getCode() {
        return code;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }
    }

    /**
     * One video of the list, as AdapterVideoList shows it.
     */
    public static class ListBean {
        private String title;
        private String imgUrl;
        private String createTime;

        public String getTitle() {
            return title;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
