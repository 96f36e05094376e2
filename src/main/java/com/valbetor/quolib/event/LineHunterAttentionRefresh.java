package com.valbetor.quolib.event;

/**
 * Posted when the user follows or unfollows a line-hunter pattern; the list reloads.
 */
public class LineHunterAttentionRefresh {
}
