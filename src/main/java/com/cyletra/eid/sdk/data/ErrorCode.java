/*
 * Declares an error code class with no fields, constructors or methods.
 */
package com.cyletra.eid.sdk.data;

public class ErrorCode {

}
