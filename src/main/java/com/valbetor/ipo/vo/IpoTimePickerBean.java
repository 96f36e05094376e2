/*
 * Represents one entry of a wheel-style picker. provideText, the TextProvider hook, returns
 * showText for display, while id, realText and the year, month and day fields carry other values
 * that the display never uses. The constructor sets id, both texts, year and month, and day stays
 * at 1 until setDay is called.
 */
package com.valbetor.ipo.vo;

import androidx.annotation.NonNull;

import com.github.gzuliyujiang.wheelview.contract.TextProvider;

import java.io.Serializable;

public class IpoTimePickerBean implements Serializable, TextProvider {
    private int id;
    private String showText;
    private String realText;
    /**
     * year, month and day are public but also have getters and setters, so a direct field write
     * bypasses the setters. The 0 initialisers for year and month are always overwritten by the
     * constructor.
     */
    public int year = 0;
    public int month = 0;
    public int day = 1;
    public IpoTimePickerBean(int id, String showText, String realText,int year,int month) {
        this.id = id;
        this.showText = showText;
        this.realText = realText;
        this.year = year;
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public int getId() {
        return id;
    }

    public int getMonth() {
        return month;
    }

    public String getRealText() {
        return realText;
    }

    public String getShowText() {
        return showText;
    }

    @Override
    public String provideText() {
        return showText;
    }

    public int getYear() {
        return year;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setRealText(String realText) {
        this.realText = realText;
    }

    public void setShowText(String showText) {
        this.showText = showText;
    }

    public void setYear(int year) {
        this.year = year;
    }

    /**
     * Reports only id, showText and realText, leaving year, month and day out of the text.
     */
    @NonNull
    @Override
    public String toString() {
        return "GoodsCategoryBean{" +
                "id=" + id +
                ", showText='" + showText + '\'' +
                ", realText='" + realText + '\'' +
                '}';
    }
}
