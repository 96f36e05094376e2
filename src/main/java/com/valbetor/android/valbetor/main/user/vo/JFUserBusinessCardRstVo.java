package com.valbetor.android.valbetor.main.user.vo;

import java.io.Serializable;

/**
 * The answer of the business card request, which ResponseHandler keeps as the event's extraOne;
 * no screen reads its fields yet.
 */
public class JFUserBusinessCardRstVo implements Serializable {
    private static final long serialVersionUID = 1L;
}
