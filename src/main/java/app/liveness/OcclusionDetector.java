package app.liveness;

import com.sensetime.senseid.sdk.liveness.interactive.DetectResult;
import com.sensetime.senseid.sdk.liveness.interactive.FaceOcclusion;

/**
 * 遮挡检测器接口
 */
public interface OcclusionDetector {

    /**
     * 获取上一次检测得到的遮挡信息
     *
     * @return 遮挡信息
     */
    FaceOcclusion getOcclusion();

    /**
     * 判断动作类型是否与此检测器匹配
     *
     * @param type 动作类型
     * @return 是否匹配
     */
    boolean isBrowStep(int type);

    /**
     * 检测当前所有信息
     *
     * @param data            图片
     * @param width           图片宽
     * @param height          图片高
     * @param pixelFormat     图片类型
     * @param orientation     方向
     * @param flip            是否翻转
     * @param requiredPixelRate 有效检测区域比例
     * @return 返回信息
     */
    DetectResult detect(byte[] data, int width, int height,
                        int pixelFormat, int orientation, int flip,
                        double requiredPixelRate);
}
