/*
 * Intent keys and mode values shared by the image picker, its preview screen and the browser.
 * IMAGE_MODE_SINGLE and IMAGE_MODE_MULTI are the values for EXTRA_SELECT_COUNT_MODE. The
 * EXTRA_IMAGES_WIDTH and EXTRA_IMAGES_HEIGHT arrays must line up index by index with EXTRA_IMAGES.
 * EXTRA_INITIAL_POSITION selects the first page shown.
 */
package com.valbetor.android.valbetor.circle.image;

/**   
 * @描述: 图片浏览相关常量
 */
public class ImageConstants {
	
	/** 不需要选中多图片*/
	public static final int IMAGE_MODE_SINGLE = 0;
	/** 需要选中多图片 */
	public static final int IMAGE_MODE_MULTI = 1;

    public static final String EXTRA_MAX_SELECT_COUNT = "max_select_count";
    public static final String EXTRA_SELECT_COUNT_MODE = "select_count_mode";
    /** 是否显示拍照 */
    public static final String EXTRA_SHOW_CAMERA = "show_camera";
    public static final String EXTRA_DEFAULT_LIST = "default_list";

	/** 为true时直接完成选择 */
	public static final String EXTRA_FINISH = "extra_finish";

    /**
     * The selector also uses this key to store the preview image list in CacheUtils rather than in
     * the intent.
     */
    public static final String EXTRA_IMAGES = "extra_images";
    public static final String EXTRA_IMAGES_WIDTH = "extra_images_width";
    public static final String EXTRA_IMAGES_HEIGHT = "extra_images_height";
    public static final String EXTRA_INITIAL_POSITION = "extra_initial_position";
}
