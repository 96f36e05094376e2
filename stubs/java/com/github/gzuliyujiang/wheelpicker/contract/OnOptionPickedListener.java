/*
 * Stand-in for the wheel-picker library (com.github.gzuliyujiang), which no registry serves:
 * told the position and item that the user confirmed in an OptionPicker.
 */
package com.github.gzuliyujiang.wheelpicker.contract;

public interface OnOptionPickedListener {
    void onOptionPicked(int position, Object item);
}
