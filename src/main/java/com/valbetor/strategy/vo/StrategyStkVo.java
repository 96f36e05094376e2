package com.valbetor.strategy.vo;

import java.io.Serializable;
import java.util.List;

/**
 * The stocks a strategy selects.
 */
public class StrategyStkVo implements Serializable {
    private static final long serialVersionUID = 1L;

    private List<StkVo> data;

    public List<StkVo> getData() {
        return data;
    }

    public void setData(List<StkVo> data) {
        this.data = data;
    }

    /** One selected stock; select marks it chosen on the page. */
    public static class StkVo implements Serializable {
        private String assetId;
        private boolean select;

        public String getAssetId() {
            return assetId;
        }

        public void setAssetId(String assetId) {
            this.assetId = assetId;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }

}
