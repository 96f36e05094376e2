/*
 * Abstract base type for card readers; it declares no members for subclasses.
 */
package com.cyletra.eid.sdk.abstractReader;

public abstract class CardReader {

}
