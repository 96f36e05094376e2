/*
 * Generic event payload carrying an operation id, a result code, three untyped objects, a message,
 * a caller tag and a parameter. Subclasses reuse it to label events by type.
 */
package com.valbetor.find.event;

public class BaseEvent {

    public int method;
    public int code;
    public Object obj;
    public Object extraObj;
    public Object thirdObj;
    public String msg;
    //添加的有关该状态事件的调用方
    public String caller = "unset";
    //添加该事件调用方必须传的值
    public Object param = null;

    public BaseEvent(int method, int code) {
        this.method = method;
        this.code = code;
    }

    /**
     * Copies field by field, so the referenced objects are shared with the source event, not
     * cloned.
     */
    public BaseEvent(BaseEvent event) {
        method = event.method;
        code = event.code;
        obj = event.obj;
        extraObj = event.extraObj;
        thirdObj = event.thirdObj;
        msg = event.msg;
        caller = event.caller;
        param = event.param;
    }

}
