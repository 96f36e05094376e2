package com.valbetor.userlib.bean;

/**
 * The global settings of the user: the library's name for the app's common.root.vo.GlobalInfoVo.
 */
public class GlobalInfoVo extends com.valbetor.android.valbetor.common.root.vo.GlobalInfoVo {
}
