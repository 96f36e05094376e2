package ipo.callback;

import com.valbetor.ipo.vo.IpoStkProfileVo;

/**
 * IPO 股票概况回调接口
 */
public interface IpoStkProfileCallback {
    /**
     * 成功获取股票概况
     * @param data 股票概况数据
     */
    void onProfileLoaded(IpoStkProfileVo data);

    /**
     * 获取失败
     * @param message 错误信息
     */
    void onError(String message);
}
