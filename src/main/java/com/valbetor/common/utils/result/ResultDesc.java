package com.valbetor.common.utils.result;

/**
 * The name used in com.valbetor.common.utils.result for com.valbetor.usercenter.util.ResultDesc, which holds the work.
 */
public class ResultDesc extends com.valbetor.usercenter.util.ResultDesc {
}
