package com.valbetor.android.valbetor.transaction.vo;

import java.io.Serializable;

/**
 * Answer of a follow-message detail request.
 */
public class JFFolMsgDtlRstVo implements Serializable {
    private static final long serialVersionUID = 1L;


}
