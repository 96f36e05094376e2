/*
 * Response type that adds a single string id to BaseResponse, parameterised on itself.
 */
package com.braritor.litecommonlib.bridge.response;

public class TestResp extends BaseResponse<TestResp> {

    public String id ;
}
