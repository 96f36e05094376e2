/*
 * Declares no members, so instances carry no payload at all.
 */
package com.valbetor.common.event;

public class ShowGuideEvent {
}
