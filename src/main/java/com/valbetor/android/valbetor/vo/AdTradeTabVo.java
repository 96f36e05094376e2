package com.valbetor.android.valbetor.vo;

import java.util.List;

/**
 * Ad slots answered by /common_api/find_ad_link: the trade-page tabs, the home pop-up ads and the
 * gift banners. Same shape as common.vo.EthAdTradeTabVo, which the lite modules read.
 */
public class AdTradeTabVo {
    private List<TradTabVo> posCodes;

    public List<TradTabVo> getPosCodes() {
        return posCodes;
    }

    /**
     * One ad slot: the picture, the page it opens, its text and whether it is a bottom tab.
     */
    public static class TradTabVo {
        private String img;
        private String url;
        private String adDesc;
        private boolean bottomTab;
        private long adId;

        public String getImg() {
            return img;
        }

        public String getUrl() {
            return url;
        }

        public String getAdDesc() {
            return adDesc;
        }

        public boolean isBottomTab() {
            return bottomTab;
        }

        public long getAdId() {
            return adId;
        }
    }
}
