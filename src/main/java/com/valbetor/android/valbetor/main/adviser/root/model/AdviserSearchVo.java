/*
 * Extends AdviserBaseInfoVo with four more fields, each with a plain getter and setter.
 */
package com.valbetor.android.valbetor.main.adviser.root.model;

public class AdviserSearchVo extends AdviserBaseInfoVo {
    /**
     * isAttentioned is a String, not a boolean, and stays null until set.
     */
    private String isAttentioned;
    private String description;
    /**
     * recommendDesc and description are separate fields, and setting one never changes the other.
     */
    private String recommendDesc;
    /**
     * A primitive int, so it reads 0 rather than null when never set.
     */
    private int attentionedCount;

    public int getAttentionedCount() {
        return attentionedCount;
    }

    public void setAttentionedCount(int attentionedCount) {
        this.attentionedCount = attentionedCount;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getIsAttentioned() {
        return isAttentioned;
    }

    public void setIsAttentioned(String isAttentioned) {
        this.isAttentioned = isAttentioned;
    }

    public String getRecommendDesc() {
        return recommendDesc;
    }

    public void setRecommendDesc(String recommendDesc) {
        this.recommendDesc = recommendDesc;
    }
}
