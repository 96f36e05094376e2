package com.valbetor.quolib.view;

/**
 * The host of a SubscribeFragment: told whether the subscribe strip is shown.
 */
public interface SubscribeInterface {

    void showSubscribeFragment(boolean havSubscribed);
}
