package com.valbetor.android.valbetor.transaction.view;

/**
 * 判断是否能调整,是否需要评论，调整份额，调仓备注
 */
public interface IPtfAdjustCommentView {
    /**
     * 是否可调仓
     *
     * @return 是否支持调仓
     */
    public boolean canAdjust();

    /**
     * 是否需要备注理由
     *
     * @return 是否需要理由
     */
    public boolean isCommentRequired();

    /**
     * 调仓通用消息检查
     *
     * @param isValueWan
     * @param adjustValue 调仓份额或者现金
     * @return 检查结果
     */
    public boolean checkAdjust(boolean isValueWan, long adjustValue);

    /**
     * 调仓有理由校验
     *
     * @param isValueWan
     * @param adjustValue
     * @param commentType
     * @param commentValue 可能是索引也可能是具体理由
     * @return 检查结果
     */
    public boolean checkAdjustWithReason(boolean isValueWan, long adjustValue, int commentType, String commentValue);
}
