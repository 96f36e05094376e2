/*
 * Extends the topic view callbacks with a list update for DataBean topic groups.
 */
package com.valbetor.newsmodule.iview;

import com.valbetor.newsmodule.vo.BaseNewsTopicVo2;

import java.util.List;

public interface INewsTopicView2 extends INewsTopicView{
    void updateListView2(List<BaseNewsTopicVo2.DataBean> newsInfoVos);
}
