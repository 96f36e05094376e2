package com.valbetor.userlib.bean.comm;

/**
 * Unread counts for each notification source: the library's name for the app's
 * application.vo.JFRedPointNumVo, whose holders and counts it shares, so that subscribers of
 * either type receive it.
 */
public class JFRedPointNumVo extends com.valbetor.android.valbetor.application.vo.JFRedPointNumVo {
}
