/*
 * Callbacks reporting how building or deleting a relationship ended. Building has four separate
 * outcomes: plain success, a general error, a need for confirmation, and no free places. Deleting
 * has only success or failure, and each non-success case carries a code and message.
 */
package com.valbetor.find.view;

public interface IBuildFansRelation {
    /**
     * 建立关系成功
     */
    void onRelationBuildSuccess();

    /**
     * 建立关系失败
     */
    void onRelationBuildError(int errCode, String errMsg);

    /**
     * 建立关系需要风险评测
     */
    void onNeedAdviserConfirm(int errCode, String errMsg);

    /**
     * 建立关系名额不足
     */
    void onAdviserNumFull(int errCode, String errMsg);

    /**
     * 删除关系成功
     */
    void onDelRelationshipS();

    /**
     * 删除关系失败
     */
    void onDelRelationshipF(int errCode, String errMsg);
}
