/*
 * Declares an empty class with no members to call.
 */
package com.syteria.utils.jspormt;

public class YoquantJsScope
{
}
