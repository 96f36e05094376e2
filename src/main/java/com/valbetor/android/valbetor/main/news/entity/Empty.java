/*
 * Class with no fields or methods; instances carry no data.
 */
package com.valbetor.android.valbetor.main.news.entity;

public class Empty {
}
