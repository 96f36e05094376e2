package app.callback5;

import f.x.c.f.mvp.MvpView;

/**
 * 事件回调
 */
public interface EventCallback extends MvpView {
}
