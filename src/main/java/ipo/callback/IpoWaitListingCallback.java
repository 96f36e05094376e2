package ipo.callback;

import com.valbetor.ipo.vo.IpoWaitListingVo;

/**
 * IPO 待上市回调接口
 */
public interface IpoWaitListingCallback {
    /**
     * 成功获取待上市
     * @param data 待上市数据
     */
    void onWaitListingLoaded(IpoWaitListingVo data);

    /**
     * 获取失败
     * @param message 错误信息
     */
    void onError(String message);
}
