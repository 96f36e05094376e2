/*
 * Shows ViewPointVo rows in a ListView, drawn by ViewPointView in mode 0 with the button bar shown
 * and user info hidden, all rows sharing one item listener. Removing a row and updating a comment
 * count or like state each find the row by id in the inherited items list, change it in place and
 * call notifyDataSetChanged. getLastViewPointId gives the paging cursor.
 */
package com.valbetor.android.valbetor.main.adviser.viewPoint.adapter;

import android.content.Context;
import android.view.View;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.main.adviser.viewPoint.model.ViewPointVo;
import com.valbetor.android.valbetor.main.adviser.viewPoint.widget.ViewPointView;
import com.valbetor.android.utils.CollectionUtils;
import com.valbetor.android.utils.CommonUtils;
import com.valbetor.android.utils.SimpleBaseAdapter;

import java.util.List;

/**
 * 观点列表Adapter
 */

public class ViewPointAdapter extends SimpleBaseAdapter{

    private ViewPointView.ViewPointItemListener listener;

    public ViewPointAdapter(Context context, List<ViewPointVo> data) {
        super(context, data);
    }

    @Override
    public int getLayoutId() {
        return R.layout.list_item_view_point;
    }

    @Override
    public View bindView(int position, View convertView, ViewHolder holder) {

        ViewPointVo item = (ViewPointVo)getItem(position);

        ViewPointView viewPointView = (ViewPointView) convertView.findViewById(R.id.view_point_view);
        viewPointView.bindViewPoint(0, item);
        // Expects every element to be a non-null ViewPointVo.
        viewPointView.setGoodFlagVisible(item.isSelection());
        viewPointView.setButtonBarVisible(true);
        viewPointView.setUserInfoVisible(false);
        viewPointView.setListener(listener);

        return convertView;
    }

    /**
     * 获取最后一条的id
     * @return id
     */
    public long getLastViewPointId() {
        // An empty list returns 0, which the activity passes as the cursor, the same value a
        // first-page request uses.
        if (CollectionUtils.isEmpty(items)) {
            return 0;
        }
        // Assumes getCount() equals items.size().
        ViewPointVo viewPointVo = (ViewPointVo) items.get(getCount() - 1);
        return viewPointVo.getViewpointId();
    }

    /**
     * 设置观点Item的监听器
     * @param listener 监听器
     */
    public void setItemListener(ViewPointView.ViewPointItemListener listener) {
        this.listener = listener;
        // Notifying makes the visible rows rebind with the new listener.
        notifyDataSetChanged();
    }

    /**
     * 删除某条观点
     * @param viewPointId 观点id
     */
    public void removeViewPoint(long viewPointId) {
        // Only the first row with this id is removed; if none matches, the list is still redrawn.
        ViewPointVo findedViewPoint = findViewPoint(viewPointId);
        if (findedViewPoint != null) {
            items.remove(findedViewPoint);
        }
        notifyDataSetChanged();
    }

    /**
     * 更新评论数
     * @param viewPointId 观点id
     * @param commentNum 评论数
     */
    public void updateCommentNum(long viewPointId, long commentNum) {
        ViewPointVo vp = findViewPoint(viewPointId);
        if (vp != null) {
            vp.setCommentNum(commentNum);

        }
        notifyDataSetChanged();
    }

    /**
     * 更新喜欢数和喜欢状态
     * @param viewPointId 观点Id
     * @param likeNum 喜欢数
     * @param isLike 是否喜欢
     */
    public void updateLikeState(long viewPointId, long likeNum, boolean isLike) {
        ViewPointVo vp = findViewPoint(viewPointId);
        if (vp != null) {
            vp.setLikeNum(likeNum);
            vp.setIsLike(isLike);
        }
        notifyDataSetChanged();
    }

    /**
     * 根据Id找到观点item
     * @param viewPointId 观点id
     * @return 观点item
     */
    private ViewPointVo findViewPoint(long viewPointId) {
        // Casts the whole list as ViewPointVo and scans it in order; the first matching id wins,
        // and null is returned when none matches.
        List<ViewPointVo> allData = CommonUtils.cast(items);
        ViewPointVo result = null;
        for (ViewPointVo vp : allData) {
            if (vp.getViewpointId() == viewPointId) {
                result = vp;
                break;
            }
        }

        return result;
    }
}
