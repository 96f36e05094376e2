/*
 * Empty class with no data; only its type tells it apart.
 */
package com.valbetor.android.valbetor.main.im.vo;

public class ImReLoginEvent {
}
