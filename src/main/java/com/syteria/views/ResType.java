package com.syteria.views;

/**
 * The kinds of resource that ResLoader.loadRes reads, one per Resources getter.
 */
public enum ResType {
    DimensionPixelOffset,
    DimensionPixelSize,
    Dimension,
    Boolean,
    Drawable,
    Animation,
    Color,
    ColorStateList,
    IntArray,
    String,
    StringArray,
    TextArray,
    Text,
    Integer,
    Movie,
    Xml
}
