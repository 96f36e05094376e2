package com.valbetor.android.valbetor.vo;

import java.io.Serializable;

/**
 * Answer of the activity-care greeting request (/talk/welcome). The main presenter sends the
 * request and ignores the answer, so no field of it is read.
 */
public class ActiveCareVo implements Serializable {
}
