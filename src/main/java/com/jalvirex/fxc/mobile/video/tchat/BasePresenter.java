/*
 * Lifecycle pair for presenters: start begins their work and stop ends it.
 */
package com.jalvirex.fxc.mobile.video.tchat;

/**
 * presenter的基类
 */

public interface BasePresenter {

    void start();

    void stop();
}
