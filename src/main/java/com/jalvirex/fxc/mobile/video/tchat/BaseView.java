/*
 * Lets a view be handed the presenter of type T that drives it.
 */
package com.jalvirex.fxc.mobile.video.tchat;

/**
 * view的基类
 */

public interface BaseView<T> {
    void setPresenter(T presenter);

}
