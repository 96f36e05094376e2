/*
 * Subclasses FileProvider unchanged, giving this library its own provider class name.
 */
package com.telmelin.hk.library.utils;

import androidx.core.content.FileProvider;

public class SzcaProvider extends FileProvider {
}
