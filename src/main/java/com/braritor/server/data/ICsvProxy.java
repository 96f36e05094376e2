/*
 * Creates objects of one type and sets their values by string key.
 */
package com.braritor.server.data;

public interface ICsvProxy<T> {

	public T newInstance();

	public void inject(T obj, String key, String val);

}
