/*
 * Interface with no members; EidCardImplForBle implements it.
 */
package com.veltefen.sdk;

public interface EidCardBlueTooth {
}
