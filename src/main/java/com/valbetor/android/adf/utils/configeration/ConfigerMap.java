package com.valbetor.android.adf.utils.configeration;

import java.util.LinkedHashMap;

/** A configuration node: its entries in the order the XML gives them. */
public class ConfigerMap<K, V> extends LinkedHashMap<K, V> {
}
