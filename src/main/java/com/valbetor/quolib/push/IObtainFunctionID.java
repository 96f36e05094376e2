package com.valbetor.quolib.push;

import java.util.List;

/**
 * A screen part that takes quote push names the push function ids it needs; the stock screen
 * collects them from its fragments to subscribe them together.
 */
public interface IObtainFunctionID {

    List<Integer> obtainFunctionID();
}
