package com.valbetor.android.valbetor.common.message.event;

/**
 * AdviserSquareScrollToTopEvent
 * 顾问（廣場）滑动到顶部按钮事件
 */
public class AdviserSquareScrollToTopEvent {

}
