/*
 * Shared constants: a storage folder name, intent and key names, the two ID-upload modes, a
 * watermark flag, four numeric function codes and two module names.
 */
package com.jalvirex.fxc.android.common;

public class Constant {

	public static final String FILE_SAVE_PATH = "/mobiletrader";

	// 身份证上传的类型 h5 或 native
	public static final String KEY_UPLOAD_ID_TYPE = "upload_id_type";
	public static final int UPLOAD_ID_TYPE_H5 = 0;
	public static final int UPLOAD_ID_TYPE_NATIVE = 1;

    /**
     * Not final, so any code can change this flag at runtime.
     */
    public static boolean isNeedWatermark = false;

	public static String INTENT_TRANS_PARAMS = "intent_trans_params";

	public static int FUNCTION_60050 = 60050;
	
	public static int FUNCTION_60051 = 60051;

	public static int FUNCTION_60053 = 60053;

	public static int FUNCTION_60054 = 60054;
	
	public static String OPEN_MODEL_NAME = "open";
	
	public static String YGT_MODEL_NAME = "ygt";


}
