package com.valbetor.quolib.event;

/**
 * Posted when the support/resistance lines of a stock changed; the K-line chart reloads.
 */
public class SupportEvent {
}
