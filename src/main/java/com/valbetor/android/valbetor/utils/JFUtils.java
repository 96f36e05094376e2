package com.valbetor.android.valbetor.utils;

public class JFUtils {
}
