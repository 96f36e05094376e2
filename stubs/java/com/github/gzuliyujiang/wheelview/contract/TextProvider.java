/*
 * Stand-in for the wheel-picker library (com.github.gzuliyujiang), which no registry serves:
 * an item that a wheel shows by the text it provides.
 */
package com.github.gzuliyujiang.wheelview.contract;

public interface TextProvider {
    String provideText();
}
