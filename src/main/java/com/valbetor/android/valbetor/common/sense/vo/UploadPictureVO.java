package com.valbetor.android.valbetor.common.sense.vo;

/**
 * Answer of the account-opening image upload; the same answer as the open module's
 * UploadPictureVO.
 */
public class UploadPictureVO extends com.valbetor.openmodule.sense.UploadPictureVO {
}
