/*
 * A TreeSet whose add first asks an optional filter and then replaces any element that orders
 * equal to the new one.
 */
package com.valbetor.quolib.utils;

import java.util.TreeSet;

/**
 * <p>
 * Description: 重写TreeSet, 通过自定义接口监听器，过滤对象
 * </p>
 *
 */
public class ReWriteTreeSet<T> extends TreeSet<T> {

    private AddFilter mListener = null;

    @Override
    public boolean add(T object) {
        // 添加对象前先做过滤处理
        if (null != mListener && !mListener.accept(object)) {
            return false;
        }
        // 如果存在相同的对象，先删除
        if (contains(object))
            remove(object);
        // contains and remove use the set's ordering, so an equal element was already removed and
        // the new instance is always stored.
        return super.add(object);
    }

    // 定义接口过滤器
    public interface AddFilter<E> {
        boolean accept(E object);
    }

    public void setOnAddListener(AddFilter listener) {
        this.mListener = listener;
    }

}
