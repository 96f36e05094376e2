/*
 * Fetches one resource from a Context by id and kind, returning it as an Object that the caller
 * casts to the expected type. A null context or an id below 1 returns null without any lookup.
 */
package com.syteria.views;

import android.content.Context;
import android.view.animation.AnimationUtils;

public class ResLoader {


    /**
     * Primitive results are autoboxed, for example Integer for Color and Float for Dimension, and
     * arrays such as int[] are returned as they are. Casting to the wrong type throws
     * ClassCastException at the caller. An unknown id throws Resources.NotFoundException, and a
     * null type throws NullPointerException at the switch.
     */
    public static Object loadRes(ResType type, Context mContext, int mId) {
        // check
        if (mContext == null || mId < 1) {
            return null;
        }

        Object result = null;
        // deal
        switch (type) {

            case DimensionPixelOffset:
                result = mContext.getResources().getDimensionPixelOffset(mId);
                break;
            case DimensionPixelSize:
                result = mContext.getResources().getDimensionPixelSize(mId);
                break;
            case Dimension:
                result = mContext.getResources().getDimension(mId);
                break;
            case Boolean:
                result = mContext.getResources().getBoolean(mId);
                break;
            case Drawable:
                result = mContext.getResources().getDrawable(mId);
                break;
            case Animation:
                result = AnimationUtils.loadAnimation(mContext, mId);
                break;
            case Color:
                result = mContext.getResources().getColor(mId);
                break;
            case ColorStateList:
                result = mContext.getResources().getColorStateList(mId);
                break;
            case IntArray:
                result = mContext.getResources().getIntArray(mId);
                break;
            case String:
                result = mContext.getResources().getString(mId);
                break;
            case StringArray:
                result = mContext.getResources().getStringArray(mId);
                break;
            case TextArray:
                result = mContext.getResources().getTextArray(mId);
                break;
            case Text:
                result = mContext.getResources().getText(mId);
                break;
            case Integer:
                result = mContext.getResources().getInteger(mId);
                break;
            case Movie:
                result = mContext.getResources().getMovie(mId);
                break;
            case Xml:
                result = mContext.getResources().getXml(mId);
                break;
        }

        return result;
    }

}
