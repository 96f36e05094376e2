/*
 * Tracks a touch over the chart to place a crosshair and reports the data index under the finger
 * to the move listener. The down event fixes the slot width from the current size and point count;
 * later moves reuse it to map x to an index. The index is snapped to the last data item when the
 * finger is past the data, and the listener hears down and move only once the line is ready, and
 * dismiss on up or cancel.
 */
package com.norvero.viewbeans;

import android.content.Context;
import android.graphics.PointF;
import android.view.MotionEvent;

/**
 * 
 * 十字交叉线
 */
public class StockAnalysisCrossLine extends CrossLine {
    
    public StockAnalysisCrossLine(Context context) {
        super(context);
    }

    /**
     * yoffset is handed straight to the parent's setter.
     */
    public StockAnalysisCrossLine(Context context, int yoffset) {
        super(context);
        setYoffset(yoffset);
    }
    
    @Override
    public void move(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                crossPoint.x = event.getX();
                crossPoint.x =  crossPoint.x < leftOffset ? leftOffset : crossPoint.x;
                // Computed only on ACTION_DOWN; ACTION_MOVE reuses it. With leftOffset 20, width
                // 620 and 60 points it is 10, so x = 95 maps to index 7.
                pointWidth = (coordinateWidth - leftOffset)  / pointNums;
                int index = (int) ((crossPoint.x - leftOffset)  / pointWidth);
                //数据集合不为空时，限制索引不超出数据范围
                if(!dataList.isEmpty()){
                    //索引超出数据范围时，将点移到最后一个数据
                    if(index > dataList.size() -1){
                        // Past the data, the crosshair jumps to the last item's slot: with 5 items
                        // and width 10, index 7 becomes 4 and x becomes 60.
                        crossPoint.x = (dataList.size() -1) * pointWidth + leftOffset;
                        //触发事件索引值设为数据集合终点，防止越界
                        index = dataList.size() -1;
                    }
                }
                crossPoint.y = event.getY();
                if(moveListener != null){
                    //坐标值=数据类的索引，位于集合中的索引位置+绘制十字交叉线的Y值
                    if (isReady) {
                        moveListener.onCrossLineDown(index, lineIndex, crossPoint.x, crossPoint.y);
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                crossPoint.x = event.getX();
                crossPoint.x =  crossPoint.x < leftOffset ? leftOffset : crossPoint.x;
                index = (int) ((crossPoint.x - leftOffset)  / pointWidth);
                //数据集合不为空时，限制索引不超出数据范围
                if(!dataList.isEmpty()){
                    //索引超出数据范围时，将点移到最后一个数据
                    if(index > dataList.size() -1){
                        crossPoint.x = (dataList.size() -1) * pointWidth + leftOffset;
                        //触发事件索引值设为数据集合终点，防止越界
                        index = dataList.size() -1;
                    }
                }
                crossPoint.y = event.getY();
                if(moveListener != null){
                    //坐标值=数据类的索引，位于集合中的索引位置+绘制十字交叉线的Y值
                    if (isReady) {
                        moveListener.onCrossLineMove(index, lineIndex, crossPoint.x, crossPoint.y);
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            // Dismiss is sent on both up and cancel, whether or not the line is ready.
            case MotionEvent.ACTION_UP:
                if(moveListener != null){
                    moveListener.onCrossLineDismiss();
                }
                break;
            default:
                break;
        }
    }
}
