/*
 * Declares an empty public class with no fields or methods.
 */
package com.valbetor.android.valbetor.main.news.model;

public class RType {

}
