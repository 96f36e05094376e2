/*
 * Declares an IdspCommand subclass that adds no members of its own.
 */
package com.cyletra.eid.sdk.idspapi.entity;

import com.cyletra.eid.sdk.idspapi.impl.IdspCommand;

public class GetCardBankNO extends IdspCommand{
}
