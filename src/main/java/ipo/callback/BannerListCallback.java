package ipo.callback;

import com.valbetor.dblib.entity.BannerVO;

import java.util.List;

/**
 * IPO Banner列表回调接口
 */
public interface BannerListCallback {
    /**
     * 成功获取Banner列表
     * @param bannerList Banner列表
     */
    void onBannersLoaded(List<BannerVO> bannerList);
}
