/*
 * Has no fields, so an instance signals by its type alone.
 */
package com.valbetor.chat.vo;

/**
 * 群购买成功事件
 *
 */

public class GroupPaySuccessEvent {
    public GroupPaySuccessEvent(){}
}
