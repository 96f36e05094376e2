package com.valbetor.android.valbetor.main.live.utils;

/**
 * Empty class that declares no constants or other members.
 */
public class Constants {
}
