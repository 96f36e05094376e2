package com.valbetor.quolib.event;

/**
 * Posted by the broker queue when the stock screen should switch its header animation.
 */
public class SwitchAnimEvent {
}
