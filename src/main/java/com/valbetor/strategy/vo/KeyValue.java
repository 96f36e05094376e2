package com.valbetor.strategy.vo;

import java.io.Serializable;

/**
 * One condition of a selection policy shown in a list: its key and its value text (key "__" marks a header row).
 */
public class KeyValue implements Serializable {
    private static final long serialVersionUID = 1L;


    public String key;
    public String value;

}
