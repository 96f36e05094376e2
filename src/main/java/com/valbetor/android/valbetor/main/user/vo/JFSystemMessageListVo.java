package com.valbetor.android.valbetor.main.user.vo;

/**
 * The main app's name for the system message list answer (version and messages); its fields are
 * those of {@link com.valbetor.usercenter.vo.JFSystemMessageListVo}.
 */
public class JFSystemMessageListVo extends com.valbetor.usercenter.vo.JFSystemMessageListVo {
}
