package com.valbetor.android.valbetor.common.camera;

import java.io.Serializable;
import java.util.List;

/**
 * The photos a page asks for (userTakePhotos): one entry per picture, with its type and the
 * page index that the answer carries back.
 */
public class PhotoInfoData implements Serializable {
    private List<PhotoInfo> data;

    public List<PhotoInfo> getData() {
        return data;
    }

    public void setData(List<PhotoInfo> data) {
        this.data = data;
    }

    public static class PhotoInfo implements Serializable {
        private String type;
        private int page;
        private String hint;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public int getPage() {
            return page;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public String getHint() {
            return hint;
        }

        public void setHint(String hint) {
            this.hint = hint;
        }
    }
}
