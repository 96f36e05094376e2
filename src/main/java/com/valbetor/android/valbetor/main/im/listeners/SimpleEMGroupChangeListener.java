package com.valbetor.android.valbetor.main.im.listeners;

import com.hyphenate.EMGroupChangeListener;

/**
 * 简单的群组变化监听: every group event does nothing, so callers override only the ones they
 * need.
 */
public class SimpleEMGroupChangeListener implements EMGroupChangeListener {
}
