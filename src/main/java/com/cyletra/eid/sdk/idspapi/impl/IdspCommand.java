package com.cyletra.eid.sdk.idspapi.impl;

/**
 * Base of the IDSP card commands (one subclass per command in idspapi.entity).
 */
public class IdspCommand {
}
