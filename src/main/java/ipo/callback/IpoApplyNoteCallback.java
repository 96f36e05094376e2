package ipo.callback;

import com.valbetor.ipo.vo.IpoApplyNoteVo;

/**
 * IPO 认购记录回调接口
 */
public interface IpoApplyNoteCallback {
    /**
     * 成功获取认购记录
     * @param data 认购记录数据
     */
    void onApplyNoteLoaded(IpoApplyNoteVo data);

    /**
     * 获取失败
     * @param message 错误信息
     */
    void onError(String message);

    /**
     * 显示 Toast 信息
     * @param message Toast 信息
     */
    void onToast(String message);

    /**
     * 暂无数据时调用
     */
    void onNoData();
}
