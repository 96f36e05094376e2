package com.valbetor.userlib.bean.comm;

/**
 * 检测结果: the library's name for the app's check result (common.root.vo.JFApiCheckRstVo), whose
 * fields and SecRedPoint it shares.
 */
public class JFApiCheckRstVo extends com.valbetor.android.valbetor.common.root.vo.JFApiCheckRstVo {
}
