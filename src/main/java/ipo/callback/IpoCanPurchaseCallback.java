package ipo.callback;

import com.valbetor.ipo.vo.IpoCanPurchaseVo;

/**
 * IPO 可认购数据回调接口
 */
public interface IpoCanPurchaseCallback {
    /**
     * 成功获取可认购数据
     * @param data 可认购数据
     */
    void onCanPurchaseLoaded(IpoCanPurchaseVo data);

    /**
     * 获取失败
     * @param message 错误信息
     */
    void onError(String message);
}
