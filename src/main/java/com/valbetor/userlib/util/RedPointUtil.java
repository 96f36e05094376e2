package com.valbetor.userlib.util;

import com.valbetor.userlib.bean.comm.JFRedPointNumVo;

/**
 * The shared red point counts: the library's name for app.data.RedPointUtil.
 */
public class RedPointUtil extends app.data.RedPointUtil {

    /**
     * The one cached count object, created on first use.
     */
    public static JFRedPointNumVo getRedPointNum() {
        return getRedPointNumVo();
    }
}
