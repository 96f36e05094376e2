package ipo.callback;

import com.valbetor.ipo.vo.IpoSubmittedListVo;

/**
 * IPO 已提交列表回调接口
 */
public interface IpoSubmittedListCallback {
    /**
     * 成功获取已提交列表
     * @param data 已提交列表结果
     */
    void onSubmittedLoaded(IpoSubmittedListVo.ResultBean data);

    /**
     * 获取失败
     * @param message 错误信息
     */
    void onError(String message);
}
