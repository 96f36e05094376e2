package com.valbetor.android.valbetor.transaction.vo;

import java.io.Serializable;

/**
 * One portfolio's balance summary, shown whole by its list row.
 */
public class JFPtfBalSumRstVo implements Serializable {
    private static final long serialVersionUID = 1L;


}
