package ipo.callback;

import com.valbetor.ipo.vo.IpoStkMarginVo;

/**
 * IPO 股票保证金回调接口
 */
public interface IpoStkMarginCallback {
    /**
     * 成功获取股票保证金
     * @param data 股票保证金数据
     */
    void onMarginLoaded(IpoStkMarginVo data);

    /**
     * 获取失败
     * @param message 错误信息
     */
    void onError(String message);
}
