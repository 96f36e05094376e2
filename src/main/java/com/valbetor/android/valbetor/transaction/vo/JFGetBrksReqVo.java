package com.valbetor.android.valbetor.transaction.vo;


/**
 * Request for the broker list.
 */
public class JFGetBrksReqVo extends JFBaseTransReqVo {

}
