package com.cyletra.eid.sdk.data;

/*
* bool类型返回值
* */
public class BoolResult {

}
