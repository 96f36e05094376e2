/*
 * Class that declares no fields, methods or constructors.
 */
package com.veltefen.sdk.entity;

public class VelteFenSignAlg {
}
