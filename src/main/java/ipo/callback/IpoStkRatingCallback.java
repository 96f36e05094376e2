package ipo.callback;

import com.valbetor.ipo.vo.IpoStkRatingVo;

/**
 * IPO 评级分析回调接口
 */
public interface IpoStkRatingCallback {
    /**
     * 成功获取评级分析
     * @param data 评级分析数据
     */
    void onRatingLoaded(IpoStkRatingVo.ResultBeanX.ResultBean data);

    /**
     * 获取失败
     * @param message 错误信息
     */
    void onError(String message);
}
