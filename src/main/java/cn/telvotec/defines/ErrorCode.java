/*
 * Declares an empty public class with no fields or methods.
 */
package cn.telvotec.defines;

public class ErrorCode {
}
