package com.braritor.litecommonlib.customview.carrousellayout;

/**
 * Which way the carousel turns.
 */
public enum CarrouselRotateDirection {
    clockwise,
    anticlockwise
}
