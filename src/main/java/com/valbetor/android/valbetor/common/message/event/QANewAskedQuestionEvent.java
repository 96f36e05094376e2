/*
 * A field-less event, distinguished from others only by its class.
 */
package com.valbetor.android.valbetor.common.message.event;

public class QANewAskedQuestionEvent {

    public QANewAskedQuestionEvent() {
    }
}
