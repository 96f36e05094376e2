/*
 * Declares no methods; serves only as a common type to implement.
 */
package com.valbetor.android.valbetor.utils.base;

public interface IBasePresenter {
}
