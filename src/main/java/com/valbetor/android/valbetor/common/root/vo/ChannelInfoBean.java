package com.valbetor.android.valbetor.common.root.vo;

import java.io.Serializable;

/**
 * 频道(便捷入口)项: 编号、名称、图标, 是否选中, 以及点击回调
 */
public class ChannelInfoBean implements Serializable {

    /** 频道项点击回调, 参数为频道编号 */
    public interface onGridViewItemClickListener {
        void ongvItemClickListener(int position);
    }

    private int id;
    private String name;
    private int iconRes;
    private boolean choose;
    private transient onGridViewItemClickListener onClickListener;

    public ChannelInfoBean() {
    }

    public ChannelInfoBean(int id, String name, int iconRes, boolean choose, onGridViewItemClickListener onClickListener) {
        this.id = id;
        this.name = name;
        this.iconRes = iconRes;
        this.choose = choose;
        this.onClickListener = onClickListener;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIconRes() {
        return iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }

    public onGridViewItemClickListener getOnClickListener() {
        return onClickListener;
    }

    public void setOnClickListener(onGridViewItemClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
}
