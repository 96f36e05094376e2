/*
 * Collects image picker display settings: colors, icons, page size, column count, pick mode and
 * selection limit. Icon getters treat 0 as unset and store a bundled mipmap default the first time
 * they are read. getBgColor and getToolbarColor instead return a fallback for 0 without storing
 * it. setMaxSelectable also pushes the limit to PickerCore, so the two match only when the limit
 * is set through that method. getViewFactory builds a new default factory on every call while none
 * is set.
 */
package picker.style;

import android.graphics.Color;

import com.ypx.imagepicker.R;

import lib.picker.engine.PickerCore;

public class PickerConfig {
    public int bgColor = Color.BLACK;
    /**
     * Starts at 1; the value 2 is what isMixMode reports as mix mode.
     */
    public int pickMode = 1;
    public int pageSize;//分页加载的大小
    public int fullIcon,hasWhiteIcon,fillIcon,fitIcon,videoIcon;
    public boolean checkable;
    public int columnCount;
    public int maxSelectable;//最大选中数

    public int toolbarColor = Color.BLACK;
    public int bottomBarColor = Color.BLACK;
    public int statusBarColor = Color.BLACK;

    public PickerViewFactory viewFactory;

    public int getBgColor() {
        // Color.BLACK is nonzero, so 0 here only comes from an explicit setBgColor(0).
        return bgColor==0?Color.BLACK:bgColor;
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }

    public int getFillIcon() {
        if(fillIcon == 0) fillIcon = R.mipmap.picker_icon_fill;
        return fillIcon;
    }

    public int getFitIcon() {
        if(fitIcon == 0) fitIcon = R.mipmap.picker_icon_fit;
        return fitIcon;
    }

    public int getPickMode() {
        return pickMode;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPickMode(int pickMode) {
        this.pickMode = pickMode;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public boolean isMixMode(){
        return pickMode == 2;
    }

    public int getFullIcon() {
        if(fullIcon == 0) fullIcon = R.mipmap.picker_icon_full;
        return fullIcon;
    }

    public int getHasWhiteIcon() {
        if(hasWhiteIcon == 0) hasWhiteIcon = R.mipmap.picker_icon_haswhite;
        return hasWhiteIcon;
    }

    public int getToolbarColor() {
        // The field starts as black, so white is returned only after setToolbarColor(0).
        return toolbarColor==0?Color.WHITE:toolbarColor;
    }

    public void setToolbarColor(int toolbarColor) {
        this.toolbarColor = toolbarColor;
    }

    public PickerViewFactory getViewFactory() {
        if(viewFactory == null){
            // The default is not stored, so each call returns a different object.
            return new PickerViewFactory();
        }else{
            return viewFactory;
        }
    }

    public void setViewFactory(PickerViewFactory viewFactory) {
        this.viewFactory = viewFactory;
    }


    public int getBottomBarColor() {
        return bottomBarColor;
    }

    public void setBottomBarColor(int bottomBarColor) {
        this.bottomBarColor = bottomBarColor;
    }

    public boolean isCheckable() {
        return checkable;
    }

    public void setCheckable(boolean checkable) {
        this.checkable = checkable;
    }

    public int getStatusBarColor() {
        return statusBarColor;
    }

    public void setStatusBarColor(int statusBarColor) {
        this.statusBarColor = statusBarColor;
    }

    public int getColumnCount() {
        return columnCount;
    }

    public void setColumnCount(int columnCount) {
        this.columnCount = columnCount;
    }

    public void setMaxSelectable(int maxSelectable){
        this.maxSelectable = maxSelectable;
        PickerCore.setMaxSelectCount(maxSelectable);
    }

    public int getVideoIcon() {
        if(videoIcon == 0) videoIcon = R.mipmap.picker_icon_video;

        return videoIcon;
    }
}
