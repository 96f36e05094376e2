/*
 * Lists the buttons for the right side of the title bar; menus starts as an empty list rather than
 * null.
 */
package com.braritor.litecommonlib.bridge.jsuse.h5.jsbridge.bean.jscalljava.req.title;

import app.web.model.WebModelBase;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * @description: 设置标题右侧按钮
 */

public class OptionMenuReq extends WebModelBase implements Serializable {
    /**
     * 菜单 List
     */
    public ArrayList<Menu> menus = new ArrayList<>();

    /**
     * Menu is an inner, non-static class. Each instance holds a reference to an enclosing
     * OptionMenuReq, so serializing a Menu also serializes that request.
     */
    public class Menu implements Serializable {
        /**
         * 按钮标题
         */
        public String title;
        /**
         * 按钮颜色
         */
        public String color;
        /**
         * 按钮图片url
         */
        public String imageUrl;
        /**
         * 按钮类型
         */
        public String type;
        /**
         * 加载本地库的名字
         */
        public String iconName;
    }

}
