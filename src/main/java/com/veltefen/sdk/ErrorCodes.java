/*
 * Final class that declares no fields or methods.
 */
package com.veltefen.sdk;

public final class ErrorCodes {
}
