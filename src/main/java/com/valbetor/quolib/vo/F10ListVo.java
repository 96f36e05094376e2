package com.valbetor.quolib.vo;

import android.content.Context;

/**
 * One row of an F10 list: each implementation maps its own fields onto three column strings,
 * read in order Data1 to Data3. The context is there for formatting (amount units, strings).
 */
public interface F10ListVo {
    String getData1(Context context);

    String getData2(Context context);

    String getData3(Context context);
}
