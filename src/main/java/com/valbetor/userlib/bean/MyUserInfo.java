package com.valbetor.userlib.bean;

import com.valbetor.http.model.ApiResult;

import java.io.Serializable;

/** The answer of the user info request: code, message and the user (result). */
public class MyUserInfo extends ApiResult<JFUserInfoVo> implements Serializable {
}
