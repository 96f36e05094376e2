/*
 * Adds boolean views over the inherited int and string flags, and converts to and from the
 * ViewPoint entity type. toViewPoint and the constructor each copy the same twelve fields.
 * Inherited fields outside those twelve, such as uId, uName and shareUrl, are not copied in either
 * direction.
 */
package com.valbetor.android.valbetor.main.adviser.viewPoint.model;

import android.text.TextUtils;

import com.valbetor.android.valbetor.dbGenerator.ViewPoint;

/**
 * VO class of ViewPoint.
 */

public class ViewPointVo extends BaseViewPoint {

    /**
     * 是否已点赞（1：已点赞；0：未点赞）
     */
    public boolean isLike() {
        return isLike == 1;
    }

    public boolean isCanComment() {
        return isComment == 1;
    }

    /**
     * 是否精选（Y或1：精选）
     */
    public boolean isSelection() {
        // Accepts either "1" or "Y" as selected, while the inherited getIsSelection counts only
        // "Y". A stored "1" therefore reads true here, gives 0 there, and is written as 0 by
        // toViewPoint.
        return TextUtils.equals(String.valueOf(1), isSelection) || TextUtils.equals("Y", isSelection);
    }

    public void setIsLike(boolean like){
        isLike = like ? 1:0;
    }

    @Override
    public int getIsLike() {
        return isLike;
    }

    @Override
    public void setIsLike(int isLike) {
        this.isLike = isLike;
    }

    public ViewPoint toViewPoint(){
        ViewPoint viewPoint = new ViewPoint();
        viewPoint.setCommentNum(getCommentNum());
        viewPoint.setFirstImg(getFirstImg());
        viewPoint.setIsLike(getIsLike());
        viewPoint.setIsSelection(getIsSelection());
        viewPoint.setLikeNum(getLikeNum());
        viewPoint.setReadNum(getReadNum());
        viewPoint.setSummary(getSummary());
        viewPoint.setTitle(getTitle());
        viewPoint.setUrl(getUrl());
        viewPoint.setViewpointId(getViewpointId());
        viewPoint.setViewpointTs(getViewpointTs());
        viewPoint.setViewpointType(getViewpointType());
        return viewPoint;
    }

    /**
     * Maps the entity's numeric selection flag back to text: 1 becomes "Y" and anything else "N".
     * A null flag fails on intValue. Declaring this constructor removes the implicit no-argument
     * one.
     */
    public ViewPointVo(ViewPoint viewPoint){
        setCommentNum(viewPoint.getCommentNum());
        setFirstImg(viewPoint.getFirstImg());
        setIsLike(viewPoint.getIsLike());
        setIsSelection(viewPoint.getIsSelection().intValue() == 1 ? "Y" : "N");
        setLikeNum(viewPoint.getLikeNum());
        setReadNum(viewPoint.getReadNum());
        setSummary(viewPoint.getSummary());
        setTitle(viewPoint.getTitle());
        setUrl(viewPoint.getUrl());
        setViewpointId(viewPoint.getViewpointId());
        setViewpointTs(viewPoint.getViewpointTs());
        setViewpointType(viewPoint.getViewpointType());
    }
}
