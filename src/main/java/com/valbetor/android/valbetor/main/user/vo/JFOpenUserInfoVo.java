package com.valbetor.android.valbetor.main.user.vo;

/**
 * The main app's name for the open-account user's extra info (the answer of
 * /user_api/fetch_userinfo_ext); its fields are those of
 * {@link com.valbetor.userlib.bean.JFOpenUserInfoVo}.
 */
public class JFOpenUserInfoVo extends com.valbetor.userlib.bean.JFOpenUserInfoVo {
}
