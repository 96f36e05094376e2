/*
 * TreeSet whose add can be vetoed by an optional listener and which replaces an element that
 * compares equal instead of keeping the old one.
 */
package com.valbetor.android.valbetor.main.market.quotation.root.utils;

import java.util.TreeSet;

public class ReWriteTreeSet<T> extends TreeSet<T> {
    private OnAddListener mListener = null;

    @Override
    public boolean add(T element) {
        boolean canDoAdd = false;

        if (mListener == null) {
            canDoAdd = true;
        }

        if (mListener != null && mListener.shouldAdd(element)) {
            canDoAdd = true;
        }

        if (canDoAdd) {
            // re-adding replaces an element that compares equal
            if (this.contains(element)) {
                this.remove(element);
            }
            // After the remove this returns true, so add reports true for a replacement as well as
            // for a new element; a veto returns false and leaves the set unchanged.
            return super.add(element);
        } else {

            return false;
        }
    }

    public void setOnAddListener(OnAddListener listener) {
        mListener = listener;
    }

    public interface OnAddListener<E> {
        public boolean shouldAdd(E element);
    }
}
