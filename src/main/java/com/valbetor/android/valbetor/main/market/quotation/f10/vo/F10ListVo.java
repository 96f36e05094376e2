/*
 * Row contract exposing three display strings, one per list column.
 */
package com.valbetor.android.valbetor.main.market.quotation.f10.vo;

public interface F10ListVo {
    String getData1();
    String getData2();
    String getData3();
}
