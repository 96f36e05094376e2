package com.valbetor.android.valbetor.vo;

import com.valbetor.quolib.vo.ResultVO;

/**
 * The app's name for the plain server result (code and message), which the splash screen reads
 * before it looks at the rest of a response.
 */
public class APPResultVO extends ResultVO {
}
