package com.valbetor.quolib.event;

/**
 * Posted about the live-quote permission; code 99 asks the screen to show the message in a
 * dialog.
 */
public class QuoLiveEvent extends QuoBaseEvent {
}
