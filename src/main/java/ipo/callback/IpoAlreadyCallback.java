package ipo.callback;

import com.valbetor.ipo.vo.IpoAlreadyVo;

/**
 * IpoAlreadyVo 数据回调接口
 */
public interface IpoAlreadyCallback {
    /**
     * 成功获取数据
     * @param data IpoAlreadyVo 数据
     */
    void onAlreadyLoaded(IpoAlreadyVo data);

    /**
     * 获取失败
     * @param message 错误信息
     */
    void onError(String message);
}
