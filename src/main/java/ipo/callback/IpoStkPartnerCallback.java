package ipo.callback;

import com.valbetor.ipo.vo.IpoStkPartnerVo;

/**
 * IPO 股票合作方回调接口
 */
public interface IpoStkPartnerCallback {
    /**
     * 成功获取合作方数据
     * @param data 合作方数据
     */
    void onPartnerLoaded(IpoStkPartnerVo data);

    /**
     * 获取失败
     * @param message 错误信息
     */
    void onError(String message);
}
