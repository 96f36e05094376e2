package ipo.callback;

import com.valbetor.ipo.vo.IpoPurchaseVo;
import com.valbetor.ipo.vo.RewardVo;

import java.util.List;

/**
 * IPO 申购认购回调接口
 */
public interface IpoPurchaseCallback {
    /**
     * 位置切换回调
     * @param index 位置
     */
    void onIndexChanged(int index);

    /**
     * 申购结果回调
     * @param resultCode 结果码
     * @param applyRefId 结果信息
     */
    void onSubmitResult(int resultCode, String applyRefId);

    /**
     * 数量回调
     * @param count 数量
     */
    void onCount(int count);

    /**
     * 加载 IPO 申购信息
     * @param data IPO 申购信息
     * @param count 数量
     */
    void onPurchaseLoaded(IpoPurchaseVo data, int count);

    /**
     * 加载 IPO 奖励信息
     * @param data IPO 奖励信息
     */
    void onRewardsLoaded(List<RewardVo.RewardRecordListBean> data);

    void onMessage(String message);

    /**
     * Both this and onCodeError pass a numeric code along with its text, so implementations can
     * branch on the code rather than the message.
     */
    void onCodeMessage(int code, String errorMsg);

    void onCodeError(int code, String errorMsg);

    void onRefresh();

    void setLoading(boolean isLoading);
}
