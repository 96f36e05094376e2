package ipo.callback;

import com.valbetor.ipo.vo.IpoPlacingVo;

/**
 * IPO 配售回调接口
 */
public interface IpoPlacingCallback {
    /**
     * 成功获取配售数据
     * @param data 配售数据
     */
    void onPlacingLoaded(IpoPlacingVo data);

    /**
     * 获取失败
     * @param message 错误信息
     */
    void onError(String message);
}
