package com.valbetor.userlib.bean;

import android.text.TextUtils;

import com.valbetor.dblib.entity.ViewPoint;

/**
 * A view point as the server sends it (a user's latest one, the find module's lists), with the
 * conversions to and from the cached dblib ViewPoint row.
 */
public class ViewPointVo extends BaseViewPoint {

    public ViewPointVo() {
    }

    /**
     * Copies a cached row; its selection flag 1 becomes "Y" and anything else "N".
     */
    public ViewPointVo(ViewPoint viewPoint) {
        setCommentNum(viewPoint.getCommentNum());
        setFirstImg(viewPoint.getFirstImg());
        setIsLike(viewPoint.getIsLike());
        setIsSelection(viewPoint.getIsSelection() != null && viewPoint.getIsSelection().intValue() == 1 ? "Y" : "N");
        setLikeNum(viewPoint.getLikeNum());
        setReadNum(viewPoint.getReadNum() == null ? 0 : viewPoint.getReadNum());
        setSummary(viewPoint.getSummary());
        setTitle(viewPoint.getTitle());
        setUrl(viewPoint.getUrl());
        setViewpointId(viewPoint.getViewpointId());
        setViewpointTs(viewPoint.getViewpointTs());
        setViewpointType(viewPoint.getViewpointType());
    }

    /** 是否已点赞（1：已点赞；0：未点赞） */
    public boolean isLike() {
        return isLike == 1;
    }

    public boolean isCanComment() {
        return isComment == 1;
    }

    /** 是否精选（Y或1：精选） */
    public boolean isSelection() {
        return TextUtils.equals(String.valueOf(1), isSelection) || TextUtils.equals("Y", isSelection);
    }

    /**
     * The row to cache: view point fields only (user, share and desc are not stored).
     */
    public ViewPoint toViewPoint() {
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
}
