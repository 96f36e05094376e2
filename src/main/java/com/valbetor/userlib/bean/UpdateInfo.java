package com.valbetor.userlib.bean;

/**
 * The version check result: the library's name for the app's common.root.vo.UpdateInfo.
 */
public class UpdateInfo extends com.valbetor.android.valbetor.common.root.vo.UpdateInfo {
}
