/*
 * Class that declares no fields, methods or constructors.
 */
package com.veltefen.sdk;

public class VelteFenSDK {
}
